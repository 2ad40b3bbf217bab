/*
 * Drives the index reminder screen end to end against the stub server. A user registers and logs
 * in, then opens the my stocks manager and taps the remind button on the index row. The test fills
 * a preset, retypes the second field on the on-screen keypad and submits. It then reopens the
 * screen to check that the saved values come back. Finally it sets a reminder for a second index
 * straight through the stock service, runs one alarm tick and checks that the reminder list names
 * that index.
 */
package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.IndexQuotationActivity_My;
import com.talrito.stock.ui.IndexRemind;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyRemind;
import com.talrito.stock.ui.MyStockManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h720dp")
@RunWith(RobolectricTestRunner.class)
public class IndexRemindTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Reads an EditText's current text; the id must resolve to an EditText or the cast fails.
	 */
	private static String text(IndexRemind s, int id) {
		return ((EditText) s.findViewById(id)).getText().toString();
	}

	@Test
	public void indexAlertsAreSubmittedAndReadBack() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_index");
		MyStockManager manager = Reminds.openManager(main);
		IndexRemind remind = Reminds.openRemind(manager, "上证指数");
		assertTrue(Screen.texts(remind).contains("3035.87"));

		// The preset fills both fields at once: "2" and "3187.664", which is the shown 3035.87 ×
		// 1.05 = 3187.6635 kept to three places.
		remind.findViewById(R.id.bt_01).performClick();
		assertEquals("2", text(remind, R.id.et_01));
		assertEquals("3187.664", text(remind, R.id.et_02));
		// "clean" empties the field first, so the digits make 3100 instead of being appended to
		// the preset value.
		Reminds.type(remind, R.id.et_02, "clean", "3", "1", "0", "0", "ok");
		remind.findViewById(R.id.bt_submit).performClick();
		Screen.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		remind.findViewById(R.id.bt_about).performClick();
		// The about button starts a help screen whose texts include the index reminder title.
		assertTrue(Screen.texts(Screen.open(Screen.nextStarted())).contains("指数提醒说明"));

		// Reopening from the same manager loads the saved reminder, so the box is checked and the
		// values come back reformatted as "2.00" and "3100.0". The preset button is also disabled.
		IndexRemind again = Reminds.openRemind(manager, "上证指数");
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
		assertEquals("2.00", text(again, R.id.et_01));
		assertEquals("3100.0", text(again, R.id.et_02));
		assertFalse(again.findViewById(R.id.bt_01).isEnabled());

		// 创业板指 (seeded as "SZ") rose 0.98%: its reminder names it and opens the index screen.
		assertEquals(1, ServiceLocater.getService(IStockService.class).setRemind("399006", "SZ", "0", 50, "0", 0, 0, 0)
				.resultType);
		Reminds.tick();
		MyRemind mine = Robolectric.buildActivity(MyRemind.class).setup().get();
		Screen.settle(1000);
		assertTrue(Screen.texts(mine).toString(), Screen.texts(mine).contains("创业板指"));
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		// Tapping the first row of an index reminder starts the index quotation screen, not the
		// stock quote screen that stock reminders open.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(IndexQuotationActivity_My.class.getName(), Screen.nextStarted().getComponent().getClassName());
	}
}
