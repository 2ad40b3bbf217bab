/*
 * Shows each News item as its title, source and datetime in a recycled row. The list can be
 * replaced with setData or extended in place with setNewList.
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

public class NewsAndBulletinAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private TextView tv_title;
	private TextView tv_source;
	private TextView tv_datetime;
	private ArrayList<News> news;

	public NewsAndBulletinAdapter(Context context, ArrayList<News> nne) {
		inflater = LayoutInflater.from(context);
		this.news = nne;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list.
		return news == null ? 0 : news.size();
	}

	public void setNewList(ArrayList<News> ne) {
		// Appends into the held list, which is the same reference passed to the constructor or
		// setData, so the caller's list grows too; the list must be non-null.
		for (News m : ne) {
			news.add(m);
		}
	}

	public void setData(ArrayList<News> news) {
		this.news = news;
	}

	public ArrayList<News> getNews() {
		return news;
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
			convertView = inflater.inflate(R.layout.stockquotation_news_item,
					null);
		}
		// The three text views are looked up again on every call, including for recycled rows.
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_source = (TextView) convertView.findViewById(R.id.tv_source);
		tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);

		tv_title.setText(news.get(position).title);
		tv_source.setText(news.get(position).source);
		tv_datetime.setText(news.get(position).datetime);
		return convertView;
	}

}
