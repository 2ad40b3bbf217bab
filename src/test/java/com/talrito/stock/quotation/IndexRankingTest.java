/*
 * Checks the quotation tab's index ranking. The five indexes first appear in one order, then are
 * re-sorted by tv_index_03. The top row then opens the index screen with that index as its Stock
 * extra.
 */
package com.talrito.stock.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.IndexQuotationActivity_My;
import com.talrito.stock.ui.QuotationActivity;
import com.talrito.stock.ui.widget.ScrollListView_ZhiShu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexRankingTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void indexesByCodeThenByChangeAndARowOpensTheIndex() throws Exception {
		QuotationActivity q = QuotationTab.open();
		List<String> texts = Screen.texts(q);
		assertEquals(Arrays.asList("上证指数", "沪深300", "深证成指", "中小板指", "创业板指"),
				QuotationTab.only(texts, QuotationTab.INDEXES));
		// The value sits two texts after an index's name and its change three after.
		assertEquals("3035.87", texts.get(texts.indexOf("上证指数") + 2));
		assertEquals("0.48%", texts.get(texts.indexOf("上证指数") + 3));

		// After tv_index_03 the order is expected to start with 创业板指 and end with 中小板指.
		q.findViewById(R.id.tv_index_03).performClick();
		Screen.settle(1000);
		assertEquals(Arrays.asList("创业板指", "深证成指", "上证指数", "沪深300", "中小板指"),
				QuotationTab.only(Screen.texts(q), QuotationTab.INDEXES));

		ListView list = ((ScrollListView_ZhiShu) q.findViewById(R.id.sc_zhishu_sclist)).listViewMovable;
		// Row 0 is now 创业板指, passed on as code 399006 in the sz market.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = Screen.nextStarted();
		assertEquals(IndexQuotationActivity_My.class.getName(), next.getComponent().getClassName());
		Stock index = (Stock) next.getSerializableExtra("stock");
		assertEquals("399006", index.code);
		assertEquals("sz", index.market);
		android.app.Activity shown = Screen.open(next);
		Screen.settle(1500);
		// 1838.25 is read on the opened index screen after its wait.
		assertTrue(Screen.texts(shown).contains("1838.25"));
		// type is checked on the Stock taken from the intent, only after the index screen has
		// opened and settled.
		assertEquals("0", index.type);
	}
}
