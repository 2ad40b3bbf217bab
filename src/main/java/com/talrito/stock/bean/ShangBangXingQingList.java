/*
 * One department with its buy and sell amounts as doubles.
 */
package com.talrito.stock.bean;

public class ShangBangXingQingList {
/*	"department":"",
	"buy":2095413.77,
	"sell":0 */
	public String department;
	public double buy;
	public double sell;

}
