package com.talrito.stock;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.Gallery;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.stock.db.DB;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.db.NewsDAO;
import com.talrito.stock.db.RemindDAO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.SQMoreViews;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees and does on a screen: the texts of its visible views, waiting for the app's
 * background work, and following the activity a screen starts.
 */
public final class Screen {

	private Screen() {
	}

	/** The texts of the shown text views, buttons included, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Lets background threads and tasks finish for the given time, running the main looper. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls a pull-to-refresh view down as a finger does, then lets the refresh run. */
	public static void pullDown(View pull) {
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
		settle(1500);
	}

	/** The next activity the app asked to start, or null. */
	public static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Launches the app as a new process would (no database singletons left from an earlier test;
	 * Robolectric keeps the classes between tests), taps the first-run guide's last page and
	 * returns the main tabs.
	 */
	public static MainActivityGroup openMain() throws Exception {
		for (Class<?> c : new Class<?>[] { DB.class, MyStockDAO.class, StockDAO.class, RemindDAO.class, NewsDAO.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Logo logo = Robolectric.buildActivity(Logo.class, launch).setup().get();
		((Gallery) logo.findViewById(R.id.shownew)).performItemClick(null, 4, 4);
		return open(nextStarted());
	}

	/**
	 * A stock's section in SQMoreViews (the "view" extra: community, remindrecord, detail, f10 …);
	 * nothing in the app starts that screen, so it is opened by its intent.
	 */
	public static SQMoreViews stockSection(String code, String market, String name, String view) {
		Stock stock = new Stock();
		stock.code = code;
		stock.market = market;
		stock.name = name;
		stock.type = "1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SQMoreViews.class);
		intent.putExtra("stock", stock);
		intent.putExtra("view", view);
		SQMoreViews a = Robolectric.buildActivity(SQMoreViews.class, intent).setup().get();
		settle(1500);
		return a;
	}

	/** Registers the user on the stub (as another device would) if new, and logs the app in. */
	public static void login(String name, String password) {
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + name + "\",\"password\":\"" + password + "\"}}", "2"));
		if (!Connector.getInstance().login(name, password)) {
			throw new AssertionError("login failed for " + name);
		}
	}
}
