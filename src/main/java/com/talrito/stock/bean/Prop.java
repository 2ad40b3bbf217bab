package com.talrito.stock.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so changing the fields can stop stored
 * instances from being read back.
 */
public class Prop implements Serializable {
	public long id;
	// 道具id
	public long toolid;
	// 用户id
	public long userid;
	// 用户名
	public String username;
	// 用户头像地址
	public String userurl;
	// 计划编号
	public String planno;
	// 道具价格
	public long price;
	// 货币
	public long currency;
	// 道具
	public String tool;
	// 道具名称
	public String toolname;
	// 道具url
	public String toolurl;
	// 增加属性
	public String property;
	// 道具描述
	public String description;
	// 订单类型
	public String type;
	// 数量
	public int number;
	// 过期时长（天）
	public String period;
	// 使用次数
	public long times;
	// 创建时间
	public String createddate;
	// 附加信息
	public String content;
}
