/*
 * Covers a login from the more tab, a refused wrong password, and a screen that needs a login and
 * carries on once it has one. Each test first registers its own user through Accounts.loggedIn and
 * logs out. Every test therefore starts logged out with a name no other test uses, on a stub
 * shared by the whole sandbox. The first test also sees the stub's VIP flag reach the app's shared
 * preferences through the login alone.
 */
package com.talrito.stock.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrito.app.web.impl.Connector;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.Login;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MoreActivity;
import com.talrito.stock.ui.MoreMyAccountActivity;
import com.talrito.stock.ui.MoreMyAccountNotLoginActivity;
import com.talrito.stock.ui.VipSettingsActivity;
import com.talrito.stock.util.NSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void logInFromTheMoreTabSyncsPermissionsAndLogsOut() throws Exception {
		Accounts.loggedIn("login1", "secret1");
		Connector.getInstance().logout();
		// Set on the stub before the login, so the "vip" preference checked after the login can
		// only have come from the permission sync during login.
		StubServerRule.server().setVip("login1", true);
		ActivityController<MainActivityGroup> main = Robolectric.buildActivity(MainActivityGroup.class).setup();
		MoreActivity more = Accounts.moreTab(main.get());
		assertTrue(Screen.texts(more).contains("用户登录"));

		more.findViewById(R.id.ll_user_login).performClick();
		Activity login = Accounts.logIn(Screen.nextStarted(), "login1", "secret1");
		assertTrue(ShadowToast.showedToast("登录成功"));
		assertTrue(login.isFinishing());
		assertEquals(200, shadowOf(login).getResultCode());
		assertTrue(NSharedPreferences.getInstance(more).get("vip", false));

		// Pausing and resuming the main screen is what makes the more tab redraw with the
		// logged-in account label checked next.
		main.pause().resume();
		assertTrue(Screen.texts(more).contains("账户：login1"));
		more.findViewById(R.id.btn_exit_login).performClick();
		assertTrue(Screen.texts(more).contains("用户登录"));
		assertFalse(Screen.texts(more).contains("退出登录"));
		assertFalse(Connector.getInstance().islogin());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Accounts.loggedIn("login2", "secret2");
		Connector.getInstance().logout();
		// The login screen is opened straight from an intent; the unstarted MoreActivity serves
		// only as the intent's context.
		Activity login = Accounts.logIn(new Intent(Robolectric.buildActivity(MoreActivity.class).get(), Login.class),
				"login2", "wrong22");
		// A wrong password must show exactly this toast, keep the login screen open and leave the
		// connector logged out.
		assertEquals("密码错误。", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(Connector.getInstance().islogin());
	}

	@Test
	public void screenNeedingLoginOpensLoginAndContinuesAfterIt() throws Exception {
		Accounts.loggedIn("login3", "secret3");
		Connector.getInstance().logout();
		MoreMyAccountNotLoginActivity account = Robolectric.buildActivity(MoreMyAccountNotLoginActivity.class)
				.setup().get();
		account.findViewById(R.id.rl_notlogin_vip).performClick();
		// The gated item first asks in a dialog; only its positive button starts the login screen
		// for a result.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("本服务需要登录后才可使用。", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the start requested by the dialog button take place before the intent is peeked.
		Screen.settle(100);

		Intent loginIntent = shadowOf(account).peekNextStartedActivityForResult().intent;
		Accounts.logIn(Screen.nextStarted(), "login3", "secret3");
		// Given the success code, the gated screen goes on in this order: first the logged-in
		// account screen, then the VIP settings the tap asked for.
		shadowOf(account).receiveResult(loginIntent, 200, null);
		assertEquals(MoreMyAccountActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
		assertEquals(VipSettingsActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
	}
}
