/*
 * Binds a list of stocks to rows showing name, code, a remind button and a check button. The
 * remind button's background and label follow the stock's remindstate. Clicking it opens
 * IndexRemind or StockRemind, chosen by the stock's type. The check button looks selected when any
 * stock in the shared map has the row's name and code. Clicking it toggles the map entry keyed by
 * the row position, allows at most three entries, and redraws the list. Both the list and the map
 * are kept by reference, so the caller sees every selection change.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.IndexRemind;
import com.talrito.stock.ui.StockRemind;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VipRemindSettingsAdapter extends BaseAdapter {

	public VipRemindSettingsAdapter(Context c,
			ArrayList<Stock> myStocks, Map<String, Stock> map) {
		inflater = LayoutInflater.from(c);
		context = c;
		this.myStocks = myStocks;
		this.map = map;
	}
	/**
	 * Only swaps the references; the list is not redrawn until notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<Stock> myStocks, Map<String, Stock> map){
		this.myStocks = myStocks;
		this.map = map;
	}
	public int getCount() {
		return myStocks == null ? 0 : myStocks.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vipremindsettings_item,
					null);
		}
		name = (TextView) (convertView.findViewById(R.id.name));
		name.setText(myStocks.get(position).name);
		code = (TextView) (convertView.findViewById(R.id.code));
		code.setText(myStocks.get(position).code);
		Button remind = (Button) convertView.findViewById(R.id.bt_remind);
		// State 0 gets the change_button2 style, and 1 to 4 share change_button1 and differ only
		// in label. Any other value leaves the recycled button's earlier background and text in
		// place.
		switch (myStocks.get(position).remindstate) {
		case 0:
			remind.setBackgroundResource(R.drawable.change_button2);
			remind.setText("关闭");
			break;
		case 1:
			remind.setBackgroundResource(R.drawable.change_button1);
			remind.setText("全开");
			break;
		case 2:
			remind.setBackgroundResource(R.drawable.change_button1);
			remind.setText("行情");
			break;
		case 3:
			remind.setBackgroundResource(R.drawable.change_button1);
			remind.setText("大事");
			break;
		case 4:
			remind.setBackgroundResource(R.drawable.change_button1);
			remind.setText("自定");
			break;
		}
		remind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				// A type of "0" opens IndexRemind and every other value opens StockRemind.
				if(myStocks.get(position).type.equals("0")){//0:指数
					i.setClass(context, IndexRemind.class);// 提醒页面
				}else {
					i.setClass(context, StockRemind.class);// 提醒页面
				}				
				// The stock extra holds the result of clone() rather than the list element, and
				// the RemindSettings extra is always null.
				i.putExtra("stock", myStocks.get(position).clone());
				RemindSettingsStock r = null;
				i.putExtra("RemindSettings", r);
				context.startActivity(i);
			}
		});
		checkBox = (Button) (convertView.findViewById(R.id.checkBox1));
		checkBox.setBackgroundResource(R.drawable.checkbox_empty);
		// The empty drawable set just above is the default for recycled rows. This loop then
		// checks every selected stock, so the checkmark follows name and code, not the position
		// key.
		for (Stock s : map.values()) {
			if (s.name.equals(myStocks.get(position).name)
					&& s.code.equals(myStocks.get(position).code)) {
				checkBox.setBackgroundResource(R.drawable.checkbox);
			}
		}
		final int finalposition = position;
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keys are positions as strings, e.g. row 5 uses "5", so a second click on the
				// same row removes its entry.
				if (map.containsKey(String.valueOf(finalposition))) {
					map.remove(String.valueOf(finalposition));
					notifyDataSetChanged();
				} else if (map.size() >= 3) {
					Tools.showToast(context, "不能超过三只");
				} else {
					map.put(String.valueOf(finalposition),
							myStocks.get(finalposition));
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Stock> myStocks;
	/**
	 * These hold only the views of the row bound last and are reassigned on every getView call.
	 */
	private TextView name, code;
	private Button checkBox;
	private Map<String, Stock> map = new HashMap<String, Stock>();// 储存多选结果

}
