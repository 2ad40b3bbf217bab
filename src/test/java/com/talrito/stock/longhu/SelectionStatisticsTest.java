/*
 * Checks the selection statistics screen opened from the selections entry. On the five-day tab it
 * checks the update date, the average, the up and down shares and the rows. After the switch it
 * checks the twenty-day tab, with its own figures and its own list.
 */
package com.talrito.stock.longhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.XuanGuTongjiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionStatisticsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void fiveAndTwentyDayNextDayResults() throws Exception {
		Selections.open().findViewById(R.id.content_right).performClick();
		XuanGuTongjiActivity screen = Screen.open(Screen.nextStarted());
		// The statistics load after the screen opens, so time is given before reading.
		Screen.settle(1500);
		List<String> texts = Screen.texts(screen);
		assertTrue(texts.contains("2020-06-12更新"));
		assertTrue(texts.contains("0.8%"));
		assertTrue(texts.contains("上涨60%"));
		assertTrue(texts.contains("下跌40%"));
		int first = texts.indexOf("宁德时代");
		assertEquals("(300750)", texts.get(first + 1));
		assertEquals("2020-06-12", texts.get(first + 2));
		// The row dated on the update day shows "--" in the cell after its date.
		assertEquals("--", texts.get(first + 3));
		assertEquals(6, ((ListView) screen.findViewById(R.id.lv_xuangutongji)).getAdapter().getCount());

		// Switching tabs shows the twenty-day section, whose list has a different id from the
		// first tab's.
		screen.findViewById(R.id.rl2_change_remind_xuangu).performClick();
		Screen.settle(300);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_xuangu_twenty).getVisibility());
		texts = Screen.texts(screen);
		assertTrue(texts.contains("1.17%"));
		assertTrue(texts.contains("上涨67%"));
		// The twenty-day list has seven rows, against six on the five-day tab.
		assertEquals(7, ((ListView) screen.findViewById(R.id.lv_xuangutongji2)).getAdapter().getCount());
	}
}
