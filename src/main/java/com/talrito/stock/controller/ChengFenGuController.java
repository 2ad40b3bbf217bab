/*
 * Loads a plate's member stocks through getPlateChengFenGuOrder, sorted by a column chosen in set
 * with the given order and window. Call set before loading, because plateId and orderby stay null
 * until then.
 */
package com.talrito.stock.controller;

import android.os.Message;

public class ChengFenGuController extends AbstractController {

	private String taxis = "risefallrate";
	private String orderby;
	private int limit;
	private int start;
	private Long plateId;

	public void set(int id,Long plateId,String order, int start, int limit) {
		// Ids 0 to 6 pick the sort column. Any other id keeps the previous taxis, which starts as
		// "risefallrate". For example, set(4, …) sorts by "handrate".
		switch (id) {
		case 0:
			// 现价
			taxis = "newprice";
			break;
		case 1:
			// 涨幅涨跌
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
		this.plateId=plateId;
		this.orderby=order;
		this.start=start;
		this.limit=limit;
	}

	@Override
	public void doInBackground(Message message) {
		message.obj = service.getPlateChengFenGuOrder(plateId, taxis,orderby, start, limit);
	}
}
