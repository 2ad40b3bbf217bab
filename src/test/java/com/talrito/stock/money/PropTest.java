/*
 * Tests of the coin prop shop. shop logs a user in, credits 50 coins on the stub, builds the shop
 * and waits for its grid to load. cell finds a prop's grid cell by name, and fails with an
 * AssertionError when none matches. One test goes from a prop's picture to its rules screen and on
 * to the buy screen, buying two; the other buys from the cell's own button more than the coins
 * cover.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.PropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The prop shop, which nothing in the app starts (opened by its intent), with 50 coins on the account. */
@RunWith(RobolectricTestRunner.class)
public class PropTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static PropActivity shop(String user) throws Exception {
		Wallets.loggedIn(user);
		StubServerRule.server().credit(user, "coins", "50", "充值", System.currentTimeMillis());
		PropActivity shop = Robolectric.buildActivity(PropActivity.class).setup().get();
		Screen.settle(1500);
		return shop;
	}

	/** The grid cell of a prop. */
	private static View cell(PropActivity shop, String name) {
		GridView grid = (GridView) shop.findViewById(R.id.gridview);
		// getChildCount counts only the cells laid out, so a prop scrolled out of the grid is not
		// found.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_propname)).getText().toString().equals(name)) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no prop " + name);
	}

	@Test
	public void propsWithTheirRulesAreBoughtWithCoins() throws Exception {
		PropActivity shop = shop("prop1");
		List<String> texts = Screen.texts(shop);
		assertTrue(texts.toString(), texts.contains("置顶卡") && texts.contains("￥ 20 雪球币") && texts.contains("复活卡"));

		// Tapping the picture opens the rules screen, not the buy screen.
		cell(shop, "置顶卡").findViewById(R.id.itemImage).performClick();
		Activity rules = Screen.open(Screen.nextStarted());
		assertTrue(Screen.texts(rules).contains("置顶卡使用规则"));
		// The second text on the rules screen is the rule itself.
		assertTrue(Screen.texts(rules).get(1).startsWith("购买后可将自己的一个计划在计划列表中置顶展示7天"));
		rules.findViewById(R.id.btn_buy).performClick();
		Activity buy = Screen.open(Screen.nextStarted());
		assertTrue(Screen.texts(buy).contains("有效期：7天"));
		// The two add taps lead to the count of 2 named in the toast: 2 cards at 20 coins cost 40,
		// and 50 minus 40 leaves the 10 checked below.
		buy.findViewById(R.id.btn_add).performClick();
		buy.findViewById(R.id.btn_add).performClick();
		buy.findViewById(R.id.btn_buy).performClick();
		Screen.settle(1500);
		assertEquals("您已成功购买了2个置顶卡，花费了40雪球币", ShadowToast.getTextOfLatestToast());
		// A successful buy closes the buy screen.
		assertTrue(buy.isFinishing());
		assertTrue(Screen.texts(Wallets.account()).contains("10枚"));
	}

	@Test
	public void buyingPastTheCoinsHeldIsRefused() throws Exception {
		PropActivity shop = shop("prop2");
		cell(shop, "复活卡").findViewById(R.id.btn_buy).performClick();
		Activity buy = Screen.open(Screen.nextStarted());
		// Two add taps push the cost past the 50 coins held, so a low-balance dialog appears and
		// the account keeps all 50.
		buy.findViewById(R.id.btn_add).performClick();
		buy.findViewById(R.id.btn_add).performClick();
		buy.findViewById(R.id.btn_buy).performClick();
		Screen.settle(1500);
		assertEquals("雪球币余额不足", Wallets.dialogText());
		assertTrue(Screen.texts(Wallets.account()).contains("50枚"));
	}
}
