/*
 * Four boolean flags recording which permissions an action requires.
 */
package com.talrito.stock.bean;

public class NeedPermissionInfo {
	public boolean needLogoin = false;
	public boolean needVip = false;
	public boolean needBindphonenumber = false;
	public boolean needFeature = false;

	/**
	 * Parameter order differs from field order: the second argument sets needBindphonenumber and
	 * the third sets needVip, so check argument positions when calling.
	 */
	public NeedPermissionInfo(boolean needLogoin, boolean needBindphonenumber,
			boolean needVip,boolean needFeature) {
		this.needLogoin = needLogoin;
		this.needBindphonenumber = needBindphonenumber;
		this.needVip = needVip;
		this.needFeature = needFeature;
		
	}
}
