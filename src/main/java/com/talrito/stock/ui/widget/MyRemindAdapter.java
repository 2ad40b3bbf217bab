/*
 * Shows reminders in recycled rows with the stock name, code and reminder text; StockDAO.setName
 * is applied to each reminder before its name is shown. Reminders of type "5" get a visible arrow
 * and a clickable title that opens StockChangeQuotaionActivity for that stock. Every other type
 * hides the arrow and disables the title.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyRemindAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	LinearLayout ll_togegu;
	private ArrayList<Remind> remind;
	private StockDAO stockdao;
	ImageView img;
	int num = 0;
	private Context context;

	public MyRemindAdapter(Context context, ArrayList<Remind> remind) {
		inflater = LayoutInflater.from(context);
		stockdao = (StockDAO) StockDAO.getInstance(context);
		this.context = context;
		this.remind = remind;
	}

	/**
	 * This only swaps the list reference; the caller must call notifyDataSetChanged for the rows
	 * to redraw.
	 */
	public void setData(ArrayList<Remind> r) {
		remind = r;
	}

	@Override
	public int getCount() {
		// A null list, from the constructor or from setData, shows as an empty list.
		return remind == null ? 0 : remind.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		num = position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myremind_childitem, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_stockname);
		// Runs on every bind, before the next line reads the reminder's name.
		stockdao.setName(remind.get(position));
		tv.setText(remind.get(position).name);
		tv = (TextView) convertView.findViewById(R.id.tv_stockcode);
		tv.setText("(" + remind.get(position).code + ")");
		tv = (TextView) convertView.findViewById(R.id.tv_content);
		ll_togegu = (LinearLayout) convertView.findViewById(R.id.tixing_stock_tiele);
		String content = remind.get(position).content;
		// Null or empty content clears the text view, so a recycled row does not keep
		// the previous reminder's text.
		if (!TextUtils.isEmpty(content)) {
			tv.setText(Tools.ToDBC(content));
		} else {
			tv.setText("");
		}
		img = (ImageView) convertView.findViewById(R.id.tixing_jiantou);
		// Both branches reset the arrow and the enabled state, because the row may be reused from
		// a reminder of another type. A disabled title ignores any click listener left from an
		// earlier type-5 binding.
		if ("5".equals(remind.get(position).remindType)) {
			img.setVisibility(View.VISIBLE);
			ll_togegu.setEnabled(true);
			ll_togegu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, StockChangeQuotaionActivity.class);
					// A new Stock carrying only the code is filled through stockdao.setName and
					// passed as the "stock" extra.
					Stock ss = new Stock();
					ss.code = remind.get(position).code;
					stockdao.setName(ss);
					intent.putExtra("stock", ss);
					context.startActivity(intent);
				}
			});
		} else {
			ll_togegu.setEnabled(false);
			img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
