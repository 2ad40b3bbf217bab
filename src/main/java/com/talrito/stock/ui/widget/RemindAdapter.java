package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

/**
 * Adapter for the reminder records of one stock, shown on the stock's quotation page: each row
 * shows the reminder text and its date.
 */
public class RemindAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Remind> remind;

	public RemindAdapter(Context context, ArrayList<Remind> remind) {
		inflater = LayoutInflater.from(context);
		this.remind = remind;
	}

	public void setData(ArrayList<Remind> r) {
		remind = r;
	}

	@Override
	public int getCount() {
		return remind == null ? 0 : remind.size();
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
			convertView = inflater.inflate(R.layout.stockquotation_remind_item, null);
		}
		Remind r = remind.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_content);
		tv.setText(r.content == null ? "" : Tools.ToDBC(r.content));
		tv = (TextView) convertView.findViewById(R.id.tv_datetime);
		tv.setText(formatDate(r.date));
		return convertView;
	}

	/**
	 * The date is stored as a yyyyMMdd number, e.g. 20120315 is shown as 2012-03-15.
	 */
	private String formatDate(int date) {
		String d = String.valueOf(date);
		if (d.length() != 8) {
			return d;
		}
		return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
	}
}
