/*
 * Shows the longhu entries of a single YouZiShiLi object as rows. Each row has a date, the name
 * with its code below it, and gerizoushi as a percentage on a background chosen by its sign. The
 * row count is the size of longhu, or zero when no object is set.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.YouZiShiLi;
import com.talrito.stock.util.Tools;

public class YouZiShiLiAdapter extends BaseAdapter {

	public YouZiShiLiAdapter(Context c, YouZiShiLi youzishili) {
		inflater = LayoutInflater.from(c);
		this.youzishili = youzishili;

	}

	public void setData(YouZiShiLi youzishili) {
		this.youzishili = youzishili;
	}

	public int getCount() {
		return youzishili == null ? 0 : youzishili.longhu.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.youzishili_item, null);
		}
		datetime = (TextView) (convertView.findViewById(R.id.datetime));
		name = (TextView) (convertView.findViewById(R.id.name));
		gerizoushi = (TextView) (convertView.findViewById(R.id.gerizoushi));
		zoushi_back = (RelativeLayout) (convertView.findViewById(R.id.youzhishili_back));
		// Takes the first ten characters and splits them on '-', e.g. "AAAA-BB-CC hh:mm" becomes
		// "AAAA-BB-CC". Text shorter than ten characters throws, and so does text with fewer than
		// three parts, at temp[2].
		String[] temp = youzishili.longhu.get(position).date.substring(0,10).split("-");
		String date = temp[0]+"-"+temp[1]+"-"+temp[2];
		datetime.setText(date);
		// The code is put on a second line inside parentheses.
		name.setText(youzishili.longhu.get(position).name+"\n("+youzishili.longhu.get(position).code+")");
		double grzs = youzishili.longhu.get(position).gerizoushi;
		// Zero, positive and negative values each get their own background, which matters for
		// recycled rows. The text is the same in all three cases: the Tools.formatDouble output
		// followed by %.
		if(grzs == 0){
			zoushi_back.setBackgroundResource(R.drawable.change_gray8);
			String g = Tools.formatDouble(grzs) +"%";
			gerizoushi.setText(g);
		}
		else if(grzs>0){
		zoushi_back.setBackgroundResource(R.drawable.change_red8);
		String g = Tools.formatDouble(grzs) +"%";
		gerizoushi.setText(g);
		}else{
			zoushi_back.setBackgroundResource(R.drawable.change_green8);
			String g = Tools.formatDouble(grzs) +"%";
			gerizoushi.setText(g);
		}
		return convertView;
	}

	private LayoutInflater inflater;
	private YouZiShiLi youzishili;
	/**
	 * Holds the background of the row bound last, and is reassigned on every getView call.
	 */
	RelativeLayout zoushi_back;
	private TextView datetime, name, gerizoushi;
}
