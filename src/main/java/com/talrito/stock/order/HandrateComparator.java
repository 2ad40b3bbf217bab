/*
 * Orders Stock items by their handrate value, ascending when the constructor flag is true,
 * descending otherwise.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class HandrateComparator extends StockLiveStatDataComparator {

	public HandrateComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		return data.handrate;
	}

}
