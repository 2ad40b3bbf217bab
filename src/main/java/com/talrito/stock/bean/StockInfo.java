package com.talrito.stock.bean;

import java.io.Serializable;

public class StockInfo implements Serializable, Cloneable {
	// 1 沪A; 2 沪B; 3 深A; 4 深B; 5 恒生; 6 自定义; 7 港股; 8 美股(绿色); 11 白银;10
	// 黄金; 9 原油;
	public String type;
	/** 股票名称 / 板块名称 */
	public String name;
	/** 市场：sh,sz,hk,usa,usb,si,go,cr */
	public String market;
	/** 拼音 */
	public String acronym;
	/** 股票代码 / 板块 */
	public String code;

	/**
	 * super.clone makes a shallow copy, so list fields in subclasses stay shared between the
	 * copies. obj stays null only if cloning throws.
	 */
	@Override
	public StockInfo clone() {
		StockInfo obj = null;
		try {
			obj = (StockInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			// StockInfo实现了Cloneable接口，不会发生
		}
		return obj;
	}
}
