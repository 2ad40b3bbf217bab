/*
 * Adds three fields to the inherited StockInfo data; rating and buy are doubles.
 */
package com.talrito.stock.bean;

public class LongHu extends StockInfo {
	public double rating;// 上榜次数
	public String department;// 上榜营业部
	public double buy;// 累计买入
}
