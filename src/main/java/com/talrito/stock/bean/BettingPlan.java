package com.talrito.stock.bean;

/**
 * 竞猜微计划（VBettingPlan）：a Community record with plan number, profit and times.
 */
public class BettingPlan extends Community {
	public String planno;
	public double profit;// 盈利%
	public int times;// 次数
}
