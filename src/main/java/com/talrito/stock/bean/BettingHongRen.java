package com.talrito.stock.bean;

/**
 * 竞猜红人（VBettingPlanList）。itemvalue is shown as sent.
 */
public class BettingHongRen extends BettingDaRen {
	public String itemvalue;
}
