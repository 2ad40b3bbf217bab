/*
 * Shows finished strategy entries, held as BettingDoingMyweijihua records, in the same row layout
 * and view ids as the in-progress strategy list. Each row shows creation time, tactic stock name
 * and code, max_profit_percent and profit_percent. The caller's list is kept by reference and
 * extended by addMoreStrategyFinish. getView binds by position, reusing views through a ViewHolder
 * tag and re-fetching the profit TextView each time.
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

public class CommunityWodeweijihuaStrategyFinishAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	List<BettingDoingMyweijihua> mStrategys;
	public CommunityWodeweijihuaStrategyFinishAdapter(Context context,List<BettingDoingMyweijihua> mStrategys) {
		inflater = LayoutInflater.from(context);
		this.mStrategys = mStrategys;
		this.context = context;
	}

	//加载更多
	public  void addMoreStrategyFinish(List<BettingDoingMyweijihua> astrategys) {
		// Appends in the given order to the list getView reads. The caller must then call
		// notifyDataSetChanged.
		for (BettingDoingMyweijihua astrategy : astrategys) {
			mStrategys.add(astrategy);
		}
	}
	public List<BettingDoingMyweijihua> getList() {
		return mStrategys ;
	}
	@Override
	public int getCount() {
		// Zero rows when the list is null.
		return mStrategys == null ? 0 : mStrategys.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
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
			// The profit view sits outside the ViewHolder, so each call looks it up again for the
			// current row.
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item55strategy_doing_celue);

			convertView.setTag(viewHolder);
		} else {
			tv_profit = (TextView) convertView.
					findViewById(R.id.tv_c_item55strategy_doing_celue);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BettingDoingMyweijihua strategy = mStrategys.get(position);
		String mtime = strategy.create_time;
		// create_time must hold digits only, or Long.parseLong throws NumberFormatException.
		// Output follows the default locale and time zone.
		format_yue = new SimpleDateFormat("MM月dd日");
		format_yue2 = new SimpleDateFormat("HH:mm");
		String yue_ri = format_yue.format(new Date(Long.parseLong(mtime)));
		String fen_miao = format_yue2.format(new Date(Long.parseLong(mtime)));
		viewHolder.tv_createTime.setText(fen_miao+"\n"+yue_ri);
		// Name over code in parentheses. Null fields print as "null".
		viewHolder.tv_attackstocks.setText(strategy.tactic_stock_name+"\n("+strategy.tactic_stock_code+")");
		// max_profit_percent gets a % appended with no check for empty or placeholder values.
		viewHolder.tv_target.setText(strategy.max_profit_percent+"%");

		//盈亏比例
		String mprofit = strategy.profit_percent;
		// "", null, "0", "null" and "0.0" show a black 0%. Otherwise "-4" shows green -4%, and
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
	 * Holds the views looked up at inflation for reuse when rows are recycled.
	 */
	static class ViewHolder {
		TextView tv_createTime;
		TextView tv_mplanNumber;
		TextView tv_attackstocks;
		TextView tv_target;
	}
}
