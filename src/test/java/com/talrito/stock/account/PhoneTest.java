/*
 * Binds a phone number to a logged-in account with a code the stub issues, changes it after a
 * password check, and refuses a code that was never requested. bindWithCode reads the code the
 * stub recorded for the number, so the whole flow runs without any real message.
 * BindPhoneNumberPermission is checked before and after each bind to show the result reaches the
 * app's permission state, not only the screen.
 */
package com.talrito.stock.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.permission.BindPhoneNumberPermission;
import com.talrito.stock.ui.MoreMyAccountActivity;
import com.talrito.stock.ui.PermissionBindPhoneNumber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * The number the bind screen's phone field holds now, used to see which number the screen
	 * shows after a bind.
	 */
	private static String number(Activity screen) {
		return ((EditText) screen.findViewById(R.id.phonenumber)).getText().toString();
	}

	/** Types the number, asks for a code, types the code the stub sent and taps bind. */
	private static void bindWithCode(Activity screen, String mobile) throws Exception {
		((EditText) screen.findViewById(R.id.phonenumber)).setText(mobile);
		// Requests the code; the wait lets the stub answer before the sent toast is checked and
		// the code is read back from the stub.
		screen.findViewById(R.id.bt_yanzheng).performClick();
		Screen.settle(1000);
		assertTrue(ShadowToast.showedToast("验证码已发送"));
		((EditText) screen.findViewById(R.id.yanzheng)).setText(StubServerRule.server().sms(mobile));
		// Submits the bind and waits for the stub's answer and the success toast.
		screen.findViewById(R.id.bind).performClick();
		Screen.settle(1500);
	}

	@Test
	public void phoneIsBoundThenChangedAfterThePasswordCheck() throws Exception {
		Accounts.loggedIn("phone1", "secret1");
		Activity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
		account.findViewById(R.id.rl_account_bottom1).performClick();
		Activity bind = Screen.open(Screen.nextStarted());
		// A freshly registered account starts without the bound-phone permission.
		assertFalse(new BindPhoneNumberPermission().hasPermission());

		bindWithCode(bind, "13800138001");
		assertTrue(ShadowToast.showedToast("绑定成功"));
		assertEquals("13800138001", number(bind));
		assertTrue(new BindPhoneNumberPermission().hasPermission());

		// Changing asks for the password in a dialog; the right password switches the screen to
		// its change title, and a second bind then replaces the number.
		bind.findViewById(R.id.change).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(R.id.password)).setText("secret1");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.settle(1500);
		assertEquals("更换手机号", ((TextView) bind.findViewById(R.id.title)).getText().toString());
		bindWithCode(bind, "13900139002");
		assertEquals("13900139002", number(bind));
	}

	@Test
	public void codeNotSentIsRefused() throws Exception {
		Accounts.loggedIn("phone2", "secret2");
		// No code was ever requested for this number, so the typed code matches nothing on the
		// stub; the screen must show the failure toast and the permission must stay off.
		Activity bind = Robolectric.buildActivity(PermissionBindPhoneNumber.class).setup().get();
		((EditText) bind.findViewById(R.id.phonenumber)).setText("13800138002");
		((EditText) bind.findViewById(R.id.yanzheng)).setText("123456");
		bind.findViewById(R.id.bind).performClick();
		Screen.settle(1500);
		assertEquals("验证失败，手机号或验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(new BindPhoneNumberPermission().hasPermission());
	}
}
