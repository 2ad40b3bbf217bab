/*
 * Fetches getCommunity data for the given stock's code, passing count. count stays 0 until
 * setCount is called.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Stock;

public class ChangeStockGeGuShequController extends AbstractController {

	private Stock stock;
	private int count;

	public ChangeStockGeGuShequController(Stock stock) {
		this.stock = stock;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void doInBackground(Message message) {
		IStockService service = ServiceLocater
				.getService(IStockService.class);
		// stock must be non-null, because its code is read on the worker thread at every load.
		message.obj = service.getCommunity(stock.code,count);

	}
}
