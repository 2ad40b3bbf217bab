/*
 * Checks the community tab as filled from the stub: the aces list, the two-item gallery and the
 * images both fetch. It also checks the links from the tab to the article, big-game, betting and
 * search screens. Rows are checked by prefix because CommunityApp.rows joins every visible text of
 * a row, and only the leading texts are fixed. The search link sits in a popup window opened by
 * the menu key, found by scanning the attached window roots.
 */
package com.talrito.stock.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Gallery;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.CommunityNews;
import com.talrito.stock.bean.News;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.CommunityBettingActivity;
import com.talrito.stock.ui.CommunityBigGameActivity;
import com.talrito.stock.ui.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsAcesNewsAndItsLinks() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		ListView aces = CommunityApp.await((ListView) community.findViewById(R.id.lv_c_main), 4);
		List<String> rows = CommunityApp.rows(aces);
		assertEquals(4, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("股神老王 银行股的估值修复还有空间 低估值银行股分红稳定"));
		assertTrue(rows.get(1), rows.get(1).startsWith("股神老王 新能源板块的回调机会"));
		assertTrue(rows.get(2), rows.get(2).startsWith("价值派老李 白酒龙头的业绩确定性"));
		assertTrue(rows.get(3), rows.get(3).startsWith("短线阿强 短线情绪如何判断"));

		Gallery gallery = (Gallery) community.findViewById(R.id.iv_c_gallery);
		// A count of 0 makes the wait last until the image path has been requested at least once.
		assertTrue(CommunityApp.awaitServed("/magnoliaPublic/community/c01.png", 0) > 0);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("本周大赛开赛", ((CommunityNews) gallery.getAdapter().getItem(0)).title);
		assertTrue(CommunityApp.awaitServed("/magnoliaPublic/community/a01.png", 0) > 0);

		// A null view, position 0 and id 0 are enough to fire the list's item listener for the
		// first row.
		aces.performItemClick(null, 0, 0);
		Intent article = Screen.nextStarted();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("/community/a01.html", ((News) article.getSerializableExtra("news")).articleUrl);

		community.findViewById(R.id.rl1main).performClick();
		assertEquals(CommunityBigGameActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
		community.findViewById(R.id.rl2main).performClick();
		assertEquals(CommunityBettingActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());

		// Calls the key handler directly with a menu down event, which opens the popup searched
		// below.
		community.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shownPopup(R.id.ll_search).performClick();
		assertEquals(SearchActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
	}

	/** The view of that id in a shown popup window (a window root other than an activity's). */
	private static View shownPopup(int id) {
		// Goes through every attached window root and returns the first view of that id that is on
		// screen. An activity root passes over unless it shows the id itself. If no root shows the
		// id, the assertion error fails the test.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View v = windows.getRootView(name).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		throw new AssertionError("no popup shows view " + id);
	}
}
