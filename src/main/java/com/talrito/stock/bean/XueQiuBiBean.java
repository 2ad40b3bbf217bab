/*
 * Record of four Strings: time, xchange, xleft and xdesc.
 */
package com.talrito.stock.bean;

public class XueQiuBiBean {
	// 操作时间operationDate
	public String time;
	// 交易量
	public String xchange;
	// 余额
	public String xleft;
	// 描述
	public String xdesc;

	/**
	 * Assigns all four fields, whereas the no-argument constructor leaves them null.
	 */
	public XueQiuBiBean(String time, String xchange, String xleft,
			String xdesc) {
		super();
		this.time = time;
		this.xchange = xchange;
		this.xleft = xleft;
		this.xdesc = xdesc;
	}

	public XueQiuBiBean() {
		super();
	}

}
