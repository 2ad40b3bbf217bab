/*
 * Carries one record of three public strings, filled by the all-fields constructor or by direct
 * assignment, with no validation.
 */
package com.talrito.stock.bean;

public class AccountDongjieBean {
	public String time;
	public String dongjieProject;
	public String description;

	public AccountDongjieBean(String time, String dongjieProject,
			String description) {
		super();
		this.time = time;
		this.dongjieProject = dongjieProject;
		this.description = description;
	}
	
	public AccountDongjieBean() {
		super();
	}
	
}
