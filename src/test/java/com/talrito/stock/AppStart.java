package com.talrito.stock;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import com.talrito.stock.ui.Logo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's start: runs the stub server on the port that assets/server.properties names,
 * launches Logo as the launcher does, taps through the first-run guide and prints what each
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Logo logo = Robolectric.buildActivity(Logo.class, launch).setup().get();
			show("Logo (first-run guide)", logo);
			Gallery guide = (Gallery) logo.findViewById(R.id.shownew);
			guide.performItemClick(null, 4, 4);
			Activity main = Screen.open(Screen.nextStarted());
			Screen.settle(3000);
			show("MainActivityGroup", main);
		} finally {
			server.stop();
		}
	}

	private static void show(String title, Activity activity) {
		System.out.println("== " + title);
		for (String text : Screen.texts(activity)) {
			System.out.println("  " + text);
		}
	}
}
