package com.talrito.stock.bean;

/**
 * 当前赛期的排名与收益，the fields of VCompetitionHistory plus the season's name.
 */
public class VCompetitionSeasonType extends VCompetitionHistory {
	public String name;// 期数
}
