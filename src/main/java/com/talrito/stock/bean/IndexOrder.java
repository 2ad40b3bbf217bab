package com.talrito.stock.bean;

/**
 * Primitive doubles default to 0.0, so an absent value reads as zero.
 */
public class IndexOrder extends StockInfo {
	public double newprice;// 目前价格
	public double close;// 收盘价
	public double risefallrate;// 涨跌幅
	public double lb;// 量比
	public double handrate;// 换手率
	public double secuamount;// 成交额
}
