package com.talrito.stock.more;

import android.content.Intent;
import android.widget.Gallery;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MoreActivity;
import com.talrito.stock.util.NSharedPreferences;

import org.robolectric.Robolectric;

/**
 * The way to the more tab from the app's start: launch, wait for the version check, tap the last
 * guide page, then the fifth tab.
 */
final class MoreTab {

	private MoreTab() {
	}

	static MainActivityGroup startApp() throws Exception {
		return startApp(false);
	}

	/** newerVersion: wait (up to five seconds) until the version check has stored an update. */
	static MainActivityGroup startApp(boolean newerVersion) throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Logo logo = Robolectric.buildActivity(Logo.class, launch).setup().get();
		NSharedPreferences sp = NSharedPreferences.getInstance(logo);
		Screen.settle(800);
		for (int i = 0; newerVersion && i < 42 && sp.get("version_status", 0) != 1; i++) {
			Screen.settle(100);
		}
		((Gallery) logo.findViewById(R.id.shownew)).performItemClick(null, 4, 4);
		MainActivityGroup main = Screen.open(Screen.nextStarted());
		Screen.settle(300);
		return main;
	}

	static MoreActivity open(MainActivityGroup main) {
		main.findViewById(R.id.layout5).performClick();
		return (MoreActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	static MoreActivity open() throws Exception {
		return open(startApp());
	}

	/** Waits up to five seconds for the next activity the app starts. */
	static Intent awaitStarted() {
		for (int i = 0; i < 50; i++) {
			Intent next = Screen.nextStarted();
			if (next != null) {
				return next;
			}
			Screen.settle(100);
		}
		return null;
	}
}
