/*
 * Per-stock reminder settings on top of StockInfo. getState derives a combined code from which of
 * the five settings are nonzero.
 */
package com.talrito.stock.bean;

public class RemindSettingsStock extends StockInfo {
	// 异动提醒
	public double change;
	public double price;
	// 新闻提醒
	public int news;
	// 交易重要提醒
	public int transaction;
	// 交易常用提醒
	public int business;
	// 提醒设置状态，见 getState()
	public int state;
	

	// 0 都未设置；1 都已设置；2 只设置前两个；3 只设置后三个；4 其他组合（个股只看前两个）
	public int getState() {
		// For type "0" only change and price count, so change=1.5 with price=0 gives 4 whatever
		// news or business hold. type must be non-null here.
		if (type.equals("0")) { // 个股
			int opration = 0;
			if (change == 0 && price == 0) { // 都不设置
				opration = 0;
			} else if (change != 0 && price != 0) { // 都设置
				opration = 1;
			} else {
				opration = 4;
			}
			return opration;
		} else {

			// Other types weigh all five values. change=1, price=2 with the other three at 0
			// yields 2. change=0, price=3 with the other three at 1 yields 4, because price is
			// nonzero.
			int opration = 0;
			if (change != 0 && price != 0 && transaction != 0 && business != 0
					&& news != 0) { // 都设置
				opration = 1;
			} else if (change != 0 && price != 0 && transaction == 0
					&& business == 0 && news == 0) { // 设置变化前两个
				opration = 2;
			} else if (change == 0 && price == 0 && transaction != 0
					&& business != 0 && news != 0) { // 设置变化后三个
				opration = 3;
			} else if (change == 0 && price == 0 && transaction == 0
					&& business == 0 && news == 0) { // 都not
				opration = 0;
			} else {
				opration = 4;

			}
			return opration;

		}

	}


}
