/*
 * Runs Connector and the stock service under Robolectric against the stub server that
 * StubServerRule provides for each test. One test fetches quotes for a Shanghai and a Shenzhen
 * stock and checks the prices written into the Stock objects. The others check two things: a
 * refused login throws with the server's reason and leaves the connector logged out, and a user
 * registered through a raw POST can log in and out.
 */
package com.talrito.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.bean.Stock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private static Stock stock(String code, String market) {
		Stock s = new Stock();
		s.code = code;
		s.market = market;
		return s;
	}

	@Test
	public void quotesOfTwoStocksAreFilledIn() {
		ArrayList<Stock> stocks = new ArrayList<Stock>();
		stocks.add(stock("600036", "sh"));
		stocks.add(stock("000002", "sz"));
		// updateMyStock fills the passed objects in place, so the assertions read fields of the
		// same Stock instances. The expected prices are the stub's responses.
		ServiceLocater.getService(IStockService.class).updateMyStock(stocks);
		assertEquals(33.80, stocks.get(0).newprice, 0.001);
		assertEquals(33.50, stocks.get(0).close, 0.001);
		assertEquals(6.85, stocks.get(1).newprice, 0.001);
		assertTrue(stocks.get(1).risefallprice < 0);
	}

	@Test
	public void refusedLoginLeavesLoggedOut() {
		try {
			Connector.getInstance().login("nobody", "wrong");
			fail("a refused login throws with its reason");
		} catch (IllegalStateException e) {
			assertEquals("username_error", e.getMessage());
		}
		// A login that throws must not leave a session behind.
		assertFalse(Connector.getInstance().islogin());
	}

	@Test
	public void registeredUserLogsInAndOut() throws Exception {
		IHttpResponse reg = Connector.getInstance().service(new HttpPostRequest(
				"/rest/user/regist", "{\"RegistVO\":{\"userName\":\"conn1\",\"password\":\"pw1234\"}}", "2"));
		assertTrue(reg.isSuccess());
		// Registration has to succeed first, because the stub accepts only credentials of users it
		// has registered.
		assertTrue(Connector.getInstance().login("conn1", "pw1234"));
		assertTrue(Connector.getInstance().islogin());
		assertTrue(Connector.getInstance().logout());
		assertFalse(Connector.getInstance().islogin());
	}
}
