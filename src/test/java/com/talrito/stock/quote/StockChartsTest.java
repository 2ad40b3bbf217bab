/*
 * Checks the landscape charts of the stock quote screen: the minute chart and the four period
 * charts that bt_02 to bt_05 put into ll_body2 one at a time. Each chart is read through touch,
 * which sends a press to the chart's state and then draws that state onto a recording Canvas.
 * IndexQuoteTest reuses touch for the index screen, so its canvas size and press height hold for
 * both.
 */
package com.talrito.stock.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.framwork.IBaseState;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.ui.widget.IndexlineView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The stock screen's charts in landscape: one chart at a time, picked by the period buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StockChartsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Draws the chart's state as it is now, touched at x, and returns the texts it drew. */
	static List<String> touch(IBaseState state, float x) {
		final List<String> texts = new ArrayList<String>();
		// The canvas is 960 by 440, the width that the touch positions in both test classes are
		// worked out from, such as 130 for the first minute.
		Canvas canvas = new Canvas(Bitmap.createBitmap(960, 440, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		long now = SystemClock.uptimeMillis();
		// The press is applied before the draw, so the texts drawn include the readout for the
		// point under x at height 200.
		state.doTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 200, 0));
		state.doDraw(canvas);
		return texts;
	}

	private static IndexlineView chart(StockChangeQuotaionActivity a) {
		// Period buttons swap the single chart in ll_body2, so child 0 is the chart for the period
		// currently chosen.
		return (IndexlineView) ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildAt(0);
	}

	private static IBaseState period(StockChangeQuotaionActivity a, int button) {
		View b = a.findViewById(button);
		b.performClick();
		Screen.settle(1000);
		return chart(a).state;
	}

	@Test
	public void eachPeriodIsDrawnFromTheStubsSeriesAndTouchShowsThePoint() {
		StockChangeQuotaionActivity a = StockQuoteTest.open("600000", "sh", "浦发银行", "1");
		LinearLayout charts = (LinearLayout) a.findViewById(R.id.ll_body2);
		IndexlineView minute = chart(a);
		// The system creates the chart's surface; the minute chart is its first state.
		minute.surfaceCreated(minute.getHolder());
		// One pixel past 130 of 960 is the spot the minute chart reports as 9:30, with 10.22 as
		// its price.
		List<String> drawn = touch(minute.state, 960 * 0.13541667f + 1);
		assertTrue(drawn.toString(), drawn.contains("最新价：10.22") && drawn.contains("时间：9:30"));

		// The period charts are pressed near the right edge, at 829 and 825, where the readout
		// shows the latest session; 10.31 there matches the header's price.
		drawn = touch(period(a, R.id.bt_02), 829);
		assertTrue(drawn.toString(), drawn.contains("2025-06-09") && drawn.contains("2025-06-13") && drawn.contains("最新价：10.31"));
		drawn = touch(period(a, R.id.bt_03), 825);
		assertTrue(drawn.toString(), drawn.contains("日期：2025-06-13") && drawn.contains("开盘：10.22") && drawn.contains("最高：10.38")
				&& drawn.contains("最低：10.15") && drawn.contains("收盘：10.31"));
		drawn = touch(period(a, R.id.bt_04), 825);
		assertTrue(drawn.toString(), drawn.contains("日期：2025-06-13") && drawn.contains("收盘：10.31"));
		drawn = touch(period(a, R.id.bt_05), 825);
		assertTrue(drawn.toString(), drawn.contains("日期：2025-06-13") && drawn.contains("收盘：10.31") && drawn.contains("2025-03-31"));
		// After all four periods the layout still holds one chart, and bt_05, the last one
		// pressed, is disabled.
		assertEquals(1, charts.getChildCount());
		assertFalse(a.findViewById(R.id.bt_05).isEnabled());
	}
}
