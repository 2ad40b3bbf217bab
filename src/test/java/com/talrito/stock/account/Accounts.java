package com.talrito.stock.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MoreActivity;

/**
 * Steps the account tests share: an account made on the stub, the more tab, and the login screen filled in and
 * sent.
 */
final class Accounts {

	private Accounts() {
	}

	/** Registers name with password on the stub (as another device would) and logs in. */
	static void loggedIn(String name, String password) {
		Screen.login(name, password);
	}

	/** Taps the main screen's fifth tab; its activity, the more tab. */
	static MoreActivity moreTab(MainActivityGroup main) {
		main.findViewById(R.id.layout5).performClick();
		return (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Fills the login screen an intent opens, taps 登录 and waits for the login to run. */
	static Activity logIn(Intent loginIntent, String name, String password) throws Exception {
		Activity login = Screen.open(loginIntent);
		((EditText) login.findViewById(R.id.et_username)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.bt_logoin).performClick();
		Screen.settle(2000);
		return login;
	}
}
