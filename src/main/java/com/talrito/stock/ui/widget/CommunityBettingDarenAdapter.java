/*
 * Lists BettingDaRen rankings with rank, user, count and total, and caches the cell lookups in a
 * ViewHolder kept in the row's tag. Tapping the user name opens PersonalPrimaryPage with that
 * user's id. addMoreBettingDaren appends to the same list the adapter shows, and getList hands
 * that list back to callers.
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
import com.talrito.stock.bean.BettingDaRen;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.util.List;

public class CommunityBettingDarenAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局

	List<BettingDaRen> gameSeasons; // 列表形式
	Context context;

	
	
	/**
	 * Holds the four TextViews of one row so that recycled rows skip findViewById; it is stored as
	 * the row view's tag.
	 */
	static class ViewHolder {
		TextView tv_seq;
		TextView tv_user;
		TextView tv_positiveIncome;
		TextView tv_vplancount;
	}

	public CommunityBettingDarenAdapter(Context context, List<BettingDaRen> gameSeasons) {
		inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context=context;
	}
	/**
	 * Adds into the list given to the constructor, so a null list throws here; call
	 * notifyDataSetChanged afterwards to show the new rows.
	 */
	public void addMoreBettingDaren(List<BettingDaRen> games){
		for(BettingDaRen game:games){
			gameSeasons.add(game);
		}
	}
	public List<BettingDaRen> getList(){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.community_big_game_segment_item, null);
			viewHolder.tv_seq = (TextView) convertView.findViewById(R.id.tv_c_item1gamesegment);
			viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_c_item2gamesegment);
			viewHolder.tv_positiveIncome = (TextView) convertView.findViewById(R.id.tv_c_item4gamesegment);
			viewHolder.tv_vplancount = (TextView) convertView.findViewById(R.id.tv_c_item5gamesegment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BettingDaRen gameSea = gameSeasons.get(position);
		viewHolder.tv_seq.setText(gameSea.top);
		viewHolder.tv_user.setText(gameSea.user);
		// A new listener is set on every bind, so a recycled row opens the page for the item it
		// shows now, not the one it showed before.
		viewHolder.tv_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				Intent intent=new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", gameSea.userid);//传递到PersonalPrimaryPage
				context.startActivity(intent);
			
			}
		});
		// The count gets the suffix "个" and the total gets "元"; for example, 5 and 1200 show as
		// "5个" and "1200元".
		viewHolder.tv_positiveIncome.setText(gameSea.incomingnumber + "个");
		viewHolder.tv_vplancount.setText(gameSea.incomingtotal + "元");


		return convertView;
	}

}
