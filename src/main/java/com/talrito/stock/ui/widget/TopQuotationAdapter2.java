/*
 * Static helpers fill a stock quote header from a Stock: name, code.market, latest price, change
 * amount with percentage, an up or down arrow, and the trade time. Colour is chosen per case: gray
 * for status 2 (marked 停牌), for a zero latest price and for no change; red for a rise and green
 * for a fall. getView takes an Activity and passes it to the orientation check. getView2 takes any
 * View, reads orientation from the static context field, falls back to risefallrate when there is
 * no latest price, and also fills close, open, high, low, volume, amount, volume ratio and
 * advance/decline counts. Both methods end with the same datetime reformatting.
 */
package com.talrito.stock.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;

/**
 * 
 * 行情头部视图填充
 * 
 */
public class TopQuotationAdapter2 {
    
	
	/**
	 * Only getView2 reads this, in its rising branches where portrait or landscape chooses the
	 * layout, so it must be assigned before such a call.
	 */
	public static Context context;
	/**
	 * 填充行情头部视图
	 * 
	 * @param view
	 * @param stock
	 */
	public static void getView(Activity view, Stock stock) {
		// The cases are tested in order: status 2 first, then a zero latest price, then the sign
		// of the price change, so a suspended stock shows "停牌" whatever its price.
		TextView newprice = (TextView) view.findViewById(R.id.tv_newprice);
		TextView tv_zde = (TextView) view.findViewById(R.id.tv_zde);
		ImageView state = (ImageView) view.findViewById(R.id.iv_state);
		if (stock.status == 2)   //2:停牌
		{
			TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
			tv.setTextColor(Config.GRAY_FONT); //灰色
			tv.setText(stock.name);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
			tv1.setTextColor(Config.GRAY_FONT); //灰色
			tv1.setText("(" + stock.code + "." + stock.market + ")");
			
			newprice.setTextColor(Config.GRAY_FONT); //2:停牌显示灰色
			newprice.setText("停牌");
			
			tv_zde.setTextColor(Config.GRAY_FONT);
			state.setBackgroundDrawable(null);
			// The suspended placeholder is one line in both orientations.
			tv_zde.setText("——(——%)");
		} else if (stock.newprice == 0) //最新价格
		{
			// In this branch the latest-price text is not set, so that view keeps whatever it
			// showed before; only colours, the arrow and the dashes change.
			TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
			tv.setTextColor(Config.GRAY_FONT); //灰色
			tv.setText(stock.name);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
			tv1.setTextColor(Config.GRAY_FONT); //灰色
			tv1.setText("(" + stock.code + "." + stock.market + ")");
			
			newprice.setTextColor(Config.GRAY_FONT);
			tv_zde.setTextColor(Config.GRAY_FONT);
			state.setBackgroundDrawable(null);
			// Portrait keeps amount and percent on one line; landscape puts a line break between
			// them.
			if (Tools.isPortrait(view)) {
				tv_zde.setText("——(——%)");
			} else {
				tv_zde.setText("——\n(——%)");
			}
		} else {
			// zde stays 0 when close is 0, which sends that case to the gray branch and skips
			// dividing by close. Example: newprice 10.5 and close 10 give zde 0.5, and 0.5 / 10 =
			// 0.05 is passed to formatToPercent.
			double zde = 0; //涨跌额
			if (stock.close != 0)
				zde = stock.newprice - stock.close; 
			if (zde == 0) {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.GRAY_FONT); //灰色
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.GRAY_FONT); //灰色
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.GRAY_FONT); //平盘灰色
				tv_zde.setTextColor(Config.GRAY_FONT);
				state.setBackgroundDrawable(null);
				tv_zde.setText(Tools.formatDouble(zde) + "("
						+ Tools.formatToPercent(stock.close == 0 ? 0 : zde / stock.close) + ")");
			} else if (zde > 0) {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.RED_FONT);
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.RED_FONT);
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.RED_FONT);
				tv_zde.setTextColor(Config.RED_FONT);
				// On a rise the arrow is set and "+" is prefixed to both amount and percent.
				state.setBackgroundResource(R.drawable.state_up);
				
				if (Tools.isPortrait(view)) {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "(+"
							+ Tools.formatToPercent(zde / stock.close) + ")");
				} else {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "\n(+"
							+ Tools.formatToPercent(zde / stock.close) + ")");
				}
			} else {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.GREEN_FONT);
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.GREEN_FONT);
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.GREEN_FONT);
				tv_zde.setTextColor(Config.GREEN_FONT);
				// On a fall the values keep their own minus sign, and the arrow switches to the
				// down drawable.
				state.setBackgroundResource(R.drawable.state_down);
				
				if (Tools.isPortrait(view)) {
					tv_zde.setText(Tools.formatDouble(zde) + "("
							+ Tools.formatToPercent(zde / stock.close) + ")");
				} else {
					tv_zde.setText(Tools.formatDouble(zde) + "\n("
							+ Tools.formatToPercent(zde / stock.close) + ")");
				}
			}
			
			//代码以9开头时显示三位小数
			if (stock.code.substring(0,1).equals("9")){
				// Codes starting with "9" use formatDouble3; stock.code must be non-empty here,
				// since substring(0,1) throws on an empty string.
				newprice.setText(Tools.formatDouble3(stock.newprice));   //最新价格
			}else {
				newprice.setText(Tools.formatDouble(stock.newprice));   //最新价格
			}
			

		}
		
		// With 12 or more characters the digits are cut into date and time parts, e.g.
		// "12345678901234" becomes "1234-56-78 90:12:34"; exactly 12 characters leave a trailing
		// ":". A shorter or null datetime leaves the view's old text.
		TextView tv = (TextView) view.findViewById(R.id.tv_datetime);  //日期
		 // 更新交易日期
        if (stock.datetime != null && stock.datetime.length() >= 12)
        {
          String dataTime = stock.datetime;
          dataTime = dataTime.substring(0, 4) + "-"
              + dataTime.substring(4, 6) + "-"
              + dataTime.substring(6, 8) + " "
              + dataTime.substring(8, 10) + ":"
              + dataTime.substring(10, 12) + ":"
              + dataTime.substring(12);
          tv.setText(dataTime);
        }

	}

	/**
	 * Follows the same case order as getView, but takes a plain View, reads orientation from the
	 * static context, and after the header also fills the detail fields below it.
	 */
	public static void getView2(View view, Stock stock) {
		TextView newprice = (TextView) view.findViewById(R.id.tv_newprice);
		TextView tv_zde = (TextView) view.findViewById(R.id.tv_zde);
		ImageView state = (ImageView) view.findViewById(R.id.iv_state);
		if (stock.status == 2) //2:停牌
		{
			TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
			tv.setTextColor(Config.GRAY_FONT); //灰色
			tv.setText(stock.name);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
			tv1.setTextColor(Config.GRAY_FONT); //灰色
			tv1.setText("(" + stock.code + "." + stock.market + ")");
			
			newprice.setTextColor(Config.GRAY_FONT); //2:停牌,灰色
			newprice.setText("停牌");
			
			tv_zde.setTextColor(Config.GRAY_FONT);
			state.setBackgroundDrawable(null);
			tv_zde.setText("——(——%)");
		} else if (stock.newprice == 0) {
			TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
			tv.setTextColor(Config.GRAY_FONT); //灰色
			tv.setText(stock.name);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
			tv1.setTextColor(Config.GRAY_FONT); //灰色
			tv1.setText("(" + stock.code + "." + stock.market + ")");
			
			newprice.setTextColor(Config.GRAY_FONT);
			// The change text colour is set inside each sub-branch below, and the latest-price
			// text is again left unchanged.
			state.setBackgroundDrawable(null);






			// With no latest price, colour and percentage come from risefallrate instead of the
			// price change, and so does the change amount: risefallrate of close.
			double value_zdf = stock.risefallrate; //涨跌幅度
			// Example: close 10 and risefallrate 0.02 give zde 0.2, and the percentage shown is
			// formatToPercent(0.02). With close 0, zde stays 0 but the colour and percentage still
			// follow the rate.
			double zde = 0; //涨跌额
			if (stock.close != 0)
				zde = stock.close * value_zdf; 
			// The branch follows the sign of the rate, not of zde.
			if (value_zdf == 0) {
				TextView tvg = (TextView) view.findViewById(R.id.tv_titlename);
				tvg.setTextColor(Config.GRAY_FONT); //灰色
				tvg.setText(stock.name);
				TextView tvg1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tvg1.setTextColor(Config.GRAY_FONT); //灰色
				tvg1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.GRAY_FONT); //平盘灰色
				tv_zde.setTextColor(Config.GRAY_FONT);
				state.setBackgroundDrawable(null);
				tv_zde.setText(Tools.formatDouble(zde) + "("
						+ Tools.formatToPercent(value_zdf) + ")");
			} else if (value_zdf > 0) {

				TextView tvg = (TextView) view.findViewById(R.id.tv_titlename);
				tvg.setTextColor(Config.RED_FONT);
				tvg.setText(stock.name);
				TextView tvg1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tvg1.setTextColor(Config.RED_FONT);
				tvg1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.RED_FONT);
				tv_zde.setTextColor(Config.RED_FONT);
				state.setBackgroundResource(R.drawable.state_up);

				// This is where the static context must be set.
				if (Tools.isPortrait(context)) {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "(+"
							+ Tools.formatToPercent(value_zdf) + ")");
				} else {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "\n(+"
							+ Tools.formatToPercent(value_zdf) + ")");
				}
			} else {
				TextView tvg = (TextView) view.findViewById(R.id.tv_titlename);
				tvg.setTextColor(Config.GREEN_FONT);
				tvg.setText(stock.name);
				TextView tvg1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tvg1.setTextColor(Config.GREEN_FONT);
				tvg1.setText("(" + stock.code + "." + stock.market + ")");
			
				newprice.setTextColor(Config.GREEN_FONT);
				tv_zde.setTextColor(Config.GREEN_FONT);
				state.setBackgroundResource(R.drawable.state_down);
				// The falling case prints one line regardless of orientation.
				tv_zde.setText(Tools.formatDouble(zde) + "("
						+ Tools.formatToPercent(value_zdf) + ")");
			}
		} else {
			// With a latest price, this part matches getView except that the orientation check
			// uses the static context.
			double zde = 0; //涨跌额
			if (stock.close != 0)
				zde = stock.newprice - stock.close; 
			if (zde == 0) {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.GRAY_FONT); //灰色
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.GRAY_FONT); //灰色
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.GRAY_FONT); //平盘灰色
				tv_zde.setTextColor(Config.GRAY_FONT);
				state.setBackgroundDrawable(null);
				tv_zde.setText(Tools.formatDouble(zde) + "("
						+ Tools.formatToPercent(stock.close == 0 ? 0 : zde / stock.close) + ")");
			} else if (zde > 0) {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.RED_FONT);
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.RED_FONT);
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.RED_FONT);
				tv_zde.setTextColor(Config.RED_FONT);
				state.setBackgroundResource(R.drawable.state_up);

				if (Tools.isPortrait(context)) {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "(+"
							+ Tools.formatToPercent(zde / stock.close) + ")");
				} else {
					tv_zde.setText("+" + Tools.formatDouble(zde) + "\n(+"
							+ Tools.formatToPercent(zde / stock.close) + ")");
				}
			} else {
				TextView tv = (TextView) view.findViewById(R.id.tv_titlename);
				tv.setTextColor(Config.GREEN_FONT);
				tv.setText(stock.name);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_titlecode);
				tv1.setTextColor(Config.GREEN_FONT);
				tv1.setText("(" + stock.code + "." + stock.market + ")");
				
				newprice.setTextColor(Config.GREEN_FONT);
				tv_zde.setTextColor(Config.GREEN_FONT);
				state.setBackgroundResource(R.drawable.state_down);
				// As in the falling case above, one line is used in both orientations.
				tv_zde.setText(Tools.formatDouble(zde) + "("
						+ Tools.formatToPercent(zde / stock.close) + ")");
			}
			
			//代码以9开头时显示三位小数
			if (stock.code.substring(0,1).equals("9")){
				// Same three-decimal rule for codes starting with "9", with the same non-empty
				// requirement on stock.code.
				newprice.setText(Tools.formatDouble3(stock.newprice));   //最新价格
			}else {
				newprice.setText(Tools.formatDouble(stock.newprice));   //最新价格
			}
			

		}
		
		TextView tv = (TextView) view.findViewById(R.id.tv_datetime);  //日期
		 // 更新交易日期
        if (stock.datetime != null && stock.datetime.length() >= 12)
        {
          String dataTime = stock.datetime;
          dataTime = dataTime.substring(0, 4) + "-"
              + dataTime.substring(4, 6) + "-"
              + dataTime.substring(6, 8) + " "
              + dataTime.substring(8, 10) + ":"
              + dataTime.substring(10, 12) + ":"
              + dataTime.substring(12);
          tv.setText(dataTime);
        }
        
        // All ten views must exist in the given layout, or the setText calls below fail with a
        // null reference.
        TextView close = (TextView) view.findViewById(R.id.close);   //昨收TextView
		TextView open = (TextView) view.findViewById(R.id.open);   //今开 TextView
		TextView high = (TextView) view.findViewById(R.id.high);   //最高价格TextView
		TextView low = (TextView) view.findViewById(R.id.low);   //最低价格TextView
		TextView secuvolume = (TextView) view.findViewById(R.id.secuvolume);   //成交量 TextView
		TextView secuamount = (TextView) view.findViewById(R.id.secuamount);   //成交额TextView
		TextView lb = (TextView) view.findViewById(R.id.lb);   //量比TextView
		TextView rise = (TextView) view.findViewById(R.id.rise);   //上涨家数 TextView
		TextView down = (TextView) view.findViewById(R.id.down);   //下跌家数 TextView
		TextView plate = (TextView) view.findViewById(R.id.plate);   //平盘 TextView
        
		close.setText("昨收：" + Tools.formatDouble(stock.close));
		
		// High, open and low are each coloured against the previous close: above is red, below is
		// green, equal is black. For example, high 10.2 against close 10 is red.
		if (stock.high > stock.close)
			high.setTextColor(Config.RED_FONT);
		else if (stock.high < stock.close)
			high.setTextColor(Config.GREEN_FONT);
		else
			high.setTextColor(Config.BLACK_FONT);
		high.setText("最高：" + Tools.formatDouble(stock.high));

		if (stock.open > stock.close)
			open.setTextColor(Config.RED_FONT);
		else if (stock.open < stock.close)
			open.setTextColor(Config.GREEN_FONT);
		else
			open.setTextColor(Config.BLACK_FONT);
		open.setText("今开：" + Tools.formatDouble(stock.open));

		if (stock.low > stock.close)
			low.setTextColor(Config.RED_FONT);
		else if (stock.low < stock.close)
			low.setTextColor(Config.GREEN_FONT);
		else
			low.setTextColor(Config.BLACK_FONT);
		low.setText("最低：" + Tools.formatDouble(stock.low));
		
		lb.setText("整体量比：" + Tools.formatDouble(stock.lb));
		// Volume is formatted by formatNum and suffixed with 手; amount is suffixed with 元.
		secuvolume.setText("成交量：" + Tools.formatNum(stock.secuvolume) +"手");
		secuamount.setText("成交额：" + Tools.formatNum(stock.secuamount) + "元");

		// The label defaults to 沪市 and switches to 深市 only for the seven codes listed.
		String temp = "沪市";
		if (stock.code.equals("399001") || stock.code.equals("399005") || 
				stock.code.equals("399006") || stock.code.equals("399108") || 
				stock.code.equals("399305") || stock.code.equals("399106") || 
				stock.code.equals("399004"))
			temp = "深市";
		// The three counts are shown raw, and rise and down keep fixed red and green colours.
		plate.setText(temp + "平盘：" + stock.plateUint);
		rise.setTextColor(Config.RED_FONT);
		rise.setText(temp + "上涨：" + stock.riseUint);
		down.setTextColor(Config.GREEN_FONT);
		down.setText(temp + "下跌：" + stock.downUint);

	}

}
