/*
 * Opens the stock screen's brief tab and checks that the briefs are listed newest first. Each
 * brief shows its day as MM月dd日, taken from today's and yesterday's date. Tapping load-more keeps
 * the three rows and removes the more-row. A stock with no briefs shows the empty layout.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.ui.StockChangeQuotaionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** The stock screen's 简报 tab: the stock's research briefs, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void briefsShowNewestFirstWithTheirDay() {
		StockChangeQuotaionActivity a = StockScreens.open("600036", "sh", "招商银行", "1");
		StockScreens.tab(a, R.id.btn2_changestock);
		List<String> texts = Screen.texts(a);
		int first = texts.indexOf("【招商银行：零售转型深化，财富管理收入提速】");
		// The expected days are computed at run time because the briefs are dated relative to now.
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// Each title is followed by its day, and the next title comes three texts later.
		assertTrue(texts.toString(), first > 0
				&& texts.get(first + 1).equals(new SimpleDateFormat("MM月dd日").format(Calendar.getInstance().getTime()))
				&& texts.get(first + 3).equals("【招商银行：息差企稳，资产质量稳健】")
				&& texts.get(first + 4).equals(new SimpleDateFormat("MM月dd日").format(yesterday.getTime()))
				&& texts.contains("年度分红方案落地，分红率提升至三成以上，股息率具备吸引力。"));
		ListView briefs = (ListView) a.findViewById(R.id.lv_report);
		assertEquals(3, briefs.getAdapter().getCount());
		// "More" finds no further briefs: the rows stay and the more-row goes.
		a.findViewById(R.id.tv_click_report).performClick();
		// The pause lets the load-more request finish before the rows are counted again.
		Screen.settle(1000);
		assertEquals(3, briefs.getAdapter().getCount());
		assertTrue(!Screen.texts(a).contains("点击加载更多"));
	}

	@Test
	public void aStockWithoutBriefsShowsTheEmptyLayout() {
		StockChangeQuotaionActivity a = StockScreens.open("601318", "sh", "中国平安", "1");
		StockScreens.tab(a, R.id.btn2_changestock);
		// This stock has no briefs, so the tab shows the empty layout.
		assertTrue(Screen.texts(a).contains("暂无数据"));
	}
}
