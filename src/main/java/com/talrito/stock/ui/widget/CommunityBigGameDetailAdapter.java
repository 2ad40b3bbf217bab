/*
 * Lists DealDetail trades in a three-cell row: time with a buy or sell label, stock name with
 * code, and price times volume equal to a total. The cells are cached in a ViewHolder kept in the
 * row tag. The buy or sell label is chosen from transactionType and stored in the n_style field
 * before the time text is built.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.DealDetail;

import java.util.List;

public class CommunityBigGameDetailAdapter extends BaseAdapter {
	String n_style;

	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局

	List<DealDetail> gameSeasons; // 列表形式
	Context context;

	static class ViewHolder {
		TextView tv_NameCode;
		TextView tv_dealTime;
		TextView tv_deal_detail;
	}

	public CommunityBigGameDetailAdapter(Context context, List<DealDetail> gameSeasons) {
		inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context=context;
	}
	public void addMoreDealDetails(List<DealDetail> games){
		for(DealDetail game:games){
			gameSeasons.add(game);
		}
	}
	public List<DealDetail> getList(){
		return gameSeasons;
	}
	@Override
	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 重载View适配器的getView方法,动态添加View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_new_direction_detail_item, null);
			viewHolder.tv_NameCode = (TextView) convertView.findViewById(R.id.tv_detail_item3);
            viewHolder.tv_dealTime = (TextView) convertView.findViewById(R.id.tv_detail_item1);
			viewHolder.tv_deal_detail = (TextView) convertView.findViewById(R.id.tv_detail_item2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DealDetail gameSea = gameSeasons.get(position);
		int category = gameSea.transactionType;
		// transactionType 0 gives buy (买入); every other value, negatives included, gives sell
		// (卖出).
		if (category == 0) {
			n_style = "买入";
		} else {
			n_style = "卖出";
		}
		// turnoverTime must contain a space. The part before it goes on the first line, and the
		// part after it goes on the second with the label appended. With no space, split[1] throws
		// ArrayIndexOutOfBoundsException, and any third part is dropped.
		String[] split=gameSea.turnoverTime.split(" ");
		String time1=split[0];
		String time2=split[1];
		
		viewHolder.tv_dealTime.setText(time1+"\n"+time2+n_style);		
		
		String code=gameSea.stockCode;
	    String sName=gameSea.stockName;
		viewHolder.tv_NameCode.setText(sName+"\n("+code+")");			
		// For example, price 10.5, volume 200 and total 2100 give "10.5元*200股" over "=2100元"; the
		// total is printed as given, not computed.
		viewHolder.tv_deal_detail.setText(gameSea.transactionPrice + "元*" + gameSea.tradingvolume + "股\n=" + gameSea.amountInTotal + "元");

		return convertView;
	}

}
