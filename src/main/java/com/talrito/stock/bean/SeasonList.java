/*
 * A NiuPerson ranking entry that also carries its season.
 */
package com.talrito.stock.bean;

/**
 * 赛期榜单（VCompetitionList）的一人。
 */
public class SeasonList extends NiuPerson {
	public String season;// 期数
}
