/*
 * Loads the home news list and a second page, then opens the first article. It checks that the
 * article's web view loaded a stub page holding the headline and a quote line. It then toggles
 * collecting, shares twice and refreshes through the menu popup. The page content is checked by
 * fetching the same URL directly.
 */
package com.talrito.stock.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.webkit.WebView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.HomeActivity;
import com.talrito.stock.util.Config;
import com.weibo.net.Weibo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void homeNewsOpensTheArticleToCollectAndShare() throws Exception {
		HomeActivity home = NewsApp.home();
		ListView list = (ListView) home.findViewById(R.id.lv_news);
		List<String> rows = NewsApp.rows(list);
		// The first page holds 20 rows; the tap on the home's more row below adds two, giving 22.
		assertEquals(20, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("招商银行 (600036) 招商银行发布零售业务新规划"));

		home.findViewById(R.id.tv_click_home).performClick();
		Screen.settle(1000);
		rows = NewsApp.rows(list);
		assertEquals(22, rows.size());
		assertTrue(rows.get(21), rows.get(21).contains("宁德时代定增获受理"));

		ArticleActivity article = NewsApp.openNews(home, 0);
		WebView web = (WebView) article.findViewById(R.id.webview);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The article URL is Config.MAGNOLIA_URL followed by the news page path.
		assertEquals(Config.MAGNOLIA_URL + "/news/n01.html", url);
		String page = read(url);
		assertTrue(page, page.contains("<h1>招商银行发布零售业务新规划</h1>") && page.contains("招商银行 (600036) 33.80 +0.90%"));

		article.findViewById(R.id.bt_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A second tap on collect undoes the first.
		article.findViewById(R.id.bt_collect).performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

		// The first share only binds the account; the second click does the sharing, and its
		// update carries the title in brackets.
		article.findViewById(R.id.bt_share).performClick();
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		article.findViewById(R.id.bt_share).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		List<String> shared = Weibo.getInstance().getUpdates();
		assertTrue(shared.get(shared.size() - 1).contains("《招商银行发布零售业务新规划》"));

		// The current latest dialog is kept so that the refresh can be shown to create a new one.
		Dialog loading = ShadowDialog.getLatestDialog();
		// The menu key opens a popup, which is a separate window root and not part of the
		// activity's views.
		article.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View refresh = shownPopup(R.id.ll_refresh);
		refresh.performClick();
		Screen.settle(300);
		assertFalse(refresh.isShown());
		assertNotSame(loading, ShadowDialog.getLatestDialog());
		// The refresh loads the same URL again.
		assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
	}

	/** The view of that id in a shown popup window (a window root other than an activity's). */
	private static View shownPopup(int id) {
		// Walks every root view WindowManagerGlobal knows and returns the first shown view with
		// the id.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View v = windows.getRootView(name).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		throw new AssertionError("no popup shows view " + id);
	}

	private static String read(String url) throws Exception {
		// With the "\\A" delimiter, next() returns the whole stream as one token; an empty stream
		// makes Scanner.next throw NoSuchElementException.
		try (InputStream in = new URL(url).openStream();
				Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
			return s.next();
		}
	}
}
