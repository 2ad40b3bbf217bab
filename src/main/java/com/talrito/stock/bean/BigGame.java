package com.talrito.stock.bean;

/**
 * 大赛微计划（VCompetition）：a Community record with plan number, holding, profit and counts.
 */
public class BigGame extends Community {
	public String planno;
	public String hold;// 仓位%
	public String profit;// 盈利%
	public int amount;
	public int times;
}
