/*
 * Uses the same row layout and binding as the season adapter, but for GameSegment entries: rank,
 * nickname, profit_num with 个 and total_profit with 元. Tapping the name opens PersonalPrimaryPage
 * for uid. Rows are reused through a ViewHolder in the view tag. addMoreGameSegment grows the list
 * passed to the constructor, and the caller then has to call notifyDataSetChanged.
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
import com.talrito.stock.bean.GameSegment;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.util.List;

public class CommunityBigGameSegmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<GameSegment> gameSeasons;
	Context context;

	public CommunityBigGameSegmentAdapter(Context context,
			List<GameSegment> gameSeasons) {
		this.inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context = context;
	}

	public void addMoreGameSegment(List<GameSegment> games) {

		for (GameSegment game : games) {
			gameSeasons.add(game);
		}

	}

	/**
	 * A null list counts as zero rows, but getView and addMoreGameSegment index into or add to it
	 * directly, so they need a non-null list.
	 */
	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.community_big_game_segment_item, null);
			viewHolder.tv_seq = (TextView) convertView
					.findViewById(R.id.tv_c_item1gamesegment);
			viewHolder.tv_user = (TextView) convertView
					.findViewById(R.id.tv_c_item2gamesegment);
			viewHolder.tv_positiveIncome = (TextView) convertView
					.findViewById(R.id.tv_c_item4gamesegment);
			viewHolder.tv_positiveIncomeAdd = (TextView) convertView
					.findViewById(R.id.tv_c_item5gamesegment);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below can capture this entry. Rebinding replaces the
		// listener, so a recycled row opens only the user it currently shows.
		final GameSegment gameSea = gameSeasons.get(position);

		viewHolder.tv_seq.setText(gameSea.top);
		viewHolder.tv_user.setText(gameSea.nickname);
		// 用户
		viewHolder.tv_user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", gameSea.uid);
				context.startActivity(intent);
			}
		});
		viewHolder.tv_positiveIncome.setText(gameSea.profit_num+"个");
		viewHolder.tv_positiveIncomeAdd.setText(gameSea.total_profit+"元");

		return convertView;
	}

	static class ViewHolder {
		TextView tv_seq;
		TextView tv_user;
		TextView tv_positiveIncome;
		TextView tv_positiveIncomeAdd;
	}

}
