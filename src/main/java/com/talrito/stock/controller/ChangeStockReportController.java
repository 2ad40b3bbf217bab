/*
 * Loads getReport data for one stock, paged by start and limit from setLimit, which stay 0 until
 * then.
 */
package com.talrito.stock.controller;

import android.os.Message;
import android.util.Log;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockReportController extends AbstractController {

	private Stock stock;
	public int start;
	public int limit;

	public ChangeStockReportController(Stock stock) {
		this.stock = stock;
	}

	public void setLimit(int start, int limit) {
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		Log.i("reportcontroller", "start--------" + start);
		Log.i("reportcontroller", "limit-----------" + limit);
		// Unlike getNews, getReport takes market before code.
		message.obj = stockservice.getReport(stock.market, stock.code, start,
				limit);
	}
}
