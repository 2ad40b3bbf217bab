/*
 * Checks the trade screen of a competition plan on the stub. It covers buying at the quoted price,
 * a limit order left open and cancelled from its detail screen, a partial sale, the deal records
 * and the fund summary. It also covers the refusals past the buyable or sellable count. Each test
 * makes a fresh user and plan through newPlan; tab and order are the steps shared between tab
 * switches and orders.
 */
package com.talrito.stock.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.CreateCxwjhActivity;
import com.talrito.stock.ui.WeijihuaTradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradePlanTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Opens a tab of the trade screen and waits for its records. */
	private static List<String> tab(WeijihuaTradeActivity trade, int id) {
		// The texts are read only after the wait, so the tab's records have had time to load.
		trade.findViewById(id).performClick();
		Screen.settle(1500);
		return Screen.texts(trade);
	}

	/** On the buy or sell tab: types the code, queries it, and orders amount at price. */
	private static void order(WeijihuaTradeActivity trade, String code, String price, String amount) {
		((EditText) trade.findViewById(R.id.code)).setText(code);
		// bt_hq queries the typed code, which fills the quoted price that a null price argument
		// leaves in place.
		trade.findViewById(R.id.bt_hq).performClick();
		Screen.settle(1500);
		if (price != null) {
			((EditText) trade.findViewById(R.id.wtjg)).setText(price);
		}
		((EditText) trade.findViewById(R.id.wtsl)).setText(amount);
		// The buy and sell tabs share this helper: when the current tab shows buy it is pressed,
		// otherwise sell is.
		View button = trade.findViewById(R.id.buy) != null ? trade.findViewById(R.id.buy) : trade.findViewById(R.id.sell);
		button.performClick();
		Screen.settle(1500);
	}

	private static WeijihuaTradeActivity newPlan(String user) throws Exception {
		Plans.loggedIn(user);
		// Each plan here is a competition plan, created right after logging the user in.
		Activity create = Robolectric.buildActivity(CreateCxwjhActivity.class).setup().get();
		Screen.settle(500);
		return Plans.create(create);
	}

	@Test
	public void buySellCancelAndTheRecordsOfAPlan() throws Exception {
		WeijihuaTradeActivity trade = newPlan("trade1");

		// 买入 浦发银行 at the latest price: dealt at once
		((EditText) trade.findViewById(R.id.code)).setText("600000");
		trade.findViewById(R.id.bt_hq).performClick();
		Screen.settle(1500);
		assertEquals("浦发银行", ((TextView) trade.findViewById(R.id.name)).getText().toString());
		assertEquals("10.31", ((EditText) trade.findViewById(R.id.wtjg)).getText().toString());
		assertEquals("100000.00", ((TextView) trade.findViewById(R.id.tv_keyongzijin)).getText().toString());
		// 9600 is a whole number of hundreds below 100000 / 10.31 ≈ 9699.
		assertEquals("9600", ((TextView) trade.findViewById(R.id.tv_kemai)).getText().toString());
		RadioGroup part = (RadioGroup) trade.findViewById(R.id.group1);
		// The second choice of group1 fills in half of the 9600 buyable, 4800, which is then
		// overwritten with 1000.
		part.check(part.getChildAt(1).getId());
		assertEquals("4800", ((EditText) trade.findViewById(R.id.wtsl)).getText().toString());
		((EditText) trade.findViewById(R.id.wtsl)).setText("1000");
		trade.findViewById(R.id.buy).performClick();
		Screen.settle(1500);
		assertEquals("买入成交1000股", ShadowToast.getTextOfLatestToast());
		List<String> orders = Screen.texts(trade);
		assertTrue(orders.toString(), orders.contains("已成交"));

		// a limit buy below the price stays open, and is cancelled from its detail screen
		tab(trade, R.id.btn1);
		order(trade, "000002", "6.50", "500");
		orders = Screen.texts(trade);
		assertTrue(orders.toString(), orders.contains("未成交"));
		ListView list = (ListView) trade.findViewById(R.id.listview);
		list.performItemClick(null, 0, 0);
		// The detail is started for a result, so it is taken from the for-result queue and its
		// intent kept to answer later.
		Intent detail = Shadows.shadowOf(trade).getNextStartedActivityForResult().intent;
		Activity weituo = Screen.open(detail);
		assertTrue(Screen.texts(weituo).contains("万科A(000002)"));
		weituo.findViewById(R.id.cancel).performClick();
		Screen.settle(1500);
		assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
		assertTrue(weituo.isFinishing());
		// Feeding the result back with code 3 leads the list to reload, after which the cancelled
		// order is gone.
		Shadows.shadowOf(trade).receiveResult(detail, 3, null);
		Screen.settle(1500);
		assertFalse(Screen.texts(trade).contains("未成交"));

		// 卖出 part of the holding
		tab(trade, R.id.btn2);
		((EditText) trade.findViewById(R.id.code)).setText("600000");
		trade.findViewById(R.id.bt_hq).performClick();
		Screen.settle(1500);
		// All 1000 bought are sellable.
		assertEquals("1000", ((TextView) trade.findViewById(R.id.tv_kemai)).getText().toString());
		((EditText) trade.findViewById(R.id.wtsl)).setText("400");
		trade.findViewById(R.id.sell).performClick();
		Screen.settle(1500);
		assertEquals("卖出成交400股", ShadowToast.getTextOfLatestToast());

		// deals: the sell, then the buy; the sell's detail shows its profit and fees
		tab(trade, R.id.btn4);
		// Two deals, the 400 sold and the 1000 bought; row 0 is the sale.
		assertEquals(2, ((ListView) trade.findViewById(R.id.listview)).getAdapter().getCount());
		((ListView) trade.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Activity chengjiao = Screen.open(Screen.nextStarted());
		List<String> sell = Screen.texts(chengjiao);
		// 400 * 10.31 = 4124.00 less 9.20 fees (5.00 factorage, 4.12 stamp tax, 0.08 registration
		// fee) and 400 of the 1000 shares that cost 10310.00 + 5.00 + 0.21 (4126.08)
		assertTrue(sell.toString(), sell.contains("4124.00") && sell.contains("-11.28") && sell.contains("4.12"));

		// funds and holdings at the current price
		List<String> funds = tab(trade, R.id.btn5);
		// cash 100000 - 10315.21 + 4124 - 9.20 = 93799.59, plus 600 * 10.31
		assertTrue(funds.toString(), funds.contains("99985.59") && funds.contains("93799.59"));
		// 600/600 is the 1000 bought less the 400 sold; 6186.00 is 600 × 10.31, and with the cash
		// 93799.59 it makes the 99985.59 total.
		assertTrue(funds.toString(), funds.contains("600/600") && funds.contains("6186.00"));
	}

	@Test
	public void ordersPastTheVolumeAreRefused() throws Exception {
		WeijihuaTradeActivity trade = newPlan("trade2");
		order(trade, "600519", null, "100");
		// The refusal names the buyable count, which is 0 for 600519 on this plan.
		assertEquals("超出可买数量0股", ShadowToast.getTextOfLatestToast());
		order(trade, "600000", null, "100");
		tab(trade, R.id.btn2);
		// The previous order, still on the buy tab, bought 100 of 600000, so selling 200 is
		// refused with the 100 sellable.
		order(trade, "600000", null, "200");
		assertEquals("超出可卖数量100股", ShadowToast.getTextOfLatestToast());
	}
}
