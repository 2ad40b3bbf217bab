package com.talrito.stock.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.community.CommunityApp;
import com.talrito.stock.ui.CommunityActivity;
import com.talrito.stock.ui.CommunityBigGameActivity;
import com.talrito.stock.ui.CommunityBigGameDetailActivity;
import com.talrito.stock.ui.MyWeijihua;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BigGameTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** The big game's first tab: the competition plans, the last started first, the user's own with its position. */
	@Test
	public void newestCompetitionPlans() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		CommunityApp.login("赛手丙");
		IWeijihuaService plans = ServiceLocater.getService(IWeijihuaService.class);
		Weijihua plan = plans.CreateCxwjh();
		assertEquals(1, plans.buy(plan.vplan_type, plan.vplan_id, "600000", 10.31, 1000, 0).resultType);

		community.findViewById(R.id.rl1main).performClick();
		Intent intent = Screen.nextStarted();
		assertEquals(CommunityBigGameActivity.class.getName(), intent.getComponent().getClassName());
		CommunityBigGameActivity game = Screen.open(intent);
		ListView list = CommunityApp.await((ListView) game.findViewById(R.id.lv_c_game), 3);
		// 1000 浦发银行 (10310.00) of 99994.79 in stocks; seed plans keep no holdings
		assertEquals(Arrays.asList("赛手丙 10.31% -0.01%", "股神老王 -- -3.00%", "价值派老李 -- 8.00%"),
				CommunityApp.rows(list).subList(0, 3));

		list.performItemClick(null, 0, 0);
		intent = Screen.nextStarted();
		assertEquals(CommunityBigGameDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(plan.vplan_id.substring(4), intent.getStringExtra("number"));

		// 赛季: competition 3 runs from its seed plans' start (9 days ago) to the new plan's end (in 29 days)
		game.findViewById(R.id.rl2game).performClick();
		ListView season = CommunityApp.await((ListView) game.findViewById(R.id.lv_c_game_season), 1);
		assertEquals("3期", ((TextView) game.findViewById(R.id.tv_rl_12)).getText().toString());
		assertEquals(day(-9) + "-" + day(29), ((TextView) game.findViewById(R.id.tv_rl_22)).getText().toString());
		// the finished plans that gained: 价值派老李's three (1600 + 900 + 2400), 短线阿强's one (3100)
		assertEquals(Arrays.asList("1 价值派老李 3个 4900.0元", "2 短线阿强 1个 3100.0元"), CommunityApp.rows(season));

		// 赛期: each competition's best finished plan, the latest on top
		game.findViewById(R.id.rl3game).performClick();
		Screen.settle(1500);
		assertEquals("3期", ((TextView) game.findViewById(R.id.tv_saiqi1)).getText().toString());
		assertEquals("价值派老李", ((TextView) game.findViewById(R.id.tv_niu1gamep)).getText().toString());
		assertEquals("获得1600.0元", ((TextView) game.findViewById(R.id.tv_niu2gamep)).getText().toString());
		List<String> texts = Screen.texts(game);
		int grid = texts.indexOf("本期冠军");
		assertEquals(Arrays.asList("短线阿强", "获得3100.0元", "价值派老李", "获得2400.0元"), texts.subList(grid + 1, grid + 5));

		// 赛段: the competition's first ten days hold today; two plans finished in them
		game.findViewById(R.id.rl4game).performClick();
		ListView segment = CommunityApp.await((ListView) game.findViewById(R.id.lv_c_game_segment), 1);
		assertEquals("1期", ((TextView) game.findViewById(R.id.tv_rl_12segment)).getText().toString());
		assertEquals(day(-9) + "-" + day(0), ((TextView) game.findViewById(R.id.tv_rl_22segment)).getText().toString());
		assertEquals(Arrays.asList("1 价值派老李 1个 1600.0元"), CommunityApp.rows(segment));

		// 赛段期: the players by the profit of all their finished competition plans, the first three on top
		game.findViewById(R.id.rl5game).performClick();
		Screen.settle(1500);
		assertEquals("1期", ((TextView) game.findViewById(R.id.tv_saiqi1segment)).getText().toString());
		assertEquals(Arrays.asList("价值派老李 4900.0元", "短线阿强 3100.0元", "股神老王 -600.0元"), Arrays.asList(
				text(game, R.id.tv_segment11) + " " + text(game, R.id.tv_segment12),
				text(game, R.id.tv_segment21) + " " + text(game, R.id.tv_segment22),
				text(game, R.id.tv_segment31) + " " + text(game, R.id.tv_segment32)));
	}

	/** A player's standing in the latest competition and its history, from the big game's 管理我的微计划. */
	@Test
	public void myStandingAndHistory() throws Exception {
		CommunityActivity community = CommunityApp.tab();
		CommunityApp.login("价值派老李");
		community.findViewById(R.id.rl1main).performClick();
		CommunityBigGameActivity game = Screen.open(Screen.nextStarted());
		game.findViewById(R.id.tv_bottom_left).performClick();
		MyWeijihua mine = Screen.open(Screen.nextStarted());
		ListView history = CommunityApp.await((ListView) mine.findViewById(R.id.lv_game_history), 1);
		List<String> texts = Screen.texts(mine);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("当前赛期 (3期)", "1名", "正收益微计划: 1", "正收益累计: 1600.00",
				"当前赛段 (1期)")));
		mine.findViewById(R.id.ll_my_lishisaiji).performClick();
		Screen.settle(300);
		assertEquals(Arrays.asList("3期 1 1个 100.00元", "2期 2 1个 40.00元", "1期 1 1个 120.00元"),
				CommunityApp.rows(history));
		// Back from the bets tab, the contest history is loaded afresh, not added a second time.
		mine.findViewById(R.id.touzhu).performClick();
		mine.findViewById(R.id.cansai).performClick();
		Screen.settle(1500);
		assertEquals(3, ((ListView) mine.findViewById(R.id.lv_game_history)).getCount());
	}

	private static String text(CommunityBigGameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("MM月dd日").format(c.getTime());
	}
}
