/*
 * Loads getNews data for one stock by code and market with the fixed argument "2", paged by start
 * and limit from setLimit. Both stay 0 until it is called, and each load logs them first.
 */
package com.talrito.stock.controller;

import android.os.Message;
import android.util.Log;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockGongGaoController extends AbstractController {

	private Stock stock;
	public int start;
	public int limit;

	public ChangeStockGongGaoController(Stock stock) {
		this.stock = stock;
	}

	public void setLimit(int start, int limit) {
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {
		Log.i("start", "start--------------" + start);
		Log.i("limit", "limit---------------" + limit);
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		message.obj = stockservice.getNews(stock.code, stock.market, "2", start,
				limit);
	}
}
