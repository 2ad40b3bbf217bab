/*
 * Saves one stock in the local my-stock table and opens the my stocks tab. It checks two rows
 * built from the stub's quotes: one for an index and one for the saved stock. It then taps the
 * saved stock's row and the index's row, checks which quote screen each starts, and checks that
 * each screen shows the same price. Rows are found by name in the flat text list, with fixed
 * offsets after the name.
 */
package com.talrito.stock.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.ui.IndexQuotationActivity_My;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.ui.widget.ScrollListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStockListTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void savedStocksShowLiveQuotesAndOpenTheirQuoteScreens() throws Exception {
		MainActivityGroup main = Tabs.openMain();
		Stock s = new Stock();
		s.code = "600036";
		s.market = "sh";
		s.type = "1";
		s.name = "招商银行";
		// The stock is inserted before the tab is opened, so the tab's first load includes it. The
		// insert result is not checked here.
		MyStockDAO.getInstance(main).insert(s);

		Activity my = Tabs.myStocks(main);
		List<String> texts = Screen.texts(my);
		// An index row is five texts: name, bracketed code, price, change and amount. The stock
		// row checked next has nine.
		int row = texts.indexOf("上证指数");
		assertEquals(Arrays.asList("上证指数", "(000001)", "3035.87", "+0.48%", "3628.00亿"),
				texts.subList(row, row + 5));
		row = texts.indexOf("招商银行");
		assertEquals(Arrays.asList("招商银行", "(600036)", "33.80", "+0.90%", "16.22亿", "0.93", "0.19%",
				"5.83", "8524.36亿"), texts.subList(row, row + 9));

		// The rows sit in the movable list inside the ScrollListView. The asserts below confirm
		// that position 5 is the saved stock and position 0 is the first index.
		ListView list = ((ScrollListView) my.findViewById(R.id.sc_zixuan_sclist)).listViewMovable;
		list.performItemClick(list.getChildAt(5), 5, 0);
		Intent quote = Screen.nextStarted();
		assertEquals(StockChangeQuotaionActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals("600036", ((Stock) quote.getSerializableExtra("stock")).code);
		android.app.Activity shown = Screen.open(quote);
		// The wait lets the opened screen fetch its own quote before its texts are read.
		Screen.settle(1500);
		assertTrue(Screen.texts(shown).contains("33.80"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent index = Screen.nextStarted();
		assertEquals(IndexQuotationActivity_My.class.getName(), index.getComponent().getClassName());
		assertEquals("上证指数", ((Stock) index.getSerializableExtra("stock")).name);
		shown = Screen.open(index);
		Screen.settle(1500);
		// The index screen must show the same price as the tab's index row.
		assertTrue(Screen.texts(shown).contains("3035.87"));
	}
}
