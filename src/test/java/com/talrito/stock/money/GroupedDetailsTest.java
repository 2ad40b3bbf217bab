/*
 * Checks three grouped account-detail screens built straight from their classes, with no stub
 * server rule, since their rows come with the screens. firstMonth expands the first month group of
 * the given expandable list, waits briefly and returns the screen's texts. The assertions look for
 * a month label, a header column title and row values.
 */
package com.talrito.stock.money;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.ui.MoreMyAccountLanbenDetailActivity;
import com.talrito.stock.ui.MoreMyAccountRedbenDetailActivity;
import com.talrito.stock.ui.MoreMyAccountWeiBiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The grouped detail screens, which nothing in the app starts (opened by their intents): months as
 * groups, a month opened shows its rows under a header; these screens hold their rows themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupedDetailsTest {

	private static List<String> firstMonth(Activity screen, int list) {
		ExpandableListView months = (ExpandableListView) screen.findViewById(list);
		// Group 0 is the first month; its rows are laid out only once it is expanded.
		months.expandGroup(0);
		Screen.settle(100);
		return Screen.texts(screen);
	}

	@Test
	public void groupedScreensOpenAMonthsRows() {
		Activity blue = Robolectric.buildActivity(MoreMyAccountLanbenDetailActivity.class).setup().get();
		List<String> texts = firstMonth(blue, R.id.expandableListView22);
		// texts.toString() as the message prints every text found if the check fails.
		assertTrue(texts.toString(), texts.contains("2011年01月") && texts.contains("备注") && texts.contains("客户端充值"));
		// The detail button opens a dialog whose description button is expected to close it again.
		blue.findViewById(R.id.bt_lanben_detail).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_description).performClick();
		assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());

		Activity red = Robolectric.buildActivity(MoreMyAccountRedbenDetailActivity.class).setup().get();
		// The red and coin screens are checked the same way, each for a value from its own first
		// month.
		assertTrue(firstMonth(red, R.id.expandableListView33).contains("包月扣除"));
		Activity coins = Robolectric.buildActivity(MoreMyAccountWeiBiDetailActivity.class).setup().get();
		assertTrue(firstMonth(coins, R.id.expandableListView11).contains("+10000"));
	}
}
