package com.talrito.stock.bean;

/**
 * 当前赛段的排名与收益，with the same fields as VCompetitionSeasonType.
 */
public class VCompetitionLegType extends VCompetitionSeasonType {
}
