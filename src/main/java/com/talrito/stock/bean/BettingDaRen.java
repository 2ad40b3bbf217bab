/*
 * Holds one user entry as public fields plus getter/setter pairs over those same fields, so direct
 * access and accessors always see one value.
 */
package com.talrito.stock.bean;

public class BettingDaRen {
	public String user;
	/**
	 * userid is a boxed Long, so it stays null until set, unlike the primitive counts and totals,
	 * which default to 0.
	 */
	public Long userid;
	public String userurl;
	public int incomingnumber;
	public double incomingtotal;
	public String top;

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

	public int getIncomingnumber() {
		return incomingnumber;
	}

	public void setIncomingnumber(int incomingnumber) {
		this.incomingnumber = incomingnumber;
	}

	public double getIncomingtotal() {
		return incomingtotal;
	}

	public void setIncomingtotal(double incomingtotal) {
		this.incomingtotal = incomingtotal;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

}
