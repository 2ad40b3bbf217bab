/*
 * Sector record: StockInfo identity plus a long id, a double rise/fall rate and a display name.
 */
package com.talrito.stock.bean;

public class Plate extends StockInfo {
	public long plateId;
	public double risefallrate;
	public String plateName;

}
