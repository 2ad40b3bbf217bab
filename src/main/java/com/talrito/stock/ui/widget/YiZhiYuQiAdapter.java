/*
 * Binds news items to rows showing title, source and datetime text. Views are looked up on every
 * bind, and the fields keep only those of the row bound last. setData replaces the list without
 * refreshing the list view.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.News;

import java.util.ArrayList;

public class YiZhiYuQiAdapter extends BaseAdapter {

	public YiZhiYuQiAdapter(Context c, ArrayList<News> list) {
		inflater = LayoutInflater.from(c);
		this.newsList = list;
	}

	/**
	 * Returns the held list itself, so changes the caller makes show up in the rows after the next
	 * refresh.
	 */
	public ArrayList<News> getData() {
		return newsList;
	}

	public void setData(ArrayList<News> list) {
		this.newsList = list;
	}

	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collection_item, null);
		}
		title = (TextView) (convertView.findViewById(R.id.title));
		source = (TextView) (convertView.findViewById(R.id.source));
		datetime = (TextView) (convertView.findViewById(R.id.datetime));
		// Text is taken as stored, with no formatting of the datetime.
		title.setText(newsList.get(position).title);
		source.setText(newsList.get(position).source);
		datetime.setText(newsList.get(position).datetime);
		return convertView;
	}

	private LayoutInflater inflater;
	private ArrayList<News> newsList;
	private TextView title, source, datetime;
}
