/*
 * Row of a date string with two doubles, price and value.
 */
package com.talrito.stock.bean;

public class YiZhiYuQiByNiannei {
	public String date;
	public double price;
	public double value;
}
