package com.talrito.stock.mystock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MainActivityGroup;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The app's start as a person makes it, up to the my stocks tab, and a drag in a list. */
final class Tabs {

	private Tabs() {
	}

	/**
	 * Launches the app, taps through the first-run guide and returns the main tabs. The database
	 * singletons live as long as the process; Robolectric keeps the classes between tests, so they
	 * are dropped first, as a new process would start without them.
	 */
	static MainActivityGroup openMain() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(500);
		return main;
	}

	/** Taps the second tab and returns the my stocks screen once its quotes came in. */
	static Activity myStocks(MainActivityGroup main) {
		main.findViewById(R.id.layout2).performClick();
		Screen.settle(1500);
		return main.getLocalActivityManager().getActivity("tab_mystock");
	}

	/** Long-presses row from, drags it and lifts the finger over row to. */
	static void drag(ListView list, int from, int to) {
		View a = list.getChildAt(from), b = list.getChildAt(to);
		long down = SystemClock.uptimeMillis();
		float x = a.getWidth() / 4f, y = (a.getTop() + a.getBottom()) / 2f, y2 = (b.getTop() + b.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y2, 0));
	}
}
