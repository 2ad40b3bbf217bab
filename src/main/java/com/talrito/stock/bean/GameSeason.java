package com.talrito.stock.bean;

/**
 * 大赛赛期排行的一行，with the same fields as BettingDaRen.
 */
public class GameSeason extends BettingDaRen {
}
