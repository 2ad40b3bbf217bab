package com.talrito.stock.longhu;

import android.app.Activity;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MainActivityGroup;

/** The way in from the app's start: launch, the guide's last page, the home tab's 选股 entry. */
final class Selections {

	private Selections() {
	}

	/** Opens 我的选股 (MySelectStockActivity) from the home tab. */
	static Activity open() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(500);
		Activity home = main.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.bt_longhu).performClick();
		Activity selections = Screen.open(Screen.nextStarted());
		Screen.settle(300);
		return selections;
	}
}
