/*
 * Wraps a stock server's REST endpoints for the app. Each public method builds a relative URL and,
 * for POST calls, a JSON body by string concatenation, then sends it through the shared connector
 * from Connector.getInstance(). When the response is non-null and reports success, the body goes
 * to a ParseJSON helper, or is returned as a raw string, byte array or boolean. On failure,
 * methods that return a value give null or false, while the void quotation methods leave the Stock
 * objects passed in unchanged. The class keeps no state between calls, so each method can be
 * called on its own in any order.
 */
package com.talrito.app.web.service;

import android.util.Log;

import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpGetRequest;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.app.web.impl.HttpRequest;
import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.IndexOrder;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.LongHu;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.ShangBangXingQing;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockOrder;
import com.talrito.stock.bean.StrongNextDayBean;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.bean.YiZhiYuQiByNiannei;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.bean.YouZiShiLi;
import com.talrito.stock.ui.ApplicationManager;
import com.talrito.stock.util.ManagerPhone;
import com.talrito.stock.util.ParseJSON;

import java.util.ArrayList;

/**
 * Holds no instance fields, so all request state lives in locals and in the objects callers pass
 * in.
 */
public class StockService implements IStockService {

	public static final String TAG = "StockService";

	/**
	 * Every request in this class goes through this process-wide singleton, so connection settings
	 * are whatever Connector.getInstance() holds at call time.
	 */
	private IConnector getConnector() {
		return Connector.getInstance();
	}

	/**
	 * A null response counts as failure, so callers can test this alone and skip their own null
	 * check before reading the body.
	 */
	private boolean isSuccess(IHttpResponse response) {
		if (response != null && response.isSuccess()) {
			return true;
		} else {
			return false;
		}
	}

