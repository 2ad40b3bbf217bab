/*
 * Standalone record, not a StockInfo subclass, pairing date and department with two totals.
 */
package com.talrito.stock.bean;

public class LongHuDepartment {
	public String date;
	public String department;
	public double rating;// 上榜次数
	public double buy;// 累计买入
}
