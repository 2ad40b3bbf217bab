package com.talrito.stock.bean;

public class StockOrder extends StockInfo {
	/*	"close":2011.76,
		"marketvalue":0,
		"profitrate":0,
		"lb":0.00,
		"risefallrate":0.00,
		"newprice":2011.76,
		"handrate":0.00,
		"secuamount":0.00 */
	public double close;
	/**
	 * Unset doubles default to 0, like the zero values in the sample above.
	 */
	public double marketvalue;
	public double profitrate;
	public double lb;
	public double risefallrate;
	public double newprice;
	public double handrate;
	public double secuamount;
	

}
