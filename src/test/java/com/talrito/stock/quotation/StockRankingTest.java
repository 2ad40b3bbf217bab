/*
 * Checks the quotation tab's stock ranking against a larger market, so the list holds more rows
 * than one page. A separate server is started from the usual market file plus twenty extra stocks.
 * The test sorts by change and then by amount, scrolls to load the second page, and opens a row's
 * quote.
 */
package com.talrito.stock.quotation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.QuotationActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.ui.widget.ScrollListView;
import com.talrito.stock.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StockRankingTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A market of its own: the stub's, plus 20 stocks slightly down on the day (32 stocks). */
	private StubServer bigMarket() throws Exception {
		// The lines come from the same market file the rule's server reads, so the added stocks
		// sit on top of the usual twelve.
		List<String> lines = new ArrayList<String>(Files.readAllLines(new File("stubs/market.txt").toPath(),
				StandardCharsets.UTF_8));
		for (int i = 1; i <= 20; i++) {
			// For i = 1 the line gives code 603901, name 样本01, a 9.98 field and an amount of
			// 501000000, shown as 5.01亿. Each later stock is 0.01 lower and 1000000 higher, ending
			// at 9.79 and 520000000 for i = 20.
			lines.add(String.format("stock 6039%02d sh 1 样本%02d YB%02d 10.00 10.00 10.10 9.80 %.2f 1000000 %d"
					+ " 1000000000 0.50 1000000", i, i, i, 9.99 - 0.01 * i, 500000000 + i * 1000000));
		}
		File f = folder.newFile("market.txt");
		Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
		// Port 0 lets the server choose a free port; SERVER_URL is then pointed at it, so the app
		// talks to this server instead of the rule's.
		StubServer s = StubServer.start(0, f);
		Config.SERVER_URL = s.url();
		return s;
	}

	@Test
	public void stocksSortByTappedColumnPageByScrollAndOpenTheQuote() throws Exception {
		StubServer big = bigMarket();
		try {
			QuotationActivity q = QuotationTab.open();
			q.findViewById(R.id.bt_stock).performClick();
			Screen.settle(1000);
			ListView list = ((ScrollListView) q.findViewById(R.id.sc_gegu_sclist)).listViewMovable;
			// The first page holds 20 of the 32 stocks.
			assertEquals(20, list.getAdapter().getCount());
			List<String> texts = Screen.texts(q);
			// Change, descending: 宁德时代 +2.60%, 浦发银行 +1.08%, 五粮液 +1.07%
			assertEquals("宁德时代", texts.get(texts.indexOf("(300750)") - 1));
			assertEquals("+2.60%", texts.get(texts.indexOf("(300750)") + 2));
			assertEquals(texts.indexOf("宁德时代") + 9, texts.indexOf("浦发银行"));

			// item4 is the amount header: the first tap sorts descending and a second tap reverses
			// it.
			q.findViewById(R.id.item4).performClick();
			Screen.settle(1000);
			texts = Screen.texts(q);
			// Amount, descending: 宁德时代 47.25亿, 贵州茅台 40.02亿
			assertEquals(texts.indexOf("宁德时代") + 9, texts.indexOf("贵州茅台"));
			assertEquals("47.25亿", texts.get(texts.indexOf("宁德时代") + 4));
			q.findViewById(R.id.item4).performClick();
			Screen.settle(1000);
			texts = Screen.texts(q);
			// Ascending: 浦发银行 3.67亿 first, then the samples from 5.01亿 up
			assertEquals("3.67亿", texts.get(texts.indexOf("浦发银行") + 4));
			assertEquals(texts.indexOf("浦发银行") + 9, texts.indexOf("样本01"));

			// Selecting the last loaded row scrolls to the end, which loads the next page and
			// brings the count to all 32.
			list.setSelection(19);
			Screen.settle(1000);
			assertEquals(32, list.getAdapter().getCount());

			// After the ascending sort, position 0 holds the smallest amount; the null view works
			// because the click is handled by position alone.
			list.performItemClick(null, 0, 0);
			Intent next = Screen.nextStarted();
			assertEquals(StockChangeQuotaionActivity.class.getName(), next.getComponent().getClassName());
			Stock stock = (Stock) next.getSerializableExtra("stock");
			assertEquals("600000", stock.code);
			assertEquals("sh", stock.market);
			assertEquals("浦发银行", stock.name);
		} finally {
			// The extra server is stopped even when an assertion fails, which frees its port.
			big.stop();
		}
	}
}
