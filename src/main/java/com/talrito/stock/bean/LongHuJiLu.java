/*
 * Extends StockInfo with date, id and reason strings, plus gerizoushi as a double.
 */
package com.talrito.stock.bean;

public class LongHuJiLu extends StockInfo {
	public double gerizoushi;// 隔日走势
	public String date;// 日期
	public String id;
	public String reason;// 上榜原因
}
