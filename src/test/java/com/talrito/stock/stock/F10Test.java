/*
 * Opens the F10 page through the stock screen's more popup for stock 600036. It checks that the
 * page's texts include the computed totals, the holder change, finance and bonus figures, and the
 * top-holder table in its order.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 更多 → F10: the company data the stub computes (totals, holder change, holder percents). */
@RunWith(RobolectricTestRunner.class)
public class F10Test {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void f10ShowsCapitalHoldersFinanceBonusAndTopHolders() throws Exception {
		Activity f10 = StockScreens.more(StockScreens.open("600036", "sh", "招商银行", "1"), "F10");
		List<String> t = Screen.texts(f10);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("F10", "银行、深圳本地、沪股通、MSCI中国", "2521985",
				"531200", "-2.76%", "47477", "半年报预约披露", "14.49%", "10派19.38元(含税)")));
		// Texts come in layout order, so the percent sits 1 after a holder's name and the next
		// holder's name sits 5 after it.
		int top = t.indexOf("香港中央结算(代理人)有限公司");
		assertTrue(t.toString(), top > 0 && t.get(top + 1).equals("17.98%") && t.get(top + 5).equals("招商局轮船有限公司")
				&& t.indexOf("上海汽车集团股份有限公司") > t.indexOf("中国交通建设股份有限公司"));
	}
}
