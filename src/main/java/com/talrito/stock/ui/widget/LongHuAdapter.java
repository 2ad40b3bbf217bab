/*
 * Binds a list of LongHu records to list rows. Each row shows the name with its code in
 * parentheses on the next line, a department, a formatted buy figure and a five-star rating strip.
 * setData swaps the backing list, getCount treats null as empty, and getView reads every field
 * from the record at the given position.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.LongHu;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class LongHuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<LongHu> longhu;

	public LongHuAdapter(Context context, ArrayList<LongHu> longhu) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.longhu = longhu;
	}

	public void setData(ArrayList<LongHu> longhu) {
		this.longhu = longhu;
	}

	@Override
	public int getCount() {
		return longhu != null && longhu.size() != 0 ? longhu.size() : 0;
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
		// A new row is inflated on every call and convertView is not used, so each row starts from
		// the layout's own state.
		View view = inflater.inflate(R.layout.longhu_item, null);

		TextView tv = (TextView) view.findViewById(R.id.stockname);
		tv.setText(longhu.get(position).name + "\n(" + longhu.get(position).code + ")");

		TextView tv1 = (TextView) view.findViewById(R.id.department);
		tv1.setText(longhu.get(position).department);

		TextView tv2 = (TextView) view.findViewById(R.id.buy);
		tv2.setText(Tools.formatNum(longhu.get(position).buy));

		LinearLayout l = (LinearLayout) view.findViewById(R.id.star);
		// Clears the star container so that it holds only the stars added below.
		l.removeAllViews();

		int count;

		// Maps rating to filled stars: exactly 0 gives none, up to 19 gives one, up to 39 two, up
		// to 59 three, up to 79 four, and anything higher five. Negative values fall into the
		// one-star branch, and a rating of 45 gives three.
		double rating = longhu.get(position).rating;
		if (rating ==0){
			count = 0;
		} else if (rating<=19.0){
			count = 1;
		} else if (rating<=39.0){
			count = 2;
		} else if (rating<=59.0){
			count = 3;
		} else if (rating<=79.0){
			count = 4;
		} else {
			count = 5;
		}

		// Filled stars come first and black ones fill the rest, so the strip always holds five
		// 22-by-22 pixel images. A rating of 45 gives three filled stars and two black ones.
		for (int i = 0; i < count; i++) {
			ImageView star = new ImageView(context);
			star.setBackgroundResource(R.drawable.star2);
			LayoutParams params = new ViewGroup.LayoutParams(22, 22);
			star.setLayoutParams(params);
			l.addView(star);
		}

		for (int i = 0; i < 5 - count; i++) {
			ImageView star = new ImageView(context);
			star.setBackgroundResource(R.drawable.star_black);
			LayoutParams params = new ViewGroup.LayoutParams(22, 22);
			star.setLayoutParams(params);
			l.addView(star);
		}

		return view;
	}

}
