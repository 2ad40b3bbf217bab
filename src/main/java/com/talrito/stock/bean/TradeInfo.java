/*
 * Trade or holding record on top of StockInfo, mixing ids, quantities, prices, fees and status
 * fields. Some money-like values such as marketvalue and OPENPROFIT are Strings while others are
 * doubles, so check each type before doing arithmetic.
 */
package com.talrito.stock.bean;

public class TradeInfo extends StockInfo {

	public int stockhold_id;
	public String vplan_id;
	public int number;
	public String cjDatetime;
	public String marketvalue;
	public double shouxufei;
	public int chicang;
	public double costprice;
	public String vplan_type;
	public double price;
	public String wtDatetime;
	public double guohufei;
	public int keyong;
	public double newprice;
	public long secuvolume;
	public double secuamount;
	public double wtjg;
	public String OPENPROFIT;
	public long wtsl;
	public double yinhuashui;
	public String tradeId;
	public int state_buysell;
	public String state_trade;

}
