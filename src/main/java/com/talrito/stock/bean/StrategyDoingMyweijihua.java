package com.talrito.stock.bean;

/**
 * 我的微计划里进行中的策略（VStrategyPlan）。Its id is planno, not vplan_no.
 */
public class StrategyDoingMyweijihua extends BettingDoingMyweijihua {
	public String planno;
	public String createddate;// 毫秒时间戳
	public String stockName;
	public String stockCode;
	public String income;// 目标收益%
}
