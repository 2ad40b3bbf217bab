/*
 * Account snapshot of a user: principal volumes, cash, frozen amount, total assets, gains, avatar
 * path and uid. Every value, amounts included, is held as a String, so any arithmetic needs
 * parsing first, and a missing value is null rather than zero. Each field is public and also has a
 * getter/setter pair that assigns or returns it without conversion or validation.
 */
package com.talrito.stock.bean;

public class PersonalCount {
	// 红本金
	public String redPrincipalVolume;
	// 蓝本金
	public String bluePrincipalVolume;
	// 雪球
	public String cash;
	// 冻结
	public String frozenAmount;
	// 头像路径
	public String  headPortraitPath;
	// 总资产
	public String remainVAmount;
	// 蓝本金总收益
	public String  totalGainBluePrincipal;
	// 红本金总收益
	public String  totalGainRedPrincipal;
	// uid
	public String  uid;
/**
 * No accessor here converts or checks its value, so null or non-numeric strings pass through
 * exactly as stored.
 */
public String getRedPrincipalVolume() {
	return redPrincipalVolume;
}
public void setRedPrincipalVolume(String redPrincipalVolume) {
	this.redPrincipalVolume = redPrincipalVolume;
}
public String getBluePrincipalVolume() {
	return bluePrincipalVolume;
}
public void setBluePrincipalVolume(String bluePrincipalVolume) {
	this.bluePrincipalVolume = bluePrincipalVolume;
}
public String getCash() {
	return cash;
}
public void setCash(String cash) {
	this.cash = cash;
}
public String getFrozenAmount() {
	return frozenAmount;
}
public void setFrozenAmount(String frozenAmount) {
	this.frozenAmount = frozenAmount;
}
public String getHeadPortraitPath() {
	return headPortraitPath;
}
public void setHeadPortraitPath(String headPortraitPath) {
	this.headPortraitPath = headPortraitPath;
}
public String getRemainVAmount() {
	return remainVAmount;
}
public void setRemainVAmount(String remainVAmount) {
	this.remainVAmount = remainVAmount;
}
public String getTotalGainBluePrincipal() {
	return totalGainBluePrincipal;
}
public void setTotalGainBluePrincipal(String totalGainBluePrincipal) {
	this.totalGainBluePrincipal = totalGainBluePrincipal;
}
public String getTotalGainRedPrincipal() {
	return totalGainRedPrincipal;
}
public void setTotalGainRedPrincipal(String totalGainRedPrincipal) {
	this.totalGainRedPrincipal = totalGainRedPrincipal;
}
public String getUid() {
	return uid;
}
public void setUid(String uid) {
	this.uid = uid;
}
}
