/*
 * Has the same shape as PersonalPageStrategyAdapter, but inflates
 * community_personal_primary_item_strategy2 for each Strategy. It binds planno and target, while
 * the time, stock and reason texts are fixed. The caller's list is held directly, so
 * addMoreBigGame grows it in place and getList returns that same object; recycled rows keep their
 * TextViews in a ViewHolder tag.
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

public class PersonalPageStrategyAdapter2 extends BaseAdapter{

	/** 上下文 */
	Context context;
	/** 数据源 */
	List<Strategy> mBigGames;
	private LayoutInflater inflater;
	/**
	 * Static and shared across all instances of this class, and separate from the field of the
	 * same name in PersonalPageStrategyAdapter; it is overwritten on each getView call.
	 */
	public static Strategy bigGame;

	public PersonalPageStrategyAdapter2( Context context, List<Strategy> gameSeasons) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mBigGames = gameSeasons;
	}
	
	

    /**
     * Adds each Strategy to the constructor's list in order, so that list must be non-null; the
     * list view refreshes only after notifyDataSetChanged.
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
	 * Hands back the position itself, not a Strategy.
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
	    // Inflates a row and looks up its views only when there is no recycled row; a recycled
	    // convertView already carries its ViewHolder in the tag.
	    if (convertView == null) {
	      viewHolder = new ViewHolder();
	      convertView = inflater.inflate(R.layout.community_personal_primary_item_strategy2, null);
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
	    // The empty-string prefix forces the String overload of setText for target.
	    viewHolder.tv_target.setText(""+bigGame.target);
	    viewHolder.tv_reason.setText("aaabbbbbbbbbbbbbbbbbbbbbbccccccccccccccccccdddddddddddddddddddddd");
	    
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
