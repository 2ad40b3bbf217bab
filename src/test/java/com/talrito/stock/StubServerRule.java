package com.talrito.stock;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;

import com.talrito.stock.util.Config;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the stub stock server once per test sandbox and points the app at it before each test.
 * After each test it ends the screens the test opened, first opened first, as leaving them would on
 * a device, so that their timers, paging and requests stop with the test that started them.
 */
public class StubServerRule extends ExternalResource {

	private static StubServer server;

	private final List<Activity> opened = new ArrayList<Activity>();
	private final ActivityLifecycleCallbacks created = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle state) {
			opened.add(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};

	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		return server;
	}

	@Override
	protected void before() throws Throwable {
		Config.SERVER_URL = server().url();
		Config.MAGNOLIA_URL = server().url() + "/magnoliaPublic";
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(created);
	}

	@Override
	protected void after() {
		for (Activity activity : opened) {
			if (!activity.isDestroyed()) {
				// Robolectric keeps the controller that built an activity in its shadow.
				ActivityController<?> screen = ReflectionHelpers.getField(Shadows.shadowOf(activity), "controller");
				screen.close();
			}
		}
	}
}
