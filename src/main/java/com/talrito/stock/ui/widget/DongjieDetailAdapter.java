/*
 * Lists frozen-account detail records, one row each, showing a date built from a millisecond
 * timestamp, the frozen project and a description. Rows are recycled through a ViewHolder stored
 * in the view's tag. setData replaces the list reference, and addMoreAccountAccountFrozenBean
 * appends to the current list. Neither method calls notifyDataSetChanged.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.AccountFrozenBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DongjieDetailAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	List<AccountFrozenBean> gameSeasons;
	SimpleDateFormat format_yue;
	Context context;
	AccountFrozenBean gameSea;
	public DongjieDetailAdapter(Context context,
			List<AccountFrozenBean> gameSeasons) {
		inflater=LayoutInflater.from(context);
		this.gameSeasons=gameSeasons;
		this.context=context;
		
	}
	/**
	 * Adds into whatever list is current, which is either the constructor's list or the one last
	 * passed to setData. A null current list throws here.
	 */
	public void addMoreAccountAccountFrozenBean(List<AccountFrozenBean> games){
		for (AccountFrozenBean gameSeason : games) {
			this.gameSeasons.add(gameSeason);
		}
	}
	/**
	 * Stores the reference without copying it, so later changes the caller makes to the list show
	 * up in this adapter.
	 */
	public void setData(List<AccountFrozenBean> gameSeasons){
		this.gameSeasons=gameSeasons;
	}
	@Override
	public int getCount() {
		
		return gameSeasons==null?0:gameSeasons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the AccountFrozenBean at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.account_detail_dongjie_item_adapter, null);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_c_item11addlist_acdongjie);
			viewHolder.tv_dongjie_project = (TextView) convertView.findViewById(R.id.tv_c_item22addlist_acdongjie);
			viewHolder.tv_xdesc = (TextView) convertView.findViewById(R.id.tv_c_item33addlist_acdongjie);
	
		 convertView .setTag(viewHolder);	
		  } else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// gameSea is a shared field that is overwritten on every getView call, so after binding it
		// holds the last row bound.
		gameSea = gameSeasons.get(position);
		
		String mtime=gameSea.date;
		format_yue=new SimpleDateFormat("yyyy-MM-dd");
		// date must be a numeric epoch-millisecond string, or parseLong throws. The output is
		// formatted as yyyy-MM-dd in the default time zone.
		String yue_ri=format_yue.format(new Date(Long.parseLong(mtime)));
		
		viewHolder.tv_time.setText(yue_ri);
		viewHolder.tv_dongjie_project.setText(gameSea.frozenProject);
		viewHolder.tv_xdesc.setText(gameSea.description);
		return convertView;
	}
	
	static class ViewHolder {
		TextView tv_time,tv_dongjie_project,tv_xdesc;
	}



}
