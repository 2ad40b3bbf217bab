/*
 * Binds News items to recycled rows. Each row shows a fixed icon, the title, the abstract, and a
 * small label looked up by the item's tag in two parallel string-array resources.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.News;

import java.util.ArrayList;

public class MySubscribeAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<News> news;
	/**
	 * name[i] is the label for tag[i], so name must have at least as many entries as tag.
	 */
	private String[] tag;
	private String[] name;
	
	public MySubscribeAdapter(Context context,ArrayList<News> news) {
			inflater = LayoutInflater.from(context);
			tag = context.getResources().getStringArray(R.array.news_subscribe_tag);
			name = context.getResources().getStringArray(R.array.news_subscribe_name);
			this.news = news;
	}
	
	public void setData(ArrayList<News> n){
		news = n;
	}
	
	@Override
	public int getCount() {
		return news==null?0:news.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mysubscribe_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_01);
		iv.setBackgroundResource(R.drawable.mysubscribe_pic);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
		tv.setText(news.get(position).title);
		tv = (TextView) convertView.findViewById(R.id.tv_content);
		tv.setText(news.get(position).abstracts);
		tv = (TextView) convertView.findViewById(R.id.tv_01);
		// setTextSize(float) takes scaled pixels, so the label is 12sp.
		tv.setTextSize(12);
		int n = tag.length;
		// Cleared before matching, because the row may be reused from an item with a different
		// label.
		tv.setText("");
		// The loop has no break, so with duplicate tags the last match wins. With no match, the
		// label stays empty. A null news tag throws.
		for (int i = 0; i < n; i++) {
			if (news.get(position).tag.equals(tag[i])) {
				// For example, a news tag equal to tag[2] shows name[2].
				tv.setText(name[i]);
			}
		}
		return convertView;
	}
}
