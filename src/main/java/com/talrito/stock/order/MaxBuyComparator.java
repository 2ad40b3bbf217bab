/*
 * Orders ShangBangXingQingList entries by their buy value, ascending for a true flag and
 * descending for false.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.ShangBangXingQingList;

public class MaxBuyComparator extends ShangBangXingQingComparator {

	public MaxBuyComparator(boolean pram_fx) {
		super(pram_fx);
	}

	@Override
	protected double getTocompareValue(ShangBangXingQingList data) {
		return data.buy;
	}

}
