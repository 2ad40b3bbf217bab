/*
 * Checks the all-day star list and its statistics screen, both reached from the picks screen. It
 * reads the cells after a stock's name and the stock each tapped row hands to the next screen. It
 * also reads the 20-day figures shown after switching.
 */
package com.talrito.stock.picks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.StarLightActivity;
import com.talrito.stock.ui.StarStarTongjiActivity;
import com.talrito.stock.ui.widget.ScrollListView_starstar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarPicksTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void starsAndTheirStatistics() throws Exception {
		Activity picks = MyPicks.open();
		StarLightActivity list = MyPicks.tap(picks, R.id.ll_xingxing);
		List<String> texts = Screen.texts(list);
		// The nine texts after the checked name are that row's cells, read in screen order.
		int row = texts.indexOf("工商银行");
		assertEquals(Arrays.asList("(601398)", "实时", "2025-06-12", "3", "+0.62%", "0.00%", "实时", "0.00%", "2个"),
				texts.subList(row + 1, row + 10));
		ScrollListView_starstar table = (ScrollListView_starstar) list.findViewById(R.id.sc_star_sclist);
		// Row 0 of the movable list hands code 600036 on as the Stock extra of the started intent.
		table.listViewMovable.performItemClick(null, 0, 0);
		assertEquals("600036", ((Stock) Screen.nextStarted().getSerializableExtra("stock")).code);

		StarStarTongjiActivity stats = MyPicks.tap(picks, R.id.content_right2);
		texts = Screen.texts(stats);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2025-06-13更新", "0.64%", "-0.12%", "上涨86%", "下跌14%")));
		// lastIndexOf takes the later occurrence of that name on this screen, whose next three
		// texts are checked.
		row = texts.lastIndexOf("工商银行");
		assertEquals(Arrays.asList("(601398)", "2025-06-12", "0.00%"), texts.subList(row + 1, row + 4));
		((ListView) stats.findViewById(R.id.lv_startongji)).performItemClick(null, 6, 6);
		assertEquals("600519", ((Stock) Screen.nextStarted().getSerializableExtra("stock")).code);
		// This row switches the screen to the 20-day figures; the texts are read again after the
		// wait.
		stats.findViewById(R.id.rl2_change_remind_xuangu).performClick();
		Screen.settle(300);
		texts = Screen.texts(stats);
		assertTrue(texts.contains("入选后20日内平均最大获利:2.37%"));
		row = texts.indexOf("宁德时代");
		assertEquals(Arrays.asList("(300750)", "2025-06-02", "9个交易日", "+5.26%"), texts.subList(row + 1, row + 5));
	}
}
