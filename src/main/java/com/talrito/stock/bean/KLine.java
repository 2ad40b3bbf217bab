package com.talrito.stock.bean;

/**
 * Prices are Strings, so as text "9.8" compares greater than "10.2".
 */
public class KLine {
	public String newprice;// 当日图表价格 auto
	public String open;// 日k的 开盘价格 auto
	public String high;// 日k的 最高价 auto
	public String low;// 日k的 最低价 auto
	public String close;// 昨日收盘价格
	public String secuamount;// 成交额
	public String secuvolume;// 成交量
	public String date;// 日期
}
