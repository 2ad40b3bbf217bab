/*
 * Lists AccountTixianBean records, one row each, showing date, amount, charge, tax and status. The
 * date string is read as epoch milliseconds and shown as yyyy-MM-dd, the amount gets a 元 suffix,
 * and a blank charge or tax shows as "0元". Status codes 0 to 3 map to fixed labels and any other
 * code shows "--". addMoreAccountTixianBean appends into the list object already held, while
 * setData replaces it. Neither method notifies the list view.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountTixianBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 自定义适配器
 * 
 */
public class TiXianDetailAdapter extends BaseAdapter{

	/** LayoutInfalter */
	private LayoutInflater inflater;
	/** 提现记录 */
	List<AccountTixianBean> gameSeasons;
	/**
	 * context, gameSea and format_yue are package-private; gameSea and format_yue are overwritten
	 * on each getView call, so they only hold the last bound row's values.
	 */
	Context context;
	AccountTixianBean gameSea;
	SimpleDateFormat format_yue;



	/**
	 * 提现明细 adapter
	 * 
	 * @param context
	 */
	public TiXianDetailAdapter(Context context,
			List<AccountTixianBean> gameSeasons) {


		// The inflater is created once here and reused for every new row.
		inflater = LayoutInflater.from(context);

		this.gameSeasons = gameSeasons;
		this.context = context;


	}

	/**
	 * 动态加载
	 * 
	 * @param games
	 */
	public void addMoreAccountTixianBean(List<AccountTixianBean> games) {
		// Adds to the very list passed to the constructor or setData, so the caller's list changes
		// too; both that list and games must be non-null.
		for (AccountTixianBean game : games) {
			gameSeasons.add(game);
		}
	}


	/**
	 * 数据刷新时调用
	 * 
	 * @param gameSeasons
	 */
	public void setData(List<AccountTixianBean> gameSeasons) {
		this. gameSeasons=gameSeasons;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return gameSeasons == null?0:gameSeasons.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row gets its five text views cached in a ViewHolder tag; a recycled row reads them
		// back from the tag.
		if (convertView == null){

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.account_detail_tixian_item_adapter, null);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_c_item11addlist_tixian);
			viewHolder.tv_jin_e = (TextView)convertView.findViewById(R.id.tv_c_item33addlist_tixian);
			viewHolder.tv_shouxufei = (TextView)convertView.findViewById(R.id.tv_c_item44addlist_tixian);
			viewHolder.tv_geshui = (TextView)convertView.findViewById(R.id.tv_c_item55addlist_tixian);
			viewHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_c_item66addlist_tixian);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		gameSea=gameSeasons.get(position);
		String mtime=gameSea.date;
		
		format_yue = new SimpleDateFormat("yyyy-MM-dd");
		// date must be a decimal string of milliseconds, or Long.parseLong throws
		// NumberFormatException; the day is formatted in the device's default time zone.
		String yue_ri=format_yue.format(new Date (Long.parseLong (mtime)));
		
		viewHolder.tv_time.setText(yue_ri);
		// value is shown as stored with 元 appended.
		viewHolder.tv_jin_e.setText(gameSea.value+"元");
		
		String mcharge=gameSea.charge;
		// The literal comparisons run first and cannot throw on null, so null, "" and "null" all
		// show "0元"; any other charge string is shown as is, with no 元 added.
		if("".equals(mcharge)||mcharge==null||"null".equals(mcharge)){
			viewHolder.tv_shouxufei.setText("0元");
		}else{
			viewHolder.tv_shouxufei.setText(mcharge);
		}
		String mtax=gameSea.tax;
		// Tax follows the same blank rule as the charge above.
		if("".equals(mtax)||mtax==null||"null".equals(mtax)){
			viewHolder.tv_geshui.setText("0元");
		}else{
			viewHolder.tv_geshui .setText(mtax);
		}
		int mstatus=gameSea.status;
		
		// Codes 0, 1, 2 and 3 give the four labels; every other value falls through to "--".
		if(mstatus==0){
			viewHolder.tv_status.setText("申请中");
		}else if(mstatus==1){
			viewHolder.tv_status.setText("申请成功");
		}else if(mstatus==2){
			viewHolder.tv_status.setText("申请失败");
		}else if(mstatus==3){
			viewHolder.tv_status.setText("取消申请");
		}else{
			viewHolder.tv_status.setText("--");
		}


		return convertView;
	}

	/**
	 * Caches the five text views of one inflated row.
	 */
	static class ViewHolder{

		TextView tv_time;
		TextView tv_jin_e;
		TextView tv_shouxufei;
		TextView tv_geshui;
		TextView tv_status;
	}

}
