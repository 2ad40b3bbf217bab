package com.talrito.stock.contest;

import static org.junit.Assert.assertEquals;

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
import com.talrito.stock.ui.CommunityBigGameActivity;
import com.talrito.stock.ui.CommunityBigGameDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
				CommunityApp.rows(list));

		list.performItemClick(null, 0, 0);
		intent = Screen.nextStarted();
		assertEquals(CommunityBigGameDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(plan.vplan_id.substring(4), intent.getStringExtra("number"));
	}
}
