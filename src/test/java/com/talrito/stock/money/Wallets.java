package com.talrito.stock.money;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MoreMyAccountActivity;

import org.robolectric.Robolectric;

/** Steps the money tests share: an account made on the stub and logged in, and the account screen. */
final class Wallets {

	private Wallets() {
	}

	/** Registers name on the stub (as another device would) and logs in. */
	static void loggedIn(String name) {
		assertTrue(Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + name + "\",\"password\":\"pw\"}}", "2")).isSuccess());
		assertTrue(Connector.getInstance().login(name, "pw"));
	}

	/** The logged-in user's account screen, its balances loaded. */
	static Activity account() {
		Activity account = Robolectric.buildActivity(MoreMyAccountActivity.class).setup().get();
		Screen.settle(1000);
		return account;
	}
}
