/*
 * One per-minute sample, with prices and amount as doubles and volume as a long.
 */
package com.talrito.stock.bean;

public class Perminute {
	/**
	 * 分钟
	 */
	public double newprice;
	public double averageprice;
	public long secuvolume;
	public double secuamount;
	public double zhangdiexian;
}
