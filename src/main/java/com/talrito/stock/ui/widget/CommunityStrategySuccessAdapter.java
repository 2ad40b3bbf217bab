/*
 * Fills rows of the community_strategy_success_item layout from StrategySuccess records, showing a
 * sequence number, the user and four counts, each followed by 个. Row views are found once per
 * inflated row and kept in a ViewHolder attached as the row's tag. addMoreStrategySuccess appends
 * to the list given to the constructor.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.StrategySuccess;

import java.util.List;

public class CommunityStrategySuccessAdapter extends BaseAdapter{
	/**
	 * 6策略成功率，第一列内容填写的adapter
	 */
	
	private LayoutInflater inflater;
	/**
	 * Record of the row most recently bound; each getView call replaces it.
	 */
	StrategySuccess strategy;
	List<StrategySuccess> mStrategySuccess;
	
	public CommunityStrategySuccessAdapter(Context context, List<StrategySuccess> mStrategySuccess){
		this.inflater = LayoutInflater.from(context);
		this.mStrategySuccess = mStrategySuccess;
	}

	// 将新的内容添加到原本的list里面去
	public void addMoreStrategySuccess(List<StrategySuccess> result) {
		for (StrategySuccess s : result) {
			this.mStrategySuccess.add(s);
		}
	}

	
	public int getCount() {
		return mStrategySuccess == null ? 0 :mStrategySuccess.size();
	}
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// Only newly inflated rows create a holder. Recycled rows read it back from the tag set
		// below.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.community_strategy_success_item, null);
			holder.tv_seq=(TextView) convertView.findViewById(R.id.tv_c_item1strategysuc);
			holder.tv_user=(TextView) convertView.findViewById(R.id.tv_c_item2strategysuc);
			holder.tv_targettotal=(TextView) convertView.findViewById(R.id.tv_c_item3strategysuc);
			holder.tv_target1000=(TextView) convertView.findViewById(R.id.tv_c_item4strategysuc);
			holder.tv_target2000=(TextView) convertView.findViewById(R.id.tv_c_item5strategysuc);
			holder.tv_target3000=(TextView) convertView.findViewById(R.id.tv_c_item6strategysuc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		strategy = mStrategySuccess.get(position);
		// Appending "" turns seq into text, so a seq of 1 shows "1".
		holder.tv_seq.setText(strategy.seq+"");
		holder.tv_user.setText(strategy.user);
		// Each count gets 个 appended, so a total of 12 shows "12个".
		holder.tv_targettotal.setText(strategy.targettotal+"个");
		holder.tv_target1000.setText(strategy.target1000+"个");
		holder.tv_target2000.setText(strategy.target2000+"个");
		holder.tv_target3000.setText(strategy.target3000+"个");
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_seq; 
		TextView tv_user;// 投资人
		TextView tv_userid; // 投资人id
		TextView tv_userurl; // 投资人头像url
		TextView tv_targettotal; // 总体目标成功率
		TextView tv_target1000; // 一千牛币成功率
		TextView tv_target2000; // 两千牛币成功率
		TextView tv_target3000; // 三千牛币成功率
	}



}
