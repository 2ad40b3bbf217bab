package com.talrito.stock.mystock;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talrito.stock.Screen;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.MyStockDAO;

/** A user of the stub and the stocks the app adds for them. */
final class Accounts {

	private Accounts() {
	}

	static void registerAndLogin(String name) {
		Screen.login(name, "pw1234");
	}

	/** Adds a stock as the app's add buttons do (local table, and the server when logged in). */
	static void addMyStock(Context context, String code, String market, String name) {
		Stock s = new Stock();
		s.code = code;
		s.market = market;
		s.type = "1";
		s.name = name;
		assertTrue(MyStockDAO.getInstance(context).insert(s));
		Screen.settle(500);
	}
}
