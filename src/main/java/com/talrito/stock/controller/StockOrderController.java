/*
 * Loads stock rankings through getStockOrder, sorted by the column set picks with the given order,
 * start and limit.
 */
package com.talrito.stock.controller;

import android.os.Message;

public class StockOrderController extends AbstractController {

	private String orderby;
	private String taxis = "risefallrate";
	private int start;
	private int limit;

	public void set(int id, String order, int start, int limit) {
		// Ids 0 to 6 pick the sort column, for example 6 gives "marketvalue". Any other id keeps
		// the previous taxis, which starts as "risefallrate".
		switch (id) {
		case 0:
			// 现价
			taxis = "newprice";
			break;
		case 1:
			// 涨幅
			taxis = "risefallrate";
			break;
		case 2:
			// 总手数
			taxis = "secuamount";
			break;
		case 3:
			taxis = "lb";
			break;
		case 4:
			taxis = "handrate";
			break;
		case 5:
			taxis = "profitrate";
			break;
		case 6:
			taxis = "marketvalue";
			break;
		}
		this.orderby = order;
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {
		message.obj = service.getStockOrder(taxis, orderby, start, limit);
	}
}
