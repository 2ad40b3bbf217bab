/*
 * Supplies a list widget with one row per BettingDoingMyweijihua record, showing its creation
 * time, held position, profit percentage and tool name. The constructor keeps the caller's list by
 * reference. addMoreBettingCanSaiDoing appends to that same list, and getView reads the element at
 * the row's position to fill the row. Recycled rows reuse a ViewHolder stored as the view tag. The
 * profit TextView is looked up again on every getView call and kept in an adapter field.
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
import com.talrito.stock.bean.BettingDoingMyweijihua;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityWodeweijihuaCanSaiDoingAdapter extends BaseAdapter {

	Context context ;
	private LayoutInflater inflater;
	List<BettingDoingMyweijihua> bettingPlans;
	public CommunityWodeweijihuaCanSaiDoingAdapter(Context context,List<BettingDoingMyweijihua> bettingPlans) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bettingPlans = bettingPlans;
	}
	//加载更多
	public void addMoreBettingCanSaiDoing(List<BettingDoingMyweijihua> bettingPlans){
		// Appends records in their incoming order to the list that getCount and getView read.
		// Nothing here notifies the widget, so the caller has to call notifyDataSetChanged
		// afterwards. A null list from the constructor makes this loop throw.
		for (BettingDoingMyweijihua bettingPlan : bettingPlans) {
			this.bettingPlans.add(bettingPlan);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of throwing.
		return bettingPlans == null ? 0 : bettingPlans.size();
	}
	public List<BettingDoingMyweijihua> getList() {
		return bettingPlans;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the record; callers that need the record go
		// through getList().
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	TextView tv_profit;
	TextView tv_profit_e;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_wodeweijihua_cansai_doing_item, null);

			viewHolder.tv_createTime = (TextView) convertView.
					findViewById(R.id.tv_c_item11_cansai_doing);
			viewHolder.tv_hold = (TextView) convertView.
					findViewById(R.id.tv_c_item22_cansai_doing);
			viewHolder.tool_name = (TextView) convertView.
					findViewById(R.id.tv_c_item44_cansai_doing);
			// The profit view is not kept in the ViewHolder, so both branches fetch it by id and
			// the field always points at the row being bound.
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item33_cansai_doing);

			convertView.setTag(viewHolder);
		} else {
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item33_cansai_doing);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BettingDoingMyweijihua bettingPlan = bettingPlans.get(position);
		String mtime = bettingPlan.create_time;
		// Both formatters use the device's default locale and time zone. create_time must be a
		// decimal millisecond count, or Long.parseLong throws NumberFormatException.
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		// The time of day goes on the first line and the month and day on the second.
		viewHolder.tv_createTime.setText(fen_miao+"\n"+yue_ri);
		//持有仓位
		String dhold = bettingPlan.stockhold;
		// The empty-string test comes before the null test without harm, because "".equals(null)
		// returns false rather than throwing. Any of the five placeholder values shows a dash.
		if("".equals(dhold)||dhold==null||"0".equals(dhold)||"null".equals(dhold)||"0.0".equals(dhold)) {
			viewHolder.tv_hold.setText("--");
		} else {
			viewHolder.tv_hold.setText(dhold+"%");
		}

		//盈亏比例
		String mprofit = bettingPlan.profit;
		// Zero-like placeholders show a black 0% without parsing. For other values, "-2.5" turns
		// green and reads -2.5%, while "0.00" is not in the list, so it parses to 0.0, is not
		// below zero, and shows as red 0.00%.
		if("".equals(mprofit)||mprofit==null||"0".equals(mprofit)||"null".equals(mprofit)||"0.0".equals(mprofit)) {
			tv_profit.setTextColor(Color.parseColor("#000000"));
			tv_profit.setText("0%");
		} else {
			if(Double.parseDouble(mprofit) < 0) {
				tv_profit.setTextColor(Color.parseColor("#088600"));
			} else {
				tv_profit.setTextColor(Color.parseColor("#ff0000"));
			}
			tv_profit.setText(mprofit+"%");
		}

		//品种名
		String toolname = bettingPlan.toolname;
		// The same five placeholder values fall back to a fixed label.
		if("".equals(toolname)||toolname==null||"0".equals(toolname)||"null".equals(toolname)||"0.0".equals(toolname)) {
			viewHolder.tool_name.setText("免费创建");
		} else {
			viewHolder.tool_name.setText(toolname);
		}

		return convertView;
	}
	/**
	 * Holds the views found at inflation time so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView tv_createTime;
		TextView tv_hold;
		TextView tool_name;
	}
}
