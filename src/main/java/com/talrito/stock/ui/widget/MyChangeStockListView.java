package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView placed inside a ScrollView: it measures all its rows and takes their full height, so
 * the enclosing scroll view does the scrolling.
 */
public class MyChangeStockListView extends ListView {

	public MyChangeStockListView(Context context) {
		super(context);
	}

	public MyChangeStockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
