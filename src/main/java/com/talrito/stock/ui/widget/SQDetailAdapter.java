/*
 * Shows trades one per row with their time, price, volume and direction, colouring each price
 * against the close value given to the constructor or setData. getView reuses convertView but
 * looks up its four TextViews on every call, storing them in fields that each call overwrites.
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
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class SQDetailAdapter extends BaseAdapter {
	private TextView time;
	private TextView price;
	private TextView pratyaksam;
	private TextView direction;
	private LayoutInflater inflater;
	private ArrayList<TradeDetail> t;
	/**
	 * Reference price for colouring: a trade above it is red, one equal to it is gray, and one
	 * below it is green.
	 */
	private double close=0.00;

	public SQDetailAdapter(Context context, ArrayList<TradeDetail> t, double close) {
		inflater = LayoutInflater.from(context);
		this.t = t;
		this.close = close;
	}

	public void  setData(ArrayList<TradeDetail> t, double close) {
		this.t = t;
		this.close = close;
	}
	
	@Override
	public int getCount() {
		return t == null ? 0 : t.size();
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
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.stockquotationtradedetail_item, null);
		}
		
		time = (TextView) convertView.findViewById(R.id.tv_01);
		price = (TextView) convertView.findViewById(R.id.tv_02);
		pratyaksam = (TextView) convertView.findViewById(R.id.tv_03);
		direction = (TextView) convertView.findViewById(R.id.tv_04);
		
		String datetime = t.get(position).datetime;
		// Takes the first six characters as HHmmss, so 123456 becomes 12:34:56; a shorter string
		// throws StringIndexOutOfBoundsException.
		datetime = datetime.substring(0, 2) +":"+ datetime.substring(2, 4) + ":" + datetime.substring(4, 6);
		time.setText(datetime);
		// Uses exact double equality, so only a price identical to close is shown gray.
		if (t.get(position).price > close) {
			price.setTextColor(Config.RED_FONT);
		} else if(t.get(position).price == close) {
			price.setTextColor(Color.GRAY);
		} else {
			price.setTextColor(Config.GREEN_FONT);
		}
		price.setText(Tools.formatDouble(t.get(position).price));
		// Casting to int truncates the volume, so 12.7 shows as 12手.
		pratyaksam.setText(((int)t.get(position).pratyaksam)+"手");
		String d=t.get(position).direction;
		// B is red, S is green #088600 and any other code is black; a null direction throws here.
		if(d.equals("B")){
			direction.setTextColor(Color.RED);
		}else if(d.equals("S")){
			direction.setTextColor(Color.parseColor("#088600"));
		}else{
			direction.setTextColor(Color.BLACK);
		}
		direction.setText(d);
		return convertView;
	}

}
