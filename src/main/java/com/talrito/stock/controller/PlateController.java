/*
 * Loads getPlateByStocks data for the public stocks list, which is read again at every load.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.stock.bean.Stock;

import java.util.ArrayList;

public class PlateController extends AbstractController {

	public PlateController(ArrayList<Stock> stocks) {
		this.stocks = stocks;
	}

	public ArrayList<Stock> stocks;

	@Override
	public void doInBackground(Message message) {
		message.obj = service.getPlateByStocks(stocks);
	}
	
}
