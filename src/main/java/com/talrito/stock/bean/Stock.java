/*
 * Full quote snapshot for a security on top of StockInfo: price, change, volume and amount
 * figures, five levels each of buy and sell price and volume, and three unit counts. Prices are
 * doubles and order-book volumes are longs. Levels 1 through 5 are separate numbered fields, so
 * code reading book depth must address each field by name rather than by index.
 */
package com.talrito.stock.bean;

public class Stock extends StockInfo {
	// 1沪A；2沪B；3深A；4深B；5恒生；6自定义；7港股；8美股(绿色)；11白银；10黄金；9原油；
	public String rowId;
	public double marketvalue;
	public double profitrate;
	public double capital;
	public int remindstate;
	public double newprice;
	public double risefallrate;
	public double high;
	public double low;
	public double risefallprice;
	public String plateName;
	public int status;
	public double close;
	public double handrate;
	public double lb;
	public String datetime;
	public double open;
	public double secuamount;
	public double secuvolume;
	public double outvolume;
	public double involume;
	public double averageprice;
	// 买一 - 买五价格
	public double buyprice1;
	public double buyprice2;
	public double buyprice3;
	public double buyprice4;
	public double buyprice5;
	// 买一 - 买五数量
	public long buyvolume1;
	public long buyvolume2;
	public long buyvolume3;
	public long buyvolume4;
	public long buyvolume5;
	// 卖一 - 卖五价格
	public double sellprice1;
	public double sellprice2;
	public double sellprice3;
	public double sellprice4;
	public double sellprice5;
	// 卖一 - 卖五数量
	public long sellvolume1;
	public long sellvolume2;
	public long sellvolume3;
	public long sellvolume4;
	public long sellvolume5;
	public int plateUint; // 所有单位
	public int riseUint; // 涨单位
	public int downUint; // 跌单位
}
