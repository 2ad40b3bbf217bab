/*
 * Wraps HTTP POST endpoints for virtual trading plans: creating plans of three kinds, querying buy
 * and sell capacity for a stock, reading funds, holdings, order and deal records, and placing,
 * selling and cancelling orders. Each method builds its JSON payload by string concatenation and
 * sends it through the Connector singleton. It parses the body with org.json only when isSuccess
 * accepts the response. A JSONException in any method discards the partly filled result and
 * returns null, so callers see null both for a failed request and for an unexpected reply. The
 * class holds no fields, so no state is shared between calls.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpRequest;
import com.talrito.stock.bean.TradeGupiaozijin;
import com.talrito.stock.bean.TradeInfo;
import com.talrito.stock.bean.VPlanTradeResult;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.bean.WeijihuaStock;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeijihuaService implements IWeijihuaService {

	/**
	 * Fetches the connector on every call instead of holding it in a field.
	 */
	private IConnector getConnector() {
		return Connector.getInstance();
	}

	/**
	 * Treats a null response the same as a failed one, so each caller needs only this one check
	 * before reading the body.
	 */
	private boolean isSuccess(IHttpResponse rsp) {
		return rsp != null && rsp.isSuccess();
	}

	/**
	 * 创建竞赛型未计划，失败时返回null
	 */
	@Override
	public Weijihua CreateCxwjh() {
		// The competition plan sends only plan type 1. The betting and strategy creators below
		// send types 2 and 3 with their extra fields.
		String postdata = "{\"VPlanCreateVO\":{\"vplanType\":1}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myvplan/createcompetitionvplan", "POST", postdata));
		// Returns null on an unsuccessful response. Otherwise parseWeijihua may still return null
		// if the body lacks a VPlanResultVO object.
		return isSuccess(resp) ? parseWeijihua(resp.getBody()) : null;
	}

	/*
	 * Request URL: /reset/myvplan/createbettingvplan
	 * Request Payload:{"VPlanCreateVO":{"vplanType":2,"bet_xqb":...}}
	 * bet_xqb：投学球币数
	 */
	@Override
	public Weijihua CreateTzwjh(int amount) {
		// The amount is appended as a bare JSON number, so 50 yields
		// {"VPlanCreateVO":{"vplanType":2,"bet_xqb":50}}.
		String postdata = "{\"VPlanCreateVO\":{\"vplanType\":2,\"bet_xqb\":" + amount + "}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myvplan/createbettingvplan", "POST", postdata));
		return isSuccess(resp) ? parseWeijihua(resp.getBody()) : null;
	}

	/*
	 * Request URL: /reset/myvplan/createstrategyvplan
	 * Request Payload:{"VPlanCreateVO":{"vplanType":3,"stockCode":"...",
	 * "goal":...,"description":"..."}}
	 */

	@Override
	public Weijihua CreateClwjh(String code, int vmubiao, String cl) {
		// JSONObject.quote wraps the description in double quotes and escapes quotes, backslashes
		// and control characters, so free text stays a valid JSON string. The stock code is placed
		// verbatim between literal quote characters, and the goal goes in as a bare number.
		String postdata = "{\"VPlanCreateVO\":{\"vplanType\":3,\"stockCode\":" + '"' + code + '"' + ",\"goal\":"
				+ vmubiao + ",\"description\":" + JSONObject.quote(cl) + "}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myvplan/createstrategyvplan", "POST", postdata));
		return isSuccess(resp) ? parseWeijihua(resp.getBody()) : null;
	}

	/**
	 * Shared by the three create methods to turn a reply into a Weijihua.
	 */
	private Weijihua parseWeijihua(String json) {
		Weijihua weijihua;
		JSONObject vplanresultvo;
		try {
			// getJSONObject throws when VPlanResultVO is absent or is not an object. The catch
			// then yields null rather than an empty Weijihua.
			vplanresultvo = new JSONObject(json).getJSONObject("VPlanResultVO");
			weijihua = new Weijihua();
			// Each field is optional: a missing key leaves the Weijihua default in place. A key
			// present with the wrong type throws and nulls the whole result.
			if (vplanresultvo.has("plan_id"))
				weijihua.vplan_id = vplanresultvo.getString("plan_id");
			if (vplanresultvo.has("vp_type"))
				weijihua.vplan_type = vplanresultvo.getString("vp_type");
			if (vplanresultvo.has("resultType"))
				weijihua.resultType= vplanresultvo.getInt("resultType");
			if( vplanresultvo.has("resultInfo"))
				weijihua.resulrInfo = vplanresultvo.getString("resultInfo");
		} catch (JSONException e) {
			e.printStackTrace();
			weijihua = null;
		}
		return weijihua;
	}

	/*
	 * Request URL: /reset/myvplan/getvplanstockbuyvol
	 * Request Payload:{"VPlanStockVO":{"vplanType":"...","vplanId":"...","stockCode":"..."}}
	 */
	@Override
	public WeijihuaStock getvplanstockbuyvol(String type, String id, String code) {
		// All three identifiers are sent as JSON strings, including the plan type, which the
		// create payloads send as a number.
		String postdata = "{\"VPlanStockVO\":{\"vplanType\":\"" + type + "\",\"vplanId\":\"" + id + "\","
				+ "\"stockCode\":\"" + code + "\"}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myvplan/getvplanstockbuyvol", "POST", postdata));
		WeijihuaStock weijihuastock = null;
		// The result stays null unless the request succeeded and the reply held a VPlanStockVO
		// object.
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("VPlanStockVO");

				weijihuastock = new WeijihuaStock();

				if (vplanresultvo.has("stockName"))
					weijihuastock.name = vplanresultvo.getString("stockName");
				if (vplanresultvo.has("stockCode"))
					weijihuastock.code = vplanresultvo.getString("stockCode");
				if (vplanresultvo.has("price"))
					weijihuastock.price = vplanresultvo.getDouble("price");
				if (vplanresultvo.has("order_amount"))
					weijihuastock.order_amount = vplanresultvo.getDouble("order_amount");
				if (vplanresultvo.has("available_fund"))
					weijihuastock.available_fund = vplanresultvo.getDouble("available_fund");
				// Keys are matched exactly, so only a lower-case "resulttype" key fills
				// resultType, while resultInfo is matched in camel case.
				if (vplanresultvo.has("resulttype"))
					weijihuastock.resultType = vplanresultvo.getInt("resulttype");
				if(vplanresultvo.has("resultInfo")) 
					weijihuastock.resultInfo = vplanresultvo.getString("resultInfo");

			} catch (JSONException e) {
				e.printStackTrace();
				weijihuastock = null;
			}
		}
		return weijihuastock;
	}

	/*
	 * Request URL: /reset/myvplan/getvplanstocksellvol
	 * Request Payload:{"VPlanStockVO":{"vplanType":"...","vplanId":"...","stockCode":"..."}}
	 */
	@Override
	public WeijihuaStock getvplanstocksellvol(String type, String id, String code) {
		// Same request shape and parsing as getvplanstockbuyvol, sent to the sell-volume endpoint.
		String postdata = "{\"VPlanStockVO\":{\"vplanType\":\"" + type + "\",\"vplanId\":\"" + id + "\","
				+ "\"stockCode\":\"" + code + "\"}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myvplan/getvplanstocksellvol", "POST", postdata));
		WeijihuaStock weijihuastock = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("VPlanStockVO");

				weijihuastock = new WeijihuaStock();

				if (vplanresultvo.has("stockName"))
					weijihuastock.name = vplanresultvo.getString("stockName");
				if (vplanresultvo.has("stockCode"))
					weijihuastock.code = vplanresultvo.getString("stockCode");
				if (vplanresultvo.has("price"))
					weijihuastock.price = vplanresultvo.getDouble("price");
				if (vplanresultvo.has("order_amount"))
					weijihuastock.order_amount = vplanresultvo.getDouble("order_amount");
				if (vplanresultvo.has("available_fund"))
					weijihuastock.available_fund = vplanresultvo.getDouble("available_fund");
				if (vplanresultvo.has("resulttype"))
					weijihuastock.resultType = vplanresultvo.getInt("resulttype");
				if( vplanresultvo.has("resultInfo"))
					weijihuastock.resultInfo = vplanresultvo.getString("resultInfo");

			} catch (JSONException e) {
				e.printStackTrace();
				weijihuastock = null;
			}
		}
		return weijihuastock;
	}

	/*
	 * Request URL: /reset/myCometitionPlan/getTradingOperations
	 * Request Payload:{"seasonPlan":{"vp_type":"...","planno":"..."}}
	 */
	@Override
	public TradeGupiaozijin getGupiaozijin(String weijihuaType, String weijihuaId) {
		// Plan type and id go under seasonPlan as vp_type and planno, the naming shared by the
		// record queries below.
		String postdata = "{\"seasonPlan\":{\"vp_type\":\"" + weijihuaType + "\"," + "\"planno\":\"" + weijihuaId
				+ "\"}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/getTradingOperations", "POST", postdata));
		TradeGupiaozijin tradeinfo = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				// The summary comes from the TradingOperations object. validity is read as a long,
				// bettingVAmount and both rate fields as strings, and the asset and fund figures
				// as doubles.
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("TradingOperations");

				tradeinfo = new TradeGupiaozijin();

				if (vplanresultvo.has("validity"))
					tradeinfo.time = vplanresultvo.getLong("validity");
				if (vplanresultvo.has("bettingVAmount"))
					tradeinfo.xueqiubi = vplanresultvo.getString("bettingVAmount");
				if (vplanresultvo.has("totalAssets"))
					tradeinfo.zongzichan = vplanresultvo.getDouble("totalAssets");
				if (vplanresultvo.has("fundsAvailable"))
					tradeinfo.keyongzijin = vplanresultvo.getDouble("fundsAvailable");
				if (vplanresultvo.has("profit_hold_rate"))
					tradeinfo.chicanglv = vplanresultvo.getString("profit_hold_rate");
				if (vplanresultvo.has("profit_rate"))
					tradeinfo.fuyinglv = vplanresultvo.getString("profit_rate");

			} catch (JSONException e) {
				e.printStackTrace();
				tradeinfo = null;
			}
		}
		return tradeinfo;
	}

	/*
	 * Request URL: /reset/myCometitionPlan/getHoldingsDetail
	 * Request Payload:{"seasonPlan":{"vp_type":"...","planno":"...","start":"...","page_num":"..."}}
	 */

	/*
	 * {"VplanStocks":{"detailvos":[] } }
	 */
	@Override
	public ArrayList<TradeInfo> getChiguxinxi(String weijihuaType, String weijihuaId, int start, int num) {
		// start and num are sent as quoted strings, so start 0 and num 20 produce
		// "start":"0","page_num":"20".
		String postdata = "{\"seasonPlan\":{\"vp_type\":\"" + weijihuaType + "\"," + "\"planno\":\"" + weijihuaId
				+ "\"," + "\"start\":" + '"' + start + '"' + ",\"page_num\":" + '"' + num + '"' + "}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/getHoldingsDetail", "POST", postdata));
		ArrayList<TradeInfo> tradeinfo = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				String body = resp.getBody();
				vplanresultvo = new JSONObject(body).getJSONObject("VplanStocks");
				tradeinfo = new ArrayList<TradeInfo>();
				// a single holding comes as an object, several as an array
				if (body.contains("[")) {
					JSONArray jsonArary = vplanresultvo.getJSONArray("detailvos");
					for (int i = 0; i < jsonArary.length(); i++) {
						// The loop reuses vplanresultvo for each element, since the outer
						// VplanStocks object is not needed once the array is taken.
						vplanresultvo = jsonArary.getJSONObject(i);
						TradeInfo trade = new TradeInfo();
						// Every key here except profitAndLoss is required. A missing one throws,
						// and the catch turns the whole list into null, discarding holdings
						// already parsed.
						trade.stockhold_id = vplanresultvo.getInt("id");
						trade.name = vplanresultvo.getString("stockName");
						trade.code = vplanresultvo.getString("stockCode");
						trade.newprice = vplanresultvo.getDouble("latestPrice");
						trade.costprice = vplanresultvo.getDouble("costPrice");
						trade.keyong = vplanresultvo.getInt("available");
						trade.chicang = vplanresultvo.getInt("positionNumber");
						trade.marketvalue = vplanresultvo.getString("marketValues");
						// When profitAndLoss is absent, OPENPROFIT keeps its default.
						if(vplanresultvo.has("profitAndLoss")){
							trade.OPENPROFIT = vplanresultvo.getString("profitAndLoss");	
						}
						

						tradeinfo.add(trade);

					}
				} else {
					// Switches vplanresultvo to the single detailvos object. The brace block that
					// follows is a plain scope, not a condition.
					vplanresultvo = vplanresultvo.getJSONObject("detailvos"); {
					TradeInfo trade = new TradeInfo();
					trade.stockhold_id = vplanresultvo.getInt("id");
					trade.name = vplanresultvo.getString("stockName");
					trade.code = vplanresultvo.getString("stockCode");
					trade.newprice = vplanresultvo.getDouble("latestPrice");
					trade.costprice = vplanresultvo.getDouble("costPrice");
					trade.keyong = vplanresultvo.getInt("available");
					trade.chicang = vplanresultvo.getInt("positionNumber");
					trade.marketvalue = vplanresultvo.getString("marketValues");
					if(vplanresultvo.has("profitAndLoss")){
						trade.OPENPROFIT = vplanresultvo.getString("profitAndLoss");	
					}
					tradeinfo.add(trade);

				}
				}

			} catch (JSONException e) {
				// Returns null without printing the exception, unlike most other catches in this
				// class.
				tradeinfo = null;
			}
		}
		return tradeinfo;
	}

	/*
	 * {"TotalVEntrustDetails":{"vos":[] } }
	 */
	/*
	 * Request URL: /reset/myCometitionPlan/getfinishedVEntrustDetail
	 * Request Payload:{"seasonPlan":{"vp_type":"...","planno":"...","start":"...","limit":"..."}}
	 */
	@Override
	public ArrayList<TradeInfo> getWeituojilu(String weijihuaType, String weijihuaId, int start, int num) {
		// Same request as getChiguxinxi except that the page-size key is limit instead of
		// page_num.
		String postdata = "{\"seasonPlan\":{\"vp_type\":\"" + weijihuaType + "\"," + "\"planno\":\"" + weijihuaId
				+ "\"," + "\"start\":" + '"' + start + '"' + ",\"limit\":" + '"' + num + '"' + "}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/getfinishedVEntrustDetail", "POST", postdata));
		ArrayList<TradeInfo> tradeinfo = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				String body = resp.getBody();
				vplanresultvo = new JSONObject(body).getJSONObject("TotalVEntrustDetails");
				tradeinfo = new ArrayList<TradeInfo>();
				// As in getChiguxinxi, any '[' in the raw body selects the array branch for vos.
				if (body.contains("[")) {
					JSONArray jsonArary = vplanresultvo.getJSONArray("vos");
					for (int i = 0; i < jsonArary.length(); i++) {
						vplanresultvo = jsonArary.getJSONObject(i);
						TradeInfo trade = new TradeInfo();
						// All twelve keys are required here. tradeCategory is read as an int, and
						// entrustAmount and deal_amount as longs.
						trade.tradeId = vplanresultvo.getString("code_id");
						trade.wtDatetime = vplanresultvo.getString("entrustDate");
						trade.cjDatetime = vplanresultvo.getString("successDate");
						trade.name = vplanresultvo.getString("stockName");
						trade.code = vplanresultvo.getString("stockCode");
						trade.wtjg = vplanresultvo.getDouble("entrustPrice");
						trade.wtsl = vplanresultvo.getLong("entrustAmount");
						trade.state_buysell = vplanresultvo.getInt("tradeCategory");
						trade.state_trade = vplanresultvo.getString("status");
						trade.price = vplanresultvo.getDouble("deal_price");
						trade.secuvolume = vplanresultvo.getLong("deal_amount");
						trade.secuamount = vplanresultvo.getDouble("deal_fund");

						tradeinfo.add(trade);

					}
				} else {
					vplanresultvo = vplanresultvo.getJSONObject("vos"); {
					TradeInfo trade = new TradeInfo();
					trade.tradeId = vplanresultvo.getString("code_id");
					trade.wtDatetime = vplanresultvo.getString("entrustDate");
					trade.cjDatetime = vplanresultvo.getString("successDate");
					trade.name = vplanresultvo.getString("stockName");
					trade.code = vplanresultvo.getString("stockCode");
					trade.wtjg = vplanresultvo.getDouble("entrustPrice");
					trade.wtsl = vplanresultvo.getLong("entrustAmount");
					trade.state_buysell = vplanresultvo.getInt("tradeCategory");
					trade.state_trade = vplanresultvo.getString("status");
					trade.price = vplanresultvo.getDouble("deal_price");
					trade.secuvolume = vplanresultvo.getLong("deal_amount");
					trade.secuamount = vplanresultvo.getDouble("deal_fund");
					tradeinfo.add(trade);

				}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				tradeinfo = null;
			}
		}
		return tradeinfo;
	}

	/*
	 * Request URL: /reset/myCometitionPlan/getHistoryVPlanClinchADealTheDetail
	 * Request Payload:{"seasonPlan":{"vp_type":"...","planno":"..."}}
	 */
	@Override
	public ArrayList<TradeInfo> getChengjiaojilu(String weijihuaType, String weijihuaId) {
		// No paging parameters are sent, only the plan type and id.
		String postdata = "{\"seasonPlan\":{\"vp_type\":\"" + weijihuaType + "\"," + "\"planno\":\"" + weijihuaId
				+ "\"" + "}}";
		IHttpResponse resp = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/getHistoryVPlanClinchADealTheDetail", "POST", postdata));
		ArrayList<TradeInfo> tradeinfo = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				String body = resp.getBody();
				vplanresultvo = new JSONObject(body).getJSONObject("TotalVPlanClinchADealTheDetail");
				tradeinfo = new ArrayList<TradeInfo>();
				// Same array-or-object choice as the other record queries, applied to vos.
				if (body.contains("[")) {
					JSONArray jsonArary = vplanresultvo.getJSONArray("vos");
					for (int i = 0; i < jsonArary.length(); i++) {
						vplanresultvo = jsonArary.getJSONObject(i);
						TradeInfo trade = new TradeInfo();
						trade.name = vplanresultvo.getString("stockName");
						trade.code = vplanresultvo.getString("stockCode");
						// transactionType fills state_buysell. The fee fields stampTax, factorage
						// and registrationFee are required doubles, and only profitAndLoss may be
						// absent.
						trade.state_buysell = vplanresultvo.getInt("transactionType");
						trade.secuvolume = vplanresultvo.getLong("tradingvolume");
						trade.price = vplanresultvo.getDouble("transactionPrice");
						trade.secuamount = vplanresultvo.getDouble("amountInTotal");
						trade.cjDatetime = vplanresultvo.getString("turnoverTime");
						trade.yinhuashui = vplanresultvo.getDouble("stampTax");
						trade.shouxufei = vplanresultvo.getDouble("factorage");
						trade.guohufei = vplanresultvo.getDouble("registrationFee");
						if(vplanresultvo.has("profitAndLoss")){
							trade.OPENPROFIT = vplanresultvo.getString("profitAndLoss");	
						}
						tradeinfo.add(trade);

					}
				} else {
					vplanresultvo = vplanresultvo.getJSONObject("vos"); {
					TradeInfo trade = new TradeInfo();
					trade.name = vplanresultvo.getString("stockName");
					trade.code = vplanresultvo.getString("stockCode");
					trade.state_buysell = vplanresultvo.getInt("transactionType");
					trade.secuvolume = vplanresultvo.getLong("tradingvolume");
					trade.price = vplanresultvo.getDouble("transactionPrice");
					trade.secuamount = vplanresultvo.getDouble("amountInTotal");
					trade.cjDatetime = vplanresultvo.getString("turnoverTime");
					trade.yinhuashui = vplanresultvo.getDouble("stampTax");
					trade.shouxufei = vplanresultvo.getDouble("factorage");
					trade.guohufei = vplanresultvo.getDouble("registrationFee");
					if(vplanresultvo.has("profitAndLoss")){
						trade.OPENPROFIT = vplanresultvo.getString("profitAndLoss");	
					}
					tradeinfo.add(trade);
				}
				}

			} catch (JSONException e) {
				tradeinfo = null;
			}
		}
		return tradeinfo;
	}

	/*
	 * Request URL: /reset/myvplan/vplanbuyorder
	 * Request Payload:{"VPlanTradeOrderVO":{"price":...,"vplanId":"...","vplanType":"...",
	 * "stockCode":"...","amount":...,"mustdeal":...}}
	 */
	@Override
	public VPlanTradeResult buy(String weijihuaType, String weijihuaId, String code, double price, long amount,
			int type) {
		// Doubles and longs use Java's default string conversion, so price 10.5, amount 200 and
		// type 1 give "price":10.5,"amount":200,"mustdeal":1. The type parameter travels as
		// mustdeal.
		String postdata = "{\"VPlanTradeOrderVO\":{\"price\":" + price + ",\"vplanId\":\"" + weijihuaId + "\","
				+ "\"vplanType\":\"" + weijihuaType + "\"," + "\"stockCode\":" + '"' + code + '"' + "," + "\"amount\":"
				+ amount + "," + "\"mustdeal\":" + type + "}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/reset/myvplan/vplanbuyorder", "POST", postdata));
		VPlanTradeResult vplantrade = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				// Buy, sell and cancel all read the same VPlanTradeResultVO object, in which both
				// resultType and resultInfo are optional.
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("VPlanTradeResultVO");

				vplantrade = new VPlanTradeResult();

				if (vplanresultvo.has("resultType"))
					vplantrade.resultType = vplanresultvo.getInt("resultType");
				if(vplanresultvo.has("resultInfo")) 
					vplantrade.resulrInfo = vplanresultvo.getString("resultInfo");
				
			} catch (JSONException e) {
				e.printStackTrace();
				vplantrade = null;
			}
		}
		return vplantrade;

	}

	/*
	 * Request URL: /reset/myvplan/vplansellorder
	 * Request Payload:{"VPlanTradeOrderVO":{"price":...,"stockCode":"...","amount":...,
	 * "mustdeal":...,"vplanType":"...","vplanId":"...","stockhold_id":...}}
	 */
	@Override
	public VPlanTradeResult sell(String weijihuaType, String weijihuaId, String code, double price, long amount,
			int type, int stockhold_id) {
		// Sell adds stockhold_id as a bare number, the same value getChiguxinxi reads from each
		// holding's "id" key.
		String postdata = "{\"VPlanTradeOrderVO\":{\"price\":" + price + "," + "\"stockCode\":" + '"' + code + '"' + ","
				+ "\"amount\":" + amount + "," + "\"mustdeal\":" + type + "," + "\"vplanType\":\"" + weijihuaType + "\","
				+ "\"vplanId\":\"" + weijihuaId + "\"," + "\"stockhold_id\":" + stockhold_id + "}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/reset/myvplan/vplansellorder", "POST", postdata));
		VPlanTradeResult vplantrade = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("VPlanTradeResultVO");

				vplantrade = new VPlanTradeResult();

				if (vplanresultvo.has("resultType"))
					vplantrade.resultType = vplanresultvo.getInt("resultType");
				if(vplanresultvo.has("resultInfo")) 
					vplantrade.resulrInfo = vplanresultvo.getString("resultInfo");
				
			} catch (JSONException e) {
				e.printStackTrace();
				vplantrade = null;
			}
		}
		return vplantrade;

	}

	/*
	 * Request URL: /reset/myvplan/vplancannelorder
	 * Request Payload:{"VPlanTradeOrderVO":{"vplanId":"...","vplanType":"...","tradeId":"..."}}
	 */

	@Override
	public VPlanTradeResult cancel(String weijihuaType, String weijihuaId,
			String tradeId) {
		// The tradeId is sent as a string, matching the code_id that getWeituojilu stores in
		// TradeInfo.tradeId.
		String postdata = "{\"VPlanTradeOrderVO\":{\"vplanId\":\"" + weijihuaId + "\","
				+ "\"vplanType\":\"" + weijihuaType + "\","
				+ "\"tradeId\":\""+tradeId+"\""+"}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/reset/myvplan/vplancannelorder", "POST", postdata));
		VPlanTradeResult vplantrade = null;
		if (isSuccess(resp)) {
			JSONObject vplanresultvo;
			try {
				vplanresultvo = new JSONObject(resp.getBody()).getJSONObject("VPlanTradeResultVO");

				vplantrade = new VPlanTradeResult();

				if (vplanresultvo.has("resultType"))
					vplantrade.resultType = vplanresultvo.getInt("resultType");
				if(vplanresultvo.has("resultInfo")) 
					vplantrade.resulrInfo = vplanresultvo.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
				vplantrade = null;
			}
		}
		return vplantrade;
	}
}
