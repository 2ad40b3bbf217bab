/*
 * One department entry for LonghuXuanGu's list, holding name, buy amount and rating, with
 * getter/setter pairs that store and return values unchanged.
 */
package com.talrito.stock.bean;

public class XuanGuDept {
	public String department;
	public double buy;
	// 在公告日的60天以内，该席位共买入了x家上榜个股，胜率y%， 平均收益z%
	public double rating;


	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
	public double getBuy() {
		return buy;
	}
	public void setBuy(double buy) {
		this.buy = buy;
	}
	public double getRating() {
		return rating;
	}
	public void setRating(double rating) {
		this.rating = rating;
	}

}
