/*
 * Walks the logged-out account screen through a login to the logged-in account screen, then
 * through its links and its logout, all against the stub server the rule starts. Accounts.loggedIn
 * registers the user on the stub and logs in, and the logout right after it leaves a user who
 * exists but is logged out. The screen can then open in its logged-out form. Robolectric does not
 * send activity results back by itself, so the test keeps each for-result intent and delivers the
 * result by hand.
 */
package com.talrito.stock.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrito.app.web.impl.Connector;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MoreMyAccountNotLoginActivity;
import com.talrito.stock.ui.PermissionBindPhoneNumber;
import com.talrito.stock.ui.XueQiuBiDetailActivity;
import com.talrito.stock.util.NSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void loggingInFromTheAccountScreenShowsTheAccountThenLogsOut() throws Exception {
		Accounts.loggedIn("acct1", "secret1");
		Connector.getInstance().logout();
		MoreMyAccountNotLoginActivity notLogin = Robolectric.buildActivity(MoreMyAccountNotLoginActivity.class)
				.setup().get();
		notLogin.findViewById(R.id.bt_child3_account_update_login).performClick();
		// Peeked rather than taken, so Screen.nextStarted can still open the login screen from it,
		// while receiveResult later needs this same intent to match the request.
		Intent loginIntent = shadowOf(notLogin).peekNextStartedActivityForResult().intent;
		Accounts.logIn(Screen.nextStarted(), "acct1", "secret1");
		// Returns the code LoginTest sees the login screen set on success; with it the logged-out
		// screen finishes and starts the logged-in account screen opened below.
		shadowOf(notLogin).receiveResult(loginIntent, 200, null);
		assertTrue(notLogin.isFinishing());

		Activity account = Screen.open(Screen.nextStarted());
		// Lets the account screen's requests to the stub finish before its name, coin, money and
		// phone texts are read.
		Screen.settle(1500);
		List<String> texts = Screen.texts(account);
		assertTrue(texts.toString(), texts.contains("acct1"));
		assertTrue(texts.contains("0枚"));
		assertTrue(texts.contains("0元"));
		assertTrue(texts.contains("未绑定"));
		account.findViewById(R.id.rl_account_middle1).performClick();
		Intent coins = Screen.nextStarted();
		assertEquals(XueQiuBiDetailActivity.class.getName(), coins.getComponent().getClassName());
		assertEquals("0枚", coins.getStringExtra("weibi"));
		account.findViewById(R.id.rl_account_bottom1).performClick();
		assertEquals(PermissionBindPhoneNumber.class.getName(), Screen.nextStarted().getComponent().getClassName());

		// Logging out must finish the screen, log the connector out and clear the stored user
		// name, which defaults to "" when absent.
		account.findViewById(R.id.bt_child3_account_update).performClick();
		assertTrue(account.isFinishing());
		assertFalse(Connector.getInstance().islogin());
		assertEquals("", NSharedPreferences.getInstance(account).get("UserName", ""));
	}
}
