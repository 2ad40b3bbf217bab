/*
 * Renders BettingPlan rows, using a ViewHolder so that recycled rows skip the findViewById calls.
 * Each row shows the plan number, currency with a unit suffix, profit with a percent sign and
 * times with a suffix, while the period and creation-time cells are given fixed text. The static
 * bigGame field is shared by all instances.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BettingPlan;

import java.util.List;

public class PersonalPageBettingAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Overwritten by every getView, so it holds the most recently bound plan, not a selected one.
	 */
	public static BettingPlan bigGame;
	List<BettingPlan> mBigGames;
	Context context;
	public PersonalPageBettingAdapter(Context context, List<BettingPlan> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mBigGames = list;
	}
	public void addMoreBigGame(List<BettingPlan> list){
		// Appends into the list given to the constructor, which must be non-null here even though
		// getCount tolerates null.
		for (BettingPlan m : list) {
			mBigGames.add(m);
		}
	}
	public List<BettingPlan> getList(){
		return mBigGames;
	}
	
	@Override
	public int getCount() {
		return mBigGames==null?0:mBigGames.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View conver, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// The holder is created once per inflated row and stored as its tag; recycled rows get it
		// back from the tag.
		if(conver == null){
			viewHolder = new ViewHolder();
			conver = inflater.inflate(R.layout.community_personal_primary_item_betting, null);
			viewHolder.tv_planno = (TextView)conver.findViewById(R.id.tv_c_item1game);
			viewHolder.tv_createTime = (TextView)conver.findViewById(R.id.tv_c_item2game);
			viewHolder.tv_period = (TextView)conver.findViewById(R.id.tv_c_item3game);
			viewHolder.tv_currency = (TextView)conver.findViewById(R.id.tv_c_item4game);
			viewHolder.tv_profit = (TextView)conver.findViewById(R.id.tv_c_item5game);
			viewHolder.tv_redvolume = (TextView)conver.findViewById(R.id.tv_c_item6game);
			viewHolder.tv_times = (TextView)conver.findViewById(R.id.tv_c_item7game);
			conver.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) conver.getTag();
		}
		// The position must be below the list size, which getCount reports.
		bigGame = mBigGames.get(postion);
		viewHolder.tv_planno.setText(bigGame.planno);
		//TODO 日期时间     起始和截至
		viewHolder.tv_period.setText("03月15日"+"\n"+"-03月16日");
		viewHolder.tv_createTime.setText("09:31"+"\n"+"03月16日");
		viewHolder.tv_currency.setText(bigGame.currency + "枚");
		//TODO 暂无比例
		viewHolder.tv_profit.setText(bigGame.profit + "%");
		viewHolder.tv_times.setText(bigGame.times + "次");
		
		return conver;
	}
	
	static class ViewHolder{
		TextView tv_planno, tv_createTime, tv_period, tv_currency, tv_profit,
				 tv_redvolume, tv_times;
	}
}
