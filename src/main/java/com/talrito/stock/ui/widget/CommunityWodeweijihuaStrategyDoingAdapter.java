/*
 * Binds StrategyDoingMyweijihua records to rows showing creation time, stock name with code,
 * income and profit. The list passed to the constructor is stored by reference and grown by
 * addMoreWDoingStrategy. getView reads the element at each position and reuses views through a
 * ViewHolder tag, while the profit TextView is looked up by id on every call.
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
import com.talrito.stock.bean.StrategyDoingMyweijihua;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityWodeweijihuaStrategyDoingAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List<StrategyDoingMyweijihua> mStrategys;
	public CommunityWodeweijihuaStrategyDoingAdapter(Context context,List<StrategyDoingMyweijihua> mStrategys) {
		inflater = LayoutInflater.from(context);
		this.mStrategys = mStrategys;
		this.context = context;
	}
	//加载更多
	public  void addMoreWDoingStrategy(List<StrategyDoingMyweijihua> astrategys) {
		// Adds items in order to the same list getCount reads. The caller must call
		// notifyDataSetChanged for new rows to appear.
		for (StrategyDoingMyweijihua astrategy : astrategys) {
			mStrategys.add(astrategy);
		}
	}
	public List<StrategyDoingMyweijihua> getList() {
		return mStrategys ;
	}
	@Override
	public int getCount() {
		// Treats a null list as empty.
		return mStrategys == null ? 0 : mStrategys.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the strategy object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	TextView tv_profit;
	String mstock;
	String mNumber;
	String mContent;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_wodeweijihua_celue_doing_item, null);

			viewHolder.tv_createTime = (TextView) convertView.
					findViewById(R.id.tv_c_item22strategy_doing_celue);
			viewHolder.tv_attackstocks = (TextView) convertView.
					findViewById(R.id.tv_c_item33strategy_doing_celue);
			viewHolder.tv_target = (TextView) convertView.
					findViewById(R.id.tv_c_item44strategy_doing_celue);
			// Not held in the ViewHolder, so it is fetched again in the recycle branch to point at
			// this row's view.
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item55strategy_doing_celue);

			convertView.setTag(viewHolder);
		} else {
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item55strategy_doing_celue);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		StrategyDoingMyweijihua strategy = mStrategys.get(position);
		String mtime = strategy.createddate;
		// createddate is parsed as milliseconds. Non-digit text throws NumberFormatException, and
		// formatting uses the default locale and time zone.
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		viewHolder.tv_createTime.setText(fen_miao+"\n"+yue_ri);
		// Fields are concatenated as they are, so a null prints as "null". For example, name ABC
		// and code 123 give ABC on one line and (123) under it.
		viewHolder.tv_attackstocks.setText(strategy.stockName+"\n("+strategy.stockCode+")");
		// income gets a % suffix with no placeholder or colour handling, unlike profit below.
		viewHolder.tv_target.setText(strategy.income+"%");

		//盈亏比例
		String mprofit = strategy.profit;
		// Zero-like placeholders show a black 0%. For other values, "-0.8" shows green -0.8%, and
		// "0.00" parses to 0.0, which is not negative, so it shows red 0.00%.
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

		return convertView;
	}

	/**
	 * Keeps the views found at inflation so recycled rows avoid repeated lookups.
	 */
	static class ViewHolder {
		TextView tv_createTime;
		TextView tv_mplanNumber;
		TextView tv_attackstocks;
		TextView tv_target;
	}
}
