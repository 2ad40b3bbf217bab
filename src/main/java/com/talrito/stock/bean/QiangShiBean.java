/*
 * Per-stock, per-trade-date record holding numeric change and high figures, a days count kept as
 * text and an int live value. Fields are public and each has a getter/setter pair. No method
 * computes anything, so values are exactly what the caller stored.
 */
package com.talrito.stock.bean;

public class QiangShiBean {
	public int live;
	public String stockCode;
	public String tradedate;
	public double dayChange;
	public double twentyDaysChange;
	public double dayHighs;
	/**
	 * achieveDays is a String, unlike the numeric fields beside it, so it must be parsed before
	 * counts can be compared.
	 */
	public String achieveDays;
	public double recentHigh;

	public double getRecentHigh() {
		return recentHigh;
	}

	public void setRecentHigh(double recentHigh) {
		this.recentHigh = recentHigh;
	}

	public String getAchieveDays() {
		return achieveDays;
	}

	public void setAchieveDays(String achieveDays) {
		this.achieveDays = achieveDays;
	}

	public double getDayChange() {
		return dayChange;
	}

	public void setDayChange(double dayChange) {
		this.dayChange = dayChange;
	}

	public double getDayHighs() {
		return dayHighs;
	}

	public void setDayHighs(double dayHighs) {
		this.dayHighs = dayHighs;
	}

	public int getLive() {
		return live;
	}

	public void setLive(int live) {
		this.live = live;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getTradedate() {
		return tradedate;
	}

	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}

	public double getTwentyDaysChange() {
		return twentyDaysChange;
	}

	public void setTwentyDaysChange(double twentyDaysChange) {
		this.twentyDaysChange = twentyDaysChange;
	}

}
