/*
 * Measures each child at exactly pageWidth, lays the visible ones out left to right, and moves
 * between them by scrolling the pager itself. onInterceptTouchEvent takes the gesture past the
 * touch slop or during a snap. onTouchEvent then follows the finger and, on release, picks a page
 * from the VelocityTracker speed and currentPage. snapToPage starts the Scroller, and
 * computeScroll applies its offset frame by frame.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.talrito.stock.R;

/**
 * Lays its children out side by side, one page each, and lets the user swipe between them. A
 * swipe always ends on a whole page: a fast fling moves one page in its direction, a slow drag
 * snaps to the page that shows most. The page width comes from the pageWidth attribute, or is the
 * pager's own width when that is not set.
 */
public class HorizontalPager extends ViewGroup {

	/**
	 * Compared with getXVelocity after computeCurrentVelocity(1000); a faster release moves one
	 * page from currentPage however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 1000;// 每秒像素
	private int pageWidthSpec;
	private int pageWidth;
	/**
	 * Set only by snapToPage; onLayout and the fling rules start from it.
	 */
	private int currentPage;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	/**
	 * Written by both touch handlers; each move scrolls by the distance since this x.
	 */
	private float lastMotionX;
	private boolean dragging;

	public HorizontalPager(Context context) {
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_talrito_stock_ui_widget_HorizontalPager);
		pageWidthSpec = a.getDimensionPixelSize(R.styleable.com_talrito_stock_ui_widget_HorizontalPager_pageWidth, 0);
		a.recycle();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. a 480 px wide pager with no attribute gets 480 px pages.
		pageWidth = pageWidthSpec > 0 ? pageWidthSpec : width;
		int childWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + pageWidth, child.getMeasuredHeight());
				left += pageWidth;
			}
		}
		// Keeps the current page in view after a size change.
		if (changed && scroller.isFinished()) {
			scrollTo(currentPage * pageWidth, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch during the snap animation takes the pager over at once.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx: lastMotionX 300 and x 280 scroll 20 px
			// further right.
			int dx = (int) (lastMotionX - ev.getX());
			lastMotionX = ev.getX();
			// Left edge of the last page, e.g. 3 pages of 480 px give 960; 0 with no children.
			int maxX = Math.max(0, (getChildCount() - 1) * pageWidth);
			int x = Math.max(0, Math.min(maxX, getScrollX() + dx));
			scrollTo(x, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			// Rounds to the closest page: scrollX 700 with 480 px pages gives (700+240)/480 = 1,
			// and scrollX 730 gives 2. The zero check covers a release before the first measure.
			int nearest = pageWidth == 0 ? 0 : (getScrollX() + pageWidth / 2) / pageWidth;
			// Positive velocity means the finger moved right, so the previous page.
			if (velocity > SNAP_VELOCITY && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else {
				snapToPage(nearest);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// With no children, min gives -1 and max brings it to 0.
		currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = currentPage * pageWidth - getScrollX();
		// Duration in ms equals distance in px, so 240 px take 240 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs on each draw; postInvalidate asks for the next frame until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
