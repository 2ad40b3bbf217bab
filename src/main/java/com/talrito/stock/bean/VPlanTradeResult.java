/*
 * Trade result holder with an int resultType and a String resulrInfo.
 */
package com.talrito.stock.bean;

public class VPlanTradeResult {
//	{"resultType":1,
//		"resultInfo":"S2"}

public int resultType;
public String resulrInfo;
}
