/*
 * Fund snapshot mixing double and String figures with a long time value.
 */
package com.talrito.stock.bean;

public class TradeGupiaozijin {
	
	public double zongzichan;
	public String xueqiubi;
	public String chicanglv;
	public String fuyinglv;
	public long time;
	public double keyongzijin;

}
