/*
 * Checks that the local stock table syncs with the server's stock list. The test runs its own stub
 * server, adds one stock and renames another on it, then opens search. Once the new name reaches
 * the local table, it finds both stocks by code and by initials. A second start from the logo
 * screen must verify the lists twice and download nothing more. The finally block stops that
 * server and syncs against the shared one again, so later tests see its list.
 */
package com.talrito.stock.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.Keyboard;

import com.talrito.app.web.service.QuotationSyncService;
import com.talrito.stock.Screen;
import com.talrito.stock.StubServerRule;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.Logo;
import com.talrito.stock.ui.SearchActivity;
import com.talrito.stock.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuotationSyncTest {

	/**
	 * Stub server paths; counting how often each is served tells a verification apart from a
	 * download.
	 */
	private static final String VERIFY = "/rest/quotaionSync/verifySha1";
	private static final String DOWNLOAD = "/rest/quotaionSync/getQuotations";

	@Rule
	public StubServerRule server = new StubServerRule();

	/** Runs the main looper until the local stock table names code so, or 10 s have passed. */
	private static void awaitName(String code, String name) {
		StockDAO dao = (StockDAO) StockDAO.getInstance(RuntimeEnvironment.getApplication());
		// Polls at most 100 times with 100 ms of settling each, about 10 s in all. It returns
		// without failing if the name never arrives, leaving the asserts to report it.
		for (int i = 0; i < 100 && !name.equals(dao.queryStockName(code)); i++) {
			Screen.settle(100);
		}
	}

	@Test
	public void addedAndRenamedStocksReachThePhoneAndAnUnchangedListDownloadsNothing() throws Exception {
		// A server of its own, as this one's list changes.
		StubServer own = StubServer.start(0);
		try {
			Config.SERVER_URL = own.url();
			own.addStock("stock 600600 sh 1 青岛啤酒 QDPJ 38.00 38.10 38.90 37.80 38.52 5000000 192000000 1364000000 1.10 5200000");
			own.renameStock("000651", "sz", "格力集团", "GLJT");

			SearchActivity search = SearchTest.openSearch();
			awaitName("000651", "格力集团");
			// Exactly one download: the changed list is fetched once during the first start.
			assertEquals(1, own.served(DOWNLOAD));
			SearchTest.type(search, 54600, '6', '0', '0');
			List<String> texts = Screen.texts(search);
			assertTrue(texts.toString(), texts.containsAll(Arrays.asList("600600", "青岛啤酒", "(600600)")));
			SearchTest.type(search, Keyboard.KEYCODE_MODE_CHANGE, 55555, 'g', 'l');
			texts = Screen.texts(search);
			assertTrue(texts.toString(), texts.containsAll(Arrays.asList("gl", "格力集团", "(000651)")));
			// The name from before the rename must not show, so the rename replaced the row rather
			// than adding one beside it.
			assertFalse(texts.contains("格力电器"));

			// The next start finds the lists alike at the root and downloads nothing.
			int verified = own.served(VERIFY);
			Robolectric.buildActivity(Logo.class, new Intent(Intent.ACTION_MAIN)).setup();
			Screen.settle(2500);
			Screen.open(Screen.nextStarted());
			// Waits up to 50 × 100 ms for two more verify requests, then settles again so that a
			// late download would still be counted.
			for (int i = 0; i < 50 && own.served(VERIFY) < verified + 2; i++) {
				Screen.settle(100);
			}
			Screen.settle(500);
			assertEquals(verified + 2, own.served(VERIFY));
			assertEquals(1, own.served(DOWNLOAD));
		} finally {
			own.stop();
			// Puts the shared server's list back into the phone's table for the tests after this.
			Config.SERVER_URL = StubServerRule.server().url();
			new QuotationSyncService().syncQuotation();
		}
	}
}
