/*
 * Plain public-field message record holding ids, sender name, icon URL, content, source and
 * creation date.
 */
package com.talrito.stock.bean;

public class MyMsg {
	public Long id;
	public Long userid;
	public String username;
	public String icourl;
	public String content;
	public String source;
	public String createddate;
}
