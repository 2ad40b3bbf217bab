/*
 * Collects two home articles and checks the collection list. On the manage screen it removes the
 * first, undoes with right, removes it again and leaves with left. After the collection screen
 * resumes, only the second article remains, and tapping it starts a screen carrying that news. The
 * controllers drive the lifecycle by hand: collection pauses while manage runs, manage is
 * destroyed, then collection resumes and must show the change.
 */
package com.talrito.stock.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.News;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.CollectionActivity;
import com.talrito.stock.ui.CollectionManageActivity;
import com.talrito.stock.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Collects two articles, removes one on the manage screen, undoes, removes it for good. */
	@Test
	public void collectedArticlesAreListedAndRemovedWithUndoUntilLeaving() throws Exception {
		HomeActivity home = NewsApp.home();
		// Positions 1 and 2 of the home list are collected; left closes each article before the
		// next one opens.
		for (int position : new int[] {1, 2}) {
			ArticleActivity article = NewsApp.openNews(home, position);
			article.findViewById(R.id.bt_collect).performClick();
			article.findViewById(R.id.left).performClick();
		}

		// The more tab's "my collection" row starts this screen.
		ActivityController<CollectionActivity> collection = Robolectric
				.buildActivity(CollectionActivity.class, new Intent()).setup();
		ListView list = (ListView) collection.get().findViewById(R.id.lv_collection);
		List<String> both = Arrays.asList("白酒龙头半年业绩预增 上海证券报", "动力电池装机量持续攀升 中国证券报");
		assertEquals(both, titles(list));

		collection.get().findViewById(R.id.right).performClick();
		// The pause stands for the collection screen going to the background as the manage screen
		// starts.
		collection.pause();
		Intent next = Screen.nextStarted();
		assertEquals(CollectionManageActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<CollectionManageActivity> manage = Robolectric
				.buildActivity(CollectionManageActivity.class, next).setup();
		ListView managed = (ListView) manage.get().findViewById(R.id.lv_collection);
		removeRow(managed, 0);
		assertEquals(both.subList(1, 2), titles(managed));
		// The right button undoes the removal, bringing both rows back.
		manage.get().findViewById(R.id.right).performClick();
		Screen.settle(100);
		assertEquals(both, titles(managed));
		removeRow(managed, 0);
		// Leaving with left keeps the second removal, which the collection screen must show after
		// it resumes.
		manage.get().findViewById(R.id.left).performClick();
		manage.pause().stop().destroy();

		// Resuming must reload the list; the stale view would still show both rows.
		collection.resume();
		Screen.settle(100);
		assertEquals(both.subList(1, 2), titles(list));
		// The click passes no view, only position 0, the one remaining row.
		list.performItemClick(null, 0, 0);
		Intent open = Screen.nextStarted();
		assertEquals("动力电池装机量持续攀升", ((News) open.getSerializableExtra("news")).title);
	}

	private static void removeRow(ListView list, int position) {
		list.getChildAt(position).findViewById(R.id.remove).performClick();
		Screen.settle(100);
	}

	/** Each row's title and source, less its date (the day the test runs) and remove button. */
	private static List<String> titles(ListView list) {
		List<String> rows = NewsApp.rows(list);
		// This matches a space, a yyyy-mm-dd hh:mm:ss time and an optional " 删除" at the end.
		// Removing it leaves the title and source.
		String dateAndButton = " \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d( 删除)?$";
		for (int i = 0; i < rows.size(); i++) {
			// Each row must end in the date pattern, and a row that does not fails with its text
			// as the message.
			assertTrue(rows.get(i), rows.get(i).matches(".*" + dateAndButton));
			rows.set(i, rows.get(i).replaceAll(dateAndButton, ""));
		}
		return rows;
	}
}
