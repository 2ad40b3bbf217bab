/*
 * Mutable record for one stock code on a trade date, carrying numeric fields and a list of
 * XuanGuDept entries. Every field is public and also reachable through a getter/setter pair. The
 * no-argument constructor starts the list empty, so callers can append department entries right
 * away.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class LonghuXuanGu {
	public String tradedate;
	public String code;
	public double increase;
	public double starrate;
	public double totalbuy;
	public int live;
	
	public ArrayList<XuanGuDept> alist;
	
	
	
	
	public LonghuXuanGu() {
		super();
		// Creating the list here means getAlist returns a non-null, empty list until setAlist
		// replaces it. setAlist assigns the given reference directly, so passing null brings back
		// a null list.
		alist = new ArrayList<XuanGuDept>();
		
	}
	public String getTradedate() {
		return tradedate;
	}
	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getIncrease() {
		return increase;
	}
	public void setIncrease(double increase) {
		this.increase = increase;
	}
	public double getStarrate() {
		return starrate;
	}
	public void setStarrate(double starrate) {
		this.starrate = starrate;
	}
	public double getTotalbuy() {
		return totalbuy;
	}
	public void setTotalbuy(double totalbuy) {
		this.totalbuy = totalbuy;
	}
	public int getLive() {
		return live;
	}
	public void setLive(int live) {
		this.live = live;
	}
	public ArrayList<XuanGuDept> getAlist() {
		return alist;
	}
	public void setAlist(ArrayList<XuanGuDept> alist) {
		this.alist = alist;
	}
	
	
	

}
