/*
 * Shows BettingDetail rows in a three-cell layout and uses the ViewHolder pattern for recycled
 * rows. Only the operate cell comes from the item; the time cell and the stock cell get fixed text
 * in every row.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BettingDetail;

import java.util.ArrayList;

public class CommunityBettingDetailAdapter extends BaseAdapter{

    private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局

	BettingDetail bettingDetail;
	ArrayList<BettingDetail> bettingDetails;

	/**
	 * Caches the three cells of the row layout and is kept in the row's tag so that recycled rows
	 * can reuse it.
	 */
	static class ViewHolder {
		TextView tv_dealTime;//成交时间
		TextView tv_operate;//买入卖出
		TextView tv_nameCode;//股票编码
	}

	public CommunityBettingDetailAdapter(Context context,ArrayList<BettingDetail> bettingDetails) {
	
		inflater = LayoutInflater.from(context);
		this.bettingDetails=bettingDetails;
	}


	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return bettingDetails==null?0:bettingDetails.size();
	}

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
		ViewHolder viewHolder;
		 if (convertView == null) {
	            viewHolder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.community_new_direction_detail_item, null);
	            viewHolder.tv_dealTime =(TextView) convertView
						.findViewById(R.id.tv_detail_item1);
	            viewHolder.tv_operate = (TextView) convertView
						.findViewById(R.id.tv_detail_item2);
	            viewHolder.tv_nameCode = (TextView) convertView
						.findViewById(R.id.tv_detail_item3);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
		
		// Kept in a field, so after any bind it holds the item bound last.
		bettingDetail = bettingDetails.get(position);
		// The row layout holds three cells only (R.id.tv_detail_item1 to 3): price, volume and
		// amount have none.
		viewHolder.tv_dealTime.setText("14:38:12\n2012-03-15");
		viewHolder.tv_operate.setText(bettingDetail.operate);
		viewHolder.tv_nameCode.setText("金科股份\n(000111)");
		
		return convertView;
	}

}
