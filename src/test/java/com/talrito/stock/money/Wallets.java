package com.talrito.stock.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.MoreMyAccountActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Steps the money tests share: an account made on the stub and logged in, the account screen, and
 * reading the on/off switches and dialogs.
 */
final class Wallets {

	private Wallets() {
	}

	/** Registers name on the stub (as another device would) and logs in. */
	static void loggedIn(String name) {
		Screen.login(name, "pw");
	}

	/**
	 * Registers and logs in, binds a phone number with the code the stub sent to it and syncs the
	 * permissions, as the phone binding screen leaves a user.
	 */
	static void withPhone(String name, String mobile) throws Exception {
		loggedIn(name);
		IPermissionService service = ServiceLocater.getService(IPermissionService.class);
		service.bindmobile(mobile, "", "1");
		assertTrue(service.bindmobile(mobile, StubServerRule.server().sms(mobile), "1").resultType == 1);
		new NPermissionManager(1).synchronizePermission();
		Screen.settle(800);
	}

	/** The logged-in user's account screen, its balances loaded. */
	static Activity account() {
		Activity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
		Screen.settle(1000);
		return account;
	}

	/** The drawable resource a view shows as its background (the on/off switches). */
	static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** The latest dialog's message, or the text of the text view it shows instead. */
	static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getView() instanceof TextView ? ((TextView) shadowOf(dialog).getView()).getText().toString()
				: shadowOf(dialog).getMessage().toString();
	}

	/** Taps the latest dialog's OK and waits for the call it makes. */
	static void tapOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screen.settle(1500);
	}
}
