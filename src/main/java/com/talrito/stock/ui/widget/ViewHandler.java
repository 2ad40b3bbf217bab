package com.talrito.stock.ui.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Package-private holder for one stock row's name, code, time, rank and change text views plus the
 * layout behind the change.
 */
class ViewHandler {
	/** 股票名称 **/
	TextView strongName;
	/** 股票代码 **/
	TextView strongCode;
	/** 交易时间 */
	TextView strongDatetime;
	/** 股票编号 */
	TextView strongStockId;
	/** 次日涨幅 */
	TextView strongHigh;
	/** 次日涨幅背景 */
	RelativeLayout strongHighBg;
}
