/*
 * Renders a stock quote from a Stock bean into fixed view ids of a quote screen: the title name
 * and code, the last price, the change and change percent, an up/down icon and a formatted
 * timestamp. Colors follow the move against the previous close: red above, green below and gray
 * when flat. Gray is also used when status is 2 (marked 停牌 in the code) and, with a zero last
 * price, when the stored rise/fall rate is zero. getView fills only this header from an Activity.
 * getView2 fills the same header from any View, then adds the day statistics and a five-level
 * buy/sell book, coloring some of them through setColor. The static context must be set before
 * either call, because several orientation checks and setColor read it.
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
 * All members are static, so callers use the class without an instance; the only state kept
 * between calls is context.
 */
public class TopQuotationAdapter {
	/**
	 * Shared by every call. It is read by Tools.isPortrait in the zero-price branches, in
	 * getView2's rising branch and in setColor, so it must be assigned before getView or getView2
	 * runs, or those checks receive null.
	 */
	public static Context context;
	/**
	 * Fills the header widgets found in the given Activity. Exactly one of three branches runs:
	 * status 2, a zero last price, or a normal quote. Afterwards the timestamp is written if the
	 * stock carries one long enough. Every branch sets the title name and the code text as
	 * "(code.market)", along with their color.
	 */
	public static void  getView(Activity view, final Stock stock){
		// These three widgets are looked up once and reused by every branch below; the title name
		// and code views are looked up again inside each branch.
		TextView newprice = (TextView) view.findViewById(R.id.tv_newprice);
		TextView tv_zde = (TextView) view.findViewById(R.id.tv_zde);
		ImageView state=(ImageView) view.findViewById(R.id.iv_state);
		//如果停牌
		if (stock.status==2) {//2-停牌
	            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            // For status 2 the price shows the literal "停牌" and the change shows dashes. The
	            // icon background is cleared so no arrow from an earlier call remains.
	            newprice.setTextColor(Config.GRAY_FONT);
	            newprice.setText("停牌");
	    	    tv_zde.setTextColor(Config.GRAY_FONT);
	    	    state.setBackgroundDrawable(null);
	    	    tv_zde.setText("——(——%)");

	   //如果成交价为零,显示涨跌幅
		}else if (stock.newprice==0) {
			// With no last price the change amount cannot be derived, so the sign and percent come
			// from the stock's stored risefallrate instead, and the change text starts with "--"
			// in place of an amount.
			double value_zdf = stock.risefallrate; // 涨跌幅
			double value_zd = 0;
			if (stock.close == 0)
				value_zd = 0;
			else
				value_zd = stock.newprice - stock.close;

			// A zero rate grays every text and clears the icon; the percent is still shown,
			// formatted from 0.
			if (value_zdf == 0) {
				 ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            newprice.setTextColor(Config.GRAY_FONT);
		    	    tv_zde.setTextColor(Config.GRAY_FONT);
		    	    state.setBackgroundDrawable(null);
		    	    tv_zde.setText("-- ("+ Tools.formatToPercent(value_zdf) + ")");

			} else if (value_zdf > 0) {
	            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.RED_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.RED_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            // A positive rate colors the title, code and price text red and shows the up icon.
	            newprice.setTextColor(Config.RED_FONT);
	    	    tv_zde.setTextColor(Config.RED_FONT);
	    	    state.setBackgroundResource(R.drawable.state_up);
				
	    	    // Portrait keeps the dashes and the percent on one line, while any other
	    	    // orientation puts the percent on a second line. The code adds the "+" itself, and
	    	    // this check passes the static context, not the Activity.
	    	    if (Tools.isPortrait(context)) {
	                tv_zde.setText("-- (+"+ Tools.formatToPercent(value_zdf) + ")");

				} else {
		    	    tv_zde.setText("-- \n(+"+ Tools.formatToPercent(value_zdf) + ")");
					
				}
				
			} else {
	            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GREEN_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GREEN_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            newprice.setTextColor(Config.GREEN_FONT);
	    	    tv_zde.setTextColor(Config.GREEN_FONT);
	    	    state.setBackgroundResource(R.drawable.state_down);
	    	    // A negative rate gets the down icon and no added prefix, and unlike the rising
	    	    // case this text never breaks onto a second line.
	    	    tv_zde.setText("-- ("+  Tools.formatToPercent(value_zdf) + ")");

			}
			} else{
				 // Normal quote: the change amount is last price minus previous close. It is left
				 // at 0 when close is 0, so the gray branch below handles a missing close without
				 // dividing by it.
				 double value_zd = 0;
				if (stock.close != 0) {
					value_zd = stock.newprice - stock.close;
				}
				// Example: close 10.00 and last 10.00 give value_zd 0 and gray text with a percent
				// of 0. With close 0 the ternary passes 0 instead of computing 0/0.
				if (value_zd==0) {
		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            newprice.setTextColor(Config.GRAY_FONT);
		    	    tv_zde.setTextColor(Config.GRAY_FONT);
		    	    state.setBackgroundDrawable(null);
		    	    tv_zde.setText(  Tools.formatDouble(value_zd)+ "(" + Tools.formatToPercent(stock.close == 0 ? 0 : value_zd/ stock.close)
		    	    	+ ")");
		    } else if (value_zd > 0) {
		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.RED_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.RED_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            // value_zd is nonzero only when close is nonzero, so the divisions by
		            // stock.close in this branch and in the falling branch never divide by zero.
		            // Example: close 10.00 and last 10.50 give value_zd 0.5 and
		            // formatToPercent(0.05), shown with "+" before both the amount and the
		            // percent.
		            newprice.setTextColor(Config.RED_FONT);
		    	    tv_zde.setTextColor(Config.RED_FONT);
		    	    state.setBackgroundResource(R.drawable.state_up);
					
		    	    // This branch asks isPortrait with the Activity itself rather than the static
		    	    // context. Portrait keeps one line; otherwise the percent moves to a second
		    	    // line.
		    	    if (Tools.isPortrait(view)) {
						tv_zde.setText("+" +  Tools.formatDouble(value_zd)
								+ "(+" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					} else {
						tv_zde.setText("+" +  Tools.formatDouble(value_zd)
								+ "\n(+" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					}
					
		    } else {

		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GREEN_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GREEN_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		        	// Falling quote: value_zd is negative, so no prefix is added. Example: close
		        	// 10.00 and last 9.80 give -0.2 and formatToPercent(-0.02).
		        	newprice.setTextColor(Config.GREEN_FONT);
		    	    tv_zde.setTextColor(Config.GREEN_FONT);
		    	    state.setBackgroundResource(R.drawable.state_down);
		    	    // Same orientation split as the rising branch, again checked through the
		    	    // Activity.
		    	    if (Tools.isPortrait(view)) {
			    	    tv_zde.setText(  Tools.formatDouble(value_zd)
								+ "(" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					} else  {
		    	    tv_zde.setText(  Tools.formatDouble(value_zd)
							+ "\n(" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					}
					
		    }
			
			
			// Codes starting with "9" are printed with formatDouble3 and all others with
			// formatDouble. code must be non-empty or substring throws, and the last price is
			// written only on this normal path.
			if(stock.code.substring(0, 1).equals("9")){
				newprice.setText(Tools.formatDouble3(stock.newprice));
			 }else{
				 newprice.setText(Tools.formatDouble(stock.newprice));
			 }
			
			
		  }
		 
	    	// The timestamp step runs after whichever of the three branches was taken.
	    	TextView tv = (TextView)view.findViewById(R.id.tv_datetime);
	    	// A null datetime or one shorter than 12 characters leaves tv_datetime as it was. The
	    	// early return skips nothing else, since this is the method's last step.
	    	if(stock.datetime == null || stock.datetime.length() < 12) return;
	    	String dataTime = stock.datetime;
	    	// Characters 0-3, 4-5 and 6-7 are joined with "-", then 8-9 and 10-11 with ":", then
	    	// everything from index 12 after one more ":". At exactly 12 characters the last part
	    	// is empty, so the text ends with ":".
	    	dataTime = dataTime.substring(0,4) + "-" + dataTime.substring(4,6)
	    	  + "-" + dataTime.substring(6,8) + " " + dataTime.substring(8,10)
	    	  + ":" + dataTime.substring(10,12) + ":" +  dataTime.substring(12);
	    	// Only the reformatted string is shown; stock.datetime itself is not changed.
	    	tv.setText(dataTime);
	    	
	}
	/**
	 * Same header logic as getView but on a View, followed by the detail panel. Unlike getView it
	 * does not return early on a short timestamp, so the statistics and order book are filled in
	 * every case.
	 */
	public static void  getView2(View view, final Stock stock){

		TextView newprice = (TextView) view.findViewById(R.id.tv_newprice);
		TextView tv_zde = (TextView) view.findViewById(R.id.tv_zde);
		ImageView state=(ImageView) view.findViewById(R.id.iv_state);
		//如果停牌
		if (stock.status==2) {//2-停牌
		      ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            newprice.setTextColor(Config.GRAY_FONT);
	            newprice.setText("停牌");
	    	    tv_zde.setTextColor(Config.GRAY_FONT);
	    	    state.setBackgroundDrawable(null);
	    	    tv_zde.setText("——(——%)");

	   //如果成交价为零,显示涨跌幅
		}else if (stock.newprice==0) {
			((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
	        ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	        ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
	        ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	        // In the zero-price branch the title, price and icon are first grayed; the rate
	        // branches below then override these colors for a nonzero rate.
	        newprice.setTextColor(Config.GRAY_FONT);
	        state.setBackgroundDrawable(null);
	        // As in getView, the displayed sign and percent come from the stored risefallrate,
	        // because no change amount can be computed from a zero price.
	        double value_zdf = stock.risefallrate; // 涨跌幅
			double value_zd = 0;
			if (stock.close == 0)
				value_zd = 0;
			else
				value_zd = stock.newprice - stock.close;

			// Zero, positive and negative rates are handled as in getView's zero-price branch,
			// with gray, red and up icon, or green and down icon.
			if (value_zdf == 0) {
				 ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            newprice.setTextColor(Config.GRAY_FONT);
		    	    tv_zde.setTextColor(Config.GRAY_FONT);
		    	    state.setBackgroundDrawable(null);
		    	    tv_zde.setText("-- ("+ Tools.formatToPercent(value_zdf) + ")");

			} else if (value_zdf > 0) {
	            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.RED_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.RED_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            newprice.setTextColor(Config.RED_FONT);
	    	    tv_zde.setTextColor(Config.RED_FONT);
	    	    state.setBackgroundResource(R.drawable.state_up);
				
	    	    // Orientation here is checked through the static context; landscape puts the
	    	    // percent on a second line.
	    	    if (Tools.isPortrait(context)) {
	                tv_zde.setText("-- (+"+ Tools.formatToPercent(value_zdf) + ")");

				} else {
		    	    tv_zde.setText("-- \n(+"+ Tools.formatToPercent(value_zdf) + ")");
					
				}
				
			} else {
	            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GREEN_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GREEN_FONT);
	            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
	            newprice.setTextColor(Config.GREEN_FONT);
	    	    tv_zde.setTextColor(Config.GREEN_FONT);
	    	    state.setBackgroundResource(R.drawable.state_down);
	    	    tv_zde.setText("-- ("+  Tools.formatToPercent(value_zdf) + ")");

			}
			} else{
				 // Normal quote path, as in getView: the change amount stays 0 when close is 0, so
				 // the percent below is formatted from 0 rather than divided.
				 double value_zd = 0;
				if (stock.close != 0) {
					value_zd = stock.newprice - stock.close;
				}
				if (value_zd==0) {
		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GRAY_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            newprice.setTextColor(Config.GRAY_FONT);
		    	    tv_zde.setTextColor(Config.GRAY_FONT);
		    	    state.setBackgroundDrawable(null);
		    	    tv_zde.setText(  Tools.formatDouble(value_zd)+ "(" + Tools.formatToPercent(stock.close == 0 ? 0 : value_zd/ stock.close)
		    	    	+ ")");
		    } else if (value_zd > 0) {
		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.RED_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.RED_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		            newprice.setTextColor(Config.RED_FONT);
		    	    tv_zde.setTextColor(Config.RED_FONT);
		    	    state.setBackgroundResource(R.drawable.state_up);
					
		    	    // This rising branch checks orientation through the static context, whereas
		    	    // getView's equivalent passes the Activity.
		    	    if (Tools.isPortrait(context)) {
						tv_zde.setText("+" +  Tools.formatDouble(value_zd)
								+ "(+" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					} else {
						tv_zde.setText("+" +  Tools.formatDouble(value_zd)
								+ "\n(+" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					}
					
		    } else {

		            ((TextView) view.findViewById(R.id.tv_titlename)).setTextColor(Config.GREEN_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlename)).setText(stock.name);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setTextColor(Config.GREEN_FONT);
		            ((TextView) view.findViewById(R.id.tv_titlecode)).setText("("+stock.code+"."+stock.market+")");
		        	newprice.setTextColor(Config.GREEN_FONT);
		    	    tv_zde.setTextColor(Config.GREEN_FONT);
		    	    state.setBackgroundResource(R.drawable.state_down);
		    	    // The falling case here keeps the amount and percent on one line in every
		    	    // orientation, with no landscape variant.
		    	    tv_zde.setText(  Tools.formatDouble(value_zd)
							+ "(" + Tools.formatToPercent(value_zd/ stock.close) + ")");
					
		    }
			
			
			// Same price formatting rule as getView: a leading "9" in the code selects
			// formatDouble3.
			if(stock.code.substring(0, 1).equals("9")){
				newprice.setText(Tools.formatDouble3(stock.newprice));
			 }else{
				 newprice.setText(Tools.formatDouble(stock.newprice));
			 }
			
		  }
		 
	    	TextView tv = (TextView)view.findViewById(R.id.tv_datetime);
	    	
	    	// Unlike getView, a missing or short datetime only skips this block; the panel below
	    	// is filled either way.
	    	if((stock.datetime != null && stock.datetime.length() >= 12)){
		    	String dataTime = stock.datetime;
		    	dataTime = dataTime.substring(0,4) + "-" + dataTime.substring(4,6)
		    	  + "-" + dataTime.substring(6,8) + " " + dataTime.substring(8,10)
		    	  + ":" + dataTime.substring(10,12) + ":" +  dataTime.substring(12);
		    	tv.setText(dataTime);
	    	}
	    	
			// Detail panel widgets; the *_name views are the captions for high, average, open and
			// low, and they are colored alongside their values.
			TextView close = (TextView)  view.findViewById(R.id.close);
			TextView high = (TextView)  view.findViewById(R.id.high);
			TextView averageprice = (TextView)  view.findViewById(R.id.averageprice);
			TextView lb = (TextView)  view.findViewById(R.id.lb);
			TextView secuvolume = (TextView)  view.findViewById(R.id.secuvolume);
			TextView capital = (TextView)  view.findViewById(R.id.capital);
			TextView open = (TextView)  view.findViewById(R.id.open);
			TextView low = (TextView)  view.findViewById(R.id.low);
			TextView profitrate = (TextView)  view.findViewById(R.id.profitrate);
			TextView handrate = (TextView)  view.findViewById(R.id.handrate);
			TextView secuamount = (TextView)  view.findViewById(R.id.secuamount);
			TextView marketvalue = (TextView)  view.findViewById(R.id.marketvalue);
			TextView high_name = (TextView)  view.findViewById(R.id.high_name);
			TextView averageprice_name = (TextView)  view.findViewById(R.id.averageprice_name);
			TextView open_name = (TextView)  view.findViewById(R.id.open_name);
			TextView low_name = (TextView)  view.findViewById(R.id.low_name);
			
			// Each value and its caption are colored by comparison with the previous close; see
			// setColor for zero and equal values.
			setColor(stock.high, high,stock);
			setColor(stock.averageprice, averageprice,stock);
			setColor(stock.open, open,stock);
			setColor(stock.low, low,stock);
			setColor(stock.high, high_name,stock);
			setColor(stock.averageprice, averageprice_name,stock);
			setColor(stock.open, open_name,stock);
			setColor(stock.low, low_name,stock);
		
		
			
		// For status 2 the trading figures show "--", but the average price is still formatted
		// from the stock. Previous close, capital, profit rate and market value below are shown
		// for every status.
		if(stock.status==2){//2-停牌
			high.setText("--");
			averageprice.setText(Tools.formatDouble(stock.averageprice));
			lb.setText("--");
			secuvolume.setText("--");
			open.setText("--");
			low.setText("--");
			handrate.setText("--");
			secuamount.setText("--");
		}else{
			// Formatted figures for a trading stock; lb and open go through formatDouble, and
			// handrate gets a "%" suffix.
			high.setText(Tools.formatDouble(stock.high));
			averageprice.setText(Tools.formatDouble(stock.averageprice));
			lb.setText(Tools.formatDouble(stock.lb));
			// Volume gets the "手" suffix and amount the "元" suffix after formatNum.
			secuvolume.setText(Tools.formatNum(stock.secuvolume) + "手");
			open.setText(Tools.formatDouble(stock.open));
			low.setText(Tools.formatDouble(stock.low));
			handrate.setText(Tools.formatDouble(stock.handrate) + "%");
			secuamount.setText(Tools.formatNum(stock.secuamount) + "元");
		}
		// Previous close is written for every status.
		close.setText(Tools.formatDouble(stock.close));

		// A zero capital or market value shows "--". Profit rate shows "--" for any value not
		// above zero, negative ones included.
		if (stock.capital  == 0) {
			capital.setText("--");
		} else {
			capital.setText(Tools.formatNum(stock.capital) + "元");
		}
		if (stock.profitrate > 0) {
			profitrate.setText(Tools.formatDouble(stock.profitrate));
		} else {
		profitrate.setText("--");
		}
		if (stock.marketvalue == 0) {
			marketvalue.setText("--");
		} else {
		marketvalue.setText(Tools.formatNum(stock.marketvalue) + "元");
		}

		// The five-level book and the inside/outside volumes are filled only for stocks whose
		// status is not 2; for status 2 these views keep whatever they showed before.
		if (stock.status!=2) {
                    // Each book price is compared with this previous close: above is red, below is
                    // green and equal is black. A zero price prints "0.00" without setting a
                    // color, so that text keeps its previous color.
                    double closePrice = stock.close;
                    tv = (TextView) view.findViewById(R.id.tv_s1);
                    if (stock.sellprice1 == 0) {
                        tv.setText("0.00");
                    } else if (stock.sellprice1 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice1));
                    } else if (stock.sellprice1 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice1));
                    } else if (stock.sellprice1 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice1));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_s2);
                    if (stock.sellprice2 == 0) {
                        tv.setText("0.00");
                    } else if (stock.sellprice2 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice2));
                    } else if (stock.sellprice2 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice2));
                    } else if (stock.sellprice2 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice2));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_s3);
                    if (stock.sellprice3 == 0) {
                        tv.setText("0.00");
                    } else if (stock.sellprice3 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice3));
                    } else if (stock.sellprice3 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice3));
                    } else if (stock.sellprice3 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice3));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_s4);
                    if (stock.sellprice4 == 0) {
                        tv.setText("0.00");
                    } else if (stock.sellprice4 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice4));
                    } else if (stock.sellprice4 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice4));
                    } else if (stock.sellprice4 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice4));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_s5);
                    if (stock.sellprice5 == 0) {
                        tv.setText("0.00");
                    } else if (stock.sellprice5 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice5));
                    } else if (stock.sellprice5 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice5));
                    } else if (stock.sellprice5 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.sellprice5));
                    }
                    // Sell volumes are written as plain String.valueOf output, without formatNum
                    // or a unit suffix.
                    tv = (TextView) view.findViewById(R.id.tv_s1l);
                    tv.setText(String.valueOf(stock.sellvolume1));
                    tv = (TextView) view.findViewById(R.id.tv_s2l);
                    tv.setText(String.valueOf(stock.sellvolume2));
                    tv = (TextView) view.findViewById(R.id.tv_s3l);
                    tv.setText(String.valueOf(stock.sellvolume3));
                    tv = (TextView) view.findViewById(R.id.tv_s4l);
                    tv.setText(String.valueOf(stock.sellvolume4));
                    tv = (TextView) view.findViewById(R.id.tv_s5l);
                    tv.setText(String.valueOf(stock.sellvolume5));
                    tv = (TextView) view.findViewById(R.id.tv_b1);
                    // Buy levels 1-5 follow the same zero, above, below and equal rule as the sell
                    // levels.
                    if (stock.buyprice1 == 0) {
                        tv.setText("0.00");
                    } else if (stock.buyprice1 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice1));
                    } else if (stock.buyprice1 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice1));
                    } else if (stock.buyprice1 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice1));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_b2);
                    if (stock.buyprice2 == 0) {
                        tv.setText("0.00");
                    } else if (stock.buyprice2 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice2));
                    } else if (stock.buyprice2 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice2));
                    } else if (stock.buyprice2 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice2));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_b3);
                    if (stock.buyprice3 == 0) {
                        tv.setText("0.00");
                    } else if (stock.buyprice3 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice3));
                    } else if (stock.buyprice3 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice3));
                    } else if (stock.buyprice3 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice3));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_b4);
                    if (stock.buyprice4 == 0) {
                        tv.setText("0.00");
                    } else if (stock.buyprice4 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice4));
                    } else if (stock.buyprice4 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice4));
                    } else if (stock.buyprice4 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice4));
                    }
                    tv = (TextView) view.findViewById(R.id.tv_b5);
                    if (stock.buyprice5 == 0) {
                        tv.setText("0.00");
                    } else if (stock.buyprice5 > closePrice) {
                        tv.setTextColor(Config.RED_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice5));
                    } else if (stock.buyprice5 < closePrice) {
                        tv.setTextColor(Config.GREEN_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice5));
                    } else if (stock.buyprice5 == closePrice) {
                        tv.setTextColor(Config.BLACK_FONT);
                        tv.setText(Tools.formatDouble(stock.buyprice5));
                    }

                    // Buy volumes, like sell volumes, are shown unformatted.
                    tv = (TextView) view.findViewById(R.id.tv_b1l);
                    tv.setText(String.valueOf(stock.buyvolume1));
                    tv = (TextView) view.findViewById(R.id.tv_b2l);
                    tv.setText(String.valueOf(stock.buyvolume2));
                    tv = (TextView) view.findViewById(R.id.tv_b3l);
                    tv.setText(String.valueOf(stock.buyvolume3));
                    tv = (TextView) view.findViewById(R.id.tv_b4l);
                    tv.setText(String.valueOf(stock.buyvolume4));
                    tv = (TextView) view.findViewById(R.id.tv_b5l);
                    tv.setText(String.valueOf(stock.buyvolume5));
                    // Inside and outside volume go through formatNum with no suffix.
                    tv = (TextView) view.findViewById(R.id.involume);
                    tv.setText(Tools.formatNum(stock.involume));
                    tv = (TextView) view.findViewById(R.id.outvolume);
                    tv.setText(Tools.formatNum(stock.outvolume));
                }
			
	}
	/**
	 * Colors a text by comparing value with the stock's previous close. A nonzero value above
	 * close is red and one below is green. A zero value, or one equal to close, gets a neutral
	 * color chosen by orientation through the static context: black in portrait, white otherwise.
	 * Example: close 10.00 and value 10.20 give red, while value 0 gives the neutral color even
	 * against a positive close.
	 */
	public static void setColor(double value,TextView t,Stock s){
		// The zero test comes first, so a missing price is never colored as a fall against a
		// positive close.
		if (!(value==0||value==s.close)) {
			if (value>s.close) {
				t.setTextColor(Config.RED_FONT);
			}else if (value<s.close) {
				t.setTextColor(Config.GREEN_FONT);
			}
		}else {
			// Orientation decides only the neutral color; the rising and falling colors are the
			// same in both orientations.
			if (Tools.isPortrait(context)) {
				t.setTextColor(Config.BLACK_FONT);
			}else {
				t.setTextColor(Config.WHITE_FONT);
			}
		}
        
	}

}
