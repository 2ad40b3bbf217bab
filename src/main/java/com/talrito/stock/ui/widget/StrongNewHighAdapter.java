/*
 * Adapter that shows one row per StrongNextDayBean_Arr. Each row holds a 1-based row number, the
 * stock name found through StockDAO by its code, the code in brackets, the trade date, and the
 * next-day high as a percentage on a background colored by its sign. setData swaps the list and
 * getData reads it back; a null list counts as empty. getView reuses recycled rows and caches
 * their child views in a tag holder.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.StrongNextDayBean_Arr;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

/**
 * 强势表适配器
 *
 */
public class StrongNewHighAdapter extends BaseAdapter {

	private Context  context; //上下文
	private ArrayList<StrongNextDayBean_Arr> strongNextDayArr; //数据集合对象
	private StockDAO dao; //数据访问层的对象

	public StrongNewHighAdapter(Context context,
			ArrayList<StrongNextDayBean_Arr> strongNextDayArr,StockDAO dao) {
		super();
		this.dao = dao;
		this.context = context;
		this.strongNextDayArr = strongNextDayArr;
	}
	
	@Override
	public int getCount() {
		// Null and empty both give 0, so getView is never asked for a row of a null list.
		return strongNextDayArr != null && strongNextDayArr.size() > 0 ? strongNextDayArr
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean; row data comes from getData.
		return position;  //返回位置
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 向此Adapter填充数据。
	 */
	public void setData(ArrayList<StrongNextDayBean_Arr> strongNextDayArr)
	{   
		// Only replaces the reference; the list redraws with it after notifyDataSetChanged is
		// called.
		this.strongNextDayArr = strongNextDayArr;
	}
		
	/**
	 * 获得此Adapter对应的数据图
	 */
	public ArrayList<StrongNextDayBean_Arr> getData()
	{      
		return this.strongNextDayArr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view; //返回的每一行视图数据
		ViewHandler viewHandler; //获取缓存中的每一行的视图
		// The position must be below the list size, which holds while getCount and the list agree.
		StrongNextDayBean_Arr strongNextDay_Arr = strongNextDayArr.get(position);
		
		if (convertView == null) {
			view = View.inflate(context, R.layout.strongnewhigh_tongji_item, null); //首次加载时获取每一行的视图
		}else{
			view = convertView;
		}
			// A recycled row already carries its holder, so findViewById runs once per inflated
			// row.
			viewHandler = (ViewHandler) view.getTag();
			   if(viewHandler == null){ 
				   viewHandler = new ViewHandler();
				   viewHandler.strongName = (TextView) view.findViewById(R.id.tv_strongname);
				   viewHandler.strongCode = (TextView) view.findViewById(R.id.tv_strongcode);
				   viewHandler.strongDatetime = (TextView) view.findViewById(R.id.tv_strongdatetime);
				   viewHandler.strongStockId = (TextView)   view.findViewById(R.id.tv_strong_stockid);  // 编号
				   viewHandler.strongHigh = (TextView) view.findViewById(R.id.tv_stronghigh); //收盘涨幅
				   viewHandler.strongHighBg = (RelativeLayout) view.findViewById(R.id.rl_high); //收盘背景颜色
				   view.setTag(viewHandler);
			   }
			
		// Row numbers start at 1: position 0 shows "1".
		viewHandler.strongStockId.setText(position+1+"");
		// One DAO name lookup per bound row, repeated each time a row scrolls back into view.
		viewHandler.strongName.setText(dao.queryStockName(strongNextDay_Arr.getStockCode()));
		viewHandler.strongCode.setText("("+strongNextDay_Arr.getStockCode()+")");
		viewHandler.strongDatetime.setText(strongNextDay_Arr.getTradeDate());
		double nextDayHigh = strongNextDay_Arr.getNextDayHigh(); //盘中涨幅值
		// Three cases by sign: exactly 0 is gray, positive is red with a "+" added, negative is
		// green with no prefix added.
		if (nextDayHigh == 0) {
			viewHandler.strongHighBg.setBackgroundResource(R.drawable.change_gray8);
			viewHandler.strongHigh.setText(Tools.formatDouble(nextDayHigh) + "%");
		}else if (nextDayHigh > 0) {
			viewHandler.strongHighBg.setBackgroundResource(R.drawable.change_red8);
			viewHandler.strongHigh.setText("+"+Tools.formatDouble(nextDayHigh) + "%");
		}else {
			viewHandler.strongHighBg.setBackgroundResource(R.drawable.change_green8);
			viewHandler.strongHigh.setText(Tools.formatDouble(nextDayHigh) + "%");
		}
		return view;
	}

}
