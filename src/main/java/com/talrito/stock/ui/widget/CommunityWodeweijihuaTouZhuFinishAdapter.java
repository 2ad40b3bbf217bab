/*
 * Binds a list of BettingPlanList beans to rows of a ListView, showing each plan's creation time,
 * fund, profit percentage coloured by sign, and description. Rows are recycled through a
 * ViewHolder stored as the view's tag. The profit TextView is not kept in the holder: it is looked
 * up on every getView call and written into a shared field, so that field always points at the row
 * being bound. addMoreBettingWFinish grows the same list object the constructor received, and
 * nothing in this adapter calls notifyDataSetChanged.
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
import com.talrito.stock.bean.BettingPlanList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityWodeweijihuaTouZhuFinishAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<BettingPlanList> bettingPlans;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	Context context;
	TextView tv_profit;

	public CommunityWodeweijihuaTouZhuFinishAdapter(Context context,
			List<BettingPlanList> bettingPlans) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bettingPlans = bettingPlans;
	}

	/**
	 * Appends each item to the list held since construction, so the caller's list grows too. If
	 * that list is null, this throws, even though getCount treats null as empty.
	 */
	public void addMoreBettingWFinish(List<BettingPlanList> bettingPlans) {
		for (BettingPlanList bettingPlanList : bettingPlans) {
			this.bettingPlans.add(bettingPlanList);
		}
	}

	@Override
	public int getCount() {
		return bettingPlans == null ? 0 : bettingPlans.size();
	}

	public List<BettingPlanList> getList() {
		return bettingPlans;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the bean; use getList().get(position) to
		// reach the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.community_wodeweijihua_touzhu_item, null);
			viewHolder.tv_createTime = (TextView) convertView
					.findViewById(R.id.tv_c_item22_mtouzhu);
			viewHolder.tv_currency = (TextView) convertView
					.findViewById(R.id.tv_c_item33_mtouzhu);

			// tv_profit is found again on both branches because the ViewHolder has no slot for it.
			tv_profit = (TextView) convertView
					.findViewById(R.id.tv_c_item44_mtouzhu);
			viewHolder.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_c_item66_mtouzhu);
			convertView.setTag(viewHolder);
		} else {
			tv_profit = (TextView) convertView
					.findViewById(R.id.tv_c_item44_mtouzhu);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BettingPlanList bettingPlan = bettingPlans.get(position);
		// create_time is parsed as epoch milliseconds; a null or non-numeric value makes
		// Long.parseLong throw NumberFormatException. The cell shows the time above the date, in
		// the form "HH:mm\nMM月dd日", using the default time zone.
		String mtime = bettingPlan.create_time;
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		viewHolder.tv_createTime.setText(fen_miao + "\n" + yue_ri);
		viewHolder.tv_currency.setText(bettingPlan.fund + "枚");
		String mprofit = bettingPlan.profit_percent;
		// Empty, null, the literal "null", "0" and "0.0" all show a black "0%". Any other value
		// goes through Double.parseDouble: "-2.5" shows green "-2.5%", while "3" or "0.00" show
		// red with "%" appended.
		if ("".equals(mprofit) || mprofit == null || "0".equals(mprofit)
				|| "null".equals(mprofit) || "0.0".equals(mprofit)) {
			tv_profit.setTextColor(Color.parseColor("#000000"));
			tv_profit.setText("0%");
		} else {
			if (Double.parseDouble(mprofit) < 0) {
				tv_profit.setTextColor(Color.parseColor("#088600"));
			} else {
				tv_profit.setTextColor(Color.parseColor("#ff0000"));
			}
			tv_profit.setText(mprofit + "%");
		}
		String description = bettingPlan.description;
		// Uses the same set of placeholder values as the profit check, and any of them shows "--"
		// instead of the text.
		if ("".equals(description) || description == null
				|| "0".equals(description) || "null".equals(description)
				|| "0.0".equals(description)) {
			viewHolder.tv_desc.setText("--");
		} else {
			viewHolder.tv_desc.setText(bettingPlan.description);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_createTime, tv_currency, tv_desc;
	}
}
