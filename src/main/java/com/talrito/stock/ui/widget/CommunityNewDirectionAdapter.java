/*
 * Binds BettingPlan records to rows of the community_newdirecion_item layout, showing the investor
 * name, the coins staked and the profit as a colored percentage. Tapping the name starts
 * PersonalPrimaryPage with the plan's userid under the key "user_id", which is why the Context is
 * kept. addMoreBettingPlan appends to the same list the adapter reads, and getList exposes that
 * list.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BettingPlan;
import com.talrito.stock.ui.PersonalPrimaryPage;
import com.talrito.stock.util.Tools;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommunityNewDirectionAdapter extends BaseAdapter {
	/**
	 * 5新方案——第一列adapter
	 */

	private LayoutInflater inflater;
	List<BettingPlan> bettingPlans;
	/**
	 * Profit view of the row currently being bound. Unlike the other views it is not kept in the
	 * ViewHolder, so it is looked up again on every getView call.
	 */
	TextView tv_income;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	Context context;

	public CommunityNewDirectionAdapter(Context context,
			List<BettingPlan> bettingPlans) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bettingPlans = bettingPlans;
	}

	/**
	 * Adds into the list given to the constructor, so that list must be non-null and modifiable.
	 * It does not call notifyDataSetChanged, so the caller must refresh the list view afterwards.
	 */
	public void addMoreBettingPlan(List<BettingPlan> bettingPlans) {
		for (BettingPlan plan : bettingPlans) {
			this.bettingPlans.add(plan);
		}
	}

	public int getCount() {
		return bettingPlans == null ? 0 : bettingPlans.size();
	}

	/** 获取list */
	public List<BettingPlan> getList() {
		return this.bettingPlans;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_newdirecion_item,
					null);
			holder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_c_item2);
			holder.tv_currency = (TextView) convertView
					.findViewById(R.id.tv_c_item4);
			tv_income = (TextView) convertView.findViewById(R.id.tv_c_item5);
			convertView.setTag(holder);
		} else {
			tv_income = (TextView) convertView.findViewById(R.id.tv_c_item5);
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's plan. Each bind
		// installs a fresh listener, replacing the one left by the row's previous plan.
		final BettingPlan bettingPlan = bettingPlans.get(position);
		holder.tv_user.setText(bettingPlan.user);
		holder.tv_user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PersonalPrimaryPage.class);
				intent.putExtra("user_id", bettingPlan.userid); // 把投资人的user_id传到起始页
				context.startActivity(intent);

			}
		});
		holder.tv_currency.setText(bettingPlan.currency + "枚");
		double mprofit = bettingPlan.profit;
		// Negative profit is drawn in #44A0FF, exactly zero in black and positive in red.
		if (mprofit < 0) {
			tv_income.setTextColor(Color.parseColor("#44A0FF"));
		} else if (mprofit == 0) {
			tv_income.setTextColor(Color.parseColor("#000000"));
		} else {
			tv_income.setTextColor(Color.parseColor("#ff0000"));
		}
		// The text shown is Tools.formatDouble's result followed by a % sign.
		String dou = Tools.formatDouble(mprofit);
		tv_income.setText(dou + "%");
		return convertView;
	}

	static class ViewHolder {
		TextView tv_user;// 投资人——点击进入此投资人的个人首页
		TextView tv_currency; // 参与/枚牛币
	}
}
