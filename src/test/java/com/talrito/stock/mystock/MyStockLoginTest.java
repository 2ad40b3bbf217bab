/*
 * Stores two stocks for an account through the service while logged in, then logs out. It then
 * logs in through the Login screen and checks that the my stocks tab holds that account's list.
 * The default index rows must not appear. Only the UI login is under test; the earlier setup calls
 * the service directly.
 */
package com.talrito.stock.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.ui.Login;
import com.talrito.stock.ui.MainActivityGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStockLoginTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Only code and market are set; the service calls below need no other field.
	 */
	private static Stock stock(String code, String market) {
		Stock s = new Stock();
		s.code = code;
		s.market = market;
		return s;
	}

	@Test
	public void loginReplacesMyStocksWithTheAccountsList() throws Exception {
		MainActivityGroup main = Tabs.openMain();
		// The account's list, kept by the server from an earlier session.
		Accounts.registerAndLogin("ms_login");
		IStockService service = ServiceLocater.getService(IStockService.class);
		// A resultType of 1 is what these checks accept as a stored stock.
		assertEquals(1, service.insertMyStock(stock("000002", "sz")).resultType);
		assertEquals(1, service.insertMyStock(stock("600036", "sh")).resultType);
		// Logging out makes the UI login below a fresh login, so the list the tab shows must come
		// from the server.
		Connector.getInstance().logout();

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("ms_login");
		((EditText) login.findViewById(R.id.et_password)).setText("pw1234");
		login.findViewById(R.id.bt_logoin).performClick();
		// The wait covers both the login request and the loading of the account's list that the
		// toast reports.
		Screen.settle(1500);
		assertEquals("载入完毕", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());

		List<String> texts = Screen.texts(Tabs.myStocks(main));
		// The default index row is gone, so the account's list replaced the local one rather than
		// being merged into it.
		assertFalse(texts.contains("上证指数"));
		int row = texts.indexOf("万科A");
		// The price is two texts after the name, because the bracketed code sits between them.
		assertEquals("6.85", texts.get(row + 2));
		// The name is the text just before its bracketed code.
		assertEquals("招商银行", texts.get(texts.indexOf("(600036)") - 1));
	}
}
