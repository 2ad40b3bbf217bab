/*
 * Trade tick made of a time string, double price, double pratyaksam and String direction.
 */
package com.talrito.stock.bean;

public class TradeDetail {
	// {"datetime":"11:27:56",
	// "price":10.3,
	// "pratyaksam":17,
	// "direction":"4"}
	public String datetime;
	public double price;
	public double pratyaksam;
	public String direction;
	

}
