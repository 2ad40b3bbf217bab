/*
 * Fills list rows from BettingDoingMyweijihua records, showing creation time, profit_percent and
 * tool name. The constructor keeps the caller's list by reference, addMoreBettingCanSaiFinish
 * appends to it, and getView binds the record at each position. A ViewHolder tag serves recycled
 * rows. The profit TextView is re-fetched by id on every call into an adapter field.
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

public class CommunityWodeweijihuaCanSaiFinishAdapter extends BaseAdapter {

	Context context ;
	private LayoutInflater inflater;
	List<BettingDoingMyweijihua> bettingPlans;
	public CommunityWodeweijihuaCanSaiFinishAdapter(Context context,List<BettingDoingMyweijihua> bettingPlans) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bettingPlans = bettingPlans;
	}

	//加载更多
	public void addMoreBettingCanSaiFinish(List<BettingDoingMyweijihua> bettingPlans){
		// Appends to the shared list in order. The widget is not notified here, so the caller must
		// call notifyDataSetChanged.
		for (BettingDoingMyweijihua bettingPlan : bettingPlans) {
			this.bettingPlans.add(bettingPlan);
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return bettingPlans == null ? 0 : bettingPlans.size();
	}
	public List<BettingDoingMyweijihua> getList() {
		return bettingPlans;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position number, not the record; getList() gives access to the records.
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
			convertView = inflater.inflate(R.layout.community_wodeweijihua_cansai_finish_item, null);

			viewHolder.tv_createTime = (TextView) convertView.
					findViewById(R.id.tv_c_item11_cansai_finish);
			viewHolder.tool_name = (TextView) convertView.
					findViewById(R.id.tv_c_item33_cansai_finish);
			// The profit view lives outside the ViewHolder, so both branches look it up so that it
			// matches the current row.
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item22_cansai_finish);

			convertView.setTag(viewHolder);
		} else {
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item22_cansai_finish);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BettingDoingMyweijihua bettingPlan = bettingPlans.get(position);
		String mtime = bettingPlan.create_time;
		// Default locale and time zone apply. A non-numeric create_time makes Long.parseLong throw
		// NumberFormatException.
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		viewHolder.tv_createTime.setText(fen_miao+"\n"+yue_ri);
		//盈亏比例
		String mprofit = bettingPlan.profit_percent;
		// Placeholders "", null, "0", "null" and "0.0" show a black 0%. Otherwise "-1.2" shows
		// green -1.2%, and "3" shows red 3%.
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

		String toolname = bettingPlan.toolname;
		// Placeholder values show a fixed label instead of the tool name.
		if("".equals(toolname)||toolname==null||"0".equals(toolname)||"null".equals(toolname)||"0.0".equals(toolname)) {
			viewHolder.tool_name.setText("免费创建");
		} else {
			viewHolder.tool_name.setText(toolname);
		}
		return convertView;
	}
	/**
	 * Caches the row's time and name views between recycles.
	 */
	static class ViewHolder {
		TextView tv_createTime;
		TextView tool_name;
	}
}
