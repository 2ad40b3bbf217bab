/*
 * Per-stock, per-trade-date record with an int star count, an int live value, change and high
 * figures, and a days count kept as text. Every field is public and has a getter/setter pair. Its
 * fields match QiangShiBean except for stars here and recentHigh there, so code copying between
 * the two must handle those fields separately.
 */
package com.talrito.stock.bean;

public class StarLightBean {
	public String stockCode;
	public String tradedate;
	/**
	 * The setter does no range check, so any int, negative values included, is accepted.
	 */
	public int stars;
	public int live;
	public double dayChange;
	public double twentyDaysChange;
	public double dayHighs;
	public String achieveDays;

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

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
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
