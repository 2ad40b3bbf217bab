/*
 * Declares the account and permission calls: switching a feature and VIP status on or off, binding
 * or changing the mobile number, and VIP reminder stocks. It also covers user details, permission
 * sync, user verification, registration with a callback, and the user's name and mobile. Most
 * calls return a ResultRO.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.ICallBack;
import com.talrito.stock.bean.Permission;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.UserInfo;

import java.util.ArrayList;

public interface IPermissionService {
	
	public ResultRO openFeature();
	
	public ResultRO closeFeature();
	
	public ResultRO openVip();

	public ResultRO closeVip();

	public ResultRO changeBindmobile(String prevBindmobile, String bindNewMobileNo);

	/**
	 * All the reminder codes travel in one string.
	 */
	public ResultRO setVipRemindStock(String stockCodes);

	public ResultRO bindmobile(String mobile, String name, String card_no);

	public UserInfo getUserInfo();

	public Permission synchronizePermission();

	public ArrayList<Stock> getVipRemindStock();
	
	/**
	 * 验证用户有效
	 * 
	 * @param mobile
	 * @return
	 */
	public ResultRO UserVerify(String mobile);
	
	/**
	 * 注册
	 * 
	 * @param mobile
	 * @param invitation
	 * @param callback
	 */
	public String register(String mobile,String invitation,ICallBack callback);
	
	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName();
	
	/**
	 * 获取用户手机号
	 * 
	 * @return
	 */
	public String getMobile();
}
