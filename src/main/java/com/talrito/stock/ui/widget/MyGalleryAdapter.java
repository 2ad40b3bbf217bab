/*
 * Feeds a Gallery from a list of drawable resource ids: item and id come straight from the list
 * position, and each getView builds a new ImageView.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * A gallery of drawable resources, one stretched picture per item; used for the placeholder
 * pictures shown until the articles arrive.
 */
@SuppressWarnings("deprecation")
public class MyGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<Integer> list;

	public MyGalleryAdapter(Context context, List<Integer> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		// A null list counts as zero items.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ImageView per call; convertView is ignored, so the FILL_PARENT params and FIT_XY
		// scaling are set on each new view.
		ImageView view = new ImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageResource(list.get(position));
		return view;
	}
}
