package com.talrito.stock.bean;

/**
 * 选股统计的一行。highs is 1002 when the server sent no "highs".
 */
public class LongHuTongjiBean {
	public String stockCode;
	public String tradeDate;// 入选时间
	public String achieveDays;
	public double highs;// 涨幅%
}
