package com.talrito.stock.remind;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.service.RemindService;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyStockManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's start up to the my stocks manager, a user, the taps on the remind screens, and the
 * alarm that runs RemindService.
 */
final class Reminds {

	private Reminds() {
	}

	/**
	 * Launches the app as a new process would (no database singletons left from an earlier test),
	 * taps through the guide and returns the main tabs.
	 */
	static MainActivityGroup openMain() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(500);
		return main;
	}

	static void registerAndLogin(String name) {
		Screen.login(name, "pw1234");
	}

	/** Adds a stock to my stocks as the app's add buttons do (local table and server). */
	static void addMyStock(Activity context, String code, String market, String name) {
		Stock s = new Stock();
		s.code = code;
		s.market = market;
		s.type = "1";
		s.name = name;
		assertTrue(MyStockDAO.getInstance(context).insert(s));
		Screen.settle(500);
	}

	/** My stocks tab, then its manage button: the manager screen. */
	static MyStockManager openManager(MainActivityGroup main) throws Exception {
		main.findViewById(R.id.layout2).performClick();
		Screen.settle(1500);
		Activity my = main.getLocalActivityManager().getActivity("tab_mystock");
		my.findViewById(R.id.bt_manage).performClick();
		MyStockManager manager = Screen.open(Screen.nextStarted());
		Screen.settle(500);
		return manager;
	}

	/** Taps the remind button of the manager's row whose name starts so; opens the remind screen. */
	static <T extends Activity> T openRemind(MyStockManager manager, String name) throws Exception {
		ListView list = manager.getListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.stockname)).getText().toString().startsWith(name)) {
				row.findViewById(R.id.bt_remind).performClick();
				T remind = Screen.open(Screen.nextStarted());
				Screen.settle(1500);
				return remind;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Touches a field (the keypad comes up for it) and types the keys, e.g. "clean", "0", ".". */
	static void type(Activity screen, int field, String... keys) {
		long t = SystemClock.uptimeMillis();
		View f = screen.findViewById(field);
		f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		f.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		for (String k : keys) {
			screen.findViewById(key(k)).performClick();
		}
	}

	private static int key(String k) {
		switch (k) {
		case "clean":
			return R.id.input_btn_r2_4;
		case "del":
			return R.id.input_btn_r1_4;
		case "ok":
			return R.id.input_btn_r4_3;
		case ".":
			return R.id.input_btn_r4_1;
		case "0":
			return R.id.input_btn_r4_2;
		default:
			int[] ids = { R.id.input_btn_r1_1, R.id.input_btn_r1_2, R.id.input_btn_r1_3, R.id.input_btn_r2_1,
					R.id.input_btn_r2_2, R.id.input_btn_r2_3, R.id.input_btn_r3_1, R.id.input_btn_r3_2,
					R.id.input_btn_r3_3 };
			return ids[Integer.parseInt(k) - 1];
		}
	}

	/** The repeating alarm that starts RemindService. */
	static ShadowAlarmManager.ScheduledAlarm remindAlarm() {
		ShadowAlarmManager.ScheduledAlarm a = remindAlarmOrNull();
		if (a == null) {
			fail("no alarm for RemindService");
		}
		return a;
	}

	static ShadowAlarmManager.ScheduledAlarm remindAlarmOrNull() {
		AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (RemindService.class.getName().equals(i.getComponent().getClassName())) {
				return a;
			}
		}
		return null;
	}

	/** One tick of the alarm: the service it starts runs once, as the system would start it. */
	static void tick() {
		Intent i = shadowOf(remindAlarm().operation).getSavedIntent();
		Robolectric.buildService(RemindService.class, i).create().startCommand(0, 1);
		Screen.settle(200);
	}
}
