/*
 * Loads getTradeDetail data for one stock by its code and market, fetching the service from
 * ServiceLocater at every load. stock must be non-null.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockPanKouController extends AbstractController {

	private Stock stock;

	public ChangeStockPanKouController(Stock stock) {
		this.stock = stock;
	}
	@Override
	public void doInBackground(Message message) {
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		message.obj = stockservice.getTradeDetail(stock.code, stock.market);
	}
}
