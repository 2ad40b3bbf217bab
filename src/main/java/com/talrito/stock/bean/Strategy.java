package com.talrito.stock.bean;

/**
 * 社区策略（VStrategy）：a Community record with the plan number, stock name and target.
 */
public class Strategy extends Community {
	public String planno;
	public String stockname;
	public String target;// 目标收益%

	public String getUserurl() {
		return userurl;
	}
}
