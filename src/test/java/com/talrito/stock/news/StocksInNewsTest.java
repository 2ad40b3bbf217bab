/*
 * Checks the screen that lists the stocks and plates an article names. It is reached from the home
 * tab's first news article, against the stub server the rule sets up around each test. Each test
 * logs in a different user, walks from home to the article to the stock list, then taps an add
 * button. The first test expects success and sees only the tapped row disabled. The second stores
 * the same stock for its user first and expects a refusal.
 */
package com.talrito.stock.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.ArticleAboutStockActivity;
import com.talrito.stock.ui.ArticleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StocksInNewsTest {

	/**
	 * JUnit applies this rule around each test method, so every test here runs against the stub
	 * server it sets up.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The first article names 招商银行 and 平安银行, both of the plate 银行. */
	private static ArticleAboutStockActivity stocksOfFirstArticle() throws Exception {
		ArticleActivity article = NewsApp.openNews(NewsApp.home(), 0);
		// The article screen's right button starts the stock list; the helper opens the intent it
		// started and waits before the lists are read.
		article.findViewById(R.id.right).performClick();
		ArticleAboutStockActivity stocks = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		return stocks;
	}

	@Test
	public void listsTheArticlesStocksAndPlatesAndAddsAStock() throws Exception {
		NewsApp.login("news_reader1");
		ArticleAboutStockActivity stocks = stocksOfFirstArticle();
		assertEquals("招商银行发布零售业务新规划", ((TextView) stocks.findViewById(R.id.titlename)).getText());
		assertTrue(((TextView) stocks.findViewById(R.id.source)).getText().toString().endsWith(" 15:20:00 来源：证券时报"));
		ListView named = (ListView) stocks.findViewById(R.id.lv_01);
		ListView plates = (ListView) stocks.findViewById(R.id.lv_02);
		assertEquals(Arrays.asList("招商银行 33.80 +0.90% 添加", "平安银行 11.41 +0.97% 添加"), NewsApp.rows(named));
		// Each plate of the named stocks, with its change and its leading stock (as in the plate ranking).
		assertEquals(Arrays.asList("银行 0.74% 浦发银行 添加", "高股息 0.08% 招商银行 添加"), NewsApp.rows(plates));

		named.getChildAt(0).findViewById(R.id.bt_add).performClick();
		Screen.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertFalse(named.getChildAt(0).findViewById(R.id.bt_add).isEnabled());
		assertTrue(named.getChildAt(1).findViewById(R.id.bt_add).isEnabled());
	}

	@Test
	public void aStockTheServerAlreadyHoldsIsRefused() throws Exception {
		NewsApp.login("news_reader2");
		Stock pingan = new Stock();
		pingan.code = "000001";
		pingan.market = "sz";
		// resultType 1 is read as a stored stock; storing 000001 in the sz market before the
		// screen opens is what the later tap on row 1 runs into.
		assertEquals(1, ServiceLocater.getService(IStockService.class).insertMyStock(pingan).resultType);
		ArticleAboutStockActivity stocks = stocksOfFirstArticle();

		ListView named = (ListView) stocks.findViewById(R.id.lv_01);
		named.getChildAt(1).findViewById(R.id.bt_add).performClick();
		Screen.settle(1000);
		assertEquals("该股已存在", ShadowToast.getTextOfLatestToast());
		// Unlike a successful add, the refusal leaves the button enabled so the user can try
		// again.
		assertTrue(named.getChildAt(1).findViewById(R.id.bt_add).isEnabled());
	}
}
