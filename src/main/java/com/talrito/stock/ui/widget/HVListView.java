package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose columns scroll sideways together with a header. The header (mListHead) and every
 * row keep their fixed column as child 0 and the scrolling columns as child 1; a horizontal swipe
 * scrolls child 1 of the header and of all visible rows by the same offset. The adapter aligns
 * newly bound rows with getHeadScrollX.
 */
public class HVListView extends ListView {

	/** 列表头, set by the owning activity before the first swipe. */
	public LinearLayout mListHead;
	private GestureDetector mGesture;
	/** Direction of the current gesture: 0 not yet known, 1 sideways, 2 up or down. */
	private int mDirection;

	public HVListView(Context context) {
		this(context, null);
	}

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The first move decides: a mainly horizontal one scrolls the columns for the rest
				// of the gesture, and the list itself gets a cancel so it neither scrolls nor
				// clicks the row.
				if (mDirection == 0) {
					mDirection = Math.abs(distanceX) > Math.abs(distanceY) ? 1 : 2;
					if (mDirection == 1) {
						MotionEvent cancel = MotionEvent.obtain(e2);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						HVListView.super.dispatchTouchEvent(cancel);
						cancel.recycle();
					}
				}
				if (mDirection != 1) {
					return false;
				}
				scrollColumns((int) distanceX);
				return true;
			}
		});
	}

	/**
	 * The header's current horizontal offset; 0 while there is no header.
	 */
	public int getHeadScrollX() {
		View head = getHeadMovable();
		return head == null ? 0 : head.getScrollX();
	}

	private View getHeadMovable() {
		if (mListHead == null || mListHead.getChildCount() < 2) {
			return null;
		}
		return mListHead.getChildAt(1);
	}

	/**
	 * Moves the header by dx, kept between 0 and the width its columns overflow by, then gives
	 * every visible row the header's offset.
	 */
	private void scrollColumns(int dx) {
		View head = getHeadMovable();
		if (head == null) {
			return;
		}
		int contentWidth = head.getWidth();
		if (head instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) head;
			for (int i = 0; i < g.getChildCount(); i++) {
				contentWidth = Math.max(contentWidth, g.getChildAt(i).getRight());
			}
		}
		int max = Math.max(0, contentWidth - head.getWidth());
		int x = Math.max(0, Math.min(max, head.getScrollX() + dx));
		head.scrollTo(x, 0);
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
				((ViewGroup) row).getChildAt(1).scrollTo(x, 0);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDirection = 0;
		}
		mGesture.onTouchEvent(ev);
		if (mDirection == 1) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
