/*
 * Binds LongHuDepartment records to recycled rows that show a split date and a department. A
 * formatted buy figure and a five-star rating are shown only when the permission manager grants
 * access. setData and getData swap or expose the backing list, and getCount treats null as empty.
 * The permission manager is built once in the constructor, but hasPermission is checked again each
 * time a row is drawn.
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
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class LongHuDepartmentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LongHuDepartment> longHuDepartment;
	private LayoutInflater inflater;
	private NPermissionManager pm;

	public LongHuDepartmentAdapter(Context c, ArrayList<LongHuDepartment> l) {
		this.longHuDepartment = l;
		context = c;
		inflater = LayoutInflater.from(c);
		// The four flags are passed unchanged to NeedPermissionInfo, and their meaning lies with
		// that class.
		pm = new NPermissionManager(new NeedPermissionInfo(true, true, false, true));
	}
	
	public void setData(ArrayList<LongHuDepartment> l){
		longHuDepartment = l;
	}
	
	public ArrayList<LongHuDepartment> getData(){
		return longHuDepartment;
	}

	@Override
	public int getCount() {
		return longHuDepartment == null ? 0 : longHuDepartment.size();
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
		// Rows are reused when convertView is supplied, so every field below is set again on each
		// call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.change_longhu_item, null);
		}

		TextView tv1 = (TextView) convertView.findViewById(R.id.date1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.date2);

		// Takes the first ten characters and splits them on hyphens, so the date must start with a
		// yyyy-MM-dd prefix. Year and month go into date1 and the day alone into date2. A shorter
		// string, or fewer than three parts, throws.
		String[] temp = longHuDepartment.get(position).date.substring(0, 10).split("-");
		String s = temp[0] + "年" + temp[1] + "月" + temp[2] + "日";
		tv1.setText(temp[0] + "-" + temp[1]);
		tv2.setText(temp[2]);

		TextView tv3 = (TextView) convertView.findViewById(R.id.department);
		tv3.setText(longHuDepartment.get(position).department);

		TextView tv4 = (TextView) convertView.findViewById(R.id.buy);
		// Blanked first so that a recycled row shown without permission does not keep the previous
		// row's buy figure.
		tv4.setText("");

		LinearLayout l = (LinearLayout) convertView.findViewById(R.id.star);
		// Both star containers are cleared because a recycled row still holds the stars from its
		// last use.
		l.removeAllViews();
		LinearLayout l2 = (LinearLayout) convertView.findViewById(R.id.star22);
		l2.removeAllViews();
		if (pm.hasPermission()) {
			tv4.setText(Tools.formatNum(longHuDepartment.get(position).buy));

			int count;

			double rating = longHuDepartment.get(position).rating;
			// Uses the same rating thresholds as the LongHu list. Filled stars go into the star
			// layout and black ones into star22, five stars in total.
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
			
			for (int i = 0; i < count; i++) {
				ImageView star = new ImageView(context);
				star.setBackgroundResource(R.drawable.star2);
				LayoutParams params = new ViewGroup.LayoutParams(22, 22);
				star.setLayoutParams(params);
				l.addView(star);
			}

			for (int i = 0; i < 5 - count; i++) {
				ImageView star = new ImageView(context);
				star.setBackgroundResource(R.drawable.star2_black);
				LayoutParams params = new ViewGroup.LayoutParams(22, 22);
				star.setLayoutParams(params);
				l2.addView(star);
			}
		}

		return convertView;
	}
}
