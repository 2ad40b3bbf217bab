/*
 * Loads getNews data for one stock by code and market with the fixed argument "14", paged by start
 * and limit. Both are public and stay 0 until setLimit is called.
 */
package com.talrito.stock.controller;

import android.os.Message;
import android.util.Log;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockGeGuXinWenController extends AbstractController {

	public int start;
	public int limit;

	private Stock stock;

	public ChangeStockGeGuXinWenController(Stock stock) {
		this.stock = stock;
	}

	public void setLimit(int start, int limit) {
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {
		// The window is logged before the request so each page load can be traced.
		Log.i("xinwen_start", "xinwen_start-------------" + start);
		Log.i("xinwen_limit", "xinwen_limit-------------" + limit);
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		message.obj = stockservice.getNews(stock.code, stock.market, "14", start,
				limit);
	}
}
