/*
 * Fills rows of the community_12getprofit_item layout from a list of BettingPlan records. getCount
 * treats a null list as empty. getView binds one plan per row and reuses a recycled row's
 * ViewHolder from its tag, so the seven view lookups happen only when a row is first inflated. The
 * user, coin amount and view count come from the plan; the plan number and time text are fixed
 * strings.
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
import com.talrito.stock.bean.BettingPlan;

import java.util.ArrayList;

public class CommunityGetProfitAdapter extends BaseAdapter {
	/**
	 * 12奖励——获得奖励的人列表的adapter
	 */
	ArrayList<BettingPlan> bettingPlans;
	/**
	 * Holds the plan of the row most recently bound by getView. It is overwritten on every call
	 * and means nothing between calls.
	 */
	BettingPlan bettingPlan;
	private LayoutInflater inflater;

	public CommunityGetProfitAdapter(Context context,
			ArrayList<BettingPlan> bettingPlans) {
		this.inflater = LayoutInflater.from(context);
		this.bettingPlans = bettingPlans;
	}

	public int getCount() {
		return bettingPlans == null ? 0 : bettingPlans.size();
	}

	/**
	 * Returns the position itself rather than the BettingPlan, so a caller that needs the plan
	 * must read bettingPlans directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final int num = position;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// TextViews are cached in a new ViewHolder stored as the row's tag. The else branch relies
		// on that tag having been set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_12getprofit_item,
					null);
			holder.tv_mplanNumber = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item1);
			holder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item2);
			holder.tv_createTime = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item3);
			holder.tv_currency = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item4);
			holder.tv_income = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item5);
			holder.tv_redvolume = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item6);
			holder.tv_lookTimes = (TextView) convertView
					.findViewById(R.id.tv_cprofit_item7);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is below getCount(). With a null list getCount is 0, so no rows are
		// requested.
		bettingPlan = bettingPlans.get(position);
		holder.tv_mplanNumber.setText("p0000" + "\n" + "80019");
		holder.tv_user.setText(bettingPlan.user);
		holder.tv_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("hello world" + num);
			}
		});
		holder.tv_createTime.setText("08:58" + "\n" + "03月12日");
		// A currency of 5 shows as "5枚".
		holder.tv_currency.setText(bettingPlan.currency + "枚");
		holder.tv_income.setTextColor(Color.RED);
		// Appending an empty string turns times into text, so 3 becomes "3".
		holder.tv_lookTimes.setText(bettingPlan.times + "");
		return convertView;
	}

	static class ViewHolder {
		TextView tv_mplanNumber; // 投注计划编号
		TextView tv_user;// 投资人
		TextView tv_createTime; // 下注时间
		TextView tv_currency; // 参与/枚牛币
		TextView tv_income; // 收益率
		TextView tv_redvolume; // 变红枚
		TextView tv_lookTimes; // 查看次数
	}
}
