package com.talrito.stock.mystock;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.db.DB;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.MainActivityGroup;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The app's start as a person makes it, up to the my stocks tab. */
final class Tabs {

	private Tabs() {
	}

	/**
	 * Launches the app, taps through the first-run guide and returns the main tabs. The database
	 * singletons live as long as the process; Robolectric keeps the classes between tests, so they
	 * are dropped first, as a new process would start without them.
	 */
	static MainActivityGroup openMain() throws Exception {
		for (Class<?> c : new Class<?>[] { DB.class, MyStockDAO.class, StockDAO.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Logo logo = Robolectric.buildActivity(Logo.class, launch).setup().get();
		((Gallery) logo.findViewById(R.id.shownew)).performItemClick(null, 4, 4);
		MainActivityGroup main = Screen.open(Screen.nextStarted());
		Screen.settle(500);
		return main;
	}

	/** Taps the second tab and returns the my stocks screen once its quotes came in. */
	static Activity myStocks(MainActivityGroup main) {
		main.findViewById(R.id.layout2).performClick();
		Screen.settle(1500);
		return main.getLocalActivityManager().getActivity("tab_mystock");
	}
}
