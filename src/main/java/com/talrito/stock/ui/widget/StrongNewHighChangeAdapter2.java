/*
 * Binds a list of StrongNextDayChangeBean_Arr records to rows of the strongnewhigh_tongji_item
 * layout. Each row shows a 1-based rank, a stock name looked up through the StockDAO by code, the
 * code in brackets, the trade date, and the next-day high change as a signed percentage on a gray,
 * red or green background. setData only swaps the list reference, so the list view redraws only
 * after the caller calls notifyDataSetChanged.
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

public class StrongNewHighChangeAdapter2 extends BaseAdapter {
	/** 上下文对象 */
	private Context context;
	/** dao **/
	private StockDAO dao;
	/** 个股交易信息 */
	private ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr;

	/**
	 * 构造函数
	 */
	public StrongNewHighChangeAdapter2(Context context,
			ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr, StockDAO dao) {
		this.dao = dao;
		this.context = context;
		this.strongNextDayChangeArr = strongNextDayChangeArr;
	}

	/**
	 * Returns 0 for a null or empty list, so the list view asks for no rows in either case.
	 */
	public int getCount() {
		if (this.strongNextDayChangeArr != null
				&& this.strongNextDayChangeArr.size() > 0) {
			return this.strongNextDayChangeArr.size();
		}
		return 0;
	}

	/**
	 * Returns the position itself, not the bean; callers that need the record must use
	 * getData().get(position).
	 */
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}
	
	public void setData(ArrayList<StrongNextDayChangeBean_Arr> strongNextDayChangeArr) {
		this.strongNextDayChangeArr = strongNextDayChangeArr;
	}
	
	public ArrayList<StrongNextDayChangeBean_Arr> getData() {
		return this.strongNextDayChangeArr;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// position must be below the current list size, which holds as long as the list is not
		// changed without a notify.
		StrongNextDayChangeBean_Arr strongNextDayChange_Arr = strongNextDayChangeArr.get(position);
		View view;
		if (convertView == null) {
			view = View.inflate(context, R.layout.strongnewhigh_tongji_item, null);
		} else {
			view = convertView;
		}
		// The holder is found through the view tag, so the child lookups run once per inflated row
		// and recycled rows reuse them.
		ViewHandlerChange2 handler = (ViewHandlerChange2) view.getTag();
		if (handler == null) {
			handler = new ViewHandlerChange2();
			handler.strongName = (TextView) view.findViewById(R.id.tv_strongname);
			handler.strongCode = (TextView) view.findViewById(R.id.tv_strongcode);
			handler.strongDatetime = (TextView) view.findViewById(R.id.tv_strongdatetime);
			handler.strongStockId = (TextView) view.findViewById(R.id.tv_strong_stockid);
			handler.strongHigh = (TextView) view.findViewById(R.id.tv_stronghigh);
			handler.strongHighBg = (RelativeLayout) view.findViewById(R.id.rl_high);
			view.setTag(handler);
		}
		// Rank is 1-based: position 0 shows "1".
		handler.strongStockId.setText(""+(position+1));
		// Runs one database lookup each time a row is bound.
		handler.strongName.setText(dao.queryStockName(strongNextDayChange_Arr.getStockCodeChange()));
		handler.strongCode.setText("("+strongNextDayChange_Arr.getStockCodeChange()+")");
		handler.strongDatetime.setText(strongNextDayChange_Arr.getTradeDateChange());
		double highDouble = strongNextDayChange_Arr.getNextDayHighChange();
		// Zero gets gray with no sign, positive gets red with an explicit "+", and negative gets
		// green with the number's own minus sign; for example 2.5 shows "+", then
		// formatDouble(2.5), then "%".
		if (highDouble == 0 ) {
			handler.strongHighBg.setBackgroundResource(R.drawable.change_gray8);
			handler.strongHigh.setText(Tools.formatDouble(highDouble)+"%");
		} else if (highDouble > 0 ) {
			handler.strongHighBg.setBackgroundResource(R.drawable.change_red8);
			handler.strongHigh.setText("+"+Tools.formatDouble(highDouble)+"%");
		} else {
			handler.strongHighBg.setBackgroundResource(R.drawable.change_green8);
			handler.strongHigh.setText(Tools.formatDouble(highDouble)+"%");
		}
		return view;
	}

}
