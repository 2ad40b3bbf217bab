/*
 * Orders Stock items by their secuamount field, ascending when the flag is true, descending when
 * false.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class SecuamountComparator extends StockLiveStatDataComparator {

	public SecuamountComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		return data.secuamount;
	}

}
