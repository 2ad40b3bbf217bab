/*
 * Exposes stock-screening, statistics and article queries as thin HTTP wrappers that return the
 * raw reply body as a string, leaving all JSON parsing to callers. POST methods build their
 * payloads by string concatenation, while the statistics and article lookups use GET with no body.
 * Each method returns null only when the connector gives no response; a response that reports
 * failure still has its body returned.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpRequest;

public class XuanGuServiceImpl {
	/**
	 * Created eagerly when the class loads. The private constructor makes this the only instance,
	 * and getInstance hands it out.
	 */
	private static XuanGuServiceImpl csi = new XuanGuServiceImpl();

	private XuanGuServiceImpl() {
	}

	public static XuanGuServiceImpl getInstance() {
		return csi;
	}

	private IConnector getConnector() {
		return Connector.getInstance();
	}

	/*
	 * Request URL: /rest/star/starStock
	 * Request Payload:{"StarStockQuery":{"start":...,"limit":...,"orderby":...,"orderType":...}}
	 */
	public String getXingXingContent(int start, int limit, int orderby, String orderType) {
		// orderType is quoted while the other fields are bare numbers, so start 0, limit 20,
		// orderby 1 and orderType "desc" give
		// {"StarStockQuery":{"start":0,"limit":20,"orderby":1,"orderType":"desc"}}.
		String postdata = "{\"StarStockQuery\":{\"start\":" + start + ",\"limit\":" + limit + ",\"orderby\":" + orderby
				+ ",\"orderType\":\"" + orderType + "\"}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/rest/star/starStock", "POST", postdata));
		// Unlike WeijihuaService, this does not call isSuccess, so callers must judge the body
		// themselves.
		return resp == null ? null : resp.getBody();

	}

	/*
	 * Request URL: /rest/strong/strongStock
	 * Request Payload:{"StrongStockQuery":{"start":...,"limit":...,"orderby":...,"orderType":...}}
	 */

	public String getQiangShiXinGaoContent(int start, int limit, int orderby, String orderType) {

		String postdata = "{\"StrongStockQuery\":{\"start\":" + start + ",\"limit\":" + limit + ",\"orderby\":"
				+ orderby + ",\"orderType\":\"" + orderType + "\"}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/rest/strong/strongStock", "POST", postdata));
		return resp == null ? null : resp.getBody();

	}

	/*
	 * Request URL: /reset/lhdate/lhDataSummary
	 * Request Payload:{"LhDataSummaryQuery":{"datestr":...,"start":...,"limit":...,"orderby":...,"orderType":...}}
	 * datestr：日期，是20140704这样的8位数
	 * orderType：升降序，orderby排序的字段
	 */
	public String getLongHuXuanGu(String datestr, int start, int limit, int orderby, String orderType) {

		// datestr is sent as a quoted string, unlike the numeric start, limit and orderby fields.
		String postdata = "{\"LhDataSummaryQuery\":{\"datestr\":\"" + datestr + "\",\"start\":" + start + ",\"limit\":"
				+ limit + ",\"orderby\":" + orderby + ",\"orderType\":\"" + orderType + "\"}}";
		IHttpResponse resp = getConnector()
				.service(new HttpRequest("/reset/lhdate/lhDataSummary", "POST", postdata));
		return resp == null ? null : resp.getBody();
	}

	/*
	 * Request URL: /rest/mychoice/list
	 * Request Payload:{"MyChoiceQuery":{"type":"..."}}
	 */
	public String getXuanGuChoice(String choice) {

		String postdata = "{\"MyChoiceQuery\":{\"type\":" + '"' + choice + '"' + "}}";
		IHttpResponse resp = getConnector().service(new HttpRequest("/rest/mychoice/list", "POST", postdata));

		return resp == null ? null : resp.getBody();

	}

	/*
	 * Request URL: /reset/lhdate/lhStatistics
	 * Request Payload:{"StatisticsQueryVO":{"days":...}}
	 */
	public String getXuanGuTongji(int num) {

		// num is sent as the bare days value, for example 5 gives
		// {"StatisticsQueryVO":{"days":5}}.
		String postdata = "{\"StatisticsQueryVO\":{\"days\":" + num + "}}";
		IHttpResponse resp = getConnector()
				.service(new HttpRequest("/reset/lhdate/lhStatistics", "POST", postdata));

		return resp == null ? null : resp.getBody();
	}

	/*
	 * Request URL: /rest/star/starStatisticsNextDay
	 */
	public String getXingXingCiRiTongji() {

		// Uses the two-argument HttpRequest form, which sends no payload.
		IHttpResponse resp = getConnector()
				.service(new HttpRequest("/rest/star/starStatisticsNextDay", "GET"));

		return resp == null ? null : resp.getBody();
	}

	/*
	 * Request URL: /rest/star/starStatisticsTw
	 */
	public String getXingXing20Tongji() {

		IHttpResponse resp = getConnector()
				.service(new HttpRequest("/rest/star/starStatisticsTw", "GET"));

		return resp == null ? null : resp.getBody();
	}

	/*
	 * /rest/article/getarticlebyId?articleId=...&type=...(文章详情接口)
	 */

	public String getArticleAccording_id(String id, String type) {

		// The parameters travel in the query string instead of a body. id and type are
		// concatenated into the path exactly as passed.
		IHttpResponse resp = getConnector()
				.service(new HttpRequest("/rest/article/getarticlebyId?articleId=" + id + "&type=" + type, "GET"));

		return resp == null ? null : resp.getBody();
	}

}
