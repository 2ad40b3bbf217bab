/*
 * Checks the community section of the stock's more-views screen against the server rule's data.
 * The first test registers and logs in a new user, creates a strategy plan on stock 600036 by HTTP
 * POST, and only then opens the section, so that plan is there to be listed. It then finds that
 * user's row and a competition row among the adapter's rows, taps each, and checks which activity
 * the started intent names. The second test logs out first and expects the list's empty view with
 * its login message.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.CommunityBigGameDetailActivity;
import com.talrito.stock.ui.CommunityStrategyDetailActivity;
import com.talrito.stock.ui.SQMoreViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock's community trend (社区动向), shown by SQMoreViews with the "community" view. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTrendTest {

	/**
	 * JUnit creates this rule anew for every test method and runs it around that method.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void plansOnTheStockListAndOpenTheirPages() throws Exception {
		// A user starts a strategy plan on the stock; the data has a competition plan on it.
		String user = "trend" + System.nanoTime();
		// The System.nanoTime suffix makes the user name new on every run, so this registration
		// does not clash with a user that an earlier run or another test made.
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + user + "\",\"password\":\"pw\"}}"));
		// The plan below is created under this login, so the test stops here if the login fails.
		assertTrue(Connector.getInstance().login(user, "pw"));
		// The description sent here is what the user's own row must show after the reason prefix.
		Connector.getInstance().service(new HttpPostRequest("/reset/myvplan/createstrategyvplan",
				"{\"VPlanCreateVO\":{\"vplanType\":\"15\",\"stockCode\":\"600036\",\"goal\":12,\"description\":\"银行股估值修复\"}}"));

		SQMoreViews a = Screen.stockSection("600036", "sh", "招商银行", "community");
		assertTrue(Screen.texts(a).contains("社区动向"));
		// The rows, read from the list's adapter as some lie below the fold (other tests' plans on
		// the stock may be listed too).
		ListView list = (ListView) a.findViewById(R.id.listview);
		// -1 means not found; the check after the loop fails unless both rows turned up.
		int mine = -1, ace = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter build a fresh row for every position,
			// so rows below the fold are checked too.
			View row = list.getAdapter().getView(i, null, list);
			String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
			String reason = ((TextView) row.findViewById(R.id.reason)).getText().toString();
			if (name.equals(user)) {
				assertEquals("策略理由 :银行股估值修复", reason);
				// Only the end of the date text is fixed; the time part before it changes with
				// each run.
				assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().endsWith("出击招商银行"));
				mine = i;
			} else if (name.equals("股神老王")) {
				assertEquals("所属赛期:3期", reason);
				ace = i;
			}
		}
		assertTrue(mine >= 0 && ace >= 0);

		// Simulates a tap on the user's own row, passing its index as both position and id and no
		// view.
		list.performItemClick(null, mine, mine);
		Intent strategy = Screen.nextStarted();
		assertEquals(CommunityStrategyDetailActivity.class.getName(), strategy.getComponent().getClassName());
		list.performItemClick(null, ace, ace);
		Intent game = Screen.nextStarted();
		assertEquals(CommunityBigGameDetailActivity.class.getName(), game.getComponent().getClassName());
		// The competition row hands its number to the detail page as the "number" extra.
		assertEquals("1003", game.getStringExtra("number"));
	}

	@Test
	public void aStockNobodyPlaysShowsTheEmptyText() {
		// With no login, the section shows the login message in its empty view instead of rows.
		Connector.getInstance().logout();
		SQMoreViews a = Screen.stockSection("601398", "sh", "工商银行", "community");
		TextView empty = (TextView) a.findViewById(android.R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("该数据需用户登录", empty.getText().toString());
	}
}
