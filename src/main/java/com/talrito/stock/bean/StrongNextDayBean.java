/*
 * Aggregate of next-day results with two lists of per-stock rows (StrongNextDayChangeBean_Arr and
 * StrongNextDayBean_Arr), two int counts, two averages and a max-days value kept as Strings, and a
 * last-update string. Unlike most beans here its fields are private, so access goes through the
 * getter/setter pairs. Setters store list references directly and no constructor creates the
 * lists, so both list getters return null until set.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class StrongNextDayBean {
	// 最高连板天数
	private String maxTDayChange;
	// 次日涨停股票
	private ArrayList<StrongNextDayChangeBean_Arr> nextDayStockChangeArr;
	// 次日三点前涨停股
	private ArrayList<StrongNextDayBean_Arr> nextDayStockArr;
	private String lastUpdate;
	// 涨停个数
	private int nextDayUp;
	// 平均涨幅%
	private String nextDayAvgUp;
	// 跌停个数
	private int nextDayChange;
	// 平均跌幅%
	private String nextDayAvgChange;

	public String getMaxTDayChange() {
		return maxTDayChange;
	}

	public void setMaxTDayChange(String maxTDayChange) {
		this.maxTDayChange = maxTDayChange;
	}

	public ArrayList<StrongNextDayChangeBean_Arr> getNextDayStockChangeArr() {
		return nextDayStockChangeArr;
	}

	public void setNextDayStockChangeArr(
			ArrayList<StrongNextDayChangeBean_Arr> nextDayStockChangeArr) {
		this.nextDayStockChangeArr = nextDayStockChangeArr;
	}

	public ArrayList<StrongNextDayBean_Arr> getNextDayStockArr() {
		return nextDayStockArr;
	}

	public void setNextDayStockArr(ArrayList<StrongNextDayBean_Arr> nextDayStockArr) {
		this.nextDayStockArr = nextDayStockArr;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public int getNextDayUp() {
		return nextDayUp;
	}

	public void setNextDayUp(int nextDayUp) {
		this.nextDayUp = nextDayUp;
	}

	public String getNextDayAvgUp() {
		return nextDayAvgUp;
	}

	public void setNextDayAvgUp(String nextDayAvgUp) {
		this.nextDayAvgUp = nextDayAvgUp;
	}

	/**
	 * The counts are ints while the matching averages are Strings, so combining a count with its
	 * average requires parsing the average first.
	 */
	public int getNextDayChange() {
		return nextDayChange;
	}

	public void setNextDayChange(int nextDayChange) {
		this.nextDayChange = nextDayChange;
	} 
	
	public String getNextDayAvgChange() {
		return nextDayAvgChange;
	}

	public void setNextDayAvgChange(String nextDayAvgChange) {
		this.nextDayAvgChange = nextDayAvgChange;
	}
}
