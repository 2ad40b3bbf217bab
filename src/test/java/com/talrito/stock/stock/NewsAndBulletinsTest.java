/*
 * Opens the stock screen and taps its news tab and then its bulletins tab. It checks the titles
 * and sources each tab shows, and that bulletins come in a fixed order. Tapping a bulletin must
 * start the article page with that bulletin's News record. A stock with no bulletins must show the
 * empty layout and no load-more row.
 */
package com.talrito.stock.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.News;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The stock screen's 新闻 and 公告 tabs: the articles naming the stock; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndBulletinsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void newsAndBulletinsListTheStocksArticlesAndOpenThem() {
		StockChangeQuotaionActivity a = StockScreens.open("002415", "sz", "海康威视", "3");
		StockScreens.tab(a, R.id.btn3_changestock);
		List<String> texts = Screen.texts(a);
		assertTrue(texts.toString(), texts.contains("海康威视公布股权激励方案") && texts.contains("证券日报"));
		ListView news = (ListView) a.findViewById(R.id.lv_stock_news);
		// This stock has exactly one news article.
		assertEquals(1, news.getAdapter().getCount());

		StockScreens.tab(a, R.id.btn5_changestock);
		texts = Screen.texts(a);
		// Comparing indexOf positions checks the order of the two bulletins. The missing news
		// title shows that the news list has been replaced.
		int first = texts.indexOf("海康威视关于限制性股票激励计划授予结果的公告");
		assertTrue(texts.toString(), first > 0 && texts.indexOf("海康威视2024年年度权益分派实施公告") > first
				&& texts.contains("深圳证券交易所") && !texts.contains("海康威视公布股权激励方案"));
		ListView bulletins = (ListView) a.findViewById(R.id.lv_stock_gonggao);
		assertEquals(2, bulletins.getAdapter().getCount());
		// Position 1 is the second bulletin, the dividend notice checked by title below.
		bulletins.performItemClick(null, 1, 1);
		Intent article = Screen.nextStarted();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("海康威视2024年年度权益分派实施公告", ((News) article.getSerializableExtra("news")).title);
	}

	@Test
	public void aStockWithoutBulletinsShowsTheEmptyLayout() {
		StockChangeQuotaionActivity a = StockScreens.open("601318", "sh", "中国平安", "1");
		StockScreens.tab(a, R.id.btn5_changestock);
		List<String> texts = Screen.texts(a);
		// The empty layout replaces the list, and the load-more row is not shown.
		assertTrue(texts.toString(), texts.contains("暂无数据") && !texts.contains("点击加载更多"));
	}
}
