/*
 * Feeds a list view with one row per competition-history record, showing season, level, a count
 * suffixed with 个 and an amount suffixed with 元. getView inflates community_game_history_item only
 * when no recycled view is passed in. It keeps the looked-up TextViews in a ViewHolder stored as
 * the view's tag and rebinds them from the list on every call. addMoreGameHistorys appends to the
 * same list object the constructor received, so new rows show once the caller notifies the
 * adapter.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.VCompetitionHistory;

import java.util.List;

public class CommunityBigGameHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<VCompetitionHistory> gameSeasons;
	Context context;
	VCompetitionHistory gameSea;
	TextView tv_sumGainProfit;

	public CommunityBigGameHistoryAdapter(Context context, List<VCompetitionHistory> gameSeasons) {
		this.inflater = LayoutInflater.from(context);
		this.gameSeasons = gameSeasons;
		this.context = context;
	}

	/**
	 * Appends in order into the constructor's list. If that list was null, this throws, while
	 * getCount treats it as zero rows.
	 */
	public void addMoreGameHistorys(List<VCompetitionHistory> games) {

		for (VCompetitionHistory game : games) {
			gameSeasons.add(game);
		}

	}

	public int getCount() {
		return gameSeasons == null ? 0 : gameSeasons.size();
	}

	/**
	 * Returns the position itself, not the history record.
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
					.inflate(R.layout.community_game_history_item, null);
			viewHolder.tv_season = (TextView) convertView
					.findViewById(R.id.tv_c_item11history);
			viewHolder.tv_level = (TextView) convertView
					.findViewById(R.id.tv_c_item22history);
			viewHolder.tv_gainProfit = (TextView) convertView
					.findViewById(R.id.tv_c_item33history);
			viewHolder.tv_gainBlueVolume = (TextView) convertView
					.findViewById(R.id.tv_c_item55history);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		gameSea = gameSeasons.get(position);

		viewHolder.tv_season.setText(gameSea.season);
		viewHolder.tv_level.setText(gameSea.level);
		viewHolder.tv_gainProfit.setText(gameSea.gainProfit + "个");
		viewHolder.tv_gainBlueVolume.setText(gameSea.gainBlueVolume + "元");

		return convertView;
	}

	static class ViewHolder {
		TextView tv_season;
		TextView tv_level;

		TextView tv_gainProfit;

		TextView tv_gainBlueVolume;

	}

}
