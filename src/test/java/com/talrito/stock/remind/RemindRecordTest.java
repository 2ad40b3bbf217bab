/*
 * Opens the stock's remind record section twice. Logged out, it shows only a hint to set
 * reminders. Once a logged-in user has set a reminder and one alarm tick has stored three, its
 * list holds them with date-only timestamps.
 */
package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MainActivityGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SQMoreViews' remind record (提醒记录): the reminders RemindService stored for the stock. */
@RunWith(RobolectricTestRunner.class)
public class RemindRecordTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theStocksStoredReminders() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		// Logging out first makes the section show its hint instead of a list.
		Connector.getInstance().logout();
		Activity a = Screen.stockSection("600036", "sh", "招商银行", "remindrecord");
		assertTrue(Screen.texts(a).toString(), Screen.texts(a).toString().contains("对个股进行提醒设置"));

		Reminds.registerAndLogin("rm_record");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		assertEquals(1, ServiceLocater.getService(IStockService.class)
				.setRemind("600036", "sh", "1", 50, "0", 0, 0, 1).resultType);
		Reminds.tick();
		a = Screen.stockSection("600036", "sh", "招商银行", "remindrecord");
		ListView list = (ListView) a.findViewById(R.id.lv_body);
		// Three rows: the same reminder and tick yield three unread reminders in the other
		// reminder tests.
		assertEquals(3, list.getAdapter().getCount());
		TextView date = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_datetime);
		// The first row's date must have the form of four, two and two digits joined by dashes,
		// with no time part.
		assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
	}
}
