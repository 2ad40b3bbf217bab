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
		int row = texts.indexOf("万科A");
		assertEquals(Arrays.asList("(000002)", "实时", "2025-06-12", "5", "+0.43%", "-2.42%", "实时", "-2.42%", "7个"),
				texts.subList(row + 1, row + 10));
		ScrollListView_starstar table = (ScrollListView_starstar) list.findViewById(R.id.sc_star_sclist);
		table.listViewMovable.performItemClick(null, 0, 0);
		assertEquals("600036", ((Stock) Screen.nextStarted().getSerializableExtra("stock")).code);

		StarStarTongjiActivity stats = MyPicks.tap(picks, R.id.content_right2);
		texts = Screen.texts(stats);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2025-06-13更新", "1.18%", "0.5%", "上涨93%", "下跌7%")));
		row = texts.lastIndexOf("万科A");
		assertEquals(Arrays.asList("(000002)", "2025-06-12", "-2.42%"), texts.subList(row + 1, row + 4));
		((ListView) stats.findViewById(R.id.lv_startongji)).performItemClick(null, 6, 6);
		assertEquals("601318", ((Stock) Screen.nextStarted().getSerializableExtra("stock")).code);
		stats.findViewById(R.id.rl2_change_remind_xuangu).performClick();
		Screen.settle(300);
		texts = Screen.texts(stats);
		assertTrue(texts.contains("入选后20日内平均最大获利:4.34%"));
		row = texts.indexOf("工商银行");
		assertEquals(Arrays.asList("(601398)", "2025-05-16", "14个交易日", "+12.69%"), texts.subList(row + 1, row + 5));
	}
}
