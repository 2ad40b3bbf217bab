/*
 * Checks the daily list screen in four steps. The date wheel opens on today's date. Picking a day
 * loads that day's rows. The next button moves one day forward and reloads. A day with no rows
 * shows the empty view in place of the list.
 */
package com.talrito.stock.longhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.LongHuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongHuListTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void chosenDayListsItsPoolAndADayWithoutShowsEmpty() {
		LongHuActivity screen = Robolectric.buildActivity(LongHuActivity.class).setup().get();
		// The first load is let finish before the wheel is touched.
		Screen.settle(1000);
		// Taken as it opens, the wheel gives today's date.
		screen.findViewById(R.id.present).performClick();
		screen.findViewById(R.id.my_wheelview_ok).performClick();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((Button) screen.findViewById(R.id.present)).getText().toString());

		// Turns the wheel's columns to the chosen day and confirms, as DateWheel does for every
		// screen that uses it.
		DateWheel.pick(screen, 2020, 6, 8);
		Screen.settle(1500);
		List<String> texts = Screen.texts(screen);
		assertTrue(texts.toString(), texts.contains("宁德时代\n(300750)"));
		// That day has four rows, and the department text follows each stock's cell.
		assertEquals(4, screen.getListView().getAdapter().getCount());
		assertEquals("中信证券上海溧阳路", texts.get(texts.indexOf("宁德时代\n(300750)") + 1));
		assertTrue(texts.contains("1.20亿"));
		assertTrue(texts.contains("万科A\n(000002)"));
		assertEquals(View.GONE, screen.getEmptyView().getVisibility());

		// Next moves the date to 2020-06-09 and reloads, so the earlier day's stock must be gone.
		screen.findViewById(R.id.next).performClick();
		Screen.settle(1500);
		texts = Screen.texts(screen);
		assertEquals("2020-06-09", ((Button) screen.findViewById(R.id.present)).getText().toString());
		assertTrue(texts.toString(), texts.contains("贵州茅台\n(600519)"));
		assertFalse(texts.contains("宁德时代\n(300750)"));

		// The stub server has no rows for 2020-06-10, so the adapter is empty and the empty view
		// shows.
		screen.findViewById(R.id.next).performClick();
		Screen.settle(1500);
		assertEquals(0, screen.getListView().getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.getEmptyView().getVisibility());
	}
}
