/*
 * Orders Stock items by (newprice - close) / close, so 11 over 10 gives 0.1, with zero close
 * counted as 0.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

public class RisefallrateComparator extends StockLiveStatDataComparator {

	public RisefallrateComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(Stock data) {
		if (data.close == 0) {
			return 0;
		}
		return (data.newprice-data.close)/data.close;
	}

}
