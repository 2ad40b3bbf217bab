/*
 * Declares the trading calls of the Weijihua service: order, fill and holding queries keyed by
 * exchange and account, and buy, sell and cancel, which return a VPlanTradeResult. Three factory
 * methods create Weijihua objects, and order and trade identifiers travel as plain longs, ints and
 * Strings.
 */
package com.talrito.app.web.service;

import com.talrito.stock.bean.TradeGupiaozijin;
import com.talrito.stock.bean.TradeInfo;
import com.talrito.stock.bean.VPlanTradeResult;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.bean.WeijihuaStock;

import java.util.ArrayList;

public interface IWeijihuaService {

	 ArrayList<TradeInfo> getWeituojilu(String orderBourse, String account,int starNum, int stopField);
	
	 TradeGupiaozijin getGupiaozijin(String bourse, String account);

	 ArrayList<TradeInfo> getChiguxinxi(String bourse, String account, int startNum, int stopNum);
	
	 VPlanTradeResult buy(String symbol, String orderBourse,
						  String amount, double price, long offerId,int orderType);
	
	 /**
	  * Unlike buy, sell names an account, a business number and a clearing id, where buy takes an
	  * amount String and an offer id.
	  */
	 VPlanTradeResult sell(String orderBourse, String symbol, String account,
			double price, long businessNo, int clearing_id,int orderType2);
	
	 ArrayList<TradeInfo> getChengjiaojilu(String orderBourse, String account);

	WeijihuaStock getvplanstockbuyvol(String orderBourse, String account,String symbol);

	WeijihuaStock getvplanstocksellvol(String orderBourse, String account, String symbol);
	
	VPlanTradeResult cancel(String orderno, String symbol, String orderBourse);
	
	/**
	 * Interface methods are implicitly public and abstract, so these modifiers change nothing; the
	 * three factories differ only in their parameters.
	 */
	public abstract Weijihua CreateClwjh(String orderBourse, int stockcode, String account);
	public  Weijihua CreateTzwjh(int orderBourse);
    public  Weijihua CreateCxwjh();
}
