/*
 * Checks the day's reminder list after the reminder service has stored reminders for a stock in my
 * stocks. A change-and-news reminder is set through the stock service, and one alarm tick fetches
 * it. Refreshing the home tab's quotes from its menu then shows an unread badge of 3. The list
 * shows two article rows and one price-change row, and tapping them opens the article or the quote
 * screen. The previous and next date buttons page through days, but never past today.
 */
package com.talrito.stock.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.HomeActivity;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.MyRemind;
import com.talrito.stock.ui.StockChangeQuotaionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@Config(qualifiers = "h720dp")
@RunWith(RobolectricTestRunner.class)
public class MyRemindTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void todaysRemindersShowAndAnArticleOpens() throws Exception {
		MainActivityGroup main = Reminds.openMain();
		Reminds.registerAndLogin("rm_list");
		Reminds.addMyStock(main, "600036", "sh", "招商银行");
		IStockService service = ServiceLocater.getService(IStockService.class);
		// The server must accept the reminder before the tick, or the service has nothing to
		// fetch.
		assertEquals(1, service.setRemind("600036", "sh", "1", 50, "0", 0, 0, 1).resultType);
		Reminds.tick();

		// The home tab counts them unread once its quotes refresh (menu, 刷新).
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("tab_home");
		// The refresh entry lives in the popup that the menu key opens, so it is fetched from the
		// application's latest popup window right after the key press.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_refresh)
				.performClick();
		Screen.settle(1500);
		Button badge = (Button) home.findViewById(R.id.bt_num);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Three unread: two articles that name the stock plus one price change, the same three
		// rows checked below.
		assertEquals("3", badge.getText().toString());

		home.findViewById(R.id.bt_myremind).performClick();
		MyRemind remind = Screen.open(Screen.nextStarted());
		Screen.settle(1000);
		List<String> texts = Screen.texts(remind);
		// The rows are found from the first occurrence of the stock name. Nine consecutive texts
		// then cover three rows of name, code and message, with the articles first.
		int row = texts.indexOf("招商银行");
		assertEquals(Arrays.asList("招商银行", "(600036)", "保险与银行合作再深化", "招商银行", "(600036)",
				"招商银行发布零售业务新规划", "招商银行", "(600036)", "招商银行涨0.90%,达到您设定的涨跌幅0.50%"),
				texts.subList(row, row + 9));

		ListView list = (ListView) remind.findViewById(android.R.id.list);
		// Position 1 is the second article, so the started intent carries that News as its "news"
		// extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent article = Screen.nextStarted();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("招商银行发布零售业务新规划", ((News) article.getSerializableExtra("news")).title);

		// Position 2 is the price change: it opens the quote screen with the stock and marks the
		// reminder service as the source in "from".
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent quote = Screen.nextStarted();
		assertEquals(StockChangeQuotaionActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals("600036", ((Stock) quote.getSerializableExtra("stock")).code);
		assertEquals("RemindService", quote.getStringExtra("from"));

		// One day back shows the empty-day message and no rows. Two steps forward go past today,
		// which the screen refuses with a toast.
		remind.findViewById(R.id.previous).performClick();
		Screen.settle(500);
		assertTrue(Screen.texts(remind).contains("当天没有提醒"));
		assertEquals(0, list.getChildCount());
		remind.findViewById(R.id.next).performClick();
		remind.findViewById(R.id.next).performClick();
		assertEquals("日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
	}
}
