/*
 * StockInfo plus a result info and type, an order amount, available fund and price, with all
 * amounts as doubles.
 */
package com.talrito.stock.bean;

public class WeijihuaStock  extends StockInfo{
	
//	{"resultInfo":"S1","resultType":1,
//	"order_amount":477.4,"code":"sh600550",
//	"available_fund":40000,"name":"保变电气","price":74.47}
	
	public String resultInfo;
	public int resultType;
	public double order_amount;
	public double available_fund;
	public double price;
	

}
