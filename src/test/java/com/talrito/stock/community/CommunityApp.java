package com.talrito.stock.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.MainActivityGroup;

import java.util.ArrayList;
import java.util.List;

/** The taps the community tests share: the community tab from the app's start, logging in, a list's rows. */
public final class CommunityApp {

	private CommunityApp() {
	}

	/** Launches the app, passes the first-run guide and taps the fourth tab. */
	public static CommunityActivity tab() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(300);
		main.findViewById(R.id.layout4).performClick();
		return (CommunityActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Registers the user on the stub (if new) and logs the app in as that user. */
	public static void login(String user) {
		Screen.login(user, "pw1234");
	}

	/** Waits up to five seconds until the list holds at least n rows, then lets it draw. */
	public static ListView await(ListView list, int n) {
		for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() < n); i++) {
			Screen.settle(100);
		}
		Screen.settle(300);
		return list;
	}

	/** Waits up to five seconds until the stub has served the path more than n times. */
	public static int awaitServed(String path, int n) throws Exception {
		for (int i = 0; i < 50 && StubServerRule.server().served(path) <= n; i++) {
			Screen.settle(100);
		}
		return StubServerRule.server().served(path);
	}

	/** The texts of a list's shown rows, one string per row. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getChildAt(i), row);
			rows.add(row.toString().trim());
		}
		return rows;
	}

	private static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
