/*
 * StockInfo identity plus a double close, a datetime string and a list of Perminute samples.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class MinuteLine extends StockInfo {
	public double close;
	public String datetime;
	public ArrayList<Perminute> perminutes;

}
