/*
 * A ListView that measures to the full height of its rows and passes its touch events to the
 * MyScrollView given through setscroll.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class MyShouyeListView extends ListView {
	
	MyScrollView ms;

	public MyShouyeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyShouyeListView(Context context) {
		super(context);
	}

	public MyShouyeListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}
	
	public void setscroll(MyScrollView ms){
		this.ms = ms;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measure with an effectively unbounded height so every row is laid out
		heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
		// which leaves 30 bits for the size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ms must be set through setscroll before the first touch. Returning false leaves the
		// gesture unconsumed by this list.
		ms.onTouchEvent(ev);
		return false;
	}
}
