/*
 * Shows account balance entries as rows of date, change amount, balance and description. A
 * ViewHolder stored as the row's tag means the four views are looked up only when a row is first
 * inflated. setData swaps the whole list, while addMoreAccountXueqiubiBean appends to the existing
 * one. Neither method notifies the list view.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountXueqiubiBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XueQiuBiDetailAdapter extends BaseAdapter {

	public XueQiuBiDetailAdapter(Context context,
			List<AccountXueqiubiBean> gameSeasons) {
		inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context = context;
	}

	/**
	 * Appends to the list object given earlier, so the caller's list grows too. That list must
	 * support add, and a null argument throws.
	 */
	public void addMoreAccountXueqiubiBean(List<AccountXueqiubiBean> games) {
		for (AccountXueqiubiBean game : games) {
			gameSeasons.add(game);
		}
	}

	public void setData(List<AccountXueqiubiBean> gameSeasons) {
		this.gameSeasons = gameSeasons;
	}

	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.account_detail_weibi_addlist_item_adapter, null);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_c_item11addlist);
			viewHolder.tv_xchange = (TextView) convertView
					.findViewById(R.id.tv_c_item22addlist);
			viewHolder.tv_xleft = (TextView) convertView
					.findViewById(R.id.tv_c_item33addlist);
			viewHolder.tv_xdesc = (TextView) convertView
					.findViewById(R.id.tv_c_item44addlist);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder attached when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		gameSea = gameSeasons.get(position);
		String mtime = gameSea.date;
		// A new formatter is built on each bind. The date field must be a decimal count of epoch
		// milliseconds or parseLong throws, and it is printed as year-month-day in the device's
		// default time zone.
		format_yue = new SimpleDateFormat("yyyy-MM-dd");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		viewHolder.tv_time.setText(yue_ri);
		viewHolder.tv_xchange.setText(gameSea.var);
		viewHolder.tv_xleft.setText(gameSea.balance);
		viewHolder.tv_xdesc.setText(gameSea.description);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_xchange;
		TextView tv_xleft;
		TextView tv_xdesc;
	}

	/**
	 * gameSea holds only the entry bound last, and format_yue is recreated on every bind.
	 */
	SimpleDateFormat format_yue;
	Context context;
	List<AccountXueqiubiBean> gameSeasons;
	AccountXueqiubiBean gameSea;

	private LayoutInflater inflater;
}
