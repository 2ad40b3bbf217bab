/*
 * Binds Strategy records to rows of the community_strategy_newdirecion_item layout, showing the
 * investor, the stock name with its code, and the target as a percentage. Row views are cached in
 * a ViewHolder stored as the row's tag, so they are looked up once per inflated row. Tapping the
 * investor name starts PersonalPrimaryPage with the strategy's userid under "user_id".
 * addMoreStrategy appends to the same list the adapter reads.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Strategy;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommunityStrategyNewDirectionAdapter extends BaseAdapter{
	/**
	 * 策略 — 最新出击 — 具体的列内容adapter
	 */
	List<Strategy> mStrategys;
	private LayoutInflater inflater;
	SimpleDateFormat format_yue, format_yue2;
	String mstock, mContent, mNumber;
	Context context;
	
	public CommunityStrategyNewDirectionAdapter(Context context, List<Strategy> result){
		this.inflater = LayoutInflater.from(context);
		this.mStrategys = result;
		this.context = context;
	}
	
	// 将新的内容添加到原本的list里面去
	public void addMoreStrategy(List<Strategy> result) {
		for (Strategy s : result) {
			this.mStrategys.add(s);
		}
	}
	
	/** 获取list */
	public List<Strategy> getList() {
		return this.mStrategys;
	}
		
	public int getCount() {
		return mStrategys == null ? 0 : mStrategys.size();
	}
	
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The else branch depends on this branch having stored the holder as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_strategy_newdirecion_item, null);
			holder.tv_user = (TextView) convertView.findViewById(R.id.tv_c_item2strategy);
			holder.tv_attackstocks = (TextView) convertView.findViewById(R.id.tv_c_item4strategy);
			holder.tv_target = (TextView) convertView.findViewById(R.id.tv_c_item5strategy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Strategy strategy = mStrategys.get(position);
		holder.tv_user.setText(strategy.user);
		// A new listener is set on every bind, so a recycled row always opens the user of the
		// strategy it now shows.
		holder.tv_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", strategy.userid); // 把投资人的userid传到起始页
				context.startActivity(intent);
				
			}
		});
		
		String stock_name = strategy.stockname;
		String stock_code = strategy.stockcode;
		// If either field is the text "null" the cell shows "--". Otherwise a name A with code
		// 600000 shows as "A" above "(600000)". An actual null is not caught here; string
		// concatenation prints it as "null".
		if ("null".equals(stock_name) || "null".equals(stock_code)) {
			holder.tv_attackstocks.setText("--");
		} else {
			holder.tv_attackstocks.setText(strategy.stockname+"\n("+strategy.stockcode+")");
		}
		// A target of 15 shows as "15%".
		holder.tv_target.setText(strategy.target+"%");
		return convertView;
	}
	static class ViewHolder {
		TextView tv_user;// 投资人——点击进入此投资人的个人首页
		TextView tv_attackstocks; // 出击个股
		TextView tv_target; // 目标收益
	}

}
