/*
 * Checks the personal page two ways: one's own, opened from the community tab after logging in,
 * and a player's, opened by id as the community lists do. The stub dates each plan relative to
 * today, so expected rows are built with day and match on any run date. The test also shows that
 * the menu's refresh leaves the same three rows rather than adding more. Last, a plan row opens
 * the game detail with the plan's number.
 */
package com.talrito.stock.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.CommunityBigGameDetailActivity;
import com.talrito.stock.ui.PersonalPrimaryPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void showsTheOwnAndAPlayersFinishedPlans() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		CommunityApp.login("周小舟");
		community.findViewById(R.id.rl6main).performClick();
		PersonalPrimaryPage own = Screen.open(Screen.nextStarted());
		// Waits until at least one plan has arrived before reading the page's texts and the list.
		ListView plans = CommunityApp.await((ListView) own.findViewById(R.id.lv_personal_primary_pagelv), 1);
		List<String> texts = Screen.texts(own);
		assertEquals("个人主页", texts.get(1));
		assertEquals("周小舟", texts.get(2));
		assertEquals(1, plans.getCount());
		// Own plans end one day before today, so the expected end date is computed rather than
		// fixed.
		assertEquals("投注 100雪球币 收益: 6.00% 红金: 25.0 结束: " + day(-1), CommunityApp.rows(plans).get(0));

		// A row of the community lists opens a player's page with the player's id.
		PersonalPrimaryPage page = Screen.open(new Intent(community, PersonalPrimaryPage.class).putExtra("user_id", 101L));
		plans = CommunityApp.await((ListView) page.findViewById(R.id.lv_personal_primary_pagelv), 3);
		texts = Screen.texts(page);
		assertEquals("[返回, TA的主页, 股神老王, 用户等级:VIP会员, 蓝本金:, 52000.00元, 红本金:, 18000.00元]",
				texts.subList(0, 8).toString());
		List<String> rows = CommunityApp.rows(plans);
		assertEquals(3, rows.size());
		assertEquals("参赛 双倍卡 收益: -3.00% 红金: 15.0 蓝金: 30.0 结束: " + day(-2), rows.get(0));
		assertEquals("策略 15.0%微目标 收益: 8.20% 出击 : 贵州茅台 蓝金: 82.0 结束: " + day(-5), rows.get(1));
		assertEquals("投注 500雪球币 收益: 12.50% 红金: 120.0 结束: " + day(-13), rows.get(2));
		// The player's picture counts only once the stub has served its path at least once.
		assertTrue(CommunityApp.awaitServed("/magnoliaPublic/community/player101.png", 0) > 0);
		// The menu's refresh loads the plans again from the first page, not after the rows shown.
		page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_refresh).performClick();
		Screen.settle(1500);
		plans = (ListView) page.findViewById(R.id.lv_personal_primary_pagelv);
		// Still three after the refresh: a refresh that appended a second page would show more
		// rows here.
		assertEquals(3, plans.getCount());

		plans.performItemClick(null, 0, 0);
		Intent detail = Screen.nextStarted();
		assertEquals(CommunityBigGameDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The plan's number reaches the detail screen as the string extra "number".
		assertEquals("1003", detail.getStringExtra("number"));
	}

	/**
	 * Today moved by offset days, in the year-month-day form the rows show; Calendar.add rolls
	 * over months, so on the first of a month an offset of -1 gives the previous month's last day.
	 */
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
	}
}
