/*
 * Department name, double rating and a list of LongHuJiLu records, with the list not created here.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class YouZiShiLi {
	// 营业部名称
	public String department;
	// 席位评级
	public double rating;
	// 相关个股上榜记录
	public ArrayList<LongHuJiLu> longhu;


}
