/*
 * Plain holder for one row's background layout and six text views; it has no behaviour.
 */
package com.talrito.stock.ui.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHandlerChange {
	RelativeLayout strongHighBg;
	TextView strongStockId, strongName, strongCode, strongHigh,
			strongDatetime, achieve_day;
}
