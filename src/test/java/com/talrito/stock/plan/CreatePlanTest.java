/*
 * Checks the three screens that create a plan; each is built directly and then handled by
 * Plans.create, which taps 创建 and opens the trade screen it starts. The competition plan gets an
 * id starting CSJH, the betting plan TZJH and the strategy plan CLJH. The betting plan spends
 * coins credited on the stub, and the second test checks that a bet above the credit is refused
 * with no screen started.
 */
package com.talrito.stock.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.CreateClwjhActivity;
import com.talrito.stock.ui.CreateCxwjhActivity;
import com.talrito.stock.ui.CreateTzwjhActivity;
import com.talrito.stock.ui.SearchActivity;
import com.talrito.stock.ui.WeijihuaTradeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreatePlanTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theThreeKindsOpenTheTradeScreenOfTheNewPlan() throws Exception {
		Plans.loggedIn("plan1");
		// The credit gives plan1 500 coins, shown on the betting screen as 500.0枚 before 200 of
		// them are bet.
		StubServerRule.server().credit("plan1", "coins", "500", "充值", System.currentTimeMillis());

		Activity competition = Robolectric.buildActivity(CreateCxwjhActivity.class).setup().get();
		Screen.settle(1000);
		// The competition screen shows the logged-in name.
		assertTrue(Screen.texts(competition).contains("plan1"));
		WeijihuaTradeActivity trade = Plans.create(competition);
		String first = ((TextView) trade.findViewById(R.id.tv_vplan_id)).getText().toString();
		assertTrue(first, first.startsWith("CSJH"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("创建成功"));

		Activity betting = Robolectric.buildActivity(CreateTzwjhActivity.class).setup().get();
		Screen.settle(1000);
		assertEquals("500.0枚", ((TextView) betting.findViewById(R.id.keyongxueqiubi)).getText().toString());
		((EditText) betting.findViewById(R.id.et_xueqiubi)).setText("200");
		trade = Plans.create(betting);
		assertTrue(((TextView) trade.findViewById(R.id.tv_vplan_id)).getText().toString().startsWith("TZJH"));
		// The trade screen of the betting plan shows the 200 typed before creating.
		assertEquals("200", ((TextView) trade.findViewById(R.id.xueqiu)).getText().toString());

		Activity strategy = Robolectric.buildActivity(CreateClwjhActivity.class).setup().get();
		strategy.findViewById(R.id.tv_stock).performClick();
		// The strategy screen needs a stock picked through SearchActivity; no search runs here,
		// and the result is fed back directly.
		Intent search = Shadows.shadowOf(strategy).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		Stock stock = new Stock();
		stock.code = "600036";
		stock.name = "招商银行";
		// receiveResult hands the search intent back with result code 2 and a Stock extra, which
		// fills tv_stock as name(code).
		Shadows.shadowOf(strategy).receiveResult(search, 2, new Intent().putExtra("stock", stock));
		assertEquals("招商银行(600036)", ((TextView) strategy.findViewById(R.id.tv_stock)).getText().toString());
		strategy.findViewById(R.id.button2).performClick();
		((EditText) strategy.findViewById(R.id.et_cl)).setText("逢低买入");
		trade = Plans.create(strategy);
		assertTrue(((TextView) trade.findViewById(R.id.tv_vplan_id)).getText().toString().startsWith("CLJH"));
	}

	@Test
	public void aBetPastTheCoinsHeldIsRefused() throws Exception {
		Plans.loggedIn("plan2");
		StubServerRule.server().credit("plan2", "coins", "100", "充值", System.currentTimeMillis());
		Activity betting = Robolectric.buildActivity(CreateTzwjhActivity.class).setup().get();
		Screen.settle(1000);
		((EditText) betting.findViewById(R.id.et_xueqiubi)).setText("150");
		betting.findViewById(R.id.create).performClick();
		Screen.settle(1500);
		// 150 is above the 100 credited, so the refusal names the 100 available and nothing is
		// started.
		assertEquals("雪球币不足，可用100枚", ShadowToast.getTextOfLatestToast());
		assertNull(Screen.nextStarted());
	}
}
