/*
 * Checks the stock quote screen against the rule's server: header colours, pull-down refresh,
 * order book and tick list, and the retry offered for a stock the server lacks. For a logged-in
 * user it also covers adding the stock, the reminder label, the more popup and the menu key. Each
 * test builds the screen through open, which is public so that StockChartsTest can reuse it. A
 * test that changes a server price restores it in finally, since other tests read the same values.
 */
package com.talrito.stock.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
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
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.MainActivityGroup;
import com.talrito.stock.ui.SearchActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.ui.StockRemind;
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

/** The stock quote screen, opened as the search list opens it: a "stock" extra. */
@RunWith(RobolectricTestRunner.class)
public class StockQuoteTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Builds the screen from a Stock extra carrying code, market, name and type; setup runs the
	 * lifecycle up to resume, and the 1500 ms settle lets the first requests answer.
	 */
	public static StockChangeQuotaionActivity open(String code, String market, String name, String type) {
		Stock stock = new Stock();
		stock.code = code;
		stock.market = market;
		stock.name = name;
		stock.type = type;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockChangeQuotaionActivity.class);
		intent.putExtra("stock", stock);
		StockChangeQuotaionActivity a = Robolectric.buildActivity(StockChangeQuotaionActivity.class, intent).setup().get();
		Screen.settle(1500);
		return a;
	}

	/**
	 * The id must name a TextView, or the cast fails.
	 */
	private static String text(StockChangeQuotaionActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void headerShowsTheStubsQuoteRedForARise() {
		StockChangeQuotaionActivity a = open("600000", "sh", "浦发银行", "1");
		List<String> texts = Screen.texts(a);
		assertEquals("10.31", text(a, R.id.tv_newprice));
		// 10.31 is above the 10.20 in the close field, so the price is drawn in red.
		assertEquals(Config.RED_FONT, ((TextView) a.findViewById(R.id.tv_newprice)).getCurrentTextColor());
		assertEquals("10.22", text(a, R.id.open));
		assertEquals("10.38", text(a, R.id.high));
		assertEquals("10.15", text(a, R.id.low));
		assertEquals("10.20", text(a, R.id.close));
		assertTrue(texts.contains("浦发银行"));
		// Logged out: no reminder settings, no log-in demand.
		assertNull(Screen.nextStarted());
	}

	@Test
	public void pullDownShowsTheNewPriceGreenForAFall() throws Exception {
		StockChangeQuotaionActivity a = open("600036", "sh", "招商银行", "1");
		assertEquals("33.80", text(a, R.id.tv_newprice));
		StubServer stub = StubServerRule.server();
		// Lowering the server's price to 33.30 gives the pull-down a new, lower value to show in
		// green.
		stub.setPrice("600036", "sh", 33.30);
		try {
			Screen.pullDown(a.findViewById(R.id.change_mainsv));
			assertEquals("33.30", text(a, R.id.tv_newprice));
			assertEquals(Config.GREEN_FONT, ((TextView) a.findViewById(R.id.tv_newprice)).getCurrentTextColor());
			assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restored in finally, since other tests expect 33.80 for this stock.
			stub.setPrice("600036", "sh", 33.80);
		}
	}

	@Test
	public void orderBookAndTickListShowTheLastTrades() {
		StockChangeQuotaionActivity a = open("600000", "sh", "浦发银行", "1");
		// tv_s1, tv_b1 and tv_b1l show the first order-book level: 10.32, 10.31 and a volume of
		// 890.
		assertEquals("10.32", text(a, R.id.tv_s1));
		assertEquals("10.31", text(a, R.id.tv_b1));
		assertEquals("890", text(a, R.id.tv_b1l));
		// Before 9:25 on a weekday the app hides the tick list, so its rows are read from the list's adapter.
		ListView ticks = (ListView) a.findViewById(R.id.change_sqdetail_listview);
		// Twenty rows, newest first: row 0 is 15:00:00 and row 19 is 14:41:00, one minute apart.
		assertEquals(20, ticks.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so the row can be checked without
		// the list being drawn.
		View first = ticks.getAdapter().getView(0, null, ticks);
		assertEquals("15:00:00", ((TextView) first.findViewById(R.id.tv_01)).getText().toString());
		assertEquals("10.31", ((TextView) first.findViewById(R.id.tv_02)).getText().toString());
		View last = ticks.getAdapter().getView(19, null, ticks);
		assertEquals("14:41:00", ((TextView) last.findViewById(R.id.tv_01)).getText().toString());
	}

	@Test
	public void ticksOfAStockTheServerLacksOfferARetry() {
		// The server has no 600999, so the tick request fails and the error layout is shown.
		StockChangeQuotaionActivity a = open("600999", "sh", "无此股", "1");
		LinearLayout error = (LinearLayout) a.findViewById(R.id.ll_fenshichengjiaomingxi);
		assertEquals(View.VISIBLE, error.getVisibility());
		TextView retry = (TextView) error.findViewById(R.id.tv_load_stock_error);
		assertEquals("加载失败，点击重试", retry.getText().toString());
		// A retry that fails again still leaves one child in the layout, so the error view is not
		// added twice, and the list stays empty.
		retry.performClick();
		Screen.settle(1000);
		assertEquals(1, error.getChildCount());
		assertEquals(0, ((ListView) a.findViewById(R.id.change_sqdetail_listview)).getAdapter().getCount());
	}

	@Test
	public void fromTheScreenAddRemindMoreAndMenu() throws Exception {
		// The app's start: the guide's last page opens the main tabs.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Item 4 is the guide's fifth page, and tapping it starts the main tabs.
		Gallery guide = (Gallery) Robolectric.buildActivity(Logo.class, launch).setup().get().findViewById(R.id.shownew);
		guide.performItemClick(null, 4, 4);
		// The main screen is run first, as at a real start, before the quote screen is opened on
		// its own.
		Screen.open(Screen.nextStarted());
		// A logged-in user adds the stock, then sets its reminder on change and price (as StockRemind saves it).
		String user = "quote" + System.nanoTime();
		// A user name made unique by nanoTime keeps each run's registration new on the shared
		// server.
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + user + "\",\"password\":\"pw\"}}"));
		assertTrue(Connector.getInstance().login(user, "pw"));
		// Type "3" is passed for this stock, matching the reminder call below.
		StockChangeQuotaionActivity a = open("000858", "sz", "五粮液", "3");

		a.findViewById(R.id.bt_add).performClick();
		Screen.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Stock mine = new Stock();
		mine.code = "000858";
		mine.market = "sz";
		// The added stock is found through the MYSTOCKDAO DAO by code and market alone.
		assertTrue(DAOFactory.getDAO(a, DAOFactory.MYSTOCKDAO).isExist(mine));

		// The reminder is saved straight through the service, then the screen is reopened so that
		// its label reflects the stored settings.
		assertEquals(1, ServiceLocater.getService(IStockService.class).setRemind("000858", "sz", "3", 5, "140.00", 0, 0, 0).resultType);
		a = open("000858", "sz", "五粮液", "3");
		assertEquals("提醒(行情)", text(a, R.id.tv_change_remind_state));

		a.findViewById(R.id.bt_remind).performClick();
		Intent remind = Screen.nextStarted();
		assertEquals(StockRemind.class.getName(), remind.getComponent().getClassName());
		// This reminder yields state 2 and the 提醒(行情) label, while the index test's reminder gives
		// state 1; the stock travels in the "stock" extra.
		assertEquals(2, ((RemindSettingsStock) remind.getSerializableExtra("RemindSettings")).state);
		assertEquals("000858", ((Stock) remind.getSerializableExtra("stock")).code);
		// The remind screen is run and finished, so it has built its own menu before the menu key
		// is pressed below.
		Screen.open(remind).finish();

		a.findViewById(R.id.more_changestock).performClick();
		PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(more.isShowing());
		List<String> pages = new ArrayList<String>();
		// The popup's content is a ViewGroup of Buttons, read in order for their labels.
		ViewGroup buttons = (ViewGroup) more.getContentView();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			pages.add(((Button) buttons.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("设置", "F10", "龙虎", "研究"), pages);
		// A second tap on the same button closes the popup.
		a.findViewById(R.id.more_changestock).performClick();
		assertFalse(more.isShowing());

		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// The menu key shows the stock screen's own menu, not the one StockRemind built.
		assertEquals(a, menu.getContentView().getContext());
		menu.getContentView().findViewById(R.id.ll_search).performClick();
		assertEquals(SearchActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
		// The earlier menu reference is clicked again, so this step relies on the screen showing
		// the same popup on the second key press.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		menu.getContentView().findViewById(R.id.ll_home).performClick();
		assertEquals(MainActivityGroup.class.getName(), Screen.nextStarted().getComponent().getClassName());
		// Choosing home starts MainActivityGroup and dismisses the menu.
		assertFalse(menu.isShowing());
	}
}
