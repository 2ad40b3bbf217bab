/*
 * Covers the stock reminder screen opened from the my stocks manager's remind button. One test
 * fills a preset, types new change and price values on the keypad, ticks a box and submits. It
 * then reopens the screen to read the server's saved values back. Another checks that an
 * out-of-range change is refused before any update-settings request. The last checks that a submit
 * to an unreachable server ends with the failure toast.
 */
package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyStockManager;
import com.talrito.stock.ui.StockRemind;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h720dp")
@RunWith(RobolectricTestRunner.class)
public class StockRemindTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static String text(StockRemind s, int id) {
		return ((EditText) s.findViewById(id)).getText().toString();
	}

	private static boolean checked(StockRemind s, int id) {
		return ((CheckBox) s.findViewById(id)).isChecked();
	}

	@Test
	public void alertsAreSubmittedAndReadBack() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_stock");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		MyStockManager manager = Reminds.openManager(main);
		StockRemind remind = Reminds.openRemind(manager, "招商银行");
		assertTrue(Screen.texts(remind).contains("33.80"));
		assertFalse(checked(remind, R.id.checkBox1));

		// This preset fills "5" and "37.180", which is the shown 33.80 × 1.1 = 37.18 written to
		// three places.
		remind.findViewById(R.id.bt_02).performClick();
		assertEquals("5", text(remind, R.id.et_01));
		assertEquals("37.180", text(remind, R.id.et_02));
		// "clean" empties each field before typing. The keys spell 1.15 and 33.5, and both come
		// back in exactly these forms after the reload.
		Reminds.type(remind, R.id.et_01, "clean", "1", ".", "1", "5", "ok");
		Reminds.type(remind, R.id.et_02, "clean", "3", "3", ".", "5", "ok");
		remind.findViewById(R.id.checkBox5).performClick();
		remind.findViewById(R.id.bt_submit).performClick();
		Screen.settle(1000);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		remind.findViewById(R.id.bt_about).performClick();
		assertTrue(Screen.texts(Screen.open(Screen.nextStarted())).contains("个股提醒说明"));

		// Reopening loads the saved reminder: checkBox5 stays ticked, checkBox3 stays clear and
		// the bt_04 preset is disabled.
		StockRemind again = Reminds.openRemind(manager, "招商银行");
		assertEquals("1.15", text(again, R.id.et_01));
		assertEquals("33.5", text(again, R.id.et_02));
		assertTrue(checked(again, R.id.checkBox5));
		assertFalse(checked(again, R.id.checkBox3));
		assertFalse(again.findViewById(R.id.bt_04).isEnabled());
	}

	@Test
	public void outOfRangeChangeIsNotSent() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_range");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		StockRemind remind = Reminds.openRemind(Reminds.openManager(main), "招商银行");
		// The served count is taken before the tap so that the last assert can show that the
		// refused submit sent no request.
		int sent = StubServerRule.server().served("/rest/stock/mystock/updatesettings");
		remind.findViewById(R.id.ll_zdtx).performClick();
		// 12 is above the 10% ceiling that the toast names, so the submit is refused and the field
		// is emptied.
		Reminds.type(remind, R.id.et_01, "clean", "1", "2", "ok");
		remind.findViewById(R.id.bt_submit).performClick();
		Screen.settle(500);
		assertEquals("涨跌提醒，超出范围,只能输入0.5%-10%内的值", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(remind, R.id.et_01));
		assertEquals(sent, StubServerRule.server().served("/rest/stock/mystock/updatesettings"));
	}

	@Test
	public void failedSubmitSaysSo() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_fail");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		StockRemind remind = Reminds.openRemind(Reminds.openManager(main), "招商银行");
		// The bt_03 preset gives the submit values to send, so it gets as far as the network
		// request.
		remind.findViewById(R.id.bt_03).performClick();
		// Pointing the shared static server address at port 1 on the local host makes the request
		// fail.
		com.talrito.stock.util.Config.SERVER_URL = "http://127.0.0.1:1";
		remind.findViewById(R.id.bt_submit).performClick();
		Screen.settle(1000);
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
	}
}
