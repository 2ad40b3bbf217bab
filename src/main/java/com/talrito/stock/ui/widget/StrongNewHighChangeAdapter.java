/*
 * Adapter that fills one row per StrongNextDayChangeBean_Arr. Each row shows a 1-based number, a
 * day count with the 个交易日 suffix, the stock name from StockDAO by code, the bracketed code, the
 * trade date, and the next-day high as a percentage on a background colored by sign. setData and
 * getData swap and expose the backing list; a null list counts as empty. Rows are recycled, and
 * their child views are cached in a tag holder so each inflated row is searched only once.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.StrongNextDayChangeBean_Arr;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

/**
 * 强势表变异后的适配器
 *
 */
public class StrongNewHighChangeAdapter extends BaseAdapter {

	private Context context; //上下文
	private ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr; //数据集合对象
	private StockDAO dao; //数据访问层的对象

	public StrongNewHighChangeAdapter(Context context,
			ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr,StockDAO dao) {
		super();
		this.dao = dao;
		this.context = context;
		this.strongNextDayChangeArr = strongNextDayChangeArr;
	}
	
	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getView never indexes a null list.
		return strongNextDayChangeArr != null && strongNextDayChangeArr.size() > 0 ? strongNextDayChangeArr
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the bean, so callers read row data through getData.
		return position;  //返回位置
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 向此Adapter填充数据。
	 */
	public void setData(ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr)
	{   
		// Replaces only the reference; call notifyDataSetChanged afterwards for the list to show
		// it.
		this.strongNextDayChangeArr = strongNextDayChangeArr;
	}
		
	/**
	 * 获得此Adapter对应的数据图
	 */
	public ArrayList<StrongNextDayChangeBean_Arr> getData()
	{      
		return this.strongNextDayChangeArr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view; //返回的每一行视图数据
		ViewHandlerChange viewHandlerChange; //获取缓存中的每一行的视图
		// Read before binding; the position stays valid while the list size matches getCount.
		StrongNextDayChangeBean_Arr strongNextDayChange_Arr = strongNextDayChangeArr.get(position);
		
		if (convertView == null) {
			view = View.inflate(context, R.layout.strongnewhigh_tongji_item22, null); //首次加载时获取每一行的视图
		}else{
			view = convertView;
		}
		         // A reused row keeps its holder in the tag, so the child lookups below run only
		         // for newly inflated rows.
		         viewHandlerChange = (ViewHandlerChange) view.getTag();
			   if(viewHandlerChange == null){ 
				   viewHandlerChange = new ViewHandlerChange();
				   viewHandlerChange.strongName = (TextView) view.findViewById(R.id.tv_strongname);
				   viewHandlerChange.strongCode = (TextView) view.findViewById(R.id.tv_strongcode);
				   viewHandlerChange.strongDatetime = (TextView) view.findViewById(R.id.tv_strongdatetime);
				   
				   viewHandlerChange.strongStockId = (TextView)  view.findViewById(R.id.tv_strong_stockid);  // 编号
				   viewHandlerChange.strongHigh = (TextView) view.findViewById(R.id.tv_stronghigh); //收盘涨幅
				   viewHandlerChange.achieve_day = (TextView) view.findViewById(R.id.tv_jiaoyiri_qiangshi);  
				   viewHandlerChange.strongHighBg = (RelativeLayout) view.findViewById(R.id.rl_high); //收盘背景颜色
				   view.setTag(viewHandlerChange);
			   }
			
		// Shown number is position plus one, so the first row reads "1".
		viewHandlerChange.strongStockId.setText(position+1+"");
		// Appends the suffix to the count, so 5 is shown as "5个交易日".
		viewHandlerChange.achieve_day.setText(strongNextDayChange_Arr.getAchieveDays()+"个交易日");
		// Queries the DAO each time a row is bound, including when a row scrolls back into view.
		viewHandlerChange.strongName.setText(dao.queryStockName(strongNextDayChange_Arr.getStockCodeChange()));
		viewHandlerChange.strongCode.setText("("+strongNextDayChange_Arr.getStockCodeChange()+")");
		viewHandlerChange.strongDatetime.setText(strongNextDayChange_Arr.getTradeDateChange());
		double nextDayHigh = strongNextDayChange_Arr.getNextDayHighChange(); //盘中涨幅值
		// Sign picks the style: 0 is gray with no prefix, above 0 is red with "+", below 0 is
		// green with no prefix added.
		if (nextDayHigh == 0) {
			viewHandlerChange.strongHighBg.setBackgroundResource(R.drawable.change_gray8);
			viewHandlerChange.strongHigh.setText(Tools.formatDouble(nextDayHigh) + "%");
		}else if (nextDayHigh > 0) {
			viewHandlerChange.strongHighBg.setBackgroundResource(R.drawable.change_red8);
			viewHandlerChange.strongHigh.setText("+"+Tools.formatDouble(nextDayHigh) + "%");
		}else {
			viewHandlerChange.strongHighBg.setBackgroundResource(R.drawable.change_green8);
			viewHandlerChange.strongHigh.setText(Tools.formatDouble(nextDayHigh) + "%");
		}
		return view;
	}

}
