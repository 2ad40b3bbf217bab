/*
 * Binds ranked entries for a game season: rank, user name, a count with 个 and a total with 元.
 * Inflated community_big_game_segment_item rows are reused through a ViewHolder kept in the view
 * tag. Tapping the name opens PersonalPrimaryPage with the entry's userid as the user_id extra,
 * using the Context given to the constructor. addMoreGameSeasons appends to the constructor's list
 * in place.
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
import com.talrito.stock.bean.GameSeason;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.util.List;

public class CommunityBigGameSeasonAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<GameSeason> gameSeasons;
	Context context;

	public CommunityBigGameSeasonAdapter(Context context,
			List<GameSeason> gameSeasons) {
		this.inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context = context;
	}

	/**
	 * Appending alone does not redraw the list; the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addMoreGameSeasons(List<GameSeason> games) {

		for (GameSeason game : games) {
			gameSeasons.add(game);
		}

	}

	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	/**
	 * Returns the position, not the GameSeason.
	 */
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

		// Final so the click listener created below can capture this entry. Each bind sets a new
		// listener in place of the old one, so a recycled row never opens the previous entry's
		// user.
		final GameSeason gameSea = gameSeasons.get(position);

		viewHolder.tv_seq.setText(gameSea.top);
		viewHolder.tv_user.setText(gameSea.user);
		// 用户
		viewHolder.tv_user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", gameSea.userid);
				context.startActivity(intent);
			}
		});
		viewHolder.tv_positiveIncome.setText(gameSea.incomingnumber+"个");
		viewHolder.tv_positiveIncomeAdd.setText(gameSea.incomingtotal+"元");

		return convertView;
	}

	static class ViewHolder {
		TextView tv_seq;
		TextView tv_user;
		TextView tv_positiveIncome;
		TextView tv_positiveIncomeAdd;
	}

}
