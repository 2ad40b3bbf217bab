/*
 * Loads plate rankings through getPlateOrder, passing the sort key given to set unchanged. All
 * strings stay null until set is called.
 */
package com.talrito.stock.controller;

import android.os.Message;

public class PlateOrderController extends AbstractController {

	private String taxis;
	private String orderby;
	private int limit;
	private int start;

	public void set(String id, String order, int start, int limit) {
		taxis = id;
		this.orderby = order;
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {
		message.obj = service.getPlateOrder(taxis, orderby, start, limit);
	}

}
