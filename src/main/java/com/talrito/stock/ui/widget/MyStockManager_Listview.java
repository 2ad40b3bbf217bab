package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drag-to-reorder list of the stock and page-order managers. It reorders like
 * ListViewInterceptor, whose DropListener it shares (MyStockManager_Listview.DropListener).
 */
public class MyStockManager_Listview extends ListViewInterceptor {

	public MyStockManager_Listview(Context context) {
		super(context);
	}

	public MyStockManager_Listview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
