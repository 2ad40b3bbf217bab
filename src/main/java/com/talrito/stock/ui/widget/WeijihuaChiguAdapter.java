/*
 * Binds trade holdings to rows showing name, code, latest price, cost price, available/held
 * amounts, market value and OPENPROFIT. The OPENPROFIT string is parsed as a double to pick one of
 * two text colours, which is applied to all seven views. One colour is used below zero and the
 * other at zero or above. Views are looked up on every bind and stored in fields that describe
 * only the row bound last.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.TradeInfo;

import java.util.ArrayList;

public class WeijihuaChiguAdapter extends BaseAdapter {

	public WeijihuaChiguAdapter(Context context,
			ArrayList<TradeInfo> tradeList) {
		inflater = LayoutInflater.from(context);
		this.tradeList = tradeList;
	}

	/**
	 * Replaces the list reference without notifying, so the caller must refresh the list view
	 * itself.
	 */
	public void setData(ArrayList<TradeInfo> tradeList) {
		this.tradeList = tradeList;
	}

	public int getCount() {
		return tradeList == null ? 0 : tradeList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.weijihua_trade_gupiaozijin_item, null);
		}
		// No holder is used, so all seven lookups run again each time a row is bound.
		name = (TextView) (convertView.findViewById(R.id.name));
		code = (TextView) (convertView.findViewById(R.id.code));
		newprice = (TextView) (convertView.findViewById(R.id.newprice));
		costprice = (TextView) (convertView.findViewById(R.id.costprice));
		keyongAndchicang = (TextView) (convertView
				.findViewById(R.id.keyongAndchicang));
		marketvalue = (TextView) (convertView.findViewById(R.id.marketvalue));
		OPENPROFIT = (TextView) (convertView.findViewById(R.id.OPENPROFIT));
		String m_OPENPROFIT = tradeList.get(position).OPENPROFIT;
		// A non-numeric string makes parseDouble throw. "-0.5" takes the first branch, while "0"
		// and "12.3" take the second.
		if (Double.parseDouble(m_OPENPROFIT) < 0) {
			OPENPROFIT.setTextColor(Color.parseColor("#088600"));
			name.setTextColor(Color.parseColor("#088600"));
			code.setTextColor(Color.parseColor("#088600"));
			newprice.setTextColor(Color.parseColor("#088600"));
			costprice.setTextColor(Color.parseColor("#088600"));
			keyongAndchicang.setTextColor(Color.parseColor("#088600"));
			marketvalue.setTextColor(Color.parseColor("#088600"));
		} else {
			OPENPROFIT.setTextColor(Color.parseColor("#ff0000"));
			name.setTextColor(Color.parseColor("#ff0000"));
			code.setTextColor(Color.parseColor("#ff0000"));
			newprice.setTextColor(Color.parseColor("#ff0000"));
			costprice.setTextColor(Color.parseColor("#ff0000"));
			keyongAndchicang.setTextColor(Color.parseColor("#ff0000"));
			marketvalue.setTextColor(Color.parseColor("#ff0000"));
		}
		OPENPROFIT.setText(tradeList.get(position).OPENPROFIT);
		name.setText(tradeList.get(position).name);
		code.setText(tradeList.get(position).code);
		// Concatenating with "" turns the value into its string form before it is set.
		newprice.setText(tradeList.get(position).newprice + "");
		costprice.setText(tradeList.get(position).costprice + "");
		// Shown as available/held, e.g. 100 and 300 give "100/300".
		keyongAndchicang.setText(tradeList.get(position).keyong + "/"
				+ tradeList.get(position).chicang);
		marketvalue.setText(tradeList.get(position).marketvalue);

		return convertView;
	}

	private LayoutInflater inflater;
	private ArrayList<TradeInfo> tradeList;

	private TextView OPENPROFIT, marketvalue, keyongAndchicang, costprice,
			newprice, code, name;
}
