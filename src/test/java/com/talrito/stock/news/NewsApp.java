package com.talrito.stock.news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.HomeActivity;
import com.talrito.stock.ui.MainActivityGroup;

import java.util.ArrayList;
import java.util.List;

/** The taps the news tests share: opening the app at its home tab, an article, logging in. */
final class NewsApp {

	private NewsApp() {
	}

	/** Launches the app, passes the first-run guide and returns the home tab once its news is in. */
	static HomeActivity home() throws Exception {
		MainActivityGroup main = Screen.openMain();
		Screen.settle(2000);
		return (HomeActivity) main.getLocalActivityManager().getActivity("tab_home");
	}

	/** Taps the home tab's news row at position and opens the screen it starts. */
	static <T extends Activity> T openNews(HomeActivity home, int position) throws Exception {
		ListView news = (ListView) home.findViewById(R.id.lv_news);
		news.performItemClick(null, position, position);
		T article = Screen.open(Screen.nextStarted());
		Screen.settle(500);
		return article;
	}

	/** The texts of a list's rows, one string per row. */
	static List<String> rows(ListView list) {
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

	/** Registers a user on the stub and logs the app in as that user. */
	static void login(String user) {
		Screen.login(user, "pw1234");
	}
}
