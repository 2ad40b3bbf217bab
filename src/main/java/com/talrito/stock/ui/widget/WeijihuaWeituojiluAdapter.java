/*
 * Binds order records to rows with name, code, order price, order quantity, buy/sell direction and
 * fill status. Direction and status each choose one of two fixed labels. The list is replaced
 * through setData without a refresh, and views are looked up again on every bind.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.TradeInfo;

import java.util.ArrayList;

public class WeijihuaWeituojiluAdapter extends BaseAdapter {

	public WeijihuaWeituojiluAdapter(Context context,
			ArrayList<TradeInfo> tradeList) {
		inflater = LayoutInflater.from(context);
		this.tradeList = tradeList;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(ArrayList<TradeInfo> tradeList) {
		this.tradeList = tradeList;
	}

	public int getCount() {
		return tradeList == null ? 0 : tradeList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.weijihua_trade_weituojilu_item, null);
		}
		name = (TextView) (convertView.findViewById(R.id.name));
		code = (TextView) (convertView.findViewById(R.id.code));
		wtjg = (TextView) (convertView.findViewById(R.id.wtjg));
		wtsl = (TextView) (convertView.findViewById(R.id.wtsl));
		state_buysell = (TextView) (convertView
				.findViewById(R.id.state_buysell));
		state_trade = (TextView) (convertView.findViewById(R.id.state_trade));
		name.setText(tradeList.get(position).name);
		code.setText(tradeList.get(position).code);
		wtjg.setText(tradeList.get(position).wtjg + "");
		wtsl.setText(tradeList.get(position).wtsl + "");
		// state_buysell is numeric; 0 picks the first label and any other value picks the second.
		if (tradeList.get(position).state_buysell == 0)
			state_buysell.setText("买入");
		else
			state_buysell.setText("卖出");
		// The constant sits on the left, so a null state_trade does not throw and falls to the
		// second label. Only the exact string "1" picks the first.
		if ("1".equals(tradeList.get(position).state_trade)) {
			state_trade.setText("已成交");
		} else {
			state_trade.setText("未成交");
		}
		return convertView;
	}

	private LayoutInflater inflater;
	private ArrayList<TradeInfo> tradeList;

	private TextView name, code, wtjg, wtsl, state_buysell, state_trade;
}
