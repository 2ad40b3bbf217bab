/*
 * User record made of a String id, nickname, icon URL and a double xueqiubi.
 */
package com.talrito.stock.bean;

public class UserInfo {
	// 用户ID
	public String userid;
	// 用户昵称
	public String nickname;
	public String usericonurl;
	public double xueqiubi;
	

}
