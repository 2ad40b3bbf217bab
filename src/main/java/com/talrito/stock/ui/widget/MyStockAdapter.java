/*
 * Binds Stock quotes to recycled rows of an HVListView. Each row's second child scrolls
 * horizontally through the price, change and ratio columns. A suspended stock (status 2) or one
 * with no price shows gray dashes. Otherwise the change from close selects gray, red or green and
 * gives the change percent. After binding, the scrolling part is moved to the header's horizontal
 * offset so the columns line up with the header.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyStockAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Stock> stocks;
	/**
	 * These view fields are rebound from the current row at the start of every getView and mean
	 * nothing outside that call.
	 */
	private TextView name;
	private TextView code;
	private TextView newprice;
	private TextView zdf;
	private RelativeLayout zdf_back;
	private TextView secuamount;
	private TextView lb;
	private TextView handrate;
	private TextView profitrate;
	private TextView marketvalue;
	private HVListView mListView;

	public MyStockAdapter(Context context, ArrayList<Stock> stocks, HVListView mListView) {
		inflater = LayoutInflater.from(context);
		this.stocks = stocks;
		this.mListView = mListView;
	}

	public void setData(ArrayList<Stock> s) {
		this.stocks = s;
	}

	@Override
	public int getCount() {
		return stocks == null ? 0 : stocks.size();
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
			convertView = inflater.inflate(R.layout.mystock_item, null);
		}
		name = (TextView) convertView.findViewById(R.id.name);
		code = (TextView) convertView.findViewById(R.id.code);
		newprice = (TextView) convertView.findViewById(R.id.item2);
		zdf = (TextView) convertView.findViewById(R.id.item3);
		zdf_back = (RelativeLayout) convertView.findViewById(R.id.zixuan_zdf_background);
		secuamount = (TextView) convertView.findViewById(R.id.item4);
		lb = (TextView) convertView.findViewById(R.id.item5);
		handrate = (TextView) convertView.findViewById(R.id.item6);
		profitrate = (TextView) convertView.findViewById(R.id.item7);
		marketvalue = (TextView) convertView.findViewById(R.id.item8);
		name.setText(stocks.get(position).name);
		code.setText("(" + stocks.get(position).code + ")");
		// Every branch sets every column's text and color, since a recycled row still shows the
		// previous stock's values and colors.
		if (stocks.get(position).status == 2) {
			newprice.setTextColor(Config.GRAY_HQ);
			zdf_back.setBackgroundResource(R.drawable.change_gray8);
			secuamount.setTextColor(Config.GRAY_HQ);
			lb.setTextColor(Config.GRAY_HQ);
			handrate.setTextColor(Config.GRAY_HQ);
			profitrate.setTextColor(Config.GRAY_HQ);
			marketvalue.setTextColor(Config.GRAY_HQ);
			newprice.setText("停牌");
			zdf.setText("--");
			secuamount.setText("--");
			lb.setText("--");
			handrate.setText("--");
			profitrate.setText("--");
			marketvalue.setText("--");
		} else if (stocks.get(position).newprice == 0) {
			newprice.setTextColor(Config.GRAY_HQ);
			zdf_back.setBackgroundResource(R.drawable.change_gray8);
			secuamount.setTextColor(Config.GRAY_HQ);
			lb.setTextColor(Config.GRAY_HQ);
			handrate.setTextColor(Config.GRAY_HQ);
			profitrate.setTextColor(Config.GRAY_HQ);
			marketvalue.setTextColor(Config.GRAY_HQ);
			newprice.setText("--");
			zdf.setText("--");
			secuamount.setText("--");
			lb.setText("--");
			handrate.setText("--");
			profitrate.setText("--");
			marketvalue.setText("--");
		} else {
			// The change is measured against close. For example, newprice 10.50 and close 10.00
			// give zde 0.50 and a ratio of 0.05, which goes to Tools.formatToPercent with "+"
			// prepended in the red branch.
			double zde = stocks.get(position).newprice - stocks.get(position).close;
			// This is exact double equality, so only a price identical to close takes the gray
			// "0.00%" case.
			if (zde == 0) {
				newprice.setTextColor(Config.GRAY_HQ);
				zdf_back.setBackgroundResource(R.drawable.change_gray8);
				secuamount.setTextColor(Config.GRAY_HQ);
				lb.setTextColor(Config.GRAY_HQ);
				handrate.setTextColor(Config.GRAY_HQ);
				profitrate.setTextColor(Config.GRAY_HQ);
				marketvalue.setTextColor(Config.GRAY_HQ);
				zdf.setText("0.00%");
			} else if (zde > 0) {
				newprice.setTextColor(Config.RED_FONT);
				zdf_back.setBackgroundResource(R.drawable.change_red8);
				secuamount.setTextColor(Config.RED_FONT);
				lb.setTextColor(Config.RED_FONT);
				handrate.setTextColor(Config.RED_FONT);
				profitrate.setTextColor(Config.RED_FONT);
				marketvalue.setTextColor(Config.RED_FONT);
				zdf.setText("+" + Tools.formatToPercent(zde / stocks.get(position).close));
			} else {
				newprice.setTextColor(Config.GREEN_FONT);
				zdf_back.setBackgroundResource(R.drawable.change_green8);
				secuamount.setTextColor(Config.GREEN_FONT);
				lb.setTextColor(Config.GREEN_FONT);
				handrate.setTextColor(Config.GREEN_FONT);
				profitrate.setTextColor(Config.GREEN_FONT);
				marketvalue.setTextColor(Config.GREEN_FONT);
				// No sign is added here; the negative ratio is passed to the formatter as it is.
				zdf.setText(Tools.formatToPercent(zde / stocks.get(position).close));
			}
			// These columns are filled the same way in all three color cases.
			newprice.setText(Tools.formatDouble(stocks.get(position).newprice));
			secuamount.setText(Tools.formatNum(stocks.get(position).secuamount));
			lb.setText(Tools.formatDouble(stocks.get(position).lb));
			// A zero handrate, profitrate or marketvalue shows as "--". A nonzero handrate gets a
			// "%" suffix.
			if (stocks.get(position).handrate == 0) {
				handrate.setText("--");
			} else {
				handrate.setText(Tools.formatDouble(stocks.get(position).handrate) + "%");
			}
			if (stocks.get(position).profitrate == 0) {
				profitrate.setText("--");
			} else {
				profitrate.setText(Tools.formatDouble(stocks.get(position).profitrate));
			}
			if (stocks.get(position).marketvalue == 0) {
				marketvalue.setText("--");
			} else {
				marketvalue.setText(Tools.formatNum(stocks.get(position).marketvalue));
			}
		}

		// Keep the row's scrollable part aligned with the header's horizontal scroll
		View child = ((ViewGroup) convertView).getChildAt(1);
		// The row is scrolled only when its offset differs from the header's. For example, a
		// header at 120 px and a recycled row at 0 px moves the row to 120.
		final int head = mListView.getHeadScrollX();
		if (child.getScrollX() != head) {
			child.scrollTo(mListView.getHeadScrollX(), 0);
		}
		return convertView;
	}
}
