/*
 * Robolectric tests of the screen that turns account cash into coins, run against a stub server
 * that the JUnit rule provides. buyCoins logs a user in, credits 300 yuan of prize cash on the
 * stub and starts the screen with the same amount as its extra; buy types an amount, taps confirm
 * and waits. Each test then checks the toasts, the screen's balance, the stub's request count and
 * the totals on the account screen.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.AddMoneyChongbi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * The buy-coins screen as the cash details' 充币 button starts it (that button stays hidden
	 * under the screen's base), with 300 yuan of prize cash on the account.
	 */
	private static AddMoneyChongbi buyCoins(String user) throws Exception {
		Wallets.loggedIn(user);
		// The stub's cash has to match the 300元 extra, so the balance the server reports agrees
		// with the one the intent passes in.
		StubServerRule.server().credit(user, "cash", "300", "比赛奖金", System.currentTimeMillis());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMoneyChongbi.class)
				.putExtra("available_money", "300元");
		AddMoneyChongbi screen = Robolectric.buildActivity(AddMoneyChongbi.class, intent).setup().get();
		// Lets the screen's start-up work finish before its balance label is read.
		Screen.settle(1000);
		assertEquals("300元", ((TextView) screen.findViewById(R.id.tv_available_count)).getText().toString());
		return screen;
	}

	private static void buy(Activity screen, String coins) {
		((EditText) screen.findViewById(R.id.et_chongbi)).setText(coins);
		screen.findViewById(R.id.bt_sure_chongbi).performClick();
		// Gives the request and its toast time to finish before a test asserts on them.
		Screen.settle(1500);
	}

	@Test
	public void buyingCoinsMovesCashToCoins() throws Exception {
		AddMoneyChongbi screen = buyCoins("coins1");
		buy(screen, "200");
		// The note is expected to name the typed amount, here 200.
		assertTrue(Screen.texts(screen).contains("注: 将从您的现金账户中扣除200元用于本次购买雪球币。"));
		assertTrue(ShadowToast.showedToast("充币成功"));
		// 300 cash minus the 200 spent leaves 100.
		assertEquals("100元", ((TextView) screen.findViewById(R.id.tv_available_count)).getText().toString());
		// Zero is below the range: nothing is sent, not even the amount bought before.
		int sent = StubServerRule.server().served("/rest/userAccount/supplementVCurrency");
		// 0 is outside the 100 to 5000 range that the toast below names.
		buy(screen, "0");
		assertEquals("充币金额必须为100-5000内100的倍数", ShadowToast.getTextOfLatestToast());
		// The count is taken before the tap, so any request sent for 0 would raise it by one.
		assertEquals(sent, StubServerRule.server().served("/rest/userAccount/supplementVCurrency"));
		Activity account = Wallets.account();
		// After the 200 buy the account shows 200 coins and 100 yuan of cash left.
		assertTrue(Screen.texts(account).contains("200枚"));
		assertTrue(Screen.texts(account).contains("100元"));
	}

	@Test
	public void buyingMoreThanTheCashHeldIsRefused() throws Exception {
		AddMoneyChongbi screen = buyCoins("coins2");
		// 400 is more than the 300 held, so the buy fails, the balance stays 300 and no coins
		// appear.
		buy(screen, "400");
		assertTrue(ShadowToast.showedToast("充币失败"));
		assertEquals("300元", ((TextView) screen.findViewById(R.id.tv_available_count)).getText().toString());
		assertTrue(Screen.texts(Wallets.account()).contains("0枚"));
	}
}
