/*
 * Plain record of nineteen public fields, mostly strings, with no methods, so callers read and
 * write each field directly.
 */
package com.talrito.stock.bean;

public class Ace {
    
	public String articleCreateDate;
	public String articleUrl;
	public String cdId;
	public String cdurl;
	public String content;
	public String id;
	/**
	 * isAvailable and isNotice are ints rather than booleans and read 0 until assigned.
	 */
	public int isAvailable;
	public int isNotice;
	public int power;
	public String source;
	public String stock;
	public String tag;
	public String thumbnails;
	public String thumbnailsInfo;
	public String title;
	public String type;
	public String updateDate;
	public String userName;
	public String abstracts;
}
