/*
 * Turns JSON text from the stock server into the app's bean objects: quotes, rankings, plates,
 * minute and K lines, trade ticks, longhu lists, reminders, community posts, questions and
 * answers, articles, permissions and quotation sync rows. Every method is static and the class
 * keeps no state, so each call depends only on its arguments. Prices and amounts arrive as
 * integers scaled by 1000 and volumes by 100, and are divided back here. Where a payload may be
 * one object or an array, the code picks a branch by looking for "[" in the raw text or by
 * catching the failed array read. On failure most methods return null, while those filling a
 * caller's list keep what was already added.
 */
package com.talrito.stock.util;

import com.talrito.app.web.service.QuotationSyncService;
import com.talrito.stock.bean.Ace;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.IndexOrder;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.LongHu;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.MtqsSha1VerifyInfo;
import com.talrito.stock.bean.MyMsg;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Perminute;
import com.talrito.stock.bean.Permission;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Prop;
import com.talrito.stock.bean.QuestionsAndAnswers;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.ShangBangXingQing;
import com.talrito.stock.bean.ShangBangXingQingList;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockOrder;
import com.talrito.stock.bean.StrongNextDayBean;
import com.talrito.stock.bean.StrongNextDayBean_Arr;
import com.talrito.stock.bean.StrongNextDayChangeBean_Arr;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.bean.UserInfo;
import com.talrito.stock.bean.YiZhiYuQiByNiannei;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.bean.YouZiShiLi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; the methods share only the private helpers setStockData and setKLine, each of
 * which fills one bean from one JSON object.
 */
public class ParseJSON {
	