	// Escapes free text for use inside a JSON string literal; null stays null
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes must be doubled first: for input a"b the result is a\"b, but if quotes were
		// escaped first, the backslash pass would turn that into a\\"b and end the JSON string
		// early.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Returns the body text unparsed, leaving interpretation to the caller; null means no response
	 * or a failed one.
	 */
	@Override
	public String getAllStock() {
		String result = null;
		String url = "/rest/stock/all";
		HttpRequest request = new HttpGetRequest(url);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = response.getBody();
		}
		return result;
	}

	@Override
	public ArrayList<RemindSettingsStock> getMyStockAndRemindSettings() {
		ArrayList<RemindSettingsStock> result = null;
		String url = "/rest/stock/mystock/findbyUserid";
		HttpRequest request = new HttpRequest(url, "GET");
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// The parser turns the body into the list of the user's own stocks with their remind
			// settings; no user id is sent here, only the fixed path.
			result = ParseJSON.parseRemindSettingsStock(response.getBody());
		}
		return result;
	}

	@Override
	public ResultRO insertMyStock(Stock stock) {
		ResultRO result = null;
		String url = "/rest/stock/mystock/updatesettings";
		// For market m and code c the body is
		// {"remind":{"market":"m","code":"c","txFlag":"false"}}; the result is parsed into a
		// ResultRO only on success, else null.
		String body = "{\"remind\":{\"market\":\"" + stock.market
				+ "\",\"code\":\"" + stock.code + "\",\"txFlag\":\"false\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.getResultRO(response.getBody());
		}
		return result;
	}

	@Override
	public boolean deleteMyStock(Stock stock) {
		String url = "/rest/stock/mystock/delete";
		String body = "{\"remind\":{\"market\":\"" + stock.market
				+ "\",\"code\":\"" + stock.code + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		return isSuccess(response);
	}

	@Override
	public void updateMyStock(ArrayList<Stock> myStock) {
		// 更新自选股列表价格
		if (myStock.size() != 0) {
			String url = "/rest/stock/quotation";
			// The opening fragment starts the first array element; each loop pass closes one
			// element and, except after the last, opens the next. For codes c1,c2 and markets
			// m1,m2 the result is
			// [{"param":{"code":"c1","market":"m1"}},{"param":{"code":"c2","market":"m2"}}].
			String body = "[{\"param\":{\"code\":\"";
			int size = myStock.size();
			for (int i = 0; i < size; i++) {
				body += myStock.get(i).code + "\",\"market\":\"";
				body += myStock.get(i).market + "\"}}";
				if (i < size - 1) {
					body += ",{\"param\":{\"code\":\"";
				}
			}
			// Closes the array only after the loop, so a single stock gives a one-element array.
			body += "]";
			HttpRequest request = new HttpRequest(url, "POST", body);
			IHttpResponse response = getConnector().service(request);
			if (isSuccess(response)) {
				// Quotes are written into the same Stock objects the caller passed in; the method
				// returns nothing, so callers read the refreshed values from their list.
				ParseJSON.updateStock(response.getBody(), myStock);
			}
		}
	}

	@Override
	public void updateStock(ArrayList<Stock> stock) {

		if (stock.size() != 0) {
			String url = "/rest/stock/quotation";
			String body = "[{\"param\":{\"code\":\"";
			int size = stock.size();
			for (int i = 0; i < size; i++) {
				body += stock.get(i).code + "\",\"market\":\"";
				body += stock.get(i).market + "\"}}";
				if (i < size - 1) {
					body += ",{\"param\":{\"code\":\"";
				}
			}
			body += "]";
			HttpRequest request = new HttpRequest(url, "POST", body);
			IHttpResponse response = getConnector().service(request);
			if (isSuccess(response)) {
				ParseJSON.updateStock(response.getBody(), stock);
			}
		}
	}

	@Override
	public void getIndexQuotation(Stock index) {

		// 大盘指数
		String url = "/rest/stock/quotation";
		// The single index is wrapped in a one-element array, matching the batch format, so the
		// shared quotation endpoint is used.
		String body = "[{\"param\":{\"code\":\"" + index.code
				+ "\",\"market\":\"" + index.market + "\"}}]";

		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// Fills the passed index object in place through the index-specific parser; nothing
			// changes if the call fails.
			ParseJSON.setIndexQuotation(response.getBody(), index);
		}
	}

	@Override
	public void getStockQuotation(Stock stock) {

		String url = "/rest/stock/quotation";
		String body = "[{\"param\":{\"code\":\"" + stock.code
				+ "\",\"market\":\"" + stock.market + "\"}}]";

		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// Same request as getIndexQuotation; only the parser differs, here the one for an
			// ordinary stock.
			ParseJSON.setStockQuotation(response.getBody(), stock);
		}
	}

	@Override
	public ArrayList<IndexOrder> getIndexOrder(String taxis, String order,
			int start, int limit) {

		ArrayList<IndexOrder> list = null;
		String url = "/rest/stock/index";
		// taxis and order go in as quoted strings, while start and limit stay bare numbers. For
		// taxis x, order o, start 0 and limit 20 the body is
		// {"taxis":{"taxis":"x","orderby":"o","start":0,"limit":20}}.
		String body = "{\"taxis\":{\"taxis\":\"" + taxis + "\",\"orderby\":\""
				+ order + "\",\"start\":" + start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);

		if (isSuccess(response)) {
			list = ParseJSON.getIndexOrder(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<StockOrder> getStockOrder(String taxis, String order,
			int start, int limit) {
		ArrayList<StockOrder> list = null;
		String url = "/rest/stock/stocktaxis";
		// Same paging body as getIndexOrder; only the endpoint and the parser differ.
		String body = "{\"taxis\":{\"taxis\":\"" + taxis + "\",\"orderby\":\""
				+ order + "\",\"start\":" + start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.getStockOrder(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<Plate> getPlateOrder(String taxis, String order,
			int start, int limit) {
		ArrayList<Plate> list = null;
		String url = "/rest/stock/platetaxis";
		// Reuses the paging body shape against the plate endpoint, parsed with the same getPlate
		// helper as getPlateByStocks.
		String body = "{\"taxis\":{\"taxis\":\"" + taxis + "\",\"orderby\":\""
				+ order + "\",\"start\":" + start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.getPlate(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<Stock> getPlateChengFenGuOrder(long id, String taxis,
			String order, int start, int limit) {
		ArrayList<Stock> list = null;
		String url = "/rest/stock/blocStockkHQ";
		// blockId is the only unquoted field besides start and limit, since it is written from a
		// long; the other fields follow the same taxis paging layout.
		String body = "{\"taxis\":{\"blockId\":" + id + ",\"taxis\":\""
				+ taxis + "\"," + "\"orderby\":\"" + order + "\",\"start\":"
				+ start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.getChengFenGu(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<TradeDetail> getTradeDetail(String code, String market) {

		ArrayList<TradeDetail> list = null;
		String url = "/rest/live/tradeDetail";
		// Sends a single code and market pair, not in an array, unlike the quotation calls.
		String body = "{\"param\":{\"code\":\"" + code + "\",\"market\":\""
				+ market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.setTradeDetail(response.getBody());
		}
		return list;
	}

	@Override
	public MinuteLine getMinuteLine(String code, String market) {
		MinuteLine result = null;
		String url = "/rest/stock/minuteline";
		String body = "{\"param\":{\"code\":\"" + code + "\",\"market\":\""
				+ market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// One MinuteLine object comes back for the day, while get5DayMinuteLine returns a list
			// from the same style of body.
			result = ParseJSON.getMinuteLine(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<MinuteLine> get5DayMinuteLine(String code, String market) {
		ArrayList<MinuteLine> result = null;
		String url = "/rest/stock/fivedayminuteline";
		String body = "{\"param\":{\"code\":\"" + code + "\",\"market\":\""
				+ market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.get5DayMinuteLine(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<KLine> getKLine(Stock stock, int num) {
		ArrayList<KLine> list = null;
		HttpRequest request = null;
		String body = "{\"param\":{\"code\":\"" + stock.code
				+ "\",\"market\":\"" + stock.market + "\",\"start\":0"
				+ ",\"limit\":50" + "}}";
		IHttpResponse response = null;
		if (num == 3) {
			String url = "/rest/stock/dayline";
			request = new HttpRequest(url, "POST", body);
			response = getConnector().service(request);
		} else if (num == 4) {
			String url = "/rest/stock/weekline";
			request = new HttpRequest(url, "POST", body);
			response = getConnector().service(request);
		} else if (num == 5) {
			String url = "/rest/stock/monthline";
			request = new HttpRequest(url, "POST", body);
			response = getConnector().service(request);
		}
		// For any num other than 3, 4 or 5 no request is sent, response stays null, and the method
		// returns null through isSuccess.
		if (isSuccess(response)) {
			list = ParseJSON.getKLine(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<News> getSubscribeByDate(String date) {
		ArrayList<News> list = null;
		String url = "/rest/article/getarticlebyuser";
		// Only queryDate comes from the argument; the userid and type values are fixed literals
		// sent on every call.
		String body = "{\"userArticleQueryBO\":{"
				+ "\"userid\":\"'news','finance'\","
				+ "\"queryDate\":\""+date+"\","
				+ "\"type\":\"4\""
				+ "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.parseNews(response.getBody());
		}
		return list;
	}
	@Override
	public ArrayList<ReportBean> getReport(String marketCode, String stockCode,
			int start, int limit) {
		ArrayList<ReportBean> list = null;
		String url = "/rest/brief/getBrief";
		HttpRequest request;
		String body = "{\"BreifReportQueryVO\":{\"marketCode\":\""
				+ marketCode + "\",\"stockCode\":\"" + stockCode + "\","
				+ "\"start\":" + start + ",\"limit\":" + limit + "}}";
		request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		// The log guards against a null response before reading the body, and prints null when
		// there is none.
		Log.i("report", "简报-------------" + (response == null ? null : response.getBody()));
		if (isSuccess(response)) {
			list = ParseJSON.parseReports(response.getBody());
		}
		return list;
	}

	@Override
	public ArrayList<News> getNews(String code, String market, String type,
			int start, int limit) {
		ArrayList<News> list = null;
		String url = "/rest/article/getarticlebystock";
		String body = "{\"stockarticlequery\":{\"stockId\":\"" + code
				+ "\",\"marketCode\":\"" + market + "\",\"type\":\"" + type
				+ "\",\"start\":" + start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		Log.i("news", "新闻&公告------------" + (response == null ? null : response.getBody()));
		if (isSuccess(response)) {
			list = ParseJSON.parseNews(response.getBody());
		}
		return list;
	}

	@Override
	public StrongNextDayBean getStrongHighNextDay() {
		StrongNextDayBean list = null;
		String url = "/rest/strong/strongStockNextDay";

		HttpRequest request = new HttpRequest(url, "GET");
		IHttpResponse response = getConnector().service(request);
		// The body is logged before the success check, so failed calls are logged too; null is
		// printed when there is no response.
		Log.i("nextday", "次日表现--------------" + (response == null ? null : response.getBody()));
		if (isSuccess(response)) {
			list = ParseJSON.parseStrongNextDay(response.getBody());
		}
		return list;
	}

	@Override
	public StrongNextDayBean getStrongNextDayTDay() {
		StrongNextDayBean list = null;
		String url = "/rest/strong/strongStockTw";

		HttpRequest request = new HttpRequest(url, "GET");
		IHttpResponse response = getConnector().service(request);
		Log.i("20day", "20日-------------" + (response == null ? null : response.getBody()));
		if (isSuccess(response)) {
			// Uses a parser apart from getStrongHighNextDay even though both return
			// StrongNextDayBean, since the two endpoints are read by different ParseJSON helpers.
			list = ParseJSON.parseStrongNextDayTDay(response.getBody());
		}
		return list;
	}
	
	@Override
	public ArrayList<News> getNews(int type, int start, int limit) {
		ArrayList<News> list = null;
		String url = "/rest/article/getnewarticle";
		// For type 2, start 0 and limit 10 the body is
		// {"newsquery":{"start":0,"limit":10,"type":2}}.
		String body = "{\"newsquery\":{\"start\":" + start + ",\"limit\":"
				+ limit + ",\"type\":" + type + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			list = ParseJSON.parseNews(response.getBody());
		}
		return list;
	}

	@Override
	public String getSubscribeSettings() {
		String result = null;
		String url = "/rest/stock/newssubscribe/querysettings";
		HttpRequest request = new HttpRequest(url, "GET");
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// Returns the settings JSON as raw text; setSubscribeSettings takes a string in the
			// same role back to the server.
			result = response.getBody();
		}
		return result;
	}

	@Override
	public boolean setSubscribeSettings(String json) {
		String url = "/rest/stock/newssubscribe/updatesettings";
		HttpRequest request = new HttpRequest(url, "POST", json);
		IHttpResponse response = getConnector().service(request);
		return isSuccess(response);
	}

	@Override
	public RemindSettingsStock getRemindSettings(String code, String mCode,
			String flag) {
		RemindSettingsStock result = null;
		String url = "/rest/stock/mystock/querysettings";
		String body = "{\"remind\":{\"code\":\"" + code + "\",\"market\":\""
				+ mCode + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// flag is not sent to the server; it only steers how ParseJSON.getRemindSettings reads
			// the returned body.
			result = ParseJSON.getRemindSettings(response.getBody(), flag);
		}
		return result;
	}

	@Override
	public ResultRO setRemind(String code, String mCode, String flag,
			int change, String price, int trunFlag, int bizFlag, int newsFlag) {
		ResultRO result = null;
		HttpRequest request;
		String body;
		String url = "/rest/stock/mystock/updatesettings";
		// flag must be non-null, since equals is called on it. With "0" the transaction, business
		// and news flags are left out; any other value adds them as bare numbers. change is
		// written as a quoted string even though it is an int.
		if (flag.equals("0")) {
			body = "{\"remind\":{\"code\":\"" + code + "\",\"market\":\""
					+ mCode + "\",\"change\":\"" + change + "\",\"price\":\""
					+ price + "\",\"txFlag\":\"true\"" + "}}";
			request = new HttpRequest(url, "POST", body);
		} else {
			// Example for flag "1", change 5, price p and flags 1, 0, 1:
			// ...,"change":"5","price":"p","transaction":1,"business":0,"news":1,"txFlag":"true"}}.
			body = "{\"remind\":{\"code\":\"" + code + "\",\"market\":\""
					+ mCode + "\",\"change\":\"" + change + "\",\"price\":\""
					+ price + "\",\"transaction\":" + trunFlag
					+ ",\"business\":" + bizFlag + ",\"news\":" + newsFlag
					+ ",\"txFlag\":\"true\"}}";
			request = new HttpRequest(url, "POST", body);
		}
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.getResultRO(response.getBody());
		}
		return result;
	}

	@Override
	public String getUpdate(String version1) {
		String result = null;
		HttpRequest request;
		String url = "/rest/client/getClientInfo";
		// The body is a fixed literal with status "1", so every call sends the same request.
		String body = "{\"ClientInfo\":{\"status\":\"1\"}}";
		request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		System.out.println("isSuccess--------------"
				+ isSuccess(response));
		if (isSuccess(response)) {
			// Returns the client info body unparsed, leaving the comparison to the caller.
			result = response.getBody();
		}
		return result;
	}

	@Override
	public ArrayList<Remind> getRemind(long id) {
		ArrayList<Remind> result = null;
		String url = "/remind/findById";
		// The numeric id is sent as a quoted string, for example id 42 becomes
		// {"message":{"id":"42"}}.
		String body = "{\"message\":{\"id\":\"" + id + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// The body is logged at error level before parsing, but only on success, since it is
			// read inside the check.
			Log.e("--remind content--", response.getBody());
			result = ParseJSON.parseRemind(response.getBody());
		}
		return result;
	}

	@Override
	public byte[] getf10(String code) {
		byte[] result = null;
		// The stock code is passed in the query string of a GET, not in a JSON body as elsewhere.
		String url = "/general/getf10?stockCode=" + code;
		HttpRequest request;
		request = new HttpGetRequest(url);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// Reads the raw bytes through getOutput instead of getBody, so the caller gets the
			// payload as bytes.
			result = response.getOutput();
		}
		return result;
	}

	@Override
	public boolean submitFeedback(int type, String content) {

		String url = "/rest/feedbackMessage/addFeedBackMessage";
		String body = "{\"FeedBackMessage\":{\"type\":" + type
				+ ",\"content\":\"" + escapeJson(content) + "\",\"deviceId\":\""
				+ ManagerPhone.getIMEI(ApplicationManager.instance) + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		return isSuccess(response);
	}

	@Override
	public ArrayList<Plate> getPlateByStocks(ArrayList<Stock> stockList) {
		ArrayList<Plate> result = null;
		// An empty list returns null before any request is sent, unlike the void update methods,
		// which just do nothing.
		if (stockList.size() == 0) {
			return null;
		}
		String url = "/rest/stock/refBlockHQ";
		String body = "[{\"param\":{\"code\":\"";
		int size = stockList.size();
		for (int i = 0; i < size; i++) {
			body += stockList.get(i).code + "\",\"market\":\"";
			body += stockList.get(i).market + "\"}}";
			if (i < size - 1) {
				body += ",{\"param\":{\"code\":\"";
			}
		}
		body += "]";
		// Builds the same batch array as updateStock but sends it through HttpPostRequest instead
		// of HttpRequest with "POST".
		HttpRequest request = new HttpPostRequest(url, body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.getPlate(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<Remind> getRemindByOneStock(Stock stock) {
		ArrayList<Remind> result = null;
		String url = "/remind/findByIdNCode";
		// id is fixed to "0" while qcode and mcode carry the stock, so for code c and market m the
		// body is {"message":{"id":"0","qcode":"c","mcode":"m"}}.
		String body = "{\"message\":{\"id\":\"0\",\"qcode\":\"" + stock.code
				+ "\",\"mcode\":\"" + stock.market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseRemind(response.getBody());
		}
		return result;
	}

	@Override
	public boolean clearAllRemind() {
		boolean result = false;
		String url = "/rest/stock/mystock/clearByUserID";
		HttpRequest request = new HttpGetRequest(url);
		IHttpResponse response = getConnector().service(request);
		// The result is true only on a successful response; the body is not read.
		if (isSuccess(response)) {
			result = true;
		}
		return result;
	}

	@Override
	public ArrayList<String> getRemindDate() {
		ArrayList<String> result = null;
		String url = "/remind/findDateInMonth";
		HttpRequest request = new HttpGetRequest(url);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			// Returns the list of date strings parsed from the response, for the month the server
			// chooses, since no month is sent.
			result = ParseJSON.parseRemindDate(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<Remind> getRemindByDate(String date) {
		ArrayList<Remind> result = null;
		String url = "/remind/findRemindsByDate";
		// An 8-character date is sent as is; any other length is split on hyphens and the first
		// three parts are joined, so 1234-56-78 becomes 12345678. Such input needs at least three
		// hyphen-separated parts, or the array access throws.
		if (date.length() != 8) {
			String[] arr = date.split("-");
			date = arr[0] + arr[1] + arr[2];
		}
		// The normalized date goes under the key data, inside simple.
		String body = "{\"simple\":{\"data\":\"" + date + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseRemind(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<LongHu> getLongHuByDate(String date, int start, int limit) {
		ArrayList<LongHu> result = null;
		String url = "/reset/lhdate/findLHStockPoolByDate";
		// Here start and limit are sent as quoted strings, while getYouZiShiLi sends the same
		// fields as bare numbers.
		String body = "{\"LHDataQuery\":{\"datestr\":\"" + date
				+ "\",\"start\":\"" + start + "\",\"limit\":\"" + limit + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseLongHu(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<LongHuDepartment> getLongHuDepartmentByStock(String code,
			int start, int limit) {
		ArrayList<LongHuDepartment> result = null;
		String url = "/reset/lhdate/findLHStockPoolByStockcode";
		// The body carries only the stock code under LHDataQuery.
		String body = "{\"LHDataQuery\":{\"code\":\"" + code + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseLongHuDepartment(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<LongHuJiLu> getLongHuJiLuByStock(String code, int start,
			int limit) {
		ArrayList<LongHuJiLu> result = null;
		String url = "/reset/lhdate/findLHMsgDataByStockcode";
		// Same body as getLongHuDepartmentByStock against a different endpoint; only the parser
		// and the result type differ.
		String body = "{\"LHDataQuery\":{\"code\":\"" + code + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseLongHuJiLu(response.getBody());
		}
		return result;
	}

	@Override
	public YouZiShiLi getYouZiShiLi(String name, int start, int limit) {
		YouZiShiLi result = null;
		String url = "/reset/lhdate/findLHStockPoolBydeptseatname";
		// The name is inserted between quotes without escaping, and start and limit follow as bare
		// numbers.
		String body = "{\"LHDataQuery\":{\"deptseatname\":\"" + name
				+ "\",\"start\":" + start + ",\"limit\":" + limit + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		// Prints the raw body to standard output before the success check, so null is printed when
		// there is no response.
		System.out.println("getYouZiShiLi---------------"+(response == null ? null : response.getBody()));
		if (isSuccess(response)) {
			result = ParseJSON.parseYouZiShiLi(response.getBody());
		}
		return result;
	}

	@Override
	public ShangBangXingQing getShangBangXingQing(String code, String id) {
		ShangBangXingQing result = null;
		String url = "/reset/lhdate/findLHClosingDetailsByID";
		// The request is keyed only by id, as a quoted string.
		String body = "{\"LHDataQuery\":{\"id\":\"" + id + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseShangBangXingQing(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<YiZhiYuQiByZuotian> getYiZhiYuQiByZuotian(String code,
			String market) {
		ArrayList<YiZhiYuQiByZuotian> result = null;
		String url = "/rest/consensus/findConsensus";
		// Both consensus methods send this same code and market body; only the endpoint path and
		// the parser differ.
		String body = "{\"Consensus\":{\"code\":\"" + code + "\","
				+ "\"market\":\"" + market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseYiZhiYuQiByZuotian(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<YiZhiYuQiByNiannei> getYiZhiYuQiByNiannei(String code,
			String market) {
		ArrayList<YiZhiYuQiByNiannei> result = null;
		String url = "/rest/consensus/findConsensusInYear";
		// Same body as getYiZhiYuQiByZuotian, sent to the in-year consensus path and parsed into
		// YiZhiYuQiByNiannei entries.
		String body = "{\"Consensus\":{\"code\":\"" + code + "\","
				+ "\"market\":\"" + market + "\"}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseYiZhiYuQiByNiannei(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<Community> getCommunity(String code, int page) {

		ArrayList<Community> result = null;
		String url = "/reset/vplan/getStocksCommunityTrend";
		// page is a bare number next to the quoted code, so for code c and page 2 the body is
		// {"param":{"code":"c","page":2}}.
		String body = "{\"param\":{\"code\":\"" + code + "\","
				+ "\"page\":" + page + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseCommunity(response.getBody());
		}
		return result;
	}

	@Override
	public ArrayList<Community> getCommunityDaren(int page) {
		ArrayList<Community> result = null;
		String url = "/reset/vplan/getVStrategyList";
		// Only the page number is sent, so for page 1 the body is {"param":{"page":1}}; results go
		// through the separate parseCommunityDaren helper.
		String body = "{\"param\":{" + "\"page\":" + page + "}}";
		HttpRequest request = new HttpRequest(url, "POST", body);
		IHttpResponse response = getConnector().service(request);
		if (isSuccess(response)) {
			result = ParseJSON.parseCommunityDaren(response.getBody());
		}
		return result;
	}

}
