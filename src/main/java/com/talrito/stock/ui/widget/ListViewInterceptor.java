package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be reordered by dragging: a long press picks a row up, a copy of it follows
 * the finger, and lifting the finger reports the move to the DropListener as drop(from, to). The
 * list itself is not changed; the listener moves the item in its data (remove at from, insert at
 * to), so to is the position the item ends up at.
 */
public class ListViewInterceptor extends ListView {

	/**
	 * 拖拽排序回调
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private GestureDetector mGesture;
	/** Position of the picked-up row, or INVALID_POSITION while nothing is dragged. */
	private int mDragPos = INVALID_POSITION;
	private Bitmap mDragBitmap;
	private float mDragY;
	/** Distance from the top of the picked-up row to the finger. */
	private float mDragOffset;
	private Paint mDragPaint = new Paint();

	public ListViewInterceptor(Context context) {
		this(context, null);
	}

	public ListViewInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragPaint.setAlpha(160);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(e);
			}
		});
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	private void startDrag(MotionEvent e) {
		int pos = pointToPosition((int) e.getX(), (int) e.getY());
		if (pos == INVALID_POSITION) {
			return;
		}
		View row = getChildAt(pos - getFirstVisiblePosition());
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
			return;
		}
		mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(mDragBitmap));
		mDragPos = pos;
		mDragOffset = e.getY() - row.getTop();
		mDragY = e.getY();
		// The rows and the list stop tracking this touch; the drag takes it over.
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDragPos == INVALID_POSITION) {
			mGesture.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mDragY = ev.getY();
			// Near the top or bottom edge the list scrolls so rows out of view can be reached.
			int edge = getHeight() / 6;
			if (mDragY < edge) {
				smoothScrollBy(-edge / 4, 0);
			} else if (mDragY > getHeight() - edge) {
				smoothScrollBy(edge / 4, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			int to = dropPosition((int) ev.getY());
			int from = mDragPos;
			stopDrag();
			if (mDropListener != null && to != INVALID_POSITION && to != from) {
				mDropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	/**
	 * The row at height y; a point above the rows counts as the first visible row, one below them
	 * as the last item. INVALID_POSITION for an empty list.
	 */
	private int dropPosition(int y) {
		for (int i = 0; i < getChildCount(); i++) {
			if (y < getChildAt(i).getBottom()) {
				return Math.min(getFirstVisiblePosition() + i, getCount() - 1);
			}
		}
		return getCount() - 1;
	}

	private void stopDrag() {
		mDragPos = INVALID_POSITION;
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mDragY - mDragOffset, mDragPaint);
		}
	}
}
