/*
 * Holder for one stock-picking category's count and summary text, set and read through plain
 * accessors.
 */
package com.talrito.stock.bean;

/**
 * 我的选股（MyChoice）：某类选股的入选个数和摘要。
 */
public class XuanGuChoice {
	private int total;
	private String summary;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
