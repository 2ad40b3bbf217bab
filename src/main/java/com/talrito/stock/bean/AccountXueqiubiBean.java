package com.talrito.stock.bean;

/**
 * 雪球币/红本金/蓝本金/现金明细的一条记录，under the server's names (date, var, balance,
 * description) instead of XueQiuBiBean's.
 */
public class AccountXueqiubiBean extends XueQiuBiBean {
	public String date;// 毫秒时间戳
	public String var;// 变动额
	public String balance;// 余额
	public String description;// 描述
}
