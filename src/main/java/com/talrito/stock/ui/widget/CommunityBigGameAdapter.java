/*
 * Lists BigGame players with a user name, a holding percentage and a profit percentage, and opens
 * PersonalPrimaryPage with the user's id when the name is tapped. The user and hold cells live in
 * a ViewHolder stored in the row tag. The income cell is looked up again on every bind and kept in
 * a shared field. Profit text is coloured by its sign.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.BigGame;
import com.talrito.stock.ui.PersonalPrimaryPage;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommunityBigGameAdapter extends BaseAdapter {
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局
	Context context;
	List<BigGame> mBigGames; // 列表形式

	TextView tv_income;
	SimpleDateFormat format_yue2;
	SimpleDateFormat format_yue;


	static class ViewHolder {
		TextView tv_user;// 用户
		TextView tv_hold;// 持股
	}

	public CommunityBigGameAdapter(Context context, List<BigGame> mBigGames) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.mBigGames = mBigGames;
		
	}
	public void addMoreBigGame(List<BigGame> mBigGames){
		for(BigGame bigG:mBigGames){
			this.mBigGames.add(bigG);
		}
	}
	public List<BigGame> getList(){
		return mBigGames;
	}
	@Override
	public int getCount() {
		return mBigGames == null ? 0 : mBigGames.size();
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
			convertView = inflater.inflate(R.layout.community_big_game_item, null);

			viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_c_item2game);
		    // tv_income is not part of the ViewHolder, so both branches must look it up; without
		    // the lookup in the recycled branch, the profit would be written into a cell from
		    // another row.
		    tv_income = (TextView) convertView
					.findViewById(R.id.tv_c_item5game);
			viewHolder.tv_hold = (TextView) convertView.findViewById(R.id.tv_c_item4game);
            convertView.setTag(viewHolder);
        
		} else {
			tv_income = (TextView) convertView
					.findViewById(R.id.tv_c_item5game);
			
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BigGame bigGame = mBigGames.get(position);
		viewHolder.tv_user.setText(bigGame.user);
		viewHolder.tv_user.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		
				Intent intent=new Intent(context, PersonalPrimaryPage.class);
				intent.putExtra("user_id", bigGame.userid);//传递到PersonalPrimaryPage
				context.startActivity(intent);
			}
		});
		String hold = bigGame.hold;
		// Empty, null, "0" and "null" all show "--" instead of a percentage; for example, "12.5"
		// shows as "12.5%".
		if(!"".equals(hold) && hold!=null && !"0".equals(hold) && !"null".equals(hold)){
			viewHolder.tv_hold.setText(hold + "%");
		}else{
			viewHolder.tv_hold.setText("--");
		}
		String mprofit=bigGame.profit;
		if(!"".equals(mprofit)&&mprofit!=null && !"0".equals(mprofit) && !"null".equals(mprofit)){
			// profit must parse as a double, or NumberFormatException escapes getView; "-3.2" gets
			// #088600 and "3.2" gets #ff0000.
			if(Double.parseDouble(bigGame.profit)<0)
			tv_income.setTextColor(Color.parseColor("#088600"));
			else
			tv_income.setTextColor(Color.parseColor("#ff0000"));
			tv_income.setText(mprofit+"%");
		}
		else{
			// The colour is reset for the "--" case because a recycled view keeps the colour of
			// the item it showed before.
			tv_income.setTextColor(Color.parseColor("#000000"));
			tv_income.setText("--");
		}
		return convertView;
	}

}
