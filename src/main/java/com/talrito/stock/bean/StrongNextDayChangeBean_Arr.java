/*
 * One per-stock row for the change list in StrongNextDayBean, holding code, trade date and days
 * count as Strings plus a double high figure. Fields are private and reached only through the
 * getter/setter pairs, which store and return values unchanged.
 */
package com.talrito.stock.bean;

public class StrongNextDayChangeBean_Arr {

	private String achieveDays;
	private String stockCodeChange;
	private String tradeDateChange;
	private double nextDayHighChange;

	public String getAchieveDays() {
		return achieveDays;
	}

	public void setAchieveDays(String achieveDays) {
		this.achieveDays = achieveDays;
	}

	public String getStockCodeChange() {
		return stockCodeChange;
	}

	public void setStockCodeChange(String stockCodeChange) {
		this.stockCodeChange = stockCodeChange;
	}

	public String getTradeDateChange() {
		return tradeDateChange;
	}

	public void setTradeDateChange(String tradeDateChange) {
		this.tradeDateChange = tradeDateChange;
	}

	public double getNextDayHighChange() {
		return nextDayHighChange;
	}

	public void setNextDayHighChange(double nextDayHighChange) {
		this.nextDayHighChange = nextDayHighChange;
	}
}
