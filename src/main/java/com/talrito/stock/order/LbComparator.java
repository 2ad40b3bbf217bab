/*
 * Orders Stock items by their lb value, ascending when the flag is true, descending otherwise.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class LbComparator extends StockLiveStatDataComparator {

	public LbComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		return data.lb;
	}

}
