/*
 * Same holder as ViewHandlerChange without the achieve_day view; fields only, no methods.
 */
package com.talrito.stock.ui.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHandlerChange2 {
	RelativeLayout strongHighBg;
	TextView strongStockId, strongName, strongCode, strongHigh,
			strongDatetime;
}
