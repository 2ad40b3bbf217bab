/*
 * Changes a password, refuses a mismatched repeat and a wrong old password, and sets a nickname
 * that the account screen then shows. passwords fills the old, new and repeated fields and
 * submits, waiting for the stub. Whether a change really took effect is proven by logging the
 * connector out and in again. That login must work with the new password after a change and with
 * the old one after a refusal. The nickname test first binds a phone through the permission
 * service and syncs permissions, then walks the screens from the account page.
 */
package com.talrito.stock.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.MoreMyAccountActivity;
import com.talrito.stock.ui.MoreMyAccountUpdateActivity;
import com.talrito.stock.ui.UpdateMessage2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * The three fields are old password, new password and the new one again; the wait lets the
	 * stub's reply and any toast or dialog appear.
	 */
	private static void passwords(Activity screen, String old, String fresh, String again) {
		((EditText) screen.findViewById(R.id.et_update1)).setText(old);
		((EditText) screen.findViewById(R.id.et_update2)).setText(fresh);
		((EditText) screen.findViewById(R.id.et_update3)).setText(again);
		screen.findViewById(R.id.bt_password_sure).performClick();
		Screen.settle(1500);
	}

	@Test
	public void passwordIsChangedFromTheAccountScreen() throws Exception {
		Accounts.loggedIn("pwd1", "oldpass1");
		// The password screen is two taps away: account screen, then its profile screen, then the
		// password entry.
		Activity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
		Screen.settle(1000);
		account.findViewById(R.id.bt_child3_account1).performClick();
		Activity profile = Screen.open(Screen.nextStarted());
		profile.findViewById(R.id.rl_account_update2_messgae).performClick();
		passwords(Screen.open(Screen.nextStarted()), "oldpass1", "newpass1", "newpass1");
		assertTrue(ShadowToast.showedToast("修改密码成功"));

		Connector.getInstance().logout();
		// A login with the new password succeeding shows the stub stored the change, not just that
		// a toast appeared.
		assertTrue(Connector.getInstance().login("pwd1", "newpass1"));
	}

	@Test
	public void mismatchAndWrongOldPasswordShowTheirDialogs() throws Exception {
		Accounts.loggedIn("pwd2", "oldpass2");
		Activity update = Robolectric.buildActivity(MoreMyAccountUpdateActivity.class).setup().get();
		// The same password screen is also reachable from the update screen's own button.
		update.findViewById(R.id.bt_account_updatepassword).performClick();
		Activity screen = Screen.open(Screen.nextStarted());

		passwords(screen, "oldpass2", "newpass2", "newpass3");
		// A mismatched repeat shows its dialog; confirming it must empty the new-password field so
		// it can be typed again.
		Dialog notSame = ShadowDialog.getLatestDialog();
		notSame.findViewById(R.id.bt_password_notsame).performClick();
		assertEquals("", ((EditText) screen.findViewById(R.id.et_update2)).getText().toString());

		// A wrong old password shows the error dialog, and the unchanged old password must still
		// log in afterwards.
		passwords(screen, "wrongpass", "newpass2", "newpass2");
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_password_errorsure));
		Connector.getInstance().logout();
		assertTrue(Connector.getInstance().login("pwd2", "oldpass2"));
	}

	@Test
	public void nicknameIsSetAndShownOnTheAccountScreen() throws Exception {
		Accounts.loggedIn("nick1", "secret1");
		// the nickname needs a bound phone: bound here through the service, as PhoneTest does on screen
		IPermissionService service = ServiceLocater.getService(IPermissionService.class);
		// The first call, with an empty code, makes the stub issue a code for the number; the
		// second passes back the code the stub recorded.
		service.bindmobile("13700137001", "", "1");
		service.bindmobile("13700137001", StubServerRule.server().sms("13700137001"), "1");
		// Pulls the new bound-phone permission into the app; the wait lets that request finish
		// before the account screen opens.
		new NPermissionManager(2).synchronizePermission();
		Screen.settle(500);

		Activity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
		Screen.settle(1000);
		account.findViewById(R.id.bt_child3_account1).performClick();
		Activity profile = Screen.open(Screen.nextStarted());
		profile.findViewById(R.id.rl_account_update1_create).performClick();
		Activity create = Screen.open(Screen.nextStarted());
		((EditText) create.findViewById(R.id.et_createname)).setText("股市新人");
		// Submits the nickname and waits for the stub before the success toast is checked.
		create.findViewById(R.id.bt_create_nick_n22).performClick();
		Screen.settle(1500);
		assertTrue(ShadowToast.showedToast("创建昵称成功"));

		// After creation the next started screen is the account screen again; it must show the
		// nickname and pass it on as the "nickname" extra of UpdateMessage2.
		Activity again = Screen.open(Screen.nextStarted());
		Screen.settle(1000);
		assertTrue(Screen.texts(again).contains("股市新人"));
		again.findViewById(R.id.bt_child3_account1).performClick();
		Intent next = Screen.nextStarted();
		assertEquals(UpdateMessage2.class.getName(), next.getComponent().getClassName());
		assertEquals("股市新人", next.getStringExtra("nickname"));
	}
}
