/*
 * Checks the list of a user's plans across its three tabs, with the plans built through the plan
 * service rather than the screens. The user has a competition plan holding 1000 of 600000, a
 * 200-coin bet, and a strategy plan holding 600036 that the stub then finishes. Each tab is opened
 * by its button and read after a wait.
 */
package com.talrito.stock.plan;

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
import com.talrito.stock.ui.MyWeijihua;
import com.talrito.stock.ui.WeijihuaTradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPlansTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theThreeKindsRunningAndFinishedWithTheirProfit() throws Exception {
		Plans.loggedIn("mine1");
		StubServerRule.server().credit("mine1", "coins", "300", "充值", System.currentTimeMillis());
		IWeijihuaService plans = ServiceLocater.getService(IWeijihuaService.class);
		Weijihua competition = plans.CreateCxwjh();
		// resultType 1 marks the buy as done, so the plan already has a holding when the list
		// opens.
		assertEquals(1, plans.buy(competition.vplan_type, competition.vplan_id, "600000", 10.31, 1000, 0).resultType);
		plans.CreateTzwjh(200);
		Weijihua strategy = plans.CreateClwjh("600036", 2, "逢低买入");
		assertEquals(1, plans.buy(strategy.vplan_type, strategy.vplan_id, "600036", 33.80, 1000, 0).resultType);
		// Finishing the strategy plan on the stub moves it from the running list to the finished
		// one, which the last asserts check.
		StubServerRule.server().finishPlan(strategy.vplan_id);

		MyWeijihua mine = Robolectric.buildActivity(MyWeijihua.class).setup().get();
		Screen.settle(2000);
		// 1000 浦发银行 bought for 10315.21 and now worth 10310.00: 10.31% held, 0.01% lost
		List<String> texts = Screen.texts(mine);
		assertTrue(texts.toString(), texts.contains("10.31%") && texts.contains("-0.01%") && texts.contains("免费创建"));
		((ListView) mine.findViewById(R.id.lv_myweijihua_dasai_doing)).performItemClick(null, 0, 0);
		// Row 0 of the running competition list starts the trade screen with that plan's vplan_id.
		Intent trade = Screen.nextStarted();
		assertEquals(WeijihuaTradeActivity.class.getName(), trade.getComponent().getClassName());
		assertEquals(competition.vplan_id, trade.getStringExtra("vplan_id"));

		mine.findViewById(R.id.touzhu).performClick();
		Screen.settle(2000);
		texts = Screen.texts(mine);
		// 300 credited less the 200 bet leaves 100, so 300枚, 100枚 and 200枚 all appear.
		assertTrue(texts.toString(), texts.contains("300枚") && texts.contains("100枚") && texts.contains("200枚"));
		assertEquals(1, ((ListView) mine.findViewById(R.id.lv_wodeweijihua_touzhu_doing)).getAdapter().getCount());

		mine.findViewById(R.id.celue).performClick();
		Screen.settle(2000);
		mine.findViewById(R.id.ll_myweijihua_finish_celue_mm).performClick();
		Screen.settle(200);
		texts = Screen.texts(mine);
		assertTrue(texts.toString(), texts.contains("招商银行\n(600036)") && texts.contains("20%") && texts.contains("-0.01%"));
		// With its only plan finished, the running strategy list is expected to have no adapter at
		// all, and the finished list one row.
		assertEquals(null, ((ListView) mine.findViewById(R.id.lv_wodeweijihua_celue_doing)).getAdapter());
		assertEquals(1, ((ListView) mine.findViewById(R.id.lv_wodeweijihua_celue_finish)).getAdapter().getCount());
	}
}
