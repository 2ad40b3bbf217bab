/*
 * One stock's listing on a date with reason, volume and amount, plus separate buy-side and
 * sell-side lists of ShangBangXingQingList entries.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class ShangBangXingQing extends StockInfo {
	public String reason; // 上榜原因
	public String datetime; // 日期（yyyy-MM-dd）
	public double secuvolume; // 成交量（单位：股）
	public double secuamount; // 成交金额（单位：人民币元）
	public ArrayList<ShangBangXingQingList> maxBuy; // 买入营业部前5、买入列表
	public ArrayList<ShangBangXingQingList> maxSell; // 卖出营业部前5、卖出列表
	
}
