/*
 * Opens plan detail screens in three ways and checks what they show. The first is the user's own
 * finished competition plan, opened from the personal page, with its single buy. The second is a
 * seed player's finished strategy and bet, opened from that player's page. The third is a detail
 * screen given a number the stub server has no plan for. The first test builds its plan through
 * the service layer and ends it on the stub server before any screen opens, so the personal page
 * lists that plan in its first row.
 */
package com.talrito.stock.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.community.CommunityApp;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.CommunityBettingDetailActivity;
import com.talrito.stock.ui.CommunityBigGameDetailActivity;
import com.talrito.stock.ui.CommunityStrategyDetailActivity;
import com.talrito.stock.ui.PersonalPrimaryPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** A competition plan the user created and traded in, once finished, opens from the own personal page. */
	@Test
	public void ownFinishedCompetitionPlanWithItsDeals() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		CommunityApp.login("赛手甲");
		IWeijihuaService plans = ServiceLocater.getService(IWeijihuaService.class);
		Weijihua plan = plans.CreateCxwjh();
		assertEquals(1, plans.buy(plan.vplan_type, plan.vplan_id, "600000", 10.31, 1000, 0).resultType);
		// The plan is ended on the stub server, so the personal page lists it among the finished
		// plans.
		StubServerRule.server().finishPlan(plan.vplan_id);

		// This row opens the logged-in user's own personal page.
		community.findViewById(R.id.rl6main).performClick();
		PersonalPrimaryPage own = Screen.open(Screen.nextStarted());
		ListView list = CommunityApp.await((ListView) own.findViewById(R.id.lv_personal_primary_pagelv), 1);
		// Position 0 is the plan just finished; a competition plan opens the big game detail
		// screen.
		list.performItemClick(null, 0, 0);
		Intent intent = Screen.nextStarted();
		assertEquals(CommunityBigGameDetailActivity.class.getName(), intent.getComponent().getClassName());
		CommunityBigGameDetailActivity detail = Screen.open(intent);
		ListView deals = CommunityApp.await((ListView) detail.findViewById(R.id.lv_c_biggame_detail), 1);
		List<String> texts = Screen.texts(detail);
		// 100000 - 10315.21 (1000 浦发银行 at 10.31 and fees) + 10310.00 held: -0.01%
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				plan.vplan_id.substring(4), "第3期", "-0.01%", "无")));
		// The plan made one trade, so the deals list holds exactly one row.
		List<String> rows = CommunityApp.rows(deals);
		assertEquals(1, rows.size());
		// The row ends with price times shares, 10.31 × 1000 = 10310, then the stock's name and
		// its code.
		assertTrue(rows.get(0), rows.get(0).endsWith("买入 10.31元*1000股\n=10310元 浦发银行\n(600000)"));
	}

	/** A player's finished strategy and bet open from the player's page (seed plans: no deals). */
	@Test
	public void aPlayersFinishedStrategyAndBet() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		// The player's page is opened directly with a user id extra, so no login is needed.
		PersonalPrimaryPage page = Screen.open(new Intent(community, PersonalPrimaryPage.class).putExtra("user_id", 101L));
		ListView list = CommunityApp.await((ListView) page.findViewById(R.id.lv_personal_primary_pagelv), 3);

		// Position 1 holds the player's strategy and position 2 its bet; each opens its own kind
		// of detail screen.
		list.performItemClick(null, 1, 1);
		CommunityStrategyDetailActivity strategy = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		List<String> texts = Screen.texts(strategy);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				"1002", "贵州茅台", "15.0%", "8.20%", "82.00", "策略理由:****")));
		// Seed plans have no deals, so loading the strategy's deals ends in the empty-data toast.
		assertEquals("无记录数据", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 2, 2);
		CommunityBettingDetailActivity bet = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		texts = Screen.texts(bet);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				"1001", "500枚", "12.50%", "120.00枚", "-500.00枚")));
	}

	/** A plan number the server does not know: no summary, no deals. */
	@Test
	public void unknownPlan() throws Exception {
		// No login is needed either: the number alone selects the plan.
		CommunityActivity community = CommunityApp.tab();
		CommunityBigGameDetailActivity detail = Screen.open(
				new Intent(community, CommunityBigGameDetailActivity.class).putExtra("number", "9999"));
		Screen.settle(1500);
		assertEquals("无记录数据", ShadowToast.getTextOfLatestToast());
		// With no summary returned, the field keeps its "--" placeholder.
		assertEquals("--", ((android.widget.TextView) detail.findViewById(R.id.tv_cansai_2)).getText().toString());
	}
}
