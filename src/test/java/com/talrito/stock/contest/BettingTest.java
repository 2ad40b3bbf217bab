/*
 * Checks the betting screen reached from the community tab: its newest-bets list, one bet's
 * detail, and two ranking tabs. It also checks what a ranking does when its next page comes back
 * empty. The first test logs a user in, credits coins on the stub server and creates a 50-coin bet
 * through the service layer before any screen opens, so that bet leads the newest list. The second
 * test only opens the talents ranking and pages it twice.
 */
package com.talrito.stock.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.community.CommunityApp;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.CommunityBettingActivity;
import com.talrito.stock.ui.CommunityBettingDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BettingTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** The newest bets (the user's own first), one bet's detail, and the two rankings of the finished bets. */
	@Test
	public void newestBetsTalentsAndRedGold() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		CommunityApp.login("押注乙");
		// Gives the user 300 coins before the 50-coin bet below is created.
		StubServerRule.server().credit("押注乙", "coins", "300", "充值", System.currentTimeMillis());
		IWeijihuaService plans = ServiceLocater.getService(IWeijihuaService.class);
		// The bet goes through the service layer rather than the UI, so the screens below only
		// have to show it.
		Weijihua bet = plans.CreateTzwjh(50);

		community.findViewById(R.id.rl2main).performClick();
		Intent intent = Screen.nextStarted();
		assertEquals(CommunityBettingActivity.class.getName(), intent.getComponent().getClassName());
		CommunityBettingActivity betting = Screen.open(intent);
		ListView newest = CommunityApp.await((ListView) betting.findViewById(R.id.lv_c_newdirection), 8);
		List<String> rows = CommunityApp.rows(newest);
		// The user's new bet comes first, with its 50 coins and a change of 0.00%.
		assertEquals("押注乙 50枚 0.00%", rows.get(0));
		assertEquals("短线阿强 100枚 -3.00%", rows.get(1));

		// A null view is enough here: the click is handled by position 0, the user's own bet.
		newest.performItemClick(null, 0, 0);
		intent = Screen.nextStarted();
		assertEquals(CommunityBettingDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen gets the plan id without its first four characters as its number
		// extra.
		assertEquals(bet.vplan_id.substring(4), intent.getStringExtra("number"));
		CommunityBettingDetailActivity detail = Screen.open(intent);
		// The detail screen loads its data after opening, so time is given before its texts are
		// read.
		Screen.settle(1500);
		assertTrue(Screen.texts(detail).toString(), Screen.texts(detail).containsAll(Arrays.asList("50枚", "0.00%", "-50.00枚")));

		// 近2日: the bets finished in the last two days with a profit, the largest profit first
		betting.findViewById(R.id.rl2).performClick();
		ListView talents = CommunityApp.await((ListView) betting.findViewById(R.id.lv_c_betting_daren), 3);
		assertEquals(Arrays.asList("1 周小舟 1个 600.0元", "2 短线阿强 1个 420.0元", "3 价值派老李 1个 180.0元"),
				CommunityApp.rows(talents));

		// 近5日: the red gold those bets won, summed by player
		betting.findViewById(R.id.rl3).performClick();
		ListView red = CommunityApp.await((ListView) betting.findViewById(R.id.lv_c_betting_hongren), 3);
		assertEquals(Arrays.asList("价值派老李 红金 113.0", "短线阿强 红金 40.0", "周小舟 红金 25.0"), CommunityApp.rows(red));
	}

	/** Scrolled to its end, a ranking asks for its next page; an empty one says so and leaves the rows as they are. */
	@Test
	public void anEmptyNextPage() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		community.findViewById(R.id.rl2main).performClick();
		CommunityBettingActivity betting = Screen.open(Screen.nextStarted());
		betting.findViewById(R.id.rl2).performClick();
		ListView talents = CommunityApp.await((ListView) betting.findViewById(R.id.lv_c_betting_daren), 3);
		// Counts the ranking requests already served, so each pass of the loop can wait for
		// exactly one more.
		int served = StubServerRule.server().served("/reset/vplan/getTalentVOList");
		for (int i = 1; i <= 2; i++) {
			// Calls the list's scroll listener directly with the idle state, the event on which
			// the ranking asks for its next page.
			Shadows.shadowOf(talents).getOnScrollListener().onScrollStateChanged(talents, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// The returned count must rise by one per pass: an empty page does not stop the list
			// from asking again.
			assertEquals(served + i, CommunityApp.awaitServed("/reset/vplan/getTalentVOList", served + i - 1));
			Screen.settle(300);
			assertEquals("无记录数据", ShadowToast.getTextOfLatestToast());
			// Both empty pages leave the three rows from the first load untouched.
			assertEquals(3, talents.getAdapter().getCount());
		}
	}
}
