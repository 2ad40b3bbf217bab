/*
 * Record of a user (name, id, URL, creation date) paired with one named item and its double value.
 * It is exposed both as public fields and through getter/setter pairs.
 */
package com.talrito.stock.bean;

public class NiuPerson {
	// user
	public String user;
	// userid
	public Long userid;
	// userurl
	public String userurl;
	// createddate
	public String createddate;
	// itemname
	public String itemname;
	/**
	 * itemvalue is a primitive double, so it reads 0.0 when never set, while userid is a boxed
	 * Long and stays null until set.
	 */
	public double itemvalue;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getCreateddate() {
		return createddate;
	}

	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public double getItemvalue() {
		return itemvalue;
	}

	public void setItemvalue(double itemvalue) {
		this.itemvalue = itemvalue;
	}

}
