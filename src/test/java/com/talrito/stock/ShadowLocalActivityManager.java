package com.talrito.stock;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.widget.TabHost;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's ActivityThread cannot launch the embedded activities of an ActivityGroup (the
 * tab screens of MainActivityGroup): this shadow creates each one through Robolectric, once per
 * id, and hands its window to the TabHost as the device would. The two nested shadows give
 * TabHost and its TabSpec back their real code, which Robolectric's own shadows replace with one
 * that never starts a tab's activity. When the group pauses and resumes (another screen came and
 * went), the current tab's activity pauses and resumes with it, as on the device.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<String, ActivityController<? extends Activity>>();
	private boolean paused;
	private String currentId;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> activity = activities.get(id);
		if (activity == null) {
			try {
				Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				activity = Robolectric.buildActivity(c, intent).create().start().postCreate(null)
						.resume();
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException(e);
			}
			activities.put(id, activity);
		}
		currentId = id;
		return activity.get().getWindow();
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		if (!paused && activities.get(currentId) != null) {
			activities.get(currentId).pause();
			paused = true;
		}
	}

	@Implementation
	protected void dispatchResume() {
		if (paused && activities.get(currentId) != null) {
			activities.get(currentId).resume();
		}
		paused = false;
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return getActivity(currentId);
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> activity = activities.get(id);
		return activity == null ? null : activity.get();
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
