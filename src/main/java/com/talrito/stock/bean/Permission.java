package com.talrito.stock.bean;

public class Permission {
	// "feature": true,
	// "logoin": true,
	// "vip": true
	public boolean feature;
	public boolean logoin;
	public boolean vip;
	/**
	 * bindphonenumber has no sample line above. Every flag defaults to false.
	 */
	public boolean bindphonenumber;

}
