package com.talrito.stock.bean;

/**
 * 大赛赛段排行的一行。
 */
public class GameSegment {
	public String top;// 名次
	public long uid;
	public String nickname;
	public int profit_num;// 正收益个数
	public double total_profit;// 正收益累计
}
