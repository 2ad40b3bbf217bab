/*
 * Tests of the VIP custom-service switch and its remind-stock settings. vipScreen taps the account
 * screen's row and builds the VIP screen from the intent that tap started, returning the
 * controller so a test can pause and resume it. tick scrolls the remind list and taps the tick on
 * the row with a given code. A new user is refused at each VIP step. A user with coins subscribes
 * for 9 coins, picks remind stocks from a watch list stored in the local database, and then
 * cancels.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.ui.MySubscribeSettings;
import com.talrito.stock.ui.VipRemindSettingsActivity;
import com.talrito.stock.ui.VipSettingsActivity;
import com.talrito.stock.util.NSharedPreferences;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** The account screen's 定制服务 row; the VIP screen it opens. */
	private static ActivityController<VipSettingsActivity> vipScreen() {
		Activity account = Wallets.account();
		account.findViewById(R.id.vipdingzhi).performClick();
		ActivityController<VipSettingsActivity> vip = Robolectric.buildActivity(VipSettingsActivity.class,
				Screen.nextStarted()).setup();
		// Lets the VIP screen load its state before the switch is read.
		Screen.settle(1000);
		return vip;
	}

	/** Scrolls the list to the row of a stock code and taps its tick. */
	private static void tick(ListView list, String code) {
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			// Only rows on screen exist as children, so each position is scrolled into view and
			// laid out before the visible rows are searched.
			list.setSelection(position);
			Screen.settle(50);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (((TextView) list.getChildAt(i).findViewById(R.id.code)).getText().toString().equals(code)) {
					list.getChildAt(i).findViewById(R.id.checkBox1).performClick();
					return;
				}
			}
		}
		// Reached only after every adapter position was scrolled to without finding the code.
		throw new AssertionError("no row " + code);
	}

	@Test
	public void aNewUserIsRefusedVip() throws Exception {
		Wallets.withPhone("vip1", "13511120001");
		VipSettingsActivity vip = vipScreen().get();
		assertEquals(R.drawable.btn_off_2, Wallets.background(vip, R.id.vipbutton));
		// Remind settings are refused until VIP is on.
		vip.findViewById(R.id.remindsettings).performClick();
		assertTrue(ShadowToast.showedToast("请先开通VIP包月服务"));

		vip.findViewById(R.id.vipbutton).performClick();
		assertTrue(Wallets.dialogText().startsWith("服务资费：9枚雪球币/月"));
		Wallets.tapOk();
		// Confirming the 9-coin fee with no coins leads to a low-balance dialog, and the switch
		// stays off.
		assertTrue(Wallets.dialogText().contains("目前您余额不足"));
		assertEquals(R.drawable.btn_off_2, Wallets.background(vip, R.id.vipbutton));

		// The subscription screen's button also demands VIP.
		vip.findViewById(R.id.dzhz).performClick();
		MySubscribeSettings subscribe = Screen.open(Screen.nextStarted());
		subscribe.findViewById(R.id.bt_01).performClick();
		assertEquals("需开通VIP功能。", Wallets.dialogText());
	}

	@Test
	public void paidVipPicksRemindStocksAndCloses() throws Exception {
		Wallets.withPhone("vip2", "13511120002");
		// 20 coins are credited; the 9-coin fee leaves the 11 checked below.
		StubServerRule.server().credit("vip2", "coins", "20", "充值", System.currentTimeMillis());
		// Four stocks are stored as the user's own, so the remind list has rows to tick.
		String[][] mine = { { "600000", "浦发银行" }, { "600036", "招商银行" }, { "600519", "贵州茅台" }, { "601398", "工商银行" } };
		for (String[] s : mine) {
			Stock stock = new Stock();
			stock.code = s[0];
			stock.market = "sh";
			stock.type = "1";
			stock.name = s[1];
			assertTrue(MyStockDAO.getInstance(RuntimeEnvironment.getApplication()).insert(stock));
		}
		ActivityController<VipSettingsActivity> vip = vipScreen();
		vip.get().findViewById(R.id.vipbutton).performClick();
		Wallets.tapOk();
		assertTrue(ShadowToast.showedToast("VIP定制服务开通成功"));
		assertEquals(R.drawable.btn_on_2, Wallets.background(vip.get(), R.id.vipbutton));
		assertTrue(NSharedPreferences.getInstance(vip.get()).get("vip", false));
		assertTrue(Screen.texts(Wallets.account()).contains("11枚"));

		vip.get().findViewById(R.id.remindsettings).performClick();
		VipRemindSettingsActivity remind = Screen.open(Screen.nextStarted());
		ListView list = (ListView) remind.findViewById(R.id.listview);
		// Ticking the fourth stock is refused with a toast saying no more than three may be
		// chosen.
		for (String code : new String[] { "600000", "600036", "600519", "601398" }) {
			tick(list, code);
		}
		assertTrue(ShadowToast.showedToast("不能超过三只"));
		// Saves the ticked stocks to the server and waits for the success toast.
		remind.findViewById(R.id.ok).performClick();
		Screen.settle(1500);
		assertTrue(ShadowToast.showedToast("设置成功"));

		// Pausing and resuming reloads the VIP screen so it shows the three saved stock names.
		vip.pause().resume();
		Screen.settle(1500);
		List<String> texts = Screen.texts(vip.get());
		assertTrue(texts.toString(), texts.contains("浦发银行") && texts.contains("招商银行") && texts.contains("贵州茅台"));
		// With VIP on, the switch and OK cancel the service.
		vip.get().findViewById(R.id.vipbutton).performClick();
		Wallets.tapOk();
		assertTrue(ShadowToast.showedToast("VIP定制服务已退订"));
		assertEquals(R.drawable.btn_off_2, Wallets.background(vip.get(), R.id.vipbutton));
	}
}
