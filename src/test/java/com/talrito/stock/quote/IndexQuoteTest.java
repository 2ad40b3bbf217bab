/*
 * Opens the index quote screen directly with an index Stock and checks what it shows against the
 * rule's server. Covered are the portrait header and minute chart, the landscape period charts,
 * the news tab with a logged-in user's reminder state, and refreshing by pull-down and by the
 * menu. Drawn text is captured through a Canvas whose drawText records each string. That is done
 * here for a whole view, and through StockChartsTest.touch for a chart state after a simulated
 * press. Tests that change a server price restore it in finally, since later tests read the same
 * server.
 */
package com.talrito.stock.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.IBaseState;
import com.talrito.stock.ui.ArticleActivity;
import com.talrito.stock.ui.ChangeStockDrawViews;
import com.talrito.stock.ui.IndexQuotationActivity_My;
import com.talrito.stock.ui.IndexRemind;
import com.talrito.stock.ui.SearchActivity;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The index quote screen, opened as the index rows open it: a "stock" extra of type "0". */
@RunWith(RobolectricTestRunner.class)
public class IndexQuoteTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Builds the screen from the same Intent the index rows send; setup runs create, start and
	 * resume, and the 1500 ms settle lets the first quote, chart and list requests answer.
	 */
	static IndexQuotationActivity_My open(String code, String market, String name) {
		Stock index = new Stock();
		index.code = code;
		index.market = market;
		index.name = name;
		index.type = "0";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexQuotationActivity_My.class);
		intent.putExtra("stock", index);
		IndexQuotationActivity_My a = Robolectric.buildActivity(IndexQuotationActivity_My.class, intent).setup().get();
		Screen.settle(1500);
		return a;
	}

	/** Draws a view as the screen would and returns the texts it drew. */
	private static List<String> drawn(View v) {
		final List<String> texts = new ArrayList<String>();
		// A view that was never laid out can report a zero size, and Bitmap.createBitmap rejects a
		// zero width or height, so each side is kept at one pixel or more.
		v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Only the strings are kept; positions and paints are dropped, so the assertions
				// check presence, not placement.
				texts.add(text);
			}
		});
		return texts;
	}

	@Test
	public void portraitShowsTheQuoteAndMinuteChart() {
		IndexQuotationActivity_My a = open("000001", "sh", "上证指数");
		List<String> texts = Screen.texts(a);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上证指数", "3035.87", "+14.37(+0.48%)", "今开：3018.20",
				"最高：3040.66", "最低：3010.12", "昨收：3021.50", "整体量比：0.91", "沪市上涨：3", "沪市下跌：2", "沪市平盘：1", "行情", "报盘", "高手")));
		// No other activity is started while no user is logged in.
		assertNull(Screen.nextStarted());
		// In portrait the minute chart is the first child of ll_body; its drawn labels include the
		// 3021.50 previous close from the header and the 15:00 label.
		View chart = ((LinearLayout) a.findViewById(R.id.ll_body)).getChildAt(0);
		assertTrue(chart instanceof ChangeStockDrawViews);
		List<String> labels = drawn(chart);
		assertTrue(labels.toString(), labels.contains("3021.50") && labels.contains("15:00"));
	}

	/**
	 * The land qualifier makes Robolectric load the landscape layout, where ll_body2 holds one
	 * chart and the period buttons swap it.
	 */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "land")
	public void landscapeDrawsEachPeriodWithItsButton() {
		IndexQuotationActivity_My a = open("399001", "sz", "深证成指");
		assertEquals("9356.72", ((TextView) a.findViewById(R.id.tv_newprice)).getText().toString());
		assertEquals("3", ((TextView) a.findViewById(R.id.rise)).getText().toString());
		IndexlineView minute = (IndexlineView) ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildAt(0);
		// Makes the surface-created call the system would make for this SurfaceView, which puts
		// the minute chart into the view's state.
		minute.surfaceCreated(minute.getHolder());
		// x is one pixel past 130, which is 0.13541667 of the 960-pixel canvas, and the chart
		// reports that spot as the 9:30 point with its price.
		List<String> d = StockChartsTest.touch(minute.state, 960 * 0.13541667f + 1);
		assertTrue(d.toString(), d.contains("最新价：9305.00") && d.contains("时间：9:30"));
		// Each period button replaces the chart; a press near the right edge lands on the latest
		// point, whose date and close the readout shows.
		d = StockChartsTest.touch(period(a, R.id.bt_02), 829);
		assertTrue(d.toString(), d.contains("2025-06-09") && d.contains("最新价：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_03), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("开盘：9305.00") && d.contains("收盘：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_04), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("收盘：9356.72"));
		d = StockChartsTest.touch(period(a, R.id.bt_05), 825);
		assertTrue(d.toString(), d.contains("日期：2025-06-13") && d.contains("收盘：9356.72"));
		// Going back to the minute chart still leaves a single chart in the layout, and the
		// pressed button is disabled while its period is shown.
		period(a, R.id.bt_01);
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildCount());
		assertFalse(a.findViewById(R.id.bt_01).isEnabled());
	}

	private static IBaseState period(IndexQuotationActivity_My a, int button) {
		// The chart is looked up again after the click, so the state returned belongs to the view
		// now shown.
		a.findViewById(button).performClick();
		Screen.settle(1000);
		return ((IndexlineView) ((LinearLayout) a.findViewById(R.id.ll_body2)).getChildAt(0)).state;
	}

	@Test
	public void newsTabListsTheMarketReportsAndTheReminderShowsItsState() throws Exception {
		// A logged-in user whose reminder for the index watches change and price (as IndexRemind saves it).
		String user = "index" + System.nanoTime();
		// A user name made unique by nanoTime keeps registration from colliding with a user
		// already on the server; the registration result is ignored, and only the login that
		// follows must succeed.
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + user + "\",\"password\":\"pw\"}}"));
		assertTrue(Connector.getInstance().login(user, "pw"));
		// A resultType of 1 is taken as a saved reminder; the screen is opened only afterwards, so
		// it loads that setting.
		assertEquals(1, ServiceLocater.getService(IStockService.class).setRemind("000300", "sh", "0", 3, "3600.00", 0, 0, 0).resultType);

		IndexQuotationActivity_My a = open("000300", "sh", "沪深300");
		// With that reminder the screen shows the all-on label and passes state 1 to IndexRemind
		// in the RemindSettings extra.
		assertEquals("提醒(全开)", ((TextView) a.findViewById(R.id.tv_remind_state)).getText().toString());
		a.findViewById(R.id.bt_remind).performClick();
		Intent remind = Screen.nextStarted();
		assertEquals(IndexRemind.class.getName(), remind.getComponent().getClassName());
		assertEquals(1, ((RemindSettingsStock) remind.getSerializableExtra("RemindSettings")).state);

		// rl_bottom_2 switches to the news tab, and settling lets its first page load.
		a.findViewById(R.id.rl_bottom_2).performClick();
		Screen.settle(1000);
		List<String> texts = Screen.texts(a);
		int first = texts.indexOf("沪指收涨0.48% 两市成交额超8600亿元");
		// The text two after a report's title holds its time; the second report's title must
		// appear further down than the first.
		assertTrue(texts.toString(), first > 0 && texts.get(first + 2).endsWith(" 15:05:00")
				&& texts.indexOf("收评：沪指微跌 保险股走弱") > first);
		ListView news = (ListView) a.findViewById(R.id.lv_body);
		assertEquals(5, news.getAdapter().getCount());
		// "More" finds no further reports: the five rows stay.
		a.findViewById(R.id.tv_click_getushequ).performClick();
		Screen.settle(1000);
		assertEquals(5, news.getAdapter().getCount());
		// Pulled down, the tab loads its first page afresh instead of adding it again.
		Screen.pullDown(a.findViewById(R.id.change_mainsv_index));
		assertEquals(5, news.getAdapter().getCount());
		// Position 1 is the second report; its News object goes to ArticleActivity in the news
		// extra.
		news.performItemClick(null, 1, 1);
		Intent article = Screen.nextStarted();
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("午评：三大指数震荡走高 银行板块领涨", ((News) article.getSerializableExtra("news")).title);
	}

	@Test
	public void pullDownAndTheMenuRefresh() throws Exception {
		IndexQuotationActivity_My a = open("399006", "sz", "创业板指");
		assertEquals("1838.25", ((TextView) a.findViewById(R.id.tv_newprice)).getText().toString());
		StubServer stub = StubServerRule.server();
		// Lowering the server's price before the pull-down gives the screen a new, lower value,
		// which it shows in green.
		stub.setPrice("399006", "sz", 1819.50);
		try {
			Screen.pullDown(a.findViewById(R.id.change_mainsv_index));
			assertEquals("1819.50", ((TextView) a.findViewById(R.id.tv_newprice)).getText().toString());
			assertEquals(Config.GREEN_FONT, ((TextView) a.findViewById(R.id.tv_newprice)).getCurrentTextColor());
			assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

			// The price is put back before the menu refresh, so that refresh must show 1838.25
			// again.
			stub.setPrice("399006", "sz", 1838.25);
			// The remind screen, another screen with the menu, opens and closes first.
			a.findViewById(R.id.bt_remind).performClick();
			Screen.open(Screen.nextStarted()).finish();
			a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			// getLatestPopupWindow returns the most recently shown popup, so after the menu key it
			// is this screen's menu.
			PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			// The refresh item reloads the quote and dismisses the menu; the 1500 ms settle gives
			// the reload time to finish.
			menu.getContentView().findViewById(R.id.ll_refresh).performClick();
			Screen.settle(1500);
			assertEquals("1838.25", ((TextView) a.findViewById(R.id.tv_newprice)).getText().toString());
			assertFalse(menu.isShowing());
			// The earlier menu reference is clicked again, so this step relies on the screen
			// showing the same popup on the second key press.
			a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			menu.getContentView().findViewById(R.id.ll_search).performClick();
			assertEquals(SearchActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
		} finally {
			// The price is restored even after a failure, since other tests expect 1838.25.
			stub.setPrice("399006", "sz", 1838.25);
		}
	}
}
