/*
 * Loads getLongHuJiLuByStock data for the stock's code with the fixed arguments 0 and 100, so
 * there is no paging. stock must be non-null when a load runs.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockLongHu2Controller extends AbstractController {

	private Stock stock;

	public ChangeStockLongHu2Controller(Stock stock) {
		this.stock = stock;
	}

	@Override
	public void doInBackground(Message message) {
		IStockService stockservice = ServiceLocater.getService(IStockService.class);
		message.obj = stockservice.getLongHuJiLuByStock(stock.code, 0, 100);
	}
}
