/*
 * Loads getTradeDetail data for the code and market given to the constructor, which never change
 * afterwards.
 */
package com.talrito.stock.controller;

import android.os.Message;

public class TradeDetailController extends AbstractController{

	private String code;
	private String market;
	
	public TradeDetailController(String code, String market) {
		this.code = code;
		this.market = market;
	}
	
	@Override
	public void doInBackground(Message message) {
		message.obj = service.getTradeDetail(code, market);
	}

}
