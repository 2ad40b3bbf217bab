/*
 * Binds LongHuJiLu records to recycled rows that show a date and a reason. The first ten
 * characters of the date field are split on hyphens and rebuilt as year 年 month 月 day 日. setData
 * and getData swap or expose the list, and getCount treats null as empty.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.LongHuJiLu;

import java.util.ArrayList;

public class LongHuJiLuAdapter extends BaseAdapter {

	private ArrayList<LongHuJiLu> longHuJiLu;
	private LayoutInflater inflater;

	public LongHuJiLuAdapter(Context c, ArrayList<LongHuJiLu> longHuJiLu) {
		inflater = LayoutInflater.from(c);
		this.longHuJiLu = longHuJiLu;
	}

	public void setData(ArrayList<LongHuJiLu> longHuJiLu) {
		this.longHuJiLu = longHuJiLu;
	}

	public ArrayList<LongHuJiLu> getData() {
		return longHuJiLu;
	}

	@Override
	public int getCount() {
		return longHuJiLu == null ? 0 : longHuJiLu.size();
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
		// The row is inflated only when none is passed in, and both text fields are overwritten on
		// every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.change_shangbang_record, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.date);
		// The date needs at least ten characters with two hyphens in that prefix, or substring or
		// the array index throws.
		String[] temp = longHuJiLu.get(position).date.substring(0, 10).split("-");
		String date = temp[0] + "年" + temp[1] + "月" + temp[2] + "日";
		tv.setText(date);

		TextView tv1 = (TextView) convertView.findViewById(R.id.reason);
		tv1.setText(longHuJiLu.get(position).reason);

		return convertView;
	}
}
