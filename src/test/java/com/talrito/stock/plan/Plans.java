package com.talrito.stock.plan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.WeijihuaTradeActivity;

/** Steps the plan tests share: a logged-in account on the stub, and a new plan's trade screen. */
final class Plans {

	private Plans() {
	}

	/** Registers name on the stub (as another device would) and logs in. */
	static void loggedIn(String name) {
		Screen.login(name, "secret1");
	}

	/** Taps a create screen's 创建 and opens the trade screen it starts. */
	static WeijihuaTradeActivity create(Activity createScreen) throws Exception {
		createScreen.findViewById(R.id.create).performClick();
		Screen.settle(1500);
		Intent trade = Screen.nextStarted();
		assertEquals(WeijihuaTradeActivity.class.getName(), trade.getComponent().getClassName());
		WeijihuaTradeActivity screen = Screen.open(trade);
		Screen.settle(1500);
		return screen;
	}
}
