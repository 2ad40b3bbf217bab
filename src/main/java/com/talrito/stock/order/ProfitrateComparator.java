/*
 * Orders Stock items by their profitrate field, ascending when the flag is true, descending when
 * false.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class ProfitrateComparator extends StockLiveStatDataComparator {

	public ProfitrateComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		return data.profitrate;
	}

}
