/*
 * Holds one deal row as six strings; the only constructor takes all six, so the class has no
 * no-argument constructor.
 */
package com.talrito.stock.bean;

public class BettingDetail {

	public String dealTime;
	public String operate;
	public String nameCode;
	public String dealPrice;
	public String dealNum;
	public String dealAccount;
	public BettingDetail(String dealTime, String operate, String nameCode,
			String dealPrice, String dealNum, String dealAccount) {
		super();
		this.dealTime = dealTime;
		this.operate = operate;
		this.nameCode = nameCode;
		this.dealPrice = dealPrice;
		this.dealNum = dealNum;
		this.dealAccount = dealAccount;
	}
	
}
