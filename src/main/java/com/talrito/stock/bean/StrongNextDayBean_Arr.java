package com.talrito.stock.bean;

/**
 * 次日三点前涨停股。Same record as StrongNextDayChangeBean_Arr; these accessors name its fields
 * without the "Change" suffix.
 */
public class StrongNextDayBean_Arr extends StrongNextDayChangeBean_Arr {

	public String getStockCode() {
		return getStockCodeChange();
	}

	public void setStockCode(String stockCode) {
		setStockCodeChange(stockCode);
	}

	public String getTradeDate() {
		return getTradeDateChange();
	}

	public void setTradeDate(String tradeDate) {
		setTradeDateChange(tradeDate);
	}

	public double getNextDayHigh() {
		return getNextDayHighChange();
	}

	public void setNextDayHigh(double nextDayHigh) {
		setNextDayHighChange(nextDayHigh);
	}
}
