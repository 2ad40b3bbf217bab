/*
 * Registers a new user from the login screen, which logs that user in and hands the result back
 * through login to the more tab. It also refuses a too-short password and a name already taken.
 * fill types the name, the password and its repeat, taps register and waits for the stub. The
 * refusal test registers the taken name first and logs out, so the name exists on the stub but
 * nobody is logged in.
 */
package com.talrito.stock.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MoreActivity;
import com.talrito.stock.ui.Register;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static void fill(Activity register, String name, String password, String again) {
		((EditText) register.findViewById(R.id.et_username)).setText(name);
		((EditText) register.findViewById(R.id.et_password)).setText(password);
		((EditText) register.findViewById(R.id.et_password2)).setText(again);
		register.findViewById(R.id.bt_register).performClick();
		// The long wait covers the registration request and the login the app makes right after
		// it.
		Screen.settle(2500);
	}

	@Test
	public void registeringFromLoginLogsTheNewUserIn() throws Exception {
		ActivityController<MainActivityGroup> main = Robolectric.buildActivity(MainActivityGroup.class).setup();
		MoreActivity more = Accounts.moreTab(main.get());
		more.findViewById(R.id.ll_user_login).performClick();
		Activity login = Screen.open(Screen.nextStarted());
		login.findViewById(R.id.bt_register).performClick();
		// Kept so the register result can be delivered back to the login screen, which Robolectric
		// does not do by itself.
		Intent registerIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
		Activity register = Screen.open(Screen.nextStarted());

		fill(register, "newuser1", "pass123", "pass123");
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertTrue(register.isFinishing());
		assertEquals(200, shadowOf(register).getResultCode());
		assertTrue(Connector.getInstance().islogin());
		// Given the register screen's success code, the login screen finishes too, returning to
		// the more tab.
		shadowOf(login).receiveResult(registerIntent, 200, null);
		assertTrue(login.isFinishing());
		// Pausing and resuming the main screen makes the more tab redraw with the new user's
		// account label.
		main.pause().resume();
		assertTrue(Screen.texts(more).contains("账户：newuser1"));
	}

	@Test
	public void shortPasswordAndTakenNameAreRefused() throws Exception {
		Accounts.loggedIn("taken1", "secret1");
		Connector.getInstance().logout();
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// A down touch at (1, 1), with down and event time 0 and no meta state, is enough to make
		// the screen show its own keyboard view.
		register.findViewById(R.id.et_username).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, register.findViewById(R.id.keyboard_view).getVisibility());

		// A five-character password must be refused with this toast while the screen stays open
		// for the next try.
		fill(register, "taken1", "12345", "12345");
		assertEquals("密码位数过短，请重新输入", ShadowToast.getTextOfLatestToast());
		// The taken name is reported in the state text and a failure toast, the screen stays open
		// and nobody is logged in.
		fill(register, "taken1", "secret1", "secret1");
		assertEquals("用户名已存在", ((TextView) register.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertFalse(Connector.getInstance().islogin());
	}
}
