/*
 * Checks the strong-new-high list and its statistics screen from the picks screen. It covers row
 * cells, a re-sort by a header, and the quote and explanation screens a tap starts. It also covers
 * the 20-day figures shown after switching on the statistics screen.
 */
package com.talrito.stock.picks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.DataShuomingActivity;
import com.talrito.stock.ui.QiangshixingaoActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.ui.StrongNewHighActivity;
import com.talrito.stock.ui.widget.ScrollListView_qiangshi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrongPicksTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void newHighsTheirNextDaysAndTwentyDays() throws Exception {
		Activity picks = MyPicks.open();
		QiangshixingaoActivity list = MyPicks.tap(picks, R.id.ll_strong);
		List<String> texts = Screen.texts(list);
		// The seven texts after the checked name are its row's cells in screen order.
		int row = texts.indexOf("浦发银行");
		assertEquals(Arrays.asList("(600000)", "2025-05-30", "10.62", "+0.56%", "-0.66%", "-2.92%", "4个"),
				texts.subList(row + 1, row + 8));
		// Before sorting, the other named row sits above the one just checked.
		assertTrue(texts.indexOf("海康威视") < row);
		ScrollListView_qiangshi table = (ScrollListView_qiangshi) list.findViewById(R.id.sc_star_sclist);
		// Tapping the fourth header re-sorts the rows, and the order asserts after it expect a
		// different order.
		table.head_item4.performClick();
		Screen.settle(1500);
		texts = Screen.texts(list);
		assertTrue(texts.toString(), texts.indexOf("中国石化") < texts.indexOf("浦发银行"));
		assertTrue(texts.indexOf("浦发银行") < texts.indexOf("平安银行"));
		// After the re-sort, row 0 is expected to carry code 600028 to the quote screen as its
		// Stock extra.
		table.listViewMovable.performItemClick(null, 0, 0);
		Intent quote = Screen.nextStarted();
		assertEquals(StockChangeQuotaionActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals("600028", ((Stock) quote.getSerializableExtra("stock")).code);
		// star_right starts the explanation screen, which is opened to check that its text
		// includes 强势新高.
		list.findViewById(R.id.star_right).performClick();
		Intent explain = Screen.nextStarted();
		assertEquals(DataShuomingActivity.class.getName(), explain.getComponent().getClassName());
		assertTrue(Screen.texts(Screen.open(explain)).contains("强势新高"));

		StrongNewHighActivity stats = MyPicks.tap(picks, R.id.content_right3);
		texts = Screen.texts(stats);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2025-06-13更新", "0.61%", "0.07%", "上涨89%")));
		row = texts.indexOf("宁德时代");
		assertEquals(Arrays.asList("(300750)", "2025-06-06", "+0.06%"), texts.subList(row + 1, row + 4));
		((ListView) stats.findViewById(R.id.lv_strong_tongji2)).performItemClick(null, 1, 1);
		// Row 1 of lv_strong_tongji2 hands code 002415 to the next screen.
		assertEquals("002415", ((Stock) Screen.nextStarted().getSerializableExtra("stock")).code);
		// As on the star statistics, this row switches to the 20-day figures, so the 300750 row is
		// read again and its cells differ from those above.
		stats.findViewById(R.id.rl2_change_remind_xuangu).performClick();
		Screen.settle(300);
		texts = Screen.texts(stats);
		assertTrue(texts.contains("入选后20日平均最大获利 : 3.22%"));
		row = texts.indexOf("宁德时代");
		assertEquals(Arrays.asList("(300750)", "2025-05-16", "20个交易日", "+8.68%"), texts.subList(row + 1, row + 5));
	}
}
