/*
 * Checks the account's detail screens against money movements the test first seeds on the stub
 * server. It covers coin details, paged twenty at a time and chosen by month, and the cash,
 * frozen, red and blue details, with a withdrawal made from the cash screen. Each test logs in
 * under its own user name, seeds the movements, then opens the account screen and taps a row to
 * reach a detail screen.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.widget.MyWheelView;

import kankan.wheel.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** A person drags the list up by its full height and lets go. */
	private static void dragUp(ListView list) {
		// Every event shares the down time t, so together they form one gesture.
		long t = SystemClock.uptimeMillis();
		// The drag starts 5 px above the list's bottom edge, in its horizontal middle.
		float x = list.getWidth() / 2f, y = list.getHeight() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			// Twenty moves, 50 ms and 100 px apart, carry the finger 2000 px up, far more than the
			// list's height, which brings its end into view.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 2000, 0));
		// The end of the list asks for the next page; settling lets that page load.
		Screen.settle(1500);
	}

	@Test
	public void coinDetailsPageByTwentyAndByMonth() throws Exception {
		Wallets.loggedIn("details1");
		Calendar lastMonth = Calendar.getInstance();
		// Day 1 of the previous month places this credit in last month's list, not this month's.
		lastMonth.set(Calendar.DAY_OF_MONTH, 1);
		lastMonth.add(Calendar.MONTH, -1);
		StubServerRule.server().credit("details1", "coins", "7", "上月奖励", lastMonth.getTimeInMillis());
		Calendar may2019 = Calendar.getInstance();
		may2019.set(2019, Calendar.MAY, 20);
		StubServerRule.server().credit("details1", "coins", "3", "早年奖励", may2019.getTimeInMillis());
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 25; i++) {
			// Amounts 1 to 25, each 1 ms apart and ending at now, make the 25th the newest. They
			// sum to 325, and with the 7 and the 3 above the balance comes to 335.
			StubServerRule.server().credit("details1", "coins", String.valueOf(i), "奖励" + i, now - 25 + i);
		}
		Activity account = Wallets.account();
		account.findViewById(R.id.rl_account_middle1).performClick();
		Activity coins = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		ListView list = (ListView) coins.findViewById(android.R.id.list);
		// Twenty-one entries is one entry beyond the twenty rows of the first page; after the drag
		// the count is one beyond all twenty-five of this month's rows.
		assertEquals(21, list.getAdapter().getCount());
		List<String> texts = Screen.texts(coins);
		assertTrue(texts.contains("335枚"));
		// "+25" comes two texts after the header cell, so the newest credit is listed first.
		assertEquals("+25", texts.get(texts.indexOf("说明") + 2));
		dragUp(list);
		assertEquals(26, list.getAdapter().getCount());

		// The previous month holds only the 7-coin credit, so the list drops to two entries and
		// this month's credits are gone.
		coins.findViewById(R.id.previous).performClick();
		Screen.settle(1500);
		texts = Screen.texts(coins);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts.contains("+7") && texts.contains("上月奖励"));
		assertFalse(texts.contains("奖励25"));

		coins.findViewById(R.id.present).performClick();
		// The year column counts from 2012 and the month column from zero, as in DateWheel; the
		// day column is left as it is.
		MyWheelView wheel = (MyWheelView) coins.findViewById(R.id.datewheel);
		((WheelView) wheel.getWheelViewGroup().getChildAt(0)).setCurrentItem(2019 - 2012);
		((WheelView) wheel.getWheelViewGroup().getChildAt(1)).setCurrentItem(5 - 1);
		// Confirming loads May 2019, shows its month label and lists its only credit, the 3-coin
		// one dated 2019-05-20.
		coins.findViewById(R.id.my_wheelview_ok).performClick();
		Screen.settle(1500);
		texts = Screen.texts(coins);
		assertTrue(texts.toString(), texts.contains("2019-05月") && texts.contains("2019-05-20") && texts.contains("早年奖励"));
	}

	/** Taps a row of the account screen; the details screen it opens, loaded. */
	private static Activity details(Activity account, int row) throws Exception {
		// The helper is called again on the same account screen for each row tapped below.
		account.findViewById(row).performClick();
		Activity screen = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		return screen;
	}

	@Test
	public void cashFrozenAndPrincipalDetailsListTheirMovements() throws Exception {
		Wallets.loggedIn("details2");
		long now = System.currentTimeMillis();
		// The timestamps are spaced so the movements keep this order: 800 credited, then 300
		// withdrawn, leaving the 500 the cash screen shows.
		StubServerRule.server().credit("details2", "cash", "800", "比赛奖金", now - 3000);
		StubServerRule.server().withdraw("details2", "300", now - 2000);
		StubServerRule.server().credit("details2", "frozen", "50", "参赛冻结", now - 1000);
		StubServerRule.server().credit("details2", "red", "120", "红本金发放", now);
		StubServerRule.server().credit("details2", "blue", "60", "蓝本金发放", now);
		Activity account = Wallets.account();

		Activity cash = details(account, R.id.rl_account_middle5);
		List<String> texts = Screen.texts(cash);
		assertTrue(texts.toString(), texts.contains("500元") && texts.contains("-300") && texts.contains("提现")
				&& texts.contains("+800") && texts.contains("比赛奖金"));
		// The withdraw button opens a dialog, and its button confirms the request.
		cash.findViewById(R.id.ti_xian).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_description).performClick();
		Screen.settle(1500);
		texts = Screen.texts(cash);
		// After the request the balance reads 300 and the list shows the request's success status
		// in place of the earlier prize credit.
		assertTrue(texts.toString(), texts.contains("300元") && texts.contains("申请成功"));
		assertFalse(texts.contains("比赛奖金"));

		texts = Screen.texts(details(account, R.id.rl_account_middle4));
		// The frozen screen shows the 50 frozen together with a balance of 50.
		assertTrue(texts.toString(), texts.contains("参赛冻结") && texts.contains("冻结50，余50"));
		texts = Screen.texts(details(account, R.id.rl_account_middle3));
		assertTrue(texts.toString(), texts.contains("120元") && texts.contains("+120") && texts.contains("红本金发放"));
		texts = Screen.texts(details(account, R.id.rl_account_middle2));
		assertTrue(texts.toString(), texts.contains("60元") && texts.contains("+60") && texts.contains("蓝本金发放"));
	}
}
