/*
 * Loads getNews data for one stock by code and market with the fixed argument "3" and a fixed
 * window of 0 and 20. Repeated loads therefore always request the same page.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockGeGuYiZhiYuQiController extends AbstractController {

	private Stock stock;

	public ChangeStockGeGuYiZhiYuQiController(Stock stock) {
		this.stock = stock;
	}



	@Override
	public void doInBackground(Message message) {
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		message.obj = stockservice.getNews(stock.code, stock.market, "3", 0,
				20);
	}
}
