package com.talrito.stock.bean;

/**
 * 冻结明细（Frozen）。The server names the time and project date and frozenProject; description
 * is inherited.
 */
public class AccountFrozenBean extends AccountDongjieBean {
	public String date;// 毫秒时间戳
	public String frozenProject;// 冻结项目
}
