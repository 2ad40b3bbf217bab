/*
 * Orders Stock items by their newprice field, ascending when the flag is true, descending when
 * false.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class NewpriceComparator extends StockLiveStatDataComparator {

	public NewpriceComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		return data.newprice;
	}

}
