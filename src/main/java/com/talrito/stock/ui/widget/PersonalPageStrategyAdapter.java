/*
 * Binds a list of Strategy rows into a list view, inflating one
 * community_personal_primary_item_strategy row for each and reusing recycled rows through a
 * ViewHolder kept in the view tag. The constructor keeps the caller's list itself, so
 * addMoreBigGame grows that same list and getList returns it. Only planno and target come from
 * each Strategy; the other three texts are fixed strings, the same on every row.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Strategy;

import java.util.List;

public class PersonalPageStrategyAdapter extends BaseAdapter{

	/** 上下文 */
	Context context;
	/** 数据源 */
	List<Strategy> mBigGames;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance of this adapter shares it; it holds whichever Strategy getView
	 * bound last.
	 */
	public static Strategy bigGame;

	public PersonalPageStrategyAdapter( Context context, List<Strategy> gameSeasons) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mBigGames = gameSeasons;
	}
	
	

    /**
     * Appends into the list given to the constructor, so that list must be non-null; the view
     * shows the new rows only after notifyDataSetChanged is called.
     */
    public void addMoreBigGame(List<Strategy> games){
    	for (Strategy bigG : games) {
    		mBigGames.add(bigG);
		}
    }
    
    public List<Strategy> getList(){
    	return mBigGames;
    }
	
	@Override
	public int getCount() {
		return mBigGames == null ? 0 : mBigGames.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the Strategy at that position.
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
		ViewHolder viewHolder;
	    // A null convertView means there is no recycled row, so a row is inflated and its five
	    // TextViews are looked up once and stored in the tag; a recycled row gets them back from
	    // the tag instead.
	    if (convertView == null) {
	      viewHolder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.community_personal_primary_item_strategy, null);
	      viewHolder.tv_planno = (TextView)convertView.findViewById(R.id.tv_c_item1ppstrategy);
	      viewHolder.tv_createTime = (TextView)convertView.findViewById(R.id.tv_c_item2ppstrategy);
	      viewHolder.tv_attackstocks = (TextView)convertView.findViewById(R.id.tv_c_item3ppstrategy);
	      viewHolder.tv_target = (TextView)convertView.findViewById(R.id.tv_c_item4ppstrategy);
	      viewHolder.tv_reason = (TextView)convertView.findViewById(R.id.tv_c_item5ppstrategy);
	      convertView.setTag(viewHolder);
	    } else {
	      viewHolder = (ViewHolder) convertView.getTag();
	    }
	    bigGame = mBigGames.get(position);
	    viewHolder.tv_planno.setText(bigGame.planno);
	    viewHolder.tv_createTime.setText("09:31\n03月16日");
	    viewHolder.tv_attackstocks.setText("股票股票\n(600131)");
	    // Concatenating with an empty string turns target into text, so the String overload of
	    // setText is called.
	    viewHolder.tv_target.setText(""+bigGame.target);
	    viewHolder.tv_reason.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
	    
	    return convertView;
	}
	
	static class ViewHolder {
		TextView tv_planno;
		TextView tv_createTime;
		TextView tv_attackstocks;
		TextView tv_target;
		TextView tv_reason;
	}



}
