/*
 * Shows a user's records as rows whose layout and labels depend on getGame_id. An id of 0 fills
 * person_new_primary_page as a 投注 row, -1 fills person_new_primary_page22 as a 策略 row, and any
 * other id fills that same second layout as a 参赛 row. Every branch colours the profit percent the
 * same way and turns getEnd_time, read as epoch milliseconds, into a yyyy年MM月dd日 string. getView
 * inflates a new row on every call and ignores convertView, and gameSea and the TextView fields
 * are shared state that each call overwrites for the row it is building.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BettingPlanList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonalPrimaryPageFirstAdapter extends BaseAdapter{

	/** 上下文 */
	Context context;
	/** 数据源 */
	List<BettingPlanList> gameSeasons;
	private LayoutInflater inflater;
	/**
	 * Holds the record of the row getView is currently building; it is replaced on every call.
	 */
	BettingPlanList gameSea;
	TextView tv_xueqiubi;
	TextView a_style;  
	TextView tv_profit;
	TextView tv_red_add;
	TextView tv_operate_period;
	TextView tv_hongbenadd;
	TextView tv_blue_add;
	TextView tv_planNumber;
	TextView tv_day;
	TextView tv_year_yue;
	RelativeLayout rl1;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	SimpleDateFormat format_yue3;
	SimpleDateFormat format_yue4;

	public PersonalPrimaryPageFirstAdapter( Context context, List<BettingPlanList> gameSeasons) {
		
		inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context = context;
	}
	
	

    /**
     * Appends to the list passed to the constructor, keeping their order; the new rows appear
     * after notifyDataSetChanged.
     */
    public void addMoreBettingPlanList(List<BettingPlanList> games){
    	for (BettingPlanList game : games) {
    		gameSeasons.add(game);
		}
    }
    
    public List<BettingPlanList> getList(){
    	return gameSeasons;
    }
	
	@Override
	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	/**
	 * Returns the position, not the BettingPlanList.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every branch below inflates a fresh view, so rows are never recycled and each call pays
		// for a full inflation and view lookup.
		gameSea = gameSeasons.get(position);
		int gameid = gameSea.getGame_id();
		// game id 0: 投注, -1: 策略, other: 参赛
		if(gameid == 0){
			convertView = inflater.inflate(R.layout.person_new_primary_page, null);
			tv_xueqiubi = (TextView)convertView.findViewById(R.id.tv1_personal_page_r1);
			a_style = (TextView)convertView.findViewById(R.id.tv1_p1_tt2);
			a_style.setText("投注");
			tv_profit = (TextView)convertView.findViewById(R.id.tv_shouyi);
			tv_red_add = (TextView)convertView.findViewById(R.id.tv_hongben_count);
			tv_operate_period = (TextView)convertView.findViewById(R.id.tv_botti);
			tv_xueqiubi.setText(gameSea.getFund()+"雪球币");
			// Profit shows as a black 0% when the string is empty, null, "0", "null" or "0.0".
			// Otherwise it is parsed and shown green #088600 when negative and red otherwise, e.g.
			// "-2.5" gives a green -2.5% and "3" gives a red 3%. A string that is not a number
			// makes parseDouble throw.
			String mprofit = gameSea.profit_percent;
			if("".equals(mprofit)||mprofit==null||"0".equals(mprofit)||"null".equals(mprofit)||"0.0".equals(mprofit)){
				tv_profit.setTextColor(Color.parseColor("#000000"));
				tv_profit.setText("0%");
			}else{
				if(Double.parseDouble(mprofit)<0){
					tv_profit.setTextColor(Color.parseColor("#088600"));
				}else {
					tv_profit.setTextColor(Color.parseColor("#ff0000"));
				}
				tv_profit.setText(mprofit+"%");
			}
			
			
			tv_red_add.setText(gameSea.getResult_gold_red()+"");
			String end_time = gameSea.getEnd_time();
			format_yue = new SimpleDateFormat("yyyy年MM月dd日");
			// end_time must be a decimal count of milliseconds since the epoch and is formatted in
			// the default time zone; a null or non-numeric value makes parseLong throw.
			String time2 = format_yue.format(new Date(Long.parseLong(end_time)));
			tv_operate_period.setText(time2);
		}else if(gameid == -1){
			convertView = inflater.inflate(R.layout.person_new_primary_page22, null);
			a_style = (TextView)convertView.findViewById(R.id.tv1_p1_tt2);
			a_style.setText("策略");
			tv_hongbenadd = (TextView)convertView.findViewById(R.id.tv_hongbenjin_xd);
			tv_hongbenadd.setText("出击 :");
			tv_xueqiubi = (TextView)convertView.findViewById(R.id.tv1_personal_page_r1);
			tv_profit = (TextView)convertView.findViewById(R.id.tv_shouyi);
			tv_red_add = (TextView)convertView.findViewById(R.id.tv_hongben_count);
			tv_blue_add = (TextView)convertView.findViewById(R.id.tv_lanben_content);
			tv_operate_period = (TextView)convertView.findViewById(R.id.tv_botti);
			tv_xueqiubi.setText(gameSea.max_profit_percent+"%微目标");
			String mprofit = gameSea.profit_percent;
			if("".equals(mprofit)||mprofit==null||"0".equals(mprofit)||"null".equals(mprofit)||"0.0".equals(mprofit)){
				tv_profit.setTextColor(Color.parseColor("#000000"));
				tv_profit.setText("0%");
			}else{
				if(Double.parseDouble(mprofit)<0){
					tv_profit.setTextColor(Color.parseColor("#088600"));
				}else {
					tv_profit.setTextColor(Color.parseColor("#ff0000"));
				}
				tv_profit.setText(mprofit+"%");
			}
			
			tv_red_add.setText(gameSea.tactic_stock_name);
			tv_blue_add.setText(gameSea.getResult_gold_blue()+"");
			String end_time = gameSea.getEnd_time();
			format_yue = new SimpleDateFormat("yyyy年MM月dd日");
			String time2 = format_yue.format(new Date(Long.parseLong(end_time)));
			tv_operate_period.setText(time2);
		}else{
			convertView = inflater.inflate(R.layout.person_new_primary_page22, null);
			a_style = (TextView)convertView.findViewById(R.id.tv1_p1_tt2);
			a_style.setText("参赛");
			tv_xueqiubi = (TextView)convertView.findViewById(R.id.tv1_personal_page_r1);
			tv_profit = (TextView)convertView.findViewById(R.id.tv_shouyi);
			tv_red_add = (TextView)convertView.findViewById(R.id.tv_hongben_count);
			tv_blue_add = (TextView)convertView.findViewById(R.id.tv_lanben_content);
			tv_operate_period = (TextView)convertView.findViewById(R.id.tv_botti);
			String tools = gameSea.toolname;
			if("".equals(tools)||tools==null){
				tv_xueqiubi.setText("未使用道具");
			}else{
				tv_xueqiubi.setText(gameSea.toolname);
			}
			String mprofit = gameSea.profit_percent;
			if("".equals(mprofit)||mprofit==null||"0".equals(mprofit)||"null".equals(mprofit)||"0.0".equals(mprofit)){
				tv_profit.setTextColor(Color.parseColor("#000000"));
				tv_profit.setText("0%");
			}else{
				if(Double.parseDouble(mprofit)<0){
					tv_profit.setTextColor(Color.parseColor("#088600"));
				}else {
					tv_profit.setTextColor(Color.parseColor("#ff0000"));
				}
				tv_profit.setText(mprofit+"%");
			}
			
			
			
			tv_red_add.setText(gameSea.getResult_gold_red()+"");
			tv_blue_add.setText(gameSea.getResult_gold_blue()+"");
			String end_time = gameSea.getEnd_time();
			format_yue = new SimpleDateFormat("yyyy年MM月dd日");
			String time2 = format_yue.format(new Date(Long.parseLong(end_time)));
			tv_operate_period.setText(time2);
		}
	    
	    
	    return convertView;
	}
	
	

	



}
