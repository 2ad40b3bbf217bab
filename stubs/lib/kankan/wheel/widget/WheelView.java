/*
 * Stand-in for the WheelView of the third-party wheel picker library (kankan.wheel.widget),
 * written from this app's callers only. A compact vertical picker: it draws the adapter's rows
 * around a highlighted centre row, and dragging or flinging moves the current item, snapping to
 * a row when the finger lifts. Every change of the current item is reported to the
 * OnWheelChangedListeners added with addChangingListener.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	/** Time for snapping onto a row, in milliseconds. */
	private static final int SETTLE_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private String label;
	private boolean cyclic = false;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final TextPaint itemPaint;
	private final TextPaint currentPaint;
	private final TextPaint labelPaint;
	private final Paint centerPaint;
	private final int itemHeight;
	private final int itemPadding;

	// Pixels the rows are shifted from their resting place; positive moves them down, towards
	// earlier items.
	private float scrollingOffset = 0;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	// true while the scroller runs a fling (deltas move items), false while it snaps the offset
	private boolean flinging = false;
	private int lastScrollY;

	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			if (flinging) {
				int y = scroller.getCurrY();
				boolean atEdge = doScroll(y - lastScrollY);
				lastScrollY = y;
				if (!more || atEdge) {
					scroller.forceFinished(true);
					settle();
					return;
				}
			} else {
				scrollingOffset = scroller.getCurrY();
			}
			invalidate();
			if (more) {
				postOnAnimation(this);
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF888888);
		currentPaint = new TextPaint(itemPaint);
		currentPaint.setColor(0xFF000000);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		labelPaint = new TextPaint(currentPaint);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		centerPaint = new Paint();
		centerPaint.setColor(0x22000000);
		itemHeight = (int) (textSize * 2);
		itemPadding = (int) (textSize / 2);

		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				stopAnimation();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll(-distanceY);
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startFling(velocityY);
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		// The current index is kept; callers re-position it after swapping adapters.
		this.adapter = adapter;
		stopAnimation();
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/** Text drawn to the right of the centre row, e.g. a unit such as "年". */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	/** A cyclic wheel wraps from its last row to its first and back. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index the current item and notifies the listeners. An index outside the adapter is
	 * wrapped on a cyclic wheel and ignored otherwise. With animated the rows then glide from
	 * the old item to the new one.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = wrap(index);
		}
		if (index == currentItem) {
			return;
		}
		stopAnimation();
		int old = currentItem;
		changeItem(index);
		if (animated) {
			// Shift the rows so the old item still sits in the centre, then slide them home.
			scrollingOffset = (index - old) * itemHeight;
			slideBack();
		} else {
			scrollingOffset = 0;
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int wrap(int index) {
		int count = getItemsCount();
		return ((index % count) + count) % count;
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(getItemsCount() - 1, index));
	}

	private void changeItem(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	/**
	 * Moves the rows by delta pixels, turning every whole row passed into a change of the current
	 * item. Returns true when a non-cyclic wheel ran into its first or last row.
	 */
	private boolean doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return true;
		}
		scrollingOffset += delta;
		int rows = (int) (scrollingOffset / itemHeight);
		if (rows != 0) {
			int moved = cyclic ? rows : currentItem - clamp(currentItem - rows);
			scrollingOffset -= moved * itemHeight;
			if (moved != 0) {
				changeItem(cyclic ? wrap(currentItem - moved) : currentItem - moved);
			}
		}
		if (!cyclic) {
			// At either end the rows may be pulled at most half a row past the last item.
			float edge = itemHeight / 2f;
			if (currentItem == 0 && scrollingOffset >= edge) {
				scrollingOffset = edge;
				return true;
			}
			if (currentItem == count - 1 && scrollingOffset <= -edge) {
				scrollingOffset = -edge;
				return true;
			}
		}
		return false;
	}

	private void startFling(float velocityY) {
		stopAnimation();
		lastScrollY = 0;
		int limit = Integer.MAX_VALUE / 2;
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -limit, limit);
		flinging = true;
		postOnAnimation(animation);
	}

	/** Snaps to the nearest row and slides the remaining offset back to zero. */
	private void settle() {
		flinging = false;
		int count = getItemsCount();
		if (count > 0) {
			int rows = Math.round(scrollingOffset / itemHeight);
			int moved = cyclic ? rows : currentItem - clamp(currentItem - rows);
			if (moved != 0) {
				scrollingOffset -= moved * itemHeight;
				changeItem(cyclic ? wrap(currentItem - moved) : currentItem - moved);
			}
		}
		slideBack();
	}

	/** Slides the rows from the current offset back to their resting place. */
	private void slideBack() {
		flinging = false;
		int offset = (int) scrollingOffset;
		if (offset == 0) {
			scrollingOffset = 0;
			invalidate();
			return;
		}
		removeCallbacks(animation);
		scroller.forceFinished(true);
		scroller.startScroll(0, offset, 0, -offset, SETTLE_DURATION);
		postOnAnimation(animation);
	}

	private void stopAnimation() {
		removeCallbacks(animation);
		scroller.forceFinished(true);
		flinging = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keep a surrounding scroll container from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
			settle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxWidth = 0;
		int count = getItemsCount();
		for (int i = 0; i < count; i++) {
			String item = adapter.getItem(i);
			if (item != null) {
				maxWidth = Math.max(maxWidth, currentPaint.measureText(item));
			}
		}
		if (label != null) {
			maxWidth += 2 * (labelPaint.measureText(label) + itemPadding);
		}
		int width = (int) maxWidth + 2 * itemPadding + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Text is drawn with its middle on each row's centre line.
		float textShift = -(itemPaint.descent() + itemPaint.ascent()) / 2f;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = wrap(index);
			}
			String item = adapter.getItem(index);
			if (item == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + textShift;
			canvas.drawText(item, centerX, y, i == 0 ? currentPaint : itemPaint);
		}
		if (label != null) {
			String current = adapter.getItem(currentItem);
			float textWidth = current == null ? 0 : currentPaint.measureText(current);
			canvas.drawText(label, centerX + textWidth / 2f + itemPadding / 2f, centerY + textShift, labelPaint);
		}
	}
}
