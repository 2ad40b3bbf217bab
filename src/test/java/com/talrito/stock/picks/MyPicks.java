package com.talrito.stock.picks;

import android.app.Activity;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MainActivityGroup;

/** The way in from the app's start: launch, the guide's last page, the home tab's 选股 entry. */
final class MyPicks {

	private MyPicks() {
	}

	/** Opens 我的选股 (MySelectStockActivity) from the home tab. */
	static Activity open() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(500);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.bt_longhu).performClick();
		Activity picks = Screen.open(Screen.nextStarted());
		Screen.settle(300);
		return picks;
	}

	/** Taps the view id of 我的选股 and opens the screen it starts. */
	static <T extends Activity> T tap(Activity picks, int id) throws Exception {
		picks.findViewById(id).performClick();
		T screen = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		return screen;
	}
}
