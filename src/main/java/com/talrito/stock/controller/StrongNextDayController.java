/*
 * Loads getStrongHighNextDay data through a StockService built anew for each load, not the
 * inherited service field.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.StockService;

public class StrongNextDayController extends AbstractController {

	@Override
	public void doInBackground(Message message) {
		IStockService service = new StockService();
		message.obj = service.getStrongHighNextDay();
	}

}