	/**
	 * 设置股票数据
	 */
	private static void setStockData(Stock s, JSONObject obj){
		// Copies each key that is present onto s and leaves absent keys untouched, so a partial
		// quote keeps earlier values. Prices divide by 1000.0, e.g. close 12345 becomes 12.345,
		// while risefallrate divides by 100000.0, so 1234 becomes 0.01234.
		try {
			if (obj.has("datetime")) {
				s.datetime = obj.getString("datetime");
			}
			if (obj.has("status")) {
				s.status = obj.getInt("status");
			}
			if (obj.has("close")) {
				s.close = obj.getDouble("close") / 1000.0;
			}
			if (obj.has("open")) {
				s.open = obj.getDouble("open") / 1000.0;
			}
			if (obj.has("high")) {
				s.high = obj.getDouble("high") / 1000.0;
			}
			if (obj.has("low")) {
				s.low = obj.getDouble("low") / 1000.0;
			}
			if (obj.has("newprice")) {
				s.newprice = obj.getDouble("newprice") / 1000.0;
			}
			if (obj.has("averageprice")) {
				s.averageprice = obj.getDouble("averageprice") / 1000.0;
			}
			if (obj.has("risefallprice")) {
				s.risefallprice = obj.getDouble("risefallprice") / 1000.0;
			}
			if (obj.has("risefallrate")) {
				s.risefallrate = obj.getDouble("risefallrate") / 100000.0;
			}
			if (obj.has("secuvolume")) {
				// Volume fields use long division by 100, which drops the remainder: secuvolume
				// 12345 becomes 123.
				s.secuvolume = obj.getLong("secuvolume") / 100;
			}
			if (obj.has("secuamount")) {
				s.secuamount = obj.getDouble("secuamount") / 1000.0;
			}
			if (obj.has("lb")) {
				s.lb = obj.getDouble("lb") / 1000.0;
			}
			if (obj.has("profitrate")) {
				s.profitrate = obj.getDouble("profitrate") / 1000.0;
			}
			if (obj.has("handrate")) {
				s.handrate = obj.getDouble("handrate") / 1000.0;
			}
			if (obj.has("marketvalue")) {
				s.marketvalue = obj.getDouble("marketvalue") / 1000.0;
			}
			if (obj.has("capital")) {
				// capital uses long division by 1000, so 1999 becomes 1.
				s.capital = obj.getLong("capital") / 1000;
			}
			if (obj.has("buysum")) {
				// buysum fills outvolume and sellsum fills involume.
				s.outvolume = obj.getLong("buysum") / 100;
			}
			if (obj.has("sellsum")) {
				s.involume = obj.getLong("sellsum") / 100;
			}
			
			// The five bid and five ask levels follow the same rules: prices divided by 1000.0,
			// volumes by long division by 100.
			if (obj.has("buyprice1")) {
				s.buyprice1 = obj.getDouble("buyprice1") / 1000.0;
			}
			if (obj.has("buyprice2")) {
				s.buyprice2 = obj.getDouble("buyprice2") / 1000.0;
			}
			if (obj.has("buyprice3")) {
				s.buyprice3 = obj.getDouble("buyprice3") / 1000.0;
			}
			if (obj.has("buyprice4")) {
				s.buyprice4 = obj.getDouble("buyprice4") / 1000.0;
			}
			if (obj.has("buyprice5")) {
				s.buyprice5 = obj.getDouble("buyprice5") / 1000.0;
			}
			if (obj.has("buyvolume1")) {
				s.buyvolume1 = obj.getLong("buyvolume1") / 100;
			}
			if (obj.has("buyvolume2")) {
				s.buyvolume2 = obj.getLong("buyvolume2") / 100;
			}
			if (obj.has("buyvolume3")) {
				s.buyvolume3 = obj.getLong("buyvolume3") / 100;
			}
			if (obj.has("buyvolume4")) {
				s.buyvolume4 = obj.getLong("buyvolume4") / 100;
			}
			if (obj.has("buyvolume5")) {
				s.buyvolume5 = obj.getLong("buyvolume5") / 100;
			}
			if (obj.has("sellprice1")) {
				s.sellprice1 = obj.getDouble("sellprice1") / 1000.0;
			}
			if (obj.has("sellprice2")) {
				s.sellprice2 = obj.getDouble("sellprice2") / 1000.0;
			}
			if (obj.has("sellprice3")) {
				s.sellprice3 = obj.getDouble("sellprice3") / 1000.0;
			}
			if (obj.has("sellprice4")) {
				s.sellprice4 = obj.getDouble("sellprice4") / 1000.0;
			}
			if (obj.has("sellprice5")) {
				s.sellprice5 = obj.getDouble("sellprice5") / 1000.0;
			}
			if (obj.has("sellvolume1")) {
				s.sellvolume1 = obj.getLong("sellvolume1") / 100;
			}
			if (obj.has("sellvolume2")) {
				s.sellvolume2 = obj.getLong("sellvolume2") / 100;
			}
			if (obj.has("sellvolume3")) {
				s.sellvolume3 = obj.getLong("sellvolume3") / 100;
			}
			if (obj.has("sellvolume4")) {
				s.sellvolume4 = obj.getLong("sellvolume4") / 100;
			}
			if (obj.has("sellvolume5")) {
				s.sellvolume5 = obj.getLong("sellvolume5") / 100;
			}
		} catch (JSONException e) {
			// A value of the wrong type stops the copy at that key; fields set before it keep
			// their new values and the rest keep their old ones.
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新股票实时行情数据
	 */
	public static void updateStock(String json, ArrayList<Stock> stocks){
		// Expects {"list":{"list":...}}, where the inner value is an array of quotes or a single
		// quote. Each quote is applied to every entry of stocks with equal code and market, so
		// duplicates in stocks are all updated and quotes with no match are ignored.
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.has("list")){
				obj = obj.getJSONObject("list");
				JSONArray jsonArary = null;
				int size = stocks.size();
				// The branch is chosen by searching the whole raw text for "[", not just the inner
				// value. In the single-object case size stays at stocks.size(), so that one object
				// is matched once per stock, e.g. three stocks give three passes; an empty stocks
				// list means nothing is read.
				if(json.contains("[")){
					jsonArary = obj.getJSONArray("list");
					size = jsonArary.length();
				} else {
					obj = obj.getJSONObject("list");
				}
				for(int i=0; i<size; i++){
					// 数组形式时逐个取元素，单个对象时直接使用
					if(jsonArary != null){
						obj = jsonArary.getJSONObject(i);
					}
					// code and market are required; a quote missing either throws and ends the
					// update, leaving quotes handled before it applied.
					String code = obj.getString("code");
					String market = obj.getString("market");
					Stock s;
					int n = stocks.size();
					for(int j=0; j<n; j++){
						s = stocks.get(j);
						if(s.code.equals(code) && s.market.equals(market)){
							setStockData(s, obj);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 设置大盘指数实时行情
	 */
	public static void setIndexQuotation(String json , Stock index) {
		// Unlike setStockQuotation, the outer "list" is read without a has check, so a response
		// without it throws and is only logged, leaving index unchanged. Only the fields below are
		// copied; other keys are ignored.
		try {
			JSONObject obj = new JSONObject(json);
			obj = obj.getJSONObject("list");
			if(obj.has("list")){
				obj = obj.getJSONObject("list");
				if(obj.has("datetime")){
					index.datetime = obj.getString("datetime");
				}
				if(obj.has("close")){
					index.close = obj.getDouble("close") / 1000.0;
				}
				if(obj.has("open")){
					index.open = obj.getDouble("open") / 1000.0;
				}
				if(obj.has("high")){
					index.high = obj.getDouble("high") / 1000.0;
				}
				if(obj.has("low")){
					index.low = obj.getDouble("low") / 1000.0;
				}
				if(obj.has("newprice")){
					index.newprice = obj.getDouble("newprice") / 1000.0;
				}
				if(obj.has("secuvolume")){
					// secuvolume uses long division by 100, e.g. 250099 becomes 2500.
					index.secuvolume = obj.getLong("secuvolume") / 100;
				}
				if(obj.has("secuamount")){
					index.secuamount = obj.getDouble("secuamount") / 1000.0;
				}
				if(obj.has("lb")){
					index.lb = obj.getDouble("lb") / 1000.0;
				}
				// szjs, xdjs and ppjs are stored unscaled as ints in riseUint, downUint and
				// plateUint.
				if(obj.has("szjs")){
					index.riseUint = obj.getInt("szjs");
				}
				if(obj.has("xdjs")){
					index.downUint = obj.getInt("xdjs");
				}
				if(obj.has("ppjs")){
					index.plateUint = obj.getInt("ppjs");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置股票实时行情
	 */
	public static void setStockQuotation(String json , Stock s) {
		// Walks the same two-level "list" shape as updateStock but expects a single object and
		// applies it to s without checking code or market. If either level is missing, s is left
		// as it was.
		try {
			JSONObject obj = new JSONObject(json);
			if(obj.has("list")){
				obj = obj.getJSONObject("list");
				if(obj.has("list")){
					obj = obj.getJSONObject("list");
					setStockData(s, obj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取大盘指数数据
	 */
	public static ArrayList<IndexOrder> getIndexOrder(String json) {
		ArrayList<IndexOrder> list;
		try {
			// Both "list" levels and the inner array are required, and name, code and market are
			// required on every entry, so any gap returns null without logging.
			JSONObject obj = new JSONObject(json);
			obj = obj.getJSONObject("list");
			JSONArray jsonArary = obj.getJSONArray("list");
			list = new ArrayList<IndexOrder>();
			IndexOrder in;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				in = new IndexOrder();
				in.name = obj.getString("name");
				in.code = obj.getString("code");
				in.market = obj.getString("market");
				if (obj.has("newprice")) {
					in.newprice = obj.getDouble("newprice") / 1000.0;
				}
				if (obj.has("secuamount")) {
					in.secuamount = obj.getDouble("secuamount") / 1000.0;
				}
				// Here risefallrate divides by 1000.0, not the 100000.0 used in setStockData, so
				// 1234 becomes 1.234.
				if (obj.has("risefallrate")) {
					in.risefallrate = obj.getDouble("risefallrate") / 1000.0;
				}
				if (obj.has("lb")) {
					in.lb = obj.getDouble("lb") / 1000.0;
				}
				list.add(in);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 获取股票排行数据
	 */
	public static ArrayList<StockOrder> getStockOrder(String json){
		ArrayList<StockOrder> list; 
		JSONArray jsonArary;
		try {
			// Same layout and required keys as getIndexOrder, with more optional fields; a failure
			// is logged and returns null, discarding entries already built.
			JSONObject obj = new JSONObject(json);
			obj = obj.getJSONObject("list");
			jsonArary = obj.getJSONArray("list");
			list = new ArrayList<StockOrder>();
			StockOrder s;
			int n = jsonArary.length();
			for(int i=0; i<n; i++){
				obj = jsonArary.getJSONObject(i);
				s = new StockOrder();
				s.name = obj.getString("name");
				s.code = obj.getString("code");
				s.market = obj.getString("market");
				if(obj.has("newprice")){
					s.newprice = obj.getDouble("newprice") / 1000.0;
				}
				if(obj.has("secuamount")){
					s.secuamount = obj.getDouble("secuamount") / 1000.0;
				}
				if(obj.has("risefallrate")){
					s.risefallrate = obj.getDouble("risefallrate") / 1000.0;
				}
				if(obj.has("profitrate")){
					s.profitrate = obj.getDouble("profitrate") / 1000.0;
				}
				if(obj.has("marketvalue")){
					s.marketvalue = obj.getDouble("marketvalue") / 1000.0;
				}
				if(obj.has("handrate")){
					s.handrate = obj.getDouble("handrate") / 1000.0;
				}
				if(obj.has("lb")){
					s.lb = obj.getDouble("lb") / 1000.0;
				}
				list.add(s);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取板块数据
	 */
	public static ArrayList<Plate> getPlate(String json){
		JSONObject obj = null;
		ArrayList<Plate> list;
		try {
			// Returns null when the top level has no "list", and also on any JSON failure.
			obj = new JSONObject(json);
			if(obj.has("list")){
				obj = obj.getJSONObject("list");
				list = new ArrayList<Plate>();
				Plate p;
				// As in updateStock, a "[" anywhere in the text selects the array path. There name
				// is optional, but in the single-object path name is required, so a lone plate
				// without it makes the method return null.
				if(json.contains("[")){
					JSONArray jsonArary = obj.getJSONArray("list");
					int n = jsonArary.length();
					for(int i=0; i<n; i++){
						obj = jsonArary.getJSONObject(i);
						p = new Plate();
						p.code = obj.getString("code");
						p.market = obj.getString("market");
						if(obj.has("risefallrate")){
							p.risefallrate = obj.getDouble("risefallrate") / 1000.0;
						}
						// The plate's own name goes to plateName, while stockname goes to name.
						if(obj.has("name")){
							p.plateName = obj.getString("name");
						}
						if(obj.has("stockname")){
							p.name = obj.getString("stockname");
						}
						if(obj.has("id")){
							p.plateId = obj.getLong("id");
						}
						list.add(p);
					}
				} else {
					obj = obj.getJSONObject("list");
					p = new Plate();
					p.code = obj.getString("code");
					p.market = obj.getString("market");
					if(obj.has("risefallrate")){
						p.risefallrate = obj.getDouble("risefallrate") / 1000.0;
					}
					p.plateName = obj.getString("name");
					if(obj.has("stockname")){
						p.name = obj.getString("stockname");
					}
					if(obj.has("id")){
						p.plateId = obj.getLong("id");
					}
					list.add(p);
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取成分股
	 */
	public static ArrayList<Stock> getChengFenGu(String json){
		JSONArray jsonArary = null;
		ArrayList<Stock> list;
		try {
			// Expects a top-level array whose entries wrap their data in "StockCondition"; code
			// and market are required, and the other fields are optional and divided by 1000.0
			// like the ranking parsers.
			jsonArary = new JSONArray(json);
			list = new ArrayList<Stock>();
			JSONObject obj;
			Stock s;
			int n = jsonArary.length();
			for(int i=0; i<n; i++){
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("StockCondition");
				s = new Stock();
				s.code = obj.getString("code");
				s.market = obj.getString("market");
				if (obj.has("close")) {
					s.close = obj.getDouble("close") / 1000.0;
				}
				if (obj.has("newprice")) {
					s.newprice = obj.getDouble("newprice") / 1000.0;
				}
				if (obj.has("secuamount")) {
					s.secuamount = obj.getDouble("secuamount") / 1000.0;
				}
				if (obj.has("risefallrate")) {
					s.risefallrate = obj.getDouble("risefallrate") / 1000.0;
				}
				if (obj.has("profitrate")) {
					s.profitrate = obj.getDouble("profitrate") / 1000.0;
				}
				if (obj.has("marketvalue")) {
					s.marketvalue = obj.getDouble("marketvalue") / 1000.0;
				}
				if (obj.has("handrate")) {
					s.handrate = obj.getDouble("handrate") / 1000.0;
				}
				if (obj.has("lb")) {
					s.lb = obj.getDouble("lb") / 1000.0;
				}
				list.add(s);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取分时线
	 */
	public static MinuteLine getMinuteLine(String json){
		JSONObject obj = null;
		JSONArray jsonArary = null;
		ArrayList<Perminute> pmList = null;
		Perminute pm;
		MinuteLine line = null;
		try {
			// Returns null without logging when "StockMinuteK" is absent, since line is only
			// created inside this check. With the key present but no "minute", the result carries
			// an empty perminutes list.
			obj = new JSONObject(json);
			if (obj.has("StockMinuteK")) {
				obj = obj.getJSONObject("StockMinuteK");
				line = new MinuteLine();
				pmList = new ArrayList<Perminute>();
				int n;
				if (obj.has("close")) {
					line.close = obj.getDouble("close") / 1000.0;
				}
				if (obj.has("date")) {
					line.datetime = obj.getString("date");
				}
				// The raw-text "[" test picks between a minute array and a single minute object;
				// the single case yields a one-element list.
				if (json.contains("[")) {
					if (obj.has("minute")) {
						jsonArary = obj.getJSONArray("minute");
						n = jsonArary.length();
						for (int i = 0; i < n; i++) {
							pm = new Perminute();
							obj = jsonArary.getJSONObject(i);
							// price, avprice, secuamount and secuvolume are required on each
							// minute, so one bad entry makes the whole call return null.
							// secuvolume is kept unscaled and avgChangeRate is stored as received.
							pm.newprice = obj.getDouble("price") / 1000.0;
							pm.averageprice = obj.getDouble("avprice") / 1000.0;
							pm.secuamount = obj.getDouble("secuamount") / 1000.0;
							pm.secuvolume = obj.getLong("secuvolume");
							if (obj.has("avgChangeRate")) {
								pm.zhangdiexian = obj.getDouble("avgChangeRate");
							}
							pmList.add(pm);
						}
					}
				} else {
					if (obj.has("minute")) {
						obj = obj.getJSONObject("minute");
						pm = new Perminute();
						pm.newprice = obj.getDouble("price") / 1000.0;
						pm.averageprice = obj.getDouble("avprice") / 1000.0;
						pm.secuamount = obj.getDouble("secuamount") / 1000.0;
						pm.secuvolume = obj.getLong("secuvolume");
						if (obj.has("avgChangeRate")) {
							pm.zhangdiexian = obj.getDouble("avgChangeRate");
						}
						pmList.add(pm);
					}
				}
				line.perminutes = pmList;
			}
			return line;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取五日分时线
	 */
	public static ArrayList<MinuteLine> get5DayMinuteLine(String json){
		JSONObject obj = null;
		JSONArray jsonArary = null;
		Perminute pm;
		JSONArray temp;
		MinuteLine line = null;
		ArrayList<MinuteLine> mLines = null;
		try {
			// First tries the text as an array of days, each wrapping "StockMinuteK". A failure
			// outside the per-day minute reading jumps to the outer catch, which drops the days
			// parsed so far and reads the text as a single day.
			jsonArary = new JSONArray(json);
			mLines = new ArrayList<MinuteLine>();
			for(int i=0; i<jsonArary.length(); i++){
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("StockMinuteK");
				line = new MinuteLine();
				if(obj.has("close")){
					line.close = obj.getDouble("close") / 1000.0;
				}
				if(obj.has("date")){
					line.datetime = obj.getString("date");
				}
				// This inner try covers a day whose "minute" is an object rather than an array:
				// getJSONArray throws and the catch reads it as a single minute.
				try{
					if(obj.has("minute")){
						temp = obj.getJSONArray("minute");
						line.perminutes = new ArrayList<Perminute>();
						for(int j=0; j<temp.length(); j++){
							obj = temp.getJSONObject(j);
							pm = new Perminute();
							// avgChangeRate is not read in this method, so zhangdiexian keeps its
							// default on five-day lines.
							pm.newprice = obj.getDouble("price") / 1000.0;
							pm.averageprice = obj.getDouble("avprice") / 1000.0;
							pm.secuamount = obj.getDouble("secuamount") / 1000.0;
							pm.secuvolume = obj.getLong("secuvolume");
							line.perminutes.add(pm);
						}
					} else {
						line.perminutes = new ArrayList<Perminute>();
					}
				} catch (Exception e){
					// If the failure came after obj was moved to a minute entry, obj has no
					// "minute" key here, so that day ends with an empty list instead of the
					// entries read before it.
					if(obj.has("minute")){
						obj = obj.getJSONObject("minute");
						line.perminutes = new ArrayList<Perminute>();
						pm = new Perminute();
						pm.newprice = obj.getDouble("price") / 1000.0;
						pm.averageprice = obj.getDouble("avprice") / 1000.0;
						pm.secuamount = obj.getDouble("secuamount") / 1000.0;
						pm.secuvolume = obj.getLong("secuvolume");
						line.perminutes.add(pm);
					} else {
						line.perminutes = new ArrayList<Perminute>();
					}
				}
				mLines.add(line);
			}
		} catch (Exception e) {
			// 不是数组时按单日对象解析
			JSONObject child = null;
			line = null;
			mLines = null;
			try {
				// mLines was set to null just above, so if the text is not an object either, the
				// method returns null; the later blocks still run and their failures are caught
				// and logged.
				obj = new JSONObject(json);
				mLines = new ArrayList<MinuteLine>();
				child = obj.getJSONObject("StockMinuteK");
				line = new MinuteLine();
				if(child.has("close")){
					line.close = child.getDouble("close") / 1000.0;
				}
				if(child.has("date")){
					line.datetime = child.getString("date");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try{
				if(child.has("minute")){
					temp = child.getJSONArray("minute");
					line.perminutes = new ArrayList<Perminute>();
					for(int j=0; j<temp.length(); j++){
						obj = temp.getJSONObject(j);
						pm = new Perminute();
						pm.newprice = obj.getDouble("price") / 1000.0;
						pm.averageprice = obj.getDouble("avprice") / 1000.0;
						pm.secuamount = obj.getDouble("secuamount") / 1000.0;
						pm.secuvolume = obj.getLong("secuvolume");
						line.perminutes.add(pm);
					}
				} else {
					line.perminutes = new ArrayList<Perminute>();
				}
			} catch (Exception e1){
				try {
					if(child.has("minute")){
						obj = child.getJSONObject("minute");
						line.perminutes = new ArrayList<Perminute>();
						pm = new Perminute();
						pm.newprice = obj.getDouble("price") / 1000.0;
						pm.averageprice = obj.getDouble("avprice") / 1000.0;
						pm.secuamount = obj.getDouble("secuamount") / 1000.0;
						pm.secuvolume = obj.getLong("secuvolume");
						line.perminutes.add(pm);
					} else {
						line.perminutes = new ArrayList<Perminute>();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// A day is added only when both the list and the day object were created, so a valid
			// object with no "minute" still gives a one-day list with empty perminutes.
			if(mLines != null && line != null){
				mLines.add(line);
			}
		}
		return mLines;
	}
	
	/**
	 * 获取K线数据
	 */
	public static ArrayList<KLine> getKLine(String json){
		JSONObject obj = null;
		JSONArray jsonArary = null;
		ArrayList<KLine> list;
		try {
			// Expects {"list":{"list":...}}, where the inner value is an array of days or one day.
			obj = new JSONObject(json);
			if(obj.has("list")){
				obj = obj.getJSONObject("list");
			}
			list = new ArrayList<KLine>();
			if(json.contains("[")){
				jsonArary = obj.getJSONArray("list");
				// Walks the array from the last element to the first, so the result is reversed:
				// entries [d1, d2, d3] give [d3, d2, d1].
				for(int i=jsonArary.length()-1; i>=0; i--){
					obj = jsonArary.getJSONObject(i);
					// setKLine appends only complete entries, so a malformed day is skipped while
					// the rest are still returned.
					setKLine(list, obj);
				}
			}else {
				obj = obj.getJSONObject("list");
				setKLine(list, obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
	private static void setKLine(ArrayList<KLine> kLines, JSONObject obj){
		// All eight keys are required; on the first missing or mistyped one the bean is dropped
		// and nothing is added. Prices are divided by 1000.0 and passed through
		// Tools.formatDouble, secuvolume is kept as raw text, and secuamount is the text of the
		// scaled double, e.g. 5000 gives "5.0".
		KLine k = new KLine();
		try {
			k.date = obj.getString("date");
			k.close = Tools.formatDouble(obj.getDouble("close") / 1000.0);
			k.open = Tools.formatDouble(obj.getDouble("open") / 1000.0);
			k.high = Tools.formatDouble(obj.getDouble("high") / 1000.0);
			k.low = Tools.formatDouble(obj.getDouble("low") / 1000.0);
			k.newprice = Tools.formatDouble(obj.getDouble("price") / 1000.0);
			k.secuvolume = obj.getString("secuvolume");
			k.secuamount = String.valueOf(obj.getDouble("secuamount") / 1000.0);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		kLines.add(k);
	}
	
	/**
	 * 分笔交易
	 */
	public static ArrayList<TradeDetail> setTradeDetail(String json){
		ArrayList<TradeDetail> tradeDetails;
		try {
			// Expects an array whose entries wrap their fields in "TradeDetail"; hqTime, price and
			// jyfx are required, and any failure returns null without a log.
			JSONArray jsonArary = new JSONArray(json);
			tradeDetails = new ArrayList<TradeDetail>();
			TradeDetail td;
			JSONObject obj;
			int direction;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("TradeDetail");
				td = new TradeDetail();
				td.datetime = obj.getString("hqTime");
				td.price = obj.getDouble("price") / 1000.0;
				
				direction = obj.getInt("jyfx");
				// jyfx maps 1 to "B", -1 to "S", and every other value, such as 0, to "-".
				if (direction == 1) {
					td.direction = "B";
				} else if (direction == -1) {
					td.direction = "S";
				} else {
					td.direction = "-";
				}
				
				if (obj.has("buyvol")) {
					// buyvol is assigned and sellvol added on top, so when only sellvol is present
					// it is added to whatever pratyaksam holds on the new bean.
					td.pratyaksam = obj.getDouble("buyvol");
				}
				if (obj.has("sellvol")) {
					td.pratyaksam += obj.getDouble("sellvol");
				}
				// The summed volume is divided by 100. With buyvol 300 and sellvol 200 the result
				// is 5.0, and a record carrying buyvol 300 alone gives 3.0.
				td.pratyaksam = td.pratyaksam / 100;
				tradeDetails.add(td);
			}
			return tradeDetails;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 获取用户名
	 */
	public static String getUserName(String json){
		JSONObject obj;
		String s = null;
		try {
			// Any failure, including a missing "UserBaseInfoVO" or "userName", yields null rather
			// than an exception.
			obj = new JSONObject(json);
			obj = obj.getJSONObject("UserBaseInfoVO");
			s = obj.getString("userName");
		} catch (JSONException e) {
			s = null;
		}
		return s;
	}
	
	/**
	 * 获取提醒日期
	 */
	public static ArrayList<String> parseRemindDate(String json){
		ArrayList<String> list;
		try {
			// Each entry must wrap a "simple" object holding "data"; the dates come back as
			// strings in array order, and one bad entry returns null.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<String>();
			JSONObject obj;
			String date;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("simple");
				date = obj.getString("data");
				list.add(date);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 解析消息提醒数据
	 */
	public static ArrayList<Remind> parseRemind(String json){
		ArrayList<Remind> list;
		try {
			// Each entry wraps its fields in "message" and every field is optional; createdDate is
			// read as an int.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<Remind>();
			JSONObject obj;
			Remind r;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("message");
				r = new Remind();
				if(obj.has("content")){
					r.content = obj.getString("content");
				}
				if(obj.has("id")){
					r.id = obj.getLong("id");
				}
				if(obj.has("qcode")){
					r.code = obj.getString("qcode");
				}
				if(obj.has("mcode")){
					r.market = obj.getString("mcode");
				}
				if(obj.has("type")){
					r.remindType = obj.getString("type");
				}
				if(obj.has("createdDate")){
					r.date = obj.getInt("createdDate");
				}
				if(obj.has("attributes")){
					try {
						// attributes.entry is read as a string and parsed again as an array;
						// element 0's value becomes articleType and element 1's articleId. This
						// nested try guards only that step, so an entry with fewer than two
						// elements is still added, without either field.
						String array = obj.getJSONObject("attributes").getString("entry");
						JSONArray jsonArray=new JSONArray(array); 
						JSONObject js1=(JSONObject) jsonArray.get(0); 
						JSONObject js2=(JSONObject) jsonArray.get(1); 
						r.articleType = js1.getString("value");
						r.articleId = js2.getString("value");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				list.add(r);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析龙虎数据
	 */
	public static ArrayList<LongHu> parseLongHu(String json){
		ArrayList<LongHu> list;
		try {
			// Every entry needs "LHStockPool" with deptseatname, starrate, drjmr and stockCode;
			// one missing key logs and returns null for the whole response.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<LongHu>();
			JSONObject obj;
			LongHu l;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("LHStockPool");
				l = new LongHu();
				l.department = obj.getString("deptseatname");
				l.rating = obj.getDouble("starrate");
				l.buy = obj.getDouble("drjmr");
				l.code = obj.getString("stockCode");
				list.add(l);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析龙虎榜营业部数据
	 */
	public static ArrayList<LongHuDepartment> parseLongHuDepartment(String json){
		ArrayList<LongHuDepartment> list;
		try {
			// Same pool shape as parseLongHu but keeps tradedate instead of stockCode, and returns
			// null silently on failure.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<LongHuDepartment>();
			JSONObject obj;
			LongHuDepartment l;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("LHStockPool");
				l = new LongHuDepartment();
				l.department = obj.getString("deptseatname");
				l.rating = obj.getDouble("starrate");
				l.buy = obj.getDouble("drjmr");
				l.date = obj.getString("tradedate");
				list.add(l);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 解析龙虎榜上榜记录
	 */
	public static ArrayList<LongHuJiLu> parseLongHuJiLu(String json){
		ArrayList<LongHuJiLu> list;
		try {
			// Entries wrap "LHData"; tradedate, reason and gpzdfydid are all required, the last
			// stored as id.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<LongHuJiLu>();
			JSONObject obj;
			LongHuJiLu l;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("LHData");
				l = new LongHuJiLu();
				l.date = obj.getString("tradedate");
				l.reason = obj.getString("reason");
				l.id = obj.getString("gpzdfydid");
				list.add(l);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 解析游资实例
	 */
	public static YouZiShiLi parseYouZiShiLi(String json){
		YouZiShiLi yz;
		try {
			// Builds one bean from the whole array: each entry adds a LongHuJiLu, while rating is
			// overwritten by every entry and ends as the last entry's starrate. An empty array
			// gives an empty longhu list and leaves rating at its default.
			JSONArray jsonArary = new JSONArray(json);
			yz = new YouZiShiLi();
			ArrayList<LongHuJiLu> longhu = new ArrayList<LongHuJiLu>();
			JSONObject obj;
			LongHuJiLu y;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("LHStockPool");
				y = new LongHuJiLu();
				y.date = obj.getString("tradedate");
				y.code = obj.getString("stockCode");
				y.id = obj.getString("gpzdfydid");
				// A missing trend is stored as 0 rather than failing the entry.
				if(obj.has("trend")){
					y.gerizoushi = obj.getDouble("trend");
				} else {
					y.gerizoushi = 0;
				}
				yz.rating = obj.getDouble("starrate");
				longhu.add(y);
			}
			yz.longhu = longhu;
			return yz;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析上榜详情
	 */
	public static ShangBangXingQing parseShangBangXingQing(String json){
		ShangBangXingQing sbxq;
		try {
			JSONObject obj = new JSONObject(json);
			obj = obj.getJSONObject("LHData");
			sbxq = new ShangBangXingQing();
			sbxq.reason = obj.getString("reason");
			sbxq.datetime = obj.getString("tradedate");
			// amount goes to secuamount and deal to secuvolume, both kept unscaled, unlike the
			// quote parsers.
			sbxq.secuamount = obj.getDouble("amount");
			sbxq.secuvolume = obj.getDouble("deal");
			JSONArray jsonArary = obj.getJSONArray("LHClosingDetailsVOs");
			ArrayList<ShangBangXingQingList> slBuy = new ArrayList<ShangBangXingQingList>();
			ArrayList<ShangBangXingQingList> slSell = new ArrayList<ShangBangXingQingList>();
			ShangBangXingQingList l;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				l = new ShangBangXingQingList();
				l.department = obj.getString("deptseatname");
				// buy and sell are checked as text before being read as numbers, so a value whose
				// string form is "null" leaves the field at its default.
				if(!obj.getString("buy").equals("null")){
					l.buy = obj.getDouble("buy");
				}
				if(!obj.getString("sell").equals("null")){
					l.sell = obj.getDouble("sell");
				}
				// flag 1 sends the seat to the buy list; any other value, including 0, sends it to
				// the sell list. Order within each list follows the array.
				if(obj.getInt("flag") == 1){
					slBuy.add(l);
				} else {
					slSell.add(l);
				}
			}
			sbxq.maxBuy = slBuy;
			sbxq.maxSell = slSell;
			return sbxq;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 获取提醒设置状态
	 */
	public static RemindSettingsStock getRemindSettings(String json, String type){
		RemindSettingsStock stock;
		JSONObject obj;
		// A null argument returns null before any parsing.
		if(json == null){
			return null;
		}
		try {
			obj = new JSONObject(json);
			stock = new RemindSettingsStock();
			// remind is first read as text; an empty string means no settings exist, and an empty
			// bean is returned without type or state set.
			if(obj.getString("remind").length()<1){
				return stock;
			}
			obj = obj.getJSONObject("remind");
			if(obj.has("change")){
				// change divides by 100, so 250 becomes 2.5, and price takes the absolute value
				// before dividing by 1000.0, so -12500 becomes 12.5.
				stock.change = obj.getDouble("change") / 100;
			}
			if(obj.has("price")){
				stock.price = Math.abs(obj.getDouble("price")) / 1000.0;
			}
			if(obj.has("transaction")){
				stock.transaction = obj.getInt("transaction");
			}
			if(obj.has("business")){
				stock.business = obj.getInt("business");
			}
			if(obj.has("news")){
				stock.news = obj.getInt("news");
			}
			stock.type = type;
			stock.state = stock.getState();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return stock;
	}
	
	/**
	 * 查询提醒设置
	 */
	public static ArrayList<RemindSettingsStock> parseRemindSettingsStock(String json){
		JSONObject obj = null;
		JSONArray jsonArray;
		ArrayList<RemindSettingsStock> list;
		try {
			// Each entry needs "remind" with code and market; the other keys are optional and
			// scaled as in getRemindSettings. Unlike that method, type and state are not set here.
			jsonArray = new JSONArray(json);
			list = new ArrayList<RemindSettingsStock>();
			RemindSettingsStock s;
			int n = jsonArray.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArray.getJSONObject(i);
				obj = obj.getJSONObject("remind");
				s = new RemindSettingsStock();
				s.code = obj.getString("code");
				s.market = obj.getString("market");
				if(obj.has("change")){
					s.change = obj.getDouble("change") / 100;
				}
				if(obj.has("price")){
					// price is read as a number. A non-numeric value throws JSONException, which
					// the handler below catches.
					s.price = Math.abs(obj.getDouble("price")) / 1000.0;
				}
				if(obj.has("transaction")){
					s.transaction = obj.getInt("transaction");
				}
				if(obj.has("news")){
					s.news = obj.getInt("news");
				}
				if(obj.has("business")){
					s.business = obj.getInt("business");
				}
				list.add(s);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取昨天的机构预期
	 */
	public static ArrayList<YiZhiYuQiByZuotian> parseYiZhiYuQiByZuotian(String json){
		JSONArray jsonArary;
		ArrayList<YiZhiYuQiByZuotian> list;
		try {
			// Each entry wraps "Consensus"; value is kept as received while price is divided by
			// 1000.0 into close.
			jsonArary = new JSONArray(json);
			list = new ArrayList<YiZhiYuQiByZuotian>();
			JSONObject obj;
			YiZhiYuQiByZuotian y;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("Consensus");
				y = new YiZhiYuQiByZuotian();
				y.year = obj.getString("year");
				y.value = obj.getDouble("value");
				y.close = obj.getDouble("price") / 1000.0;
				list.add(y);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取年内的机构预期
	 */
	public static ArrayList<YiZhiYuQiByNiannei> parseYiZhiYuQiByNiannei(String json){
		ArrayList<YiZhiYuQiByNiannei> list;
		try {
			// Same shape as parseYiZhiYuQiByZuotian, but createdDate becomes date and the scaled
			// price goes to price.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<YiZhiYuQiByNiannei>();
			JSONObject obj;
			YiZhiYuQiByNiannei y;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("Consensus");
				y = new YiZhiYuQiByNiannei();
				y.date = obj.getString("createdDate");
				y.value = obj.getDouble("value");
				Debug.LLog.v("y.value",y.value+"-----"+y.date);
				y.price = obj.getDouble("price") / 1000.0;
				list.add(y);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 股市社区解析
	 */
	public static ArrayList<Community> parseCommunity(String json){
		ArrayList<Community> list;
		try {
			// Each entry wraps "StocksCommunityTrend" and all ten keys are required; the JSON key
			// createdate fills createddate.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<Community>();
			JSONObject obj;
			Community c;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("StocksCommunityTrend");
				c = new Community();
				c.createddate = obj.getString("createdate");
				c.user = obj.getString("user");
				c.userid = obj.getLong("userid");
				c.userurl = obj.getString("userurl");
				c.stockcode = obj.getString("stockcode");
				c.reason = obj.getString("reason");
				c.currency = obj.getString("currency");
				c.season = obj.getString("season");
				c.gameid = obj.getInt("gameid");
				c.vpno = obj.getString("vpno");
				list.add(c);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 交易达人解析
	 */
	public static ArrayList<Community> parseCommunityDaren(String json){
		ArrayList<Community> list;
		try {
			// Fills the same Community bean from "VStrategyList" entries, with itemname and
			// itemvalue instead of stock fields; here the date key is spelled createddate.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<Community>();
			JSONObject obj;
			Community c;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("VStrategyList");
				c = new Community();
				c.user = obj.getString("user");
				c.userid = obj.getLong("userid");
				c.userurl = obj.getString("userurl");
				c.createddate = obj.getString("createddate");
				c.itemname = obj.getString("itemname");
				c.itemvalue = obj.getDouble("itemvalue");
				c.gameid = obj.getInt("gameid");
				c.vpno = obj.getString("vpno");
				list.add(c);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 解析所有的道具
	 */
	public static void parseAllTools(String json , ArrayList<Prop> proplist){
		JSONArray jsonArary = null;
		try {
			// Appends to the caller's proplist instead of returning a new list; a null or empty
			// string adds nothing.
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				Prop prop;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					// The first entry without "Tools" ends the method; props already appended stay
					// in the list, and the same holds when a later entry throws.
					if(!obj.has("Tools")){
						return ;
					}
					obj = obj.getJSONObject("Tools");
					prop = new Prop();
					if(obj.has("id")){
						prop.id = obj.getLong("id");
					}
					if(obj.has("toolName")){
						prop.toolname = obj.getString("toolName");
					}
					if(obj.has("toolurl")){
						prop.toolurl = obj.getString("toolurl");
					}
					if(obj.has("description")){
						prop.description = obj.getString("description");
					}
					if(obj.has("period")){
						prop.period = obj.getString("period");
					}
					if(obj.has("property")){
						prop.property = obj.getString("property");
					}
					if(obj.has("price")){
						prop.price = obj.getLong("price");
					}
					if(obj.has("currency")){
						prop.currency = obj.getLong("currency");
					}
					proplist.add(prop);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 解析我的问题
	 */
	public static void parseMyQuestionAndAnswer(String json , ArrayList<QuestionsAndAnswers> list) {
		JSONArray jsonArary = null;
		try {
			// Appends to the caller's list under the same rules as parseAllTools, with
			// "MyQuestionAndAnswer" as the wrapper; both the question and answer sides are read.
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				QuestionsAndAnswers qa;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					if(!obj.has("MyQuestionAndAnswer")){
						return;
					}
					obj = obj.getJSONObject("MyQuestionAndAnswer");
					qa = new QuestionsAndAnswers();
					if(obj.has("quser")){
						qa.quser = obj.getString("quser");
					}
					if(obj.has("quserid")){
						qa.quserid = obj.getLong("quserid");
					}
					if(obj.has("quserurl")){
						qa.quserurl = obj.getString("quserurl");
					}
					if(obj.has("qdate")){
						qa.qdate = obj.getString("qdate");
					}
					if(obj.has("question")){
						qa.question = obj.getString("question");
					}
					if(obj.has("auser")){
						qa.auser = obj.getString("auser");
					}
					if(obj.has("auserid")){
						qa.auserid = obj.getLong("auserid");
					}
					if(obj.has("auserurl")){
						qa.auserurl = obj.getString("auserurl");
					}
					if(obj.has("adate")){
						qa.adate = obj.getString("adate");
					}
					if(obj.has("answer")){
						qa.answer = obj.getString("answer");
					}
					list.add(qa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析所有提问
	 */
	public static void parseAllQuestion(String json , ArrayList<QuestionsAndAnswers> list) {
		JSONArray jsonArary = null;
		try {
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				QuestionsAndAnswers qa;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					if(!obj.has("MyQuestionAndAnswer")){
						return;
					}
					obj = obj.getJSONObject("MyQuestionAndAnswer");
					qa = new QuestionsAndAnswers();
					// Only id and the question side are read here; answer fields stay unset.
					if(obj.has("id")){
						qa.id = obj.getLong("id");
					}
					if(obj.has("quser")){
						qa.quser = obj.getString("quser");
					}
					if(obj.has("quserurl")){
						qa.quserurl = obj.getString("quserurl");
					}
					if(obj.has("qdate")){
						qa.qdate = obj.getString("qdate");
					}
					if(obj.has("question")){
						qa.question = obj.getString("question");
					}
					list.add(qa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析问答的时候，问的问题是什么
	 */
	public static void parseQuestionInAnswer(String json , ArrayList<QuestionsAndAnswers>list) {
		JSONArray jsonArary = null;
		try {
			// Reads the same question and answer keys as parseMyQuestionAndAnswer and stops at the
			// first entry without the wrapper, keeping what was added.
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				QuestionsAndAnswers qa;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					if(!obj.has("MyQuestionAndAnswer")){
						return;
					}
					obj = obj.getJSONObject("MyQuestionAndAnswer");
					qa  = new QuestionsAndAnswers();
					if(obj.has("quser")){
						qa.quser = obj.getString("quser");
					}
					if(obj.has("quserid")){
						qa.quserid = obj.getLong("quserid");
					}
					if(obj.has("quserurl")){
						qa.quserurl = obj.getString("quserurl");
					}
					if(obj.has("qdate")){
						qa.qdate = obj.getString("qdate");
					}
					if(obj.has("question")){
						qa.question = obj.getString("question");
					}
					if(obj.has("auser")){
						qa.auser = obj.getString("auser");
					}
					if(obj.has("auserid")){
						qa.auserid = obj.getLong("auserid");
					}
					if(obj.has("auserurl")){
						qa.auserurl = obj.getString("auserurl");
					}
					if(obj.has("adate")){
						qa.adate = obj.getString("adate");
					}
					if(obj.has("answer")){
						qa.answer = obj.getString("answer");
					}
					list.add(qa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析我的问答Answer
	 */
	public static void parseAnswerQuestion(String json) {
		JSONArray jsonArary = null;
		ArrayList<QuestionsAndAnswers> qalist = new ArrayList<QuestionsAndAnswers>();
		try {
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				QuestionsAndAnswers qa;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					if(!obj.has("MyQuestionAndAnswer")){
						return;
					}
					obj = obj.getJSONObject("MyQuestionAndAnswer");
					qa = new QuestionsAndAnswers();
					if(obj.has("quserid")){
						qa.quserid = obj.getLong("quserid");
					}
					if(obj.has("quser")){
						qa.quser = obj.getString("quser");
					}
					if(obj.has("quserurl")){
						qa.quserurl = obj.getString("quserurl");
					}
					if(obj.has("qdate")){
						qa.qdate = obj.getString("qdate");
					}
					if(obj.has("question")){
						qa.question = obj.getString("question");
					}
					if(obj.has("auserid")){
						qa.auserid = obj.getLong("auserid");
					}
					if(obj.has("auser")){
						qa.auser = obj.getString("auser");
					}
					if(obj.has("auserurl")){
						qa.auserurl = obj.getString("auserurl");
					}
					if(obj.has("adate")){
						qa.adate = obj.getString("adate");
					}
					if(obj.has("answer")){
						qa.answer = obj.getString("answer");
					}
					qalist.add(qa);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析我的信函
	 */
	public static void parseMyInfo(String json , ArrayList<MyMsg> mymsglist) {
		JSONArray jsonArary = null;
		try {
			// Appends MyMsg beans from "Infomation" entries, keys spelled as in the JSON, and
			// stops at the first entry without that wrapper, keeping what was already added.
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				MyMsg mymsg;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					if(!obj.has("Infomation")){
						return;
					}
					obj = obj.getJSONObject("Infomation");
					mymsg = new MyMsg();
					if(obj.has("id")){
						mymsg.id = obj.getLong("id");
					}
					if(obj.has("userid")){
						mymsg.userid = obj.getLong("userid");
					}
					if(obj.has("userName")){
						mymsg.username = obj.getString("userName");
					}
					if(obj.has("icourl")){
						mymsg.icourl = obj.getString("icourl");
					}
					if(obj.has("source")){
						mymsg.source = obj.getString("source");
					}
					if(obj.has("createdDate")){
						mymsg.createddate = obj.getString("createdDate");
					}
					if(obj.has("content")){
						mymsg.content = obj.getString("content");
					}
					mymsglist.add(mymsg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析高手文章列表，同时填充文章和新闻列表
	 */
	public static HashMap parseAllProficient(String json , ArrayList<Ace> acelist , ArrayList<News> newslist) {
		// Fills acelist and newslist in step, so index i of each describes the same article, and
		// returns a map holding those same two list objects under "acelist" and "newslist".
		HashMap map = new HashMap();
		JSONArray jsonArary = null;
		try {
			if(json != null && json.length() > 0){
				jsonArary = new JSONArray(json);
				JSONObject obj;
				Ace ace;
				News news;
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					// An entry without "Proficient" returns null, but both lists keep the entries
					// appended before it. A null or empty string also ends at the final return
					// null.
					if(!obj.has("Proficient")){
						return null;
					}
					obj = obj.getJSONObject("Proficient");
					ace = new Ace();
					news = new News();
					
					if(obj.has("id")){
						ace.id = obj.getString("id");
					}
					// Each news field is copied from the ace after its optional read, so an absent
					// key gives news whatever the new Ace holds by default.
					news.rowId = ace.id;
					
					if(obj.has("title")){
						ace.title = obj.getString("title");
					}
					news.title = ace.title;
					
					if(obj.has("power")){
						ace.power = obj.getInt("power");
					}
					
					if(obj.has("articleUrl")){
						ace.articleUrl = obj.getString("articleUrl");
					}
					news.articleUrl = ace.articleUrl;
					
					if(obj.has("articleCreateDate")){
						// articleCreateDate is read only into news, while power, userName,
						// updateDate, cdurl, cdId, content, isNotice and isAvailable stay on the
						// ace alone.
						news.datetime = obj.getString("articleCreateDate");
					}
					
					if(obj.has("userName")){
						ace.userName = obj.getString("userName");
					}
					
					if(obj.has("updateDate")){
						ace.updateDate = obj.getString("updateDate");
					}
					
					if(obj.has("source")){
						ace.source = obj.getString("source");
					}
					news.source = ace.source;
					
					if(obj.has("abstracts")){
						ace.abstracts = obj.getString("abstracts");
					}
					news.abstracts = ace.abstracts;
					
					if(obj.has("thumbnails")){
						ace.thumbnails = obj.getString("thumbnails");
					}
					news.thumbnails = ace.thumbnails;
					
					if(obj.has("thumbnailsInfo")){
						ace.thumbnailsInfo = obj.getString("thumbnailsInfo");
					}
					news.thumbnailsInfo = ace.thumbnailsInfo;
					
					if(obj.has("tag")){
						ace.tag = obj.getString("tag");
					}
					news.tag = ace.tag;
					
					if(obj.has("cdurl")){
						ace.cdurl = obj.getString("cdurl");
					}
					
					if(obj.has("cdurl")){
						ace.cdurl = obj.getString("cdurl");
					}
					
					if(obj.has("cdId")){
						ace.cdId = obj.getString("cdId");
					}
					
					if(obj.has("stock")){
						ace.stock = obj.getString("stock");
					}
					news.stock = ace.stock;
					
					if(obj.has("content")){
						ace.content = obj.getString("content");
					}
					
					if(obj.has("isNotice")){
						ace.isNotice = obj.getInt("isNotice");
					}
					if(obj.has("isAvailable")){
						ace.isAvailable = obj.getInt("isAvailable");
					}
					acelist.add(ace);
					newslist.add(news);
				}
				map.put("acelist", acelist);
				map.put("newslist", newslist);
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	/**
	 * 新闻资讯解析
	 */
	public static ArrayList<News> parseNews(String json) {
		ArrayList<News> list;
		try {
			// Each entry wraps "ArticlesVo"; title, articleUrl, source and articleCreateDate are
			// required, so one article lacking any of them makes the call return null without
			// logging.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<News>();
			JSONObject obj;
			News news;
			int n = jsonArary.length();
			for(int i=0; i<n; i++){
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("ArticlesVo");
				news = new News();
				news.title = obj.getString("title");
				if(obj.has("abstracts")){
					news.abstracts = obj.getString("abstracts");
				}
				news.articleUrl = obj.getString("articleUrl");
				if(obj.has("thumbnails")){
					news.thumbnails = obj.getString("thumbnails");
				}
				if(obj.has("thumbnailsInfo")){
					news.thumbnailsInfo = obj.getString("thumbnailsInfo");
				}
				news.source = obj.getString("source");
				if(obj.has("stock")){
					news.stock = obj.getString("stock");
				}
				news.datetime = obj.getString("articleCreateDate");
				if(obj.has("tag")){
					news.tag = obj.getString("tag");
				}
				list.add(news);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
		
	}
	/**
	 * 研报信息解析
	 */
	public static ArrayList<ReportBean> parseReports(String json){
		JSONObject jsonObj = null;
		ArrayList<ReportBean> reportArr = new ArrayList<ReportBean>();
		try {
			// The main path reads BreifReportVO.briefReportList as an array with every field
			// optional; an empty array returns an empty list.
			jsonObj = new JSONObject(json);
			jsonObj = jsonObj.getJSONObject("BreifReportVO");
			JSONArray jsonArr = jsonObj.getJSONArray("briefReportList");
			for(int i=0;i<jsonArr.length();i++) {
				ReportBean reportBean = new ReportBean();
				jsonObj = jsonArr.getJSONObject(i);
				if(jsonObj.has("title")) {
					reportBean.setTitle(jsonObj.getString("title"));
				}
				if(jsonObj.has("pubdate")) {
					reportBean.setDatetime(jsonObj.getString("pubdate"));
				}
				if(jsonObj.has("message")) {
					reportBean.setContent(jsonObj.getString("message"));
				}
				reportArr.add(reportBean);
			}
		} catch (JSONException e) {
			// 只有一条研报时不是数组，按单个对象解析
			try {
			    // Reached when briefReportList is a single object rather than an array; here
			    // title, pubdate and message are all required. If the failure had another cause,
			    // jsonObj is null or not the report wrapper, so this read fails too and null is
			    // returned.
			    jsonObj = jsonObj.getJSONObject("briefReportList");
			    ReportBean reportBean = new ReportBean();
			    reportBean.setTitle(jsonObj.getString("title"));
				reportBean.setDatetime(jsonObj.getString("pubdate"));
				reportBean.setContent(jsonObj.getString("message"));
				reportArr.add(reportBean);
			}catch(Exception e1) {
				e1.printStackTrace();
				return null;
			}
		}
		return reportArr;
	}

	/**
	 * 强势股解析
	 */
	public static StrongNextDayBean parseStrongNextDay(String json){
		StrongNextDayBean nextDayBean;
		try {
			// Reads the "StongStatistics" wrapper, spelled as in the JSON; every inner key is
			// optional, so a bare wrapper gives a bean holding only defaults.
			JSONObject jsonObj = new JSONObject(json);
			jsonObj = jsonObj.getJSONObject("StongStatistics");
			nextDayBean = new StrongNextDayBean();
			StrongNextDayBean_Arr nextDayBean_Arr;
			JSONArray jsonArr = null;
			if (jsonObj.has("lastUpdate")) {
				nextDayBean.setLastUpdate(jsonObj.getString("lastUpdate"));
			}
			if (jsonObj.has("morrowHighs")) {
				nextDayBean.setNextDayUp(jsonObj.getInt("morrowHighs"));
			}
			if (jsonObj.has("morrowAvgHighs")) {
				nextDayBean.setNextDayAvgUp(jsonObj.getString("morrowAvgHighs"));
			}
			if (jsonObj.has("morrowChange")) {
				nextDayBean.setNextDayChange(jsonObj.getInt("morrowChange"));
			}
			if (jsonObj.has("morrowAvgChange")) {
				nextDayBean.setNextDayAvgChange(jsonObj.getString("morrowAvgChange"));
			}
			if (jsonObj.has("strongHighsChange")) {
				jsonArr = jsonObj.getJSONArray("strongHighsChange");
				// strongHighsChange fills the change list and strongHighsHighs the plain list; an
				// entry without highs gets 0.00 instead of being skipped.
				ArrayList<StrongNextDayChangeBean_Arr> nextDayChange_Arr = new ArrayList<StrongNextDayChangeBean_Arr>();
				for (int i = 0; i < jsonArr.length(); i ++) {
					StrongNextDayChangeBean_Arr nextDayChangeBean_Arr = new StrongNextDayChangeBean_Arr();
					JSONObject jsonObj_Strong_Change = jsonArr.getJSONObject(i);
					if (jsonObj_Strong_Change.has("stockCode")) {
						nextDayChangeBean_Arr.setStockCodeChange(jsonObj_Strong_Change.getString("stockCode"));
					}
					if (jsonObj_Strong_Change.has("tradeDate")) {
						nextDayChangeBean_Arr.setTradeDateChange(jsonObj_Strong_Change.getString("tradeDate"));
					}
					if (jsonObj_Strong_Change.has("highs")) {
						nextDayChangeBean_Arr.setNextDayHighChange(jsonObj_Strong_Change.getDouble("highs"));
					}else {
						nextDayChangeBean_Arr.setNextDayHighChange(0.00);
					}
					nextDayChange_Arr.add(nextDayChangeBean_Arr);
				}
				nextDayBean.setNextDayStockChangeArr(nextDayChange_Arr);
			}
			if (jsonObj.has("strongHighsHighs")) {
				jsonArr = jsonObj.getJSONArray("strongHighsHighs");
				ArrayList<StrongNextDayBean_Arr> nextDay_Arr = new ArrayList<StrongNextDayBean_Arr>();
				for(int i=0;i<jsonArr.length();i++){
					nextDayBean_Arr = new StrongNextDayBean_Arr();
					JSONObject jsonObj_Strong = jsonArr.getJSONObject(i);
					if (jsonObj_Strong.has("stockCode")) {
						nextDayBean_Arr.setStockCode(jsonObj_Strong.getString("stockCode"));
					}
					if (jsonObj_Strong.has("tradeDate")) {
						nextDayBean_Arr.setTradeDate(jsonObj_Strong.getString("tradeDate"));
					}
					if (jsonObj_Strong.has("highs")) {
						nextDayBean_Arr.setNextDayHigh(jsonObj_Strong.getDouble("highs"));
					}else {
						nextDayBean_Arr.setNextDayHigh(0.00);
					}
					nextDay_Arr.add(nextDayBean_Arr);
				}
				nextDayBean.setNextDayStockArr(nextDay_Arr);
			}
		} catch (JSONException e) {
    		e.printStackTrace();
    		return null;
    	}
		return nextDayBean;
	}
	
	/**
	 * 更长时间强势股解析
	 */
	public static StrongNextDayBean parseStrongNextDayTDay(String json) {
		StrongNextDayBean nextDayTDay;
		try {
			// Uses the "StongStatisticsTw" wrapper and fills only lastUpdate, maxChange and the
			// change list; achieveDays is kept as text.
			JSONObject jsonObj = new JSONObject(json);
			jsonObj = jsonObj.getJSONObject("StongStatisticsTw");
			nextDayTDay = new StrongNextDayBean();
			JSONArray jsonArr = null;
			if (jsonObj.has("lastUpdate")) {
				nextDayTDay.setLastUpdate(jsonObj.getString("lastUpdate"));
			}
			if (jsonObj.has("maxChange")) {
				nextDayTDay.setMaxTDayChange(jsonObj.getString("maxChange"));
			}
			if (jsonObj.has("stock")) {
				jsonArr = jsonObj.getJSONArray("stock");
				ArrayList<StrongNextDayChangeBean_Arr> nextDayTDayArr = new ArrayList<StrongNextDayChangeBean_Arr>();
				for (int i = 0; i < jsonArr.length(); i ++) {
					StrongNextDayChangeBean_Arr nextDayTDayChange = new StrongNextDayChangeBean_Arr();
					// jsonObj is reused for each stock entry; the wrapper is no longer needed
					// because the array was fetched before the loop.
					jsonObj = jsonArr.getJSONObject(i);
					if (jsonObj.has("stockCode")) {
						nextDayTDayChange.setStockCodeChange(jsonObj.getString("stockCode"));
					}
					if (jsonObj.has("tradeDate")) {
						nextDayTDayChange.setTradeDateChange(jsonObj.getString("tradeDate"));
					}
					if (jsonObj.has("achieveDays")) {
						nextDayTDayChange.setAchieveDays(jsonObj.getString("achieveDays"));
					}
					if (jsonObj.has("highs")) {
						nextDayTDayChange.setNextDayHighChange(jsonObj.getDouble("highs"));
					}else {
						nextDayTDayChange.setNextDayHighChange(0.00);
					}
					nextDayTDayArr.add(nextDayTDayChange);
				}
				nextDayTDay.setNextDayStockChangeArr(nextDayTDayArr);
			}
		} catch (JSONException e) {
    		e.printStackTrace();
    		return null;
    	}
		return nextDayTDay;
	}
	
	public static int parseBuyToolParticulars(String json){
		JSONObject obj;
		// Returns the BuyTool type, or 0 for null or empty text, a missing key or a parse error,
		// so a returned 0 can mean either a real type or no result.
		if (json == null || json.length() <= 0) {
			return 0;
		}
		try {
			obj= new JSONObject(json);
			if(obj.has("BuyTool")){
				obj = obj.getJSONObject("BuyTool");
				if(obj.has("type")){
					return obj.getInt("type");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 解析权限
	 */
	public static Permission parsePermission(String json){
		JSONObject obj;
		Permission p;
		String str;
		try {
			obj = new JSONObject(json);
			p = new Permission();
			// UserPermisVO is read as text first; when it has at most one character, e.g. an empty
			// string, a Permission with default flags is returned.
			str = obj.getString("UserPermisVO");
			if(str.length()>1){
				obj = obj.getJSONObject("UserPermisVO");
				// permis is a list such as "permis_001=1;permis_002=0", split on ";" and then "=":
				// permis_001 sets vip, permis_002 feature and permis_003 bindphonenumber, each
				// true only for the value "1". Empty pieces are skipped, other keys ignored, and
				// flags not mentioned keep their defaults.
				String[] temps = obj.getString("permis").split(";");
				String[] values;
				for (String permis : temps) {
					if(permis == null || permis.equals("")){
						continue;
					}
					values = permis.split("=");
					
					if(values[0].equals("permis_003")){
						if(values[1].equals("1")){
							p.bindphonenumber = true;
						} else {
							p.bindphonenumber = false;
						}
					} else if(values[0].equals("permis_001")){
						if(values[1].equals("1")){
							p.vip = true;
						} else {
							p.vip = false;
						}
					} else if(values[0].equals("permis_002")){
						if(values[1].equals("1")){
							p.feature = true;
						} else {
							p.feature = false;
						}
					}
				}
			}
			return p;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * 查询VIP的提醒股票
	 */
	public static ArrayList<Stock> getVipRemindStock(String json){
		ArrayList<Stock> list;
		try {
			// Keeps only code and market from each "remind" entry; other settings are ignored, and
			// a failure returns null silently.
			JSONArray jsonArary = new JSONArray(json);
			list = new ArrayList<Stock>();
			JSONObject obj;
			Stock s;
			int n = jsonArary.length();
			for (int i = 0; i < n; i++) {
				obj = jsonArary.getJSONObject(i);
				obj = obj.getJSONObject("remind");
				s = new Stock();
				s.code = obj.getString("code");
				s.market = obj.getString("market");
				list.add(s);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
		
	}
	
	/**
	 * 获取绑定手机
	 */
	public static String getMobile(String json){
		String s = null;
		try {
			// Same lookup as getUserName but for bindPhoneNum; any failure returns null.
			JSONObject obj = new JSONObject(json);
			obj = obj.getJSONObject("UserBaseInfoVO");
			s = obj.getString("bindPhoneNum");
		} catch (JSONException e) {
			s = null;
		}
		return s;
	}
	
	/**
	 * 获取通用结果
	 */
	public static ResultRO getResultRO(String json){
		if (json == null) {
			return null;
		}
		try {
		JSONObject obj = new JSONObject(json);
		// ResultBaseVO is preferred when both wrappers exist, and with neither null is returned.
		// resulttype and resultInfo are optional, so a wrapper without them gives a ResultRO with
		// defaults.
		if(obj.has("ResultBaseVO")){
			obj = obj.getJSONObject("ResultBaseVO");
		} else if(obj.has("ResultRO")){
			obj = obj.getJSONObject("ResultRO");
		} else {
			return null;
		}
			ResultRO ro = new ResultRO();
			if(obj.has("resulttype")){
				ro.resultType = obj.getInt("resulttype");
			}
			if(obj.has("resultInfo")){
				ro.resultInfo = obj.getString("resultInfo");
			}
			return ro;
		} catch (JSONException e) {
			return null;
		}
		
	}
	
	/**
	 * 获取用户信息
	 */
	public static UserInfo parseUserInfo(String json){
		JSONObject obj;
		UserInfo info;
		// The literal text "null" is treated the same as a missing response.
		if(json == null || json.equals("null") || json.equals("")){
			return null;
		}
		try {
			obj = new JSONObject(json);
			obj = obj.getJSONObject("account");
			info = new UserInfo();
			if(obj.has("nickName")){
				info.nickname = obj.getString("nickName");
			}
			if(obj.has("headPortraitPath")){
				info.usericonurl = obj.getString("headPortraitPath");
			}
			if(obj.has("remainVAmount")){
				// remainVAmount is stored unscaled in xueqiubi.
				info.xueqiubi = obj.getDouble("remainVAmount");
			}
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * 解析行情同步列表
	 */
	public static List<QuotationSyncService.QuotationSyncBo> parseQuotationList(QuotationSyncService qServ ,String json){
		JSONArray jsonArary;
		JSONObject obj;
		List<QuotationSyncService.QuotationSyncBo> list;
		QuotationSyncService.QuotationSyncBo item;
		// Text of at most one character, or null, gives an empty list rather than null; null is
		// returned only for parse failures.
		if(json != null && json.length() > 1){
			try {
				jsonArary = new JSONArray(json);
				list = new ArrayList<QuotationSyncService.QuotationSyncBo>();
				for (int i = 0; i < jsonArary.length(); i++) {
					obj = jsonArary.getJSONObject(i);
					obj = obj.getJSONObject("QuotationSyncVo");
					// QuotationSyncBo is an inner class, so each item is built through the
					// supplied qServ instance, with null as the fifth constructor argument.
					// syncId, the three quotation keys, marketCode and type are all required.
					item = qServ.new QuotationSyncBo(obj.getInt("syncId"),
					    obj.getString("quotationName"),
					    obj.getString("quotationCode"),
					    obj.getString("quotationAbbrC"),null
					);
					item.setMarketCode(obj.getString("marketCode"));
					item.setType(obj.getString("type"));
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else {
			list = new ArrayList<QuotationSyncService.QuotationSyncBo>();
		}
		
		return list;
	}
	
	/**解析mtqs的SHA1校验信息*/
	public static MtqsSha1VerifyInfo parseMtqsSha1VerifyInfo(String json){
		MtqsSha1VerifyInfo info = null;
		JSONObject obj;
		// Returns null for null, "null" or empty text, and also when the parse fails before info
		// is created.
		if(json == null || json.equals("null") || json.equals("")){
			return null;
		}
		try {
			obj = new JSONObject(json);
			obj = obj.getJSONObject("Sha1Verify");
			info = new MtqsSha1VerifyInfo();
			if (obj.has("result")) {
				info.setResult(obj.getInt("result"));
			}
			if (obj.has("childrenNum")) {
				info.setChildrenNum(obj.getInt("childrenNum"));
			}
			// leafNum is fixed at 125 and is not read from the JSON.
			info.setLeafNum(125);
			if (obj.has("startId")) {
				info.setStartId(obj.getInt("startId"));
			}
			if (obj.has("increment")) {
				info.setIncrement(obj.getInt("increment"));
			}
			if (obj.has("layer")) {
				info.setLayer(obj.getInt("layer"));
			}
			if (obj.has("col")) {
				info.setCol(obj.getInt("col"));
			}
			if (obj.has("clientSha1")) {
				info.setClientSha1(obj.getString("clientSha1"));
			}
			if (obj.has("serverSha1")) {
				info.setServerSha1(obj.getString("serverSha1"));
			}
		} catch (JSONException e) {
			// Once info exists a failure only logs, so a partly filled info is returned rather
			// than null.
			e.printStackTrace();
		}
		
		return info;
	}

}
