/*
 * One success-ranking row, with fields read directly and no accessors.
 */
package com.talrito.stock.bean;

/**
 * 策略成功榜的一行：达成目标的个数。
 */
public class StrategySuccess {
	public int seq;// 名次
	public String user;
	public int targettotal;
	public int target1000;
	public int target2000;
	public int target3000;
}
