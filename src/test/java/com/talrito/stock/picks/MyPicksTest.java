/*
 * Checks the picks screen reached from the home tab: its summary lines and counts filled from the
 * stub server, the screen each entry starts, and what stays hidden when the request reaches no
 * server.
 */
package com.talrito.stock.picks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.LonghuChangeActivity;
import com.talrito.stock.ui.QiangshixingaoActivity;
import com.talrito.stock.ui.StarLightActivity;
import com.talrito.stock.ui.StarStarTongjiActivity;
import com.talrito.stock.ui.StrongNewHighActivity;
import com.talrito.stock.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPicksTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void countsAndSummariesOpenEachPickScreen() throws Exception {
		Activity picks = MyPicks.open();
		List<String> texts = Screen.texts(picks);
		// containsAll ignores order and any other texts; the message prints every text on failure.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("龙虎榜选股入选1只：宁德时代",
				"全天明星入选2只：招商银行、五粮液", "强势新高入选2只：五粮液、宁德时代")));
		assertEquals("2", ((android.widget.TextView) picks.findViewById(R.id.tv_xingxing_count)).getText().toString());
		assertEquals("2", ((android.widget.TextView) picks.findViewById(R.id.tv_qiangshi_count)).getText().toString());

		// taps and screens are parallel arrays: tap i must start screens[i], so both need the same
		// length and order.
		int[] taps = { R.id.ll_longhu, R.id.ll_xingxing, R.id.ll_strong, R.id.content_right2, R.id.content_right3 };
		Class<?>[] screens = { LonghuChangeActivity.class, StarLightActivity.class, QiangshixingaoActivity.class,
				StarStarTongjiActivity.class, StrongNewHighActivity.class };
		for (int i = 0; i < taps.length; i++) {
			picks.findViewById(taps[i]).performClick();
			assertEquals(screens[i].getName(), Screen.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void failedRequestLeavesTheCountsHidden() throws Exception {
		String url = Config.SERVER_URL;
		Activity picks;
		try {
			// Config.SERVER_URL is a static shared by every test, so it points at a local port
			// only during the open and is restored in finally even when the open throws.
			Config.SERVER_URL = "http://127.0.0.1:1";
			picks = MyPicks.open();
			Screen.settle(500);
		} finally {
			Config.SERVER_URL = url;
		}
		// After the failed request the count stays GONE and the summary text empty.
		assertEquals(View.GONE, picks.findViewById(R.id.tv_xuangu_count).getVisibility());
		assertEquals("", ((android.widget.TextView) picks.findViewById(R.id.tv_qiangshi_content)).getText().toString());
	}
}
