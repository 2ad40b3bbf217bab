/*
 * Drives the stock search screen through its own keyboard view: each wanted code is looked up
 * among the keyboard's keys and tapped with touch events at the key's centre. The tests cover
 * matches by code and by initials, and adding a match to my stocks locally and, for a logged-in
 * user, on the server too. They also cover opening a quote, returning a picked stock to a caller
 * that passed a "from" extra, and an empty result. openSearch and type are also used by the sync
 * test.
 */
package com.talrito.stock.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityGroup;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ListView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.SearchActivity;
import com.talrito.stock.ui.StockChangeQuotaionActivity;
import com.talrito.stock.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Starts the app as the launcher does and taps the home tab's search button. */
	static SearchActivity openSearch() throws Exception {
		// A launcher intent starts the logo screen as a cold start would. Tapping the gallery item
		// at position 4 leaves it for the main tabs.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Logo logo = Robolectric.buildActivity(Logo.class, launch).setup().get();
		((Gallery) logo.findViewById(R.id.shownew)).performItemClick(null, 4, 4);
		ActivityGroup main = Screen.open(Screen.nextStarted());
		Screen.settle(1500);
		// The search button sits on the current tab of the main activity group, reached through
		// its local activity manager.
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.bt_query).performClick();
		return Screen.open(Screen.nextStarted());
	}

	/** Taps the keys of the screen's keyboard that send these codes, one after another. */
	static void type(SearchActivity search, int... codes) {
		KeyboardView kv = (KeyboardView) search.findViewById(R.id.search_keyboard_view);
		for (int code : codes) {
			// The last key whose first code matches wins. Every code passed must match a key;
			// otherwise key stays null and reading its position throws NullPointerException.
			Keyboard.Key key = null;
			for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
				if (k.codes[0] == code) {
					key = k;
				}
			}
			// Touches are in the view's own frame, so padding plus half the key's size hits its
			// centre. For example, a key at x 10 with width 40 and left padding 5 is touched at 5
			// + 10 + 20 = 35.
			float x = kv.getPaddingLeft() + key.x + key.width / 2f;
			float y = kv.getPaddingTop() + key.y + key.height / 2f;
			// Down and up 40 ms apart make one tap; settling after each key lets the screen react
			// before the next one.
			long t = SystemClock.uptimeMillis();
			kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
			Screen.settle(0);
		}
	}

	/**
	 * Builds a Stock with only code and market set, which is all that the isExist checks here
	 * pass.
	 */
	static Stock stock(String code, String market) {
		Stock s = new Stock();
		s.code = code;
		s.market = market;
		return s;
	}

	@Test
	public void typedCodeAndInitialsListMatchesAddOneAndOpenAQuote() throws Exception {
		SearchActivity search = openSearch();
		type(search, 54600);
		List<String> texts = Screen.texts(search);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("行情查询", "600",
				"浦发银行", "(600000)", "中国石化", "(600028)", "招商银行", "(600036)", "贵州茅台", "(600519)")));

		// Three deletes empty the query and the mode change switches to letters. "zg" then matches
		// by initials, with exactly 2 rows.
		type(search, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE, Keyboard.KEYCODE_DELETE,
				Keyboard.KEYCODE_MODE_CHANGE, 'z', 'g');
		ListView list = (ListView) search.findViewById(R.id.lv_body);
		assertEquals(2, list.getCount());
		texts = Screen.texts(search);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("zg", "中国石化", "(600028)", "中国平安", "(601318)")));

		// Adding the first row shows the success toast and stores the stock in the local my stocks
		// table. After settling, that row's add button is disabled.
		list.getChildAt(0).findViewById(R.id.state).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(((MyStockDAO) MyStockDAO.getInstance(search)).isExist(stock("600028", "sh")));
		Screen.settle(0);
		assertFalse(list.getChildAt(0).findViewById(R.id.state).isEnabled());

		// Tapping a row starts the quote screen with the picked stock's name, code, market and
		// type filled in, and the search screen finishes.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent quote = Screen.nextStarted();
		assertEquals(StockChangeQuotaionActivity.class.getName(), quote.getComponent().getClassName());
		Stock picked = (Stock) quote.getSerializableExtra("stock");
		assertEquals("中国平安 601318 sh 1", picked.name + " " + picked.code + " " + picked.market + " " + picked.type);
		android.app.Activity shown = Screen.open(quote);
		Screen.settle(1500);
		assertTrue(Screen.texts(shown).contains("49.12"));
		assertTrue(search.isFinishing());
	}

	@Test
	public void withFromExtraThePickedStockGoesBackToTheCaller() throws Exception {
		// With a "from" extra the screen acts as a picker. Tapping a row sets result code 2, puts
		// the stock in the result intent and finishes instead of opening a quote.
		Intent from = new Intent().putExtra("from", "CreateClwjhActivity");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, from).setup().get();
		type(search, 54600, '0', '3');
		assertTrue(Screen.texts(search).containsAll(Arrays.asList("股票查询", "60003", "招商银行", "(600036)")));

		ListView list = (ListView) search.findViewById(R.id.lv_body);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(2, Shadows.shadowOf(search).getResultCode());
		Stock picked = (Stock) Shadows.shadowOf(search).getResultIntent().getSerializableExtra("stock");
		assertEquals("600036 sh", picked.code + " " + picked.market);
		assertTrue(search.isFinishing());
	}

	/** Registers and logs in a new user through the app's connector; answers the name. */
	static String logIn() {
		// The nano-time suffix gives each call a new user name. The registration response is not
		// checked; the login assert catches a failed registration.
		String name = "search" + System.nanoTime();
		Connector.getInstance().service(new HttpPostRequest("/rest/user/regist",
				"{\"RegistVO\":{\"userName\":\"" + name + "\",\"password\":\"pw123\"}}"));
		assertTrue(Connector.getInstance().login(name, "pw123"));
		return name;
	}

	@Test
	public void loggedInAddPutsTheStockIntoMyStocksOnTheServerToo() throws Exception {
		String user = logIn();
		SearchActivity search = openSearch();
		type(search, '0', '0', '0', '8', '5');
		assertTrue(Screen.texts(search).containsAll(Arrays.asList("五粮液", "(000858)")));

		ListView list = (ListView) search.findViewById(R.id.lv_body);
		list.getChildAt(0).findViewById(R.id.state).performClick();
		Screen.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The server's my stocks list for this user holds exactly the added stock, written as
		// code.market.
		assertEquals(Arrays.asList("000858.sz"), StubServerRule.server().myStocks(user));
		assertTrue(((MyStockDAO) MyStockDAO.getInstance(search)).isExist(stock("000858", "sz")));
		assertFalse(list.getChildAt(0).findViewById(R.id.state).isEnabled());
	}

	@Test
	public void loggedInAddWithNoServerStoresNothing() throws Exception {
		logIn();
		SearchActivity search = openSearch();
		type(search, '0', '0', '0', '6', '5');
		// The address is switched only after the matches are listed, so only the add request meets
		// the unreachable server. The failure toast follows, nothing is stored locally and the add
		// button stays enabled.
		Config.SERVER_URL = "http://127.0.0.1:1";
		ListView list = (ListView) search.findViewById(R.id.lv_body);
		list.getChildAt(0).findViewById(R.id.state).performClick();
		Screen.settle(1000);
		assertEquals("添加失败，请查看网络！", ShadowToast.getTextOfLatestToast());
		assertFalse(((MyStockDAO) MyStockDAO.getInstance(search)).isExist(stock("000651", "sz")));
		assertTrue(list.getChildAt(0).findViewById(R.id.state).isEnabled());
	}

	@Test
	public void aQueryWithNoMatchShowsAnEmptyList() throws Exception {
		SearchActivity search = openSearch();
		type(search, '9', '9', '9');
		assertEquals(0, ((ListView) search.findViewById(R.id.lv_body)).getCount());
		// With no match, the screen shows only its fixed texts and the typed query, in this order.
		assertEquals(Arrays.asList("返回", "行情查询", "999", "删除"), Screen.texts(search));
	}
}
