/*
 * Checks when the quotation tab's controllers keep polling and how a failed request leaves the
 * screen. The stored fresh_status preference chooses between a repeating update and a single
 * refresh, which the tests read off each controller's private timer field. A failed ranking
 * request is forced by pointing Config.SERVER_URL at a closed local port. That failure must leave
 * the rows in place and hide the progress bar, and the next tap must succeed once the URL is
 * restored.
 */
package com.talrito.stock.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.ui.QuotationActivity;
import com.talrito.stock.ui.widget.ScrollListView;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotationRefreshTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** The controller's poller: set once startUpdate ran, null while it only refreshed once. */
	private static Object poller(AbstractController c) throws Exception {
		// No accessor exposes the timer, so it is read by reflection; setAccessible is required
		// because the field is private.
		Field f = AbstractController.class.getDeclaredField("timer");
		f.setAccessible(true);
		return f.get(c);
	}

	@Test
	public void freshStatusAndMarketHoursChooseUpdatesOrOneRefresh() throws Exception {
		NSharedPreferences sp = NSharedPreferences.getInstance(RuntimeEnvironment.getApplication());
		// The preference is written before the tab opens, so the index controller starts with a
		// single refresh and no timer.
		sp.update("fresh_status", "0");
		QuotationActivity q = QuotationTab.open();
		assertNull(poller(q.ic));
		try {
			// Renaming the index on the shared server shows whether leaving and returning to the
			// index tab fetches again; the finally block restores the name for later tests.
			StubServerRule.server().renameStock("000001", "sh", "上证综指", "SZZZ");
			assertTrue(Screen.texts(q).contains("上证指数"));
			q.findViewById(R.id.bt_stock).performClick();
			q.findViewById(R.id.bt_index).performClick();
			Screen.settle(1000);
			assertTrue(Screen.texts(q).contains("上证综指"));
			// The new name came from the tab switch, not from polling, since the timer is still
			// null.
			assertNull(poller(q.ic));
		} finally {
			StubServerRule.server().renameStock("000001", "sh", "上证指数", "SZZS");
		}

		sp.update("fresh_status", "1");
		q.findViewById(R.id.bt_plate).performClick();
		Screen.settle(1000);
		// With fresh_status 1 the plate controller gets a timer only when Tools.isTime() holds, so
		// the assertion compares against that same call and passes at any hour.
		assertEquals(Tools.isTime(), poller(q.pc) != null);
		assertTrue(Screen.texts(q).contains("新能源"));
	}

	@Test
	public void failedRankingKeepsTheRowsAndTheNextTapRetries() throws Exception {
		QuotationActivity q = QuotationTab.open();
		q.findViewById(R.id.bt_stock).performClick();
		Screen.settle(1000);
		List<String> before = Screen.texts(q);
		String url = Config.SERVER_URL;
		// Port 1 on the loopback address normally has nothing listening, so the request fails at
		// once.
		Config.SERVER_URL = "http://127.0.0.1:1";
		q.findViewById(R.id.item2).performClick();
		Screen.settle(1000);
		assertEquals(before, Screen.texts(q));
		assertEquals(View.GONE, q.pb.getVisibility());

		// The URL is restored before the retry; it is a static field that every later request
		// reads.
		Config.SERVER_URL = url;
		q.findViewById(R.id.item2).performClick();
		Screen.settle(1000);
		// listViewMovable is the ScrollListView's inner list that holds the rows, so its adapter
		// count is the row count.
		ListView list = ((ScrollListView) q.findViewById(R.id.sc_gegu_sclist)).listViewMovable;
		assertEquals(12, list.getAdapter().getCount());
		List<String> texts = Screen.texts(q);
		// Price, ascending after the second tap: 中国石化 6.08 first.
		assertEquals("6.08", texts.get(texts.indexOf("中国石化") + 2));
		// Each row contributes nine texts, so the next row's name sits nine texts after this one.
		assertEquals(texts.indexOf("中国石化") + 9, texts.indexOf("工商银行"));
	}
}
