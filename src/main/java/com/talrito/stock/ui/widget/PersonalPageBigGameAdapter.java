/*
 * Renders BigGame rows with a ViewHolder. Each row shows the plan number, amount, profit, times
 * and season, while the period and creation-time cells are given fixed text. Rows are added with
 * addMoreBigGame, and the static bigGame field is shared by all instances.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BigGame;

import java.util.List;

public class PersonalPageBigGameAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Overwritten by every getView, so it holds the most recently bound game, not a selected one.
	 */
	public static BigGame bigGame;
	List<BigGame> mBigGames;
	Context context;

	public PersonalPageBigGameAdapter(Context context, List<BigGame> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mBigGames = list;
	}

	public void addMoreBigGame(List<BigGame> list) {
		// Appends into the list given to the constructor, which must be non-null here even though
		// getCount tolerates null.
		for (BigGame m : list) {
			mBigGames.add(m);
		}
	}

	public List<BigGame> getList() {
		return mBigGames;
	}

	@Override
	public int getCount() {
		return mBigGames == null ? 0 : mBigGames.size();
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
		// The holder is created once per inflated row and stored as its tag, so recycled rows skip
		// the lookups.
		if (conver == null) {
			viewHolder = new ViewHolder();
			conver = inflater.inflate(R.layout.community_personal_primary_item,
					null);
			viewHolder.tv_planno = (TextView) conver
					.findViewById(R.id.tv_c_item1gamep);
			viewHolder.tv_period = (TextView) conver
					.findViewById(R.id.tv_c_item2gamep);
			viewHolder.tv_createTime = (TextView) conver
					.findViewById(R.id.tv_c_item3gamep);
			// The views are wired by id rather than by field order: amount comes from item 5 and
			// profit from item 4.
			viewHolder.tv_amount = (TextView) conver
					.findViewById(R.id.tv_c_item5gamep);
			viewHolder.tv_profit = (TextView) conver
					.findViewById(R.id.tv_c_item4gamep);
			viewHolder.tv_times = (TextView) conver
					.findViewById(R.id.tv_c_item6gamep);
			viewHolder.tv_ownWhichGame = (TextView) conver
					.findViewById(R.id.tv_c_item7gamep);
			conver.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conver.getTag();
		}
		bigGame = mBigGames.get(postion);
		viewHolder.tv_planno.setText(bigGame.planno);
		// TODO 日期时间
		viewHolder.tv_period.setText("03月15日" + "\n" + "-03月16日");
		viewHolder.tv_createTime.setText("09:31" + "\n" + "03月16日");
		// Concatenating with an empty string turns the numeric fields into text, so setText gets a
		// string rather than an int that it would treat as a resource id.
		viewHolder.tv_amount.setText(bigGame.amount + "");
		viewHolder.tv_profit.setText(bigGame.profit + "");
		viewHolder.tv_times.setText(bigGame.times + "");
		// The season text fills the last cell, item 7.
		viewHolder.tv_ownWhichGame.setText(bigGame.season);

		return conver;
	}

	static class ViewHolder {
		TextView tv_planno, tv_createTime, tv_period, tv_amount, tv_profit,
				tv_times, tv_ownWhichGame;
	}
}
