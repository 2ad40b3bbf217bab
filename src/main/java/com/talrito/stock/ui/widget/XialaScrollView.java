package com.talrito.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新的ScrollView. Callers put their page into innerLayout. Pulling down while the page is
 * at the top reveals a header; released far enough, it stays open and OnRefreshListener.onRefresh
 * runs, until the caller reports the end with onRefreshComplete.
 */
public class XialaScrollView extends ScrollView {

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header follows the finger at a third of its distance. */
	private static final int RATIO = 3;

	/** 页面内容的容器 */
	public LinearLayout innerLayout;
	private LinearLayout headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;
	private int headHeight;
	private int state = DONE;
	private boolean pulling;
	private float downY;
	private float pullStartY;
	private int touchSlop;
	private OnRefreshListener refreshListener;

	public XialaScrollView(Context context) {
		this(context, null);
	}

	public XialaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);

		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		headView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		headView.addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(10, 10, 10, 10);
		tipsTextView = new TextView(context);
		lastUpdatedTextView = new TextView(context);
		lastUpdatedTextView.setVisibility(GONE);
		texts.addView(tipsTextView);
		texts.addView(lastUpdatedTextView);
		headView.addView(texts);
		content.addView(headView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		innerLayout = new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		content.addView(innerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The header is hidden by a negative top padding as tall as itself.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		setState(DONE);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Ends a refresh started by a pull: the header closes and pulling works again.
	 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	/**
	 * Shows when the data was last refreshed, e.g. ("2012-03-15", "14:05:09").
	 */
	public void setRefreshTime(String date, String time) {
		lastUpdatedTextView.setText("最近更新: " + date + " " + time);
		lastUpdatedTextView.setVisibility(VISIBLE);
	}

	private void setState(int state) {
		this.state = state;
		switch (state) {
		case PULL_TO_REFRESH:
			tipsTextView.setText("下拉刷新");
			progressBar.setVisibility(GONE);
			break;
		case RELEASE_TO_REFRESH:
			tipsTextView.setText("松开刷新");
			progressBar.setVisibility(GONE);
			break;
		case REFRESHING:
			tipsTextView.setText("正在刷新...");
			progressBar.setVisibility(VISIBLE);
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			tipsTextView.setText("下拉刷新");
			progressBar.setVisibility(GONE);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A downward drag at the top is taken from the children even when the page is too short to
	 * scroll, which ScrollView itself would not do.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (state != REFRESHING && ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0
				&& ev.getY() - downY > touchSlop) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state != REFRESHING) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!pulling && getScrollY() == 0 && ev.getY() > downY) {
					pulling = true;
					pullStartY = ev.getY();
				}
				if (pulling) {
					if (ev.getY() < pullStartY) {
						// Pushed back up past the start: the page scrolls normally again.
						pulling = false;
						setState(DONE);
						break;
					}
					int distance = (int) ((ev.getY() - pullStartY) / RATIO);
					headView.setPadding(0, distance - headHeight, 0, 0);
					setState(distance >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (state == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						setState(REFRESHING);
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					} else {
						setState(DONE);
					}
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
