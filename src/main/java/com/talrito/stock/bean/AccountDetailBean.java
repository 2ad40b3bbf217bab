/*
 * Holds one account detail row in four public strings, filled directly or by the all-fields
 * constructor, with no checks.
 */
package com.talrito.stock.bean;

public class AccountDetailBean {
	public String time;
	public String change;
	public String leavemoney;
	public String desc;
	
	
	public AccountDetailBean() {
		super();
	}
	public AccountDetailBean(String time, String change, String leavemoney,
			String desc) {
		super();
		this.time = time;
		this.change = change;
		this.leavemoney = leavemoney;
		this.desc = desc;
	}
	
}
