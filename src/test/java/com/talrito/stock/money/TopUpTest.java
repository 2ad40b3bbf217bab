/*
 * Tests of coin top-up through the pay page that the stub server serves. payFifteenHundred starts
 * from the logged-out account screen's button, builds the top-up screen from the intent that
 * button started, sets 1500 on the amount wheel and taps pay. It returns the controller paused, so
 * a test can resume it as if coming back from the pay screen. payScreen opens the pay activity
 * that was started, and html fetches the page at a URL so a test can check its text. When resumed,
 * the top-up screen queries the payment, and each test checks whether a success dialog appears and
 * what coins the account screen then shows.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.AddMoneyActivity;
import com.talrito.stock.ui.AddMoneyActivity2;
import com.talrito.stock.ui.AddMoneyActivity3;
import com.talrito.stock.ui.MoreMyAccountNotLoginActivity;

import kankan.wheel.widget.MyWheelView_CZ;
import kankan.wheel.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * From the account screen: 充值, 1500 on the amount wheel, 确认支付; the top-up screen, paused
	 * under the pay screen it started.
	 */
	private static ActivityController<AddMoneyActivity2> payFifteenHundred() throws Exception {
		MoreMyAccountNotLoginActivity start = Robolectric.buildActivity(MoreMyAccountNotLoginActivity.class).setup().get();
		start.findViewById(R.id.bt_not_login).performClick();
		Intent next = Screen.nextStarted();
		// Checks the button leads to AddMoneyActivity2 before that intent is used to build it.
		assertEquals(AddMoneyActivity2.class.getName(), next.getComponent().getClassName());
		ActivityController<AddMoneyActivity2> topUp = Robolectric.buildActivity(AddMoneyActivity2.class, next).setup();

		topUp.get().findViewById(R.id.et_button_count).performClick();
		// The items set on the wheel's two columns are expected to read 1500 once the wheel is
		// confirmed.
		LinearLayout columns = ((MyWheelView_CZ) topUp.get().findViewById(R.id.sna_main_date)).getWheelViewGroup();
		((WheelView) columns.getChildAt(0)).setCurrentItem(1);
		((WheelView) columns.getChildAt(1)).setCurrentItem(5);
		topUp.get().findViewById(R.id.my_wheelview_ok).performClick();
		assertTrue(Screen.texts(topUp.get()).contains("1500"));
		topUp.get().findViewById(R.id.bt_zhifu).performClick();
		Screen.settle(1500);
		// Pausing mirrors the top-up screen going under the pay screen; a later resume is what
		// sends the payment query.
		return topUp.pause();
	}

	/** The pay screen the top-up started, and the page its web view shows. */
	private static AddMoneyActivity3 payScreen() throws Exception {
		Intent pay = Screen.nextStarted();
		assertEquals(AddMoneyActivity3.class.getName(), pay.getComponent().getClassName());
		return Screen.open(pay);
	}

	/** The pay page at url, as the browser or web view shows it. */
	private static String html(String url) throws Exception {
		// The "\A" delimiter makes next() return the whole stream as one string, read as UTF-8 so
		// the Chinese text compares correctly.
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static String html(AddMoneyActivity3 page) throws Exception {
		// Fetches the last URL the pay screen's web view loaded.
		return html(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void unpaidTopUpShowsNoSuccessAndLeavesTheCoins() throws Exception {
		Wallets.loggedIn("topup1");
		ActivityController<AddMoneyActivity2> topUp = payFifteenHundred();
		AddMoneyActivity3 page = payScreen();
		String html = html(page);
		assertTrue(html, html.contains("充值 1500 元") && html.contains("未支付"));
		page.findViewById(R.id.bt_back).performClick();
		assertTrue(page.isFinishing());

		// The query count is taken before resuming, so exactly one more query is expected after
		// it.
		int queried = StubServerRule.server().served("/rest/pay/queryPayInfo");
		topUp.resume();
		Screen.settle(1500);
		assertEquals(queried + 1, StubServerRule.server().served("/rest/pay/queryPayInfo"));
		// An unpaid order brings up no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(Screen.texts(Wallets.account()).contains("0枚"));
	}

	@Test
	public void paymentTheStubMarksPaidShowsSuccessAndAddsTheCoins() throws Exception {
		Wallets.loggedIn("topup2");
		ActivityController<AddMoneyActivity2> topUp = payFifteenHundred();
		AddMoneyActivity3 page = payScreen();
		// The order is marked paid before the page is fetched, so the page shows success.
		StubServerRule.server().markPaid("topup2");
		String html = html(page);
		assertTrue(html, html.contains("支付成功"));
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The greedy leading ".*" makes the group capture the last href on the page, the link back
		// to the app.
		String back = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		// The web view client is expected to take over that link and close the pay screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
		assertTrue(page.isFinishing());

		topUp.resume();
		Screen.settle(1500);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The success dialog names the 1500 coins bought; its confirm button closes the top-up
		// screen.
		assertEquals("1500枚雪球币", ((TextView) done.findViewById(R.id.tv_xx1)).getText().toString());
		done.findViewById(R.id.bt_add3_sure).performClick();
		assertTrue(topUp.get().isFinishing());
		assertTrue(Screen.texts(Wallets.account()).contains("1500枚"));
	}

	@Test
	public void presetOrTypedTopUpOpensThePayPageForItsCount() throws Exception {
		Wallets.loggedIn("topup3");
		// This top-up screen uses preset buttons instead of a wheel; button2 picks the preset
		// whose page reads 500.
		ActivityController<AddMoneyActivity> topUp = Robolectric.buildActivity(AddMoneyActivity.class).setup();
		topUp.get().findViewById(R.id.button2).performClick();
		topUp.get().findViewById(R.id.bt_zhifu).performClick();
		Screen.settle(1500);
		// This screen opens the pay page in a browser through an ACTION_VIEW intent rather than in
		// its own web view.
		Intent browser = Screen.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		String html = html(browser.getDataString());
		assertTrue(html, html.contains("充值 500 元") && html.contains("未支付"));

		// Pause and resume send the query for the unpaid order; with no success there is no dialog
		// and the screen stays open.
		topUp.pause().resume();
		Screen.settle(1500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(topUp.get().isFinishing());

		// 其他数额: the typed count is ordered as typed, as the presets' are.
		topUp.get().findViewById(R.id.button5).performClick();
		((EditText) topUp.get().findViewById(R.id.et_button_count)).setText("300");
		topUp.get().findViewById(R.id.bt_zhifu).performClick();
		Screen.settle(1500);
		// A second pay page is opened, this time for the typed 300.
		html = html(Screen.nextStarted().getDataString());
		assertTrue(html, html.contains("充值 300 元"));
	}
}
