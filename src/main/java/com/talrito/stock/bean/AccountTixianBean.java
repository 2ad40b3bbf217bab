package com.talrito.stock.bean;

/**
 * 提现明细（ExtractCash）。status: 0 申请中, 1 申请成功, 2 申请失败, 3 取消申请。
 */
public class AccountTixianBean {
	public String date;// 毫秒时间戳
	public String value;// 金额
	public String charge;// 手续费
	public String tax;// 个税
	public int status;
}
