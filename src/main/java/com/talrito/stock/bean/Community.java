/*
 * Plain record of twelve public fields with no methods; userid is a primitive long that reads 0
 * until assigned.
 */
package com.talrito.stock.bean;

public class Community {
	public long userid;
	public String user;
	public String userurl;
	public String vpno;
	public String itemname;
	public String stockcode;
	public String season;
	public double itemvalue;
	public String currency;
	public int gameid;
	public String reason;
	public String createddate;
}
