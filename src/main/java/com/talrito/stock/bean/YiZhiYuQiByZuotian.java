/*
 * Row of a year string with two doubles, close and value.
 */
package com.talrito.stock.bean;

public class YiZhiYuQiByZuotian {
	public String year;
	public double close;
	public double value;
}
