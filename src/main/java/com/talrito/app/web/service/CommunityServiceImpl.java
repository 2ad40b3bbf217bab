/*
 * Builds JSON request bodies by joining strings and sends them through the shared connector to
 * account, payment, plan, ranking and community endpoints. It either hands back the raw response
 * body or passes it to ParseJSON together with caller-supplied lists. The one eagerly created
 * instance is reached through getInstance. Each call fetches the connector afresh, so the class
 * holds no per-request state. Most methods return null when the connector yields no response and
 * otherwise return the body whatever its status, while the community methods at the end also treat
 * an unsuccessful response as absent. String values that are quoted pass through escapeJson first,
 * while numbers and several string ids are spliced in bare.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.app.web.impl.HttpRequest;
import com.talrito.stock.bean.Ace;
import com.talrito.stock.bean.MyMsg;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Prop;
import com.talrito.stock.bean.QuestionsAndAnswers;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.util.ParseJSON;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityServiceImpl implements ICommunityService {

	public static final String TAG = "CommunityServiceImpl";

	/**
	 * Created when the class loads, so getInstance needs no locking and always returns this same
	 * object.
	 */
	private static CommunityServiceImpl csi = new CommunityServiceImpl();

	/**
	 * Private so that csi stays the only instance.
	 */
	private CommunityServiceImpl() {
	}

	public static CommunityServiceImpl getInstance() {
		return csi;
	}

	/**
	 * Looked up on every request rather than cached, so each call uses whatever
	 * Connector.getInstance returns at that moment.
	 */
	private IConnector getConnector() {
		return Connector.getInstance();
	}

	/**
	 * 转义JSON字符串中的反斜杠和双引号，null保持原样
	 */
	private static String escapeJson(String value) {
		// A null argument comes back as null, and callers concatenate it, so updateNickName(null)
		// sends the four letters null inside quotes as the nickname.
		if (value == null) {
			return null;
		}
		// Backslashes must be doubled before quotes are escaped. Here a"b becomes a\"b, whereas
		// the reverse order would double the backslash just added and give a\\"b, leaving the
		// quote unescaped.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * 获取社区资讯
	 * 
	 * @param start
	 *            当前页
	 * @param limit
	 *            每页显示多少条
	 * @param type
	 */
	public String getCommunityArticle(int start, int limit, int type) {
		// The three ints land as bare JSON numbers; start 0, limit 10 and type 1 give
		// {"newsquery":{"start":0,"limit":10,"type":1}}.
		String temp = "{\"newsquery\":{\"start\":" + start + ",\"limit\":"
				+ limit + ",\"type\":" + type + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/article/getnewarticle", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 修改登录密码
	 * 
	 * @param pwd
	 *            新密码
	 * @param oldpwd
	 *            旧密码
	 * @return
	 */
	public String updatePwd(String pwd, String oldpwd) {
		// Both values are escaped and quoted, so a password containing a double quote or backslash
		// still produces well-formed JSON.
		String temp = "{\"UpdatePwdVO\":{\"password\":\"" + escapeJson(pwd)
				+ "\",\"oldPwd\":\"" + escapeJson(oldpwd) + "\"}}";
		// Uses HttpPostRequest with a third argument of "2" instead of the HttpRequest form the
		// other POST methods use.
		IHttpResponse response = getConnector().service(
				new HttpPostRequest("/rest/user/updatePwd", temp, "2"));
		// Same outcome as the ternary used elsewhere: null for no response, otherwise the body.
		if (response == null) {
			return null;
		}
		return response.getBody();
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param nickname
	 *            新昵称
	 * @return 响应信息
	 */
	public String updateNickName(String nickname) {
		String temp = "{\"account\":{\"nickName\":\"" + escapeJson(nickname)
				+ "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/updateNickName", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 根据用户名获取手机号码
	 * 
	 * @return
	 */
	public String getmobile() {
		// GET requests use the two-argument HttpRequest and carry no body.
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/user/getmobile", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询用户资料
	 * 
	 * @return
	 */
	public String getUserAccountName() {
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/user/info", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 金香之东可参赛的为计划列表
	 * 
	 * @param userid
	 */
	public String getJXZDCanSaiWeiJiHuaList(String userid) {
		// userid is spliced in unquoted and unescaped, so it must already be valid JSON value
		// text; "42" gives {"seasonPlan":{"userid":42}}.
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getJXZDCanSaiWeiJiHuaList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 点击充值请求返回充值验证信息
	 * 
	 * @param money
	 *            兔币数量
	 * @param callback_url
	 *            回调地址
	 */
	public String getRequestInfo(String money, String callback_url) {
		// money is sent as a JSON string, not a number, so "100" becomes "money":"100".
		String temp = "{\"PayInfo\":{\"money\":\"" + escapeJson(money)
				+ "\",\"callback_url\":\"" + escapeJson(callback_url) + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/pay/requestPayInfo", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 重新查询交易状态
	 * 
	 * @param token
	 * @return
	 */
	public String getqueryPayInfo(String token) {
		String temp = "{\"PayInfo\":{\"token\":\"" + escapeJson(token) + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/pay/queryPayInfo", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 充值成功后修改兔币数量
	 * 
	 * @param var
	 *            兔币数量
	 * @return
	 */
	public String getSupplementVCurrency(String var) {
		// var is quoted here, while supplementVCurrency(int) posts to the same endpoint with a
		// bare number; "5" gives "var":"5" but 5 gives "var":5.
		String temp = "{\"VCurrency\":{\"var\":\"" + escapeJson(var) + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/supplementVCurrency",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 院金术递增赛维计划
	 * 
	 * @param userid
	 * @param page
	 * @return
	 */
	public String getYJSDCanSaiWeiJiHuaList(String userid, int page) {
		// userid goes in bare and page as a number, so userid "42" with page 2 gives
		// {"seasonPlan":{"userid":42,"page":2}}. The next two list methods and
		// getHistoricalRecordList build this same body.
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + ",\"page\":"
				+ page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getYJSDCanSaiWeiJiHuaList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 下注歷史竞猜计划
	 * 
	 * @param userid
	 * @param page
	 * @return
	 */
	public String getfinishBettingPlanList(String userid, int page) {
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + ",\"page\":"
				+ page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getfinishBettingPlanList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看涨/看跌歷史计划
	 * 
	 * @param userid
	 * @param page
	 * @return
	 */
	public String getfinishStatusVStrategyPlan(String userid, int page) {
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + ",\"page\":"
				+ page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getfinishStatusVStrategyPlan",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 获取用户账户信息
	 * 
	 * @return
	 */
	public String getUserAccount() {
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getUserAccount", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 金钻期权进行中的竞猜计划列表
	 * 
	 * @param userid
	 * @return
	 */
	public String getdoingBettingPlanList(String userid) {
		// Single bare userid body, the same shape as getJXZDCanSaiWeiJiHuaList;
		// getdoingStatusVStrategyPlan and getUserFetchInfo build it the same way.
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getdoingBettingPlanList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 云识看涨/看跌进行中计划
	 * 
	 * @param userid
	 * @return
	 */
	public String getdoingStatusVStrategyPlan(String userid) {
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getdoingStatusVStrategyPlan",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 历史record
	 * 
	 * @param page
	 * @return
	 */
	public String getVCompetitionHistory(int page) {
		// Only the page number is sent; no user id appears in this body.
		String temp = "{\"seasonPlan\":{\"page\":" + page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVCompetitionHistory",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 获取vcurrency
	 * 
	 * @return
	 */
	public String getMyVCurrency() {
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/getMyVCurrency",
						"GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 云识计划列表
	 * 
	 * @return
	 */
	public String getVCompetitionPlan() {
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVCompetitionPlan", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * vplan赛维信息
	 * 
	 * @return
	 */
	public String getVCompetitionSeason() {
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVCompetitionSeason", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 参赛信息八百佳
	 * 
	 * @return
	 */
	public String getRecentGameRank() {
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getRecentGameRank", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 参赛信息成就达人
	 * 
	 * @return
	 */
	public String getRecentActivityRank() {
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getRecentActivityRank", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 创建金钻计划
	 * 
	 * @return
	 */
	public String createVPlan() {
		// Though it creates a plan, this is sent as a body-less GET like the queries above.
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/myCometitionPlan/createVPlan", "GET"));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看涨看跌的下注
	 * 
	 * @param fund
	 * @return
	 */
	public String createVCathecticPlan(int fund) {
		// fund is an int and goes out as a bare number.
		String temp = "{\"seasonPlan\":{\"fund\":" + fund + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/createVCathecticPlan", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 累计兔币 兔币明细
	 * 
	 * @param userid
	 * @param page
	 * @return
	 */
	public String getHistoricalRecordList(String userid, int page) {
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + ",\"page\":"
				+ page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getHistoricalRecordList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 兔币瓜分排名
	 * 
	 * @param userid
	 * @return
	 */
	public String getUserFetchInfo(String userid) {
		String temp = "{\"seasonPlan\":{\"userid\":" + userid + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getUserFetchInfo", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 云识看涨看跌详情 历史
	 * 
	 * @param payOrderno
	 * @param vp_type
	 * @return
	 */
	public String getHistoryVPlanClinchADealTheDetail(String payOrderno,
			int vp_type) {
		// payOrderno is sent bare under the key planno, so "7" with vp_type 1 gives
		// {"seasonPlan":{"planno":7,"vp_type":1}}.
		String temp = "{\"seasonPlan\":{\"planno\":" + payOrderno
				+ ",\"vp_type\":" + vp_type + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getHistoryVPlanClinchADealTheDetail",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 金钻期权详情
	 * 
	 * @param payOrderno
	 * @param vp_type
	 * @return
	 */
	public String getVPlanClinchADealTheDetail2(String payOrderno, int vp_type) {
		// Same body as getHistoryVPlanClinchADealTheDetail; only the endpoint differs.
		String temp = "{\"seasonPlan\":{\"planno\":" + payOrderno
				+ ",\"vp_type\":" + vp_type + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVPlanClinchADealTheDetail",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 账户资金记录 冻结仓位
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getFrozenList(long startTime, long endTime, int page,
			int limit) {
		// The times are longs written as bare numbers, in whatever unit the caller supplies. The
		// five fund-record methods below build this identical body and differ only in endpoint.
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getFrozenList", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 提现银行卡提现记录
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getCashList(long startTime, long endTime, int page, int limit) {
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getCashList", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 账户资金记录 平仓
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getBluePrincipalList(long startTime, long endTime, int page,
			int limit) {
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getBluePrincipalList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 账户资金记录 亏损
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getRedPrincipalList(long startTime, long endTime, int page,
			int limit) {
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getRedPrincipalList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 账户资金记录 兔币
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVCurrencyList(long startTime, long endTime, int page,
			int limit) {
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getVCurrencyList", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 账户资金记录 提现银行卡
	 * 
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getExtractCashList(long startTime, long endTime, int page,
			int limit) {
		String temp = "{\"param\":{\"startTime\":" + startTime + ",\"endTime\":"
				+ endTime + ",\"page\":" + page + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/getExtractCashList",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 充兔币 回调的是兔币
	 * 
	 * @return
	 */
	public String supplementVCurrency(int var) {
		String temp = "{\"VCurrency\":{\"var\":" + var + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/userAccount/supplementVCurrency",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 持仓详情
	 * 
	 * @return
	 */
	public String getHoldingsDetail(String planno, int page_num, int start,
			int vp_type) {
		// planno goes in bare, and page_num, start and vp_type as ints, so planno "7", page_num 1,
		// start 0 and vp_type 2 give
		// {"seasonPlan":{"planno":7,"page_num":1,"start":0,"vp_type":2}}.
		String temp = "{\"seasonPlan\":{\"planno\":" + planno + ",\"page_num\":"
				+ page_num + ",\"start\":" + start + ",\"vp_type\":" + vp_type
				+ "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getHoldingsDetail", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 创建看涨看跌计划,扣除兔币
	 * 
	 * @return
	 */
	public String createVStrategyPlan(int stockcode, String cardcode,
			int stockprice) {
		// The parameter names differ from the keys: cardcode goes out bare under desc and
		// stockprice under max_profit. For example, stockcode 1, cardcode "2" and stockprice 3
		// give {"seasonPlan":{"stockcode":1,"desc":2,"max_profit":3}}.
		String temp = "{\"seasonPlan\":{\"stockcode\":" + stockcode
				+ ",\"desc\":" + cardcode + ",\"max_profit\":" + stockprice
				+ "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/createVStrategyPlan", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看跌看涨进行中计划详情
	 * 
	 * @param stockcode
	 * @return
	 */
	public String getUserVCompetitionPlanVO(String stockcode) {
		// The stockcode argument is sent bare under the key planno.
		String temp = "{\"seasonPlan\":{\"planno\":" + stockcode + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getUserVCompetitionPlan",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看涨看跌计划详情--》历史记录状态
	 * 
	 * @return
	 */
	public String getVStrategyDetail(String cardcode) {
		// cardcode is sent bare under the key planno.
		String temp = "{\"seasonPlan\":{\"planno\":" + cardcode + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVStrategyDetail", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 金香之 详情
	 * 
	 * @return
	 */
	public String getVBettingPlanDetail(String planno, int vplantype,
			int clinchOrderId) {
		// vplantype goes under vp_type and clinchOrderId under order_id, all three values bare.
		String temp = "{\"seasonPlan\":{\"planno\":" + planno
				+ ",\"vp_type\":" + vplantype + ",\"order_id\":"
				+ clinchOrderId + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/myCometitionPlan/getVBettingPlanDetail",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看谛视维排行榜 主播人气排行榜 查询最新计划
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVStrategyList(int page, int date_type, int limit) {
		// Posts to getTalentVOList, with date_type between page and limit in both the argument
		// list and the body.
		String temp = "{\"param\":{\"page\":" + page + ",\"date_type\":"
				+ date_type + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getTalentVOList", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询达人百强排行榜 达人排行榜接口
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getTalentHundredVO(int limit, int day, int page) {
		// The argument order is limit, day, page, unlike the page-first order of the neighbouring
		// methods, so positional calls must match it.
		String temp = "{\"param\":{\"limit\":" + limit + ",\"day\":" + day
				+ ",\"page\":" + page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getTalentHundredVO", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询金香之东 金香之东排行榜siwei列表
	 * 
	 * @param limit
	 * @param page
	 * @return
	 */
	public String getVBettingPlanList(int page, int date_type, int limit) {
		// Same body as getVStrategyList, sent to a different endpoint.
		String temp = "{\"param\":{\"page\":" + page + ",\"date_type\":"
				+ date_type + ",\"limit\":" + limit + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVBettingPlanList", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询计划赛季排行榜
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVPlanStageList(int page, int limit) {
		// Concatenating the null literal writes the JSON token null, so game_id is always sent as
		// null; the three season methods below do the same.
		String temp = "{\"param\":{\"page\":" + page + ",\"limit\":" + limit
				+ ",\"game_id\":" + null + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVPlanStageList", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * vplan最新赛期
	 * 
	 * @param page
	 * @return
	 */
	public String getVCompetition(int page) {
		String temp = "{\"param\":{\"page\":" + page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVCompetition", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 赛季排行榜
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVCompetitionStageStatistical(int page, int limit) {
		String temp = "{\"param\":{\"page\":" + page + ",\"limit\":" + limit
				+ ",\"game_id\":" + null + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest(
						"/reset/vplan/getVCompetitionStageStatistical", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * vplan列表
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVCompetitionList(int page, int limit) {
		String temp = "{\"param\":{\"page\":" + page + ",\"limit\":" + limit
				+ ",\"game_id\":" + null + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVCompetitionList", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询24小时内历史赛季统计
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVCompetitionStatistics(int page, int limit) {
		String temp = "{\"param\":{\"page\":" + page + ",\"limit\":" + limit
				+ ",\"game_id\":" + null + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVCompetitionStatistics",
						"POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询行业信息
	 * 
	 * @return
	 */
	public String getSectorMsgVO() {
		// An empty param object is still sent, so the POST always carries a body;
		// getDuringGameMsgVO does the same.
		String temp = "{\"param\":{}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getSectorMsgVO", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 查询当日赛况信息
	 * 
	 * @return
	 */
	public String getDuringGameMsgVO() {
		String temp = "{\"param\":{}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getDuringGameMsgVO", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 竞猜最新
	 * 
	 * @param page
	 * @return
	 */
	public String getVBettingPlan(int page) {
		String temp = "{\"param\":{\"page\":" + page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVBettingPlan", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 看涨最新
	 * 
	 * @param page
	 * @return
	 */
	public String getVStrategy(int page) {
		String temp = "{\"param\":{\"page\":" + page + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVStrategy", "POST", temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * 累计盈利最高
	 * 
	 * @param page
	 * @param limit
	 * @return
	 */
	public String getVStrategySuccess(int page, int limit) {
		// The page argument is written under the key start, not page.
		String temp = "{\"param\":{\"start\":" + page + ",\"limit\":" + limit
				+ "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/reset/vplan/getVStrategySuccess", "POST",
						temp));
		return response == null ? null : response.getBody();
	}

	/**
	 * Shared by the community listing methods. It posts {"param":{"page":…,"limit":…,"groupId":…}}
	 * to url and returns the body only when a response exists and reports success, otherwise null.
	 * That null result goes straight on to the ParseJSON method of the caller.
	 */
	private String page(String url, int page, int limit, long groupId) {
		String temp = "{\"param\":{\"page\":" + page + ",\"limit\":" + limit
				+ ",\"groupId\":" + groupId + "}}";
		IHttpResponse response = getConnector().service(new HttpRequest(url, "POST", temp));
		return response == null || !response.isSuccess() ? null : response.getBody();
	}

	@Override
	public void getAllTools(ArrayList<Prop> tools) {
		// All three paging values are zero, so the body is
		// {"param":{"page":0,"limit":0,"groupId":0}}, and tools is handed to parseAllTools along
		// with the result.
		ParseJSON.parseAllTools(page("/rest/community/getAllTools", 0, 0, 0), tools);
	}

	@Override
	public HashMap getAllProficient(int groupId, int type, int questionId, ArrayList<Ace> aces,
			ArrayList<News> news) {
		// The arguments are placed under other keys: groupId as page, type as limit and questionId
		// as type, so 3, 10 and 5 give {"param":{"page":3,"limit":10,"type":5}}.
		String temp = "{\"param\":{\"page\":" + groupId + ",\"limit\":" + type
				+ ",\"type\":" + questionId + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/community/getAllProficient", "POST", temp));
		// Returns null on no response or an unsuccessful one, and otherwise whatever
		// parseAllProficient yields for the body, aces and news.
		return response == null || !response.isSuccess() ? null
				: ParseJSON.parseAllProficient(response.getBody(), aces, news);
	}

	@Override
	public int userAnswerQuestion(int questionId, String answer) {
		// The answer text is escaped and quoted, while questionId stays a bare number.
		String temp = "{\"Answer\":{\"questionId\":" + questionId + ",\"answer\":\""
				+ escapeJson(answer) + "\"}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/community/answerQuestion", "POST", temp));
		// Returns the response's status value, or -1 when there is no response at all.
		return response == null ? -1 : response.getStatus();
	}

	@Override
	public void userAnswerQuestion(int page, int limit, long groupId) {
		// Posts to the same endpoint as getMyQuestionAndAnswer but passes the body to
		// parseAnswerQuestion with no list, and returns nothing.
		ParseJSON.parseAnswerQuestion(page("/rest/community/getMyQuestionAndAnswer", page, limit, groupId));
	}

	@Override
	public void getQuestionInAnswer(int page, int limit, long groupId,
			ArrayList<QuestionsAndAnswers> questionAndAnswers) {
		// The body, which may be null, is passed together with the caller's list to
		// parseQuestionInAnswer.
		ParseJSON.parseQuestionInAnswer(page("/rest/community/getQuestionInAnswer", page, limit, groupId),
				questionAndAnswers);
	}

	@Override
	public void getMyInfo(int page, int limit, long groupId, ArrayList<MyMsg> mymsg) {
		ParseJSON.parseMyInfo(page("/rest/community/getMyInfo", page, limit, groupId), mymsg);
	}

	@Override
	public void getMyQuestionAndAnswer(int page, int limit, long groupId,
			ArrayList<QuestionsAndAnswers> questionAndAnswers) {
		ParseJSON.parseMyQuestionAndAnswer(page("/rest/community/getMyQuestionAndAnswer", page, limit, groupId),
				questionAndAnswers);
	}

	@Override
	public void getAllQuestion(int page, int limit, long groupId,
			ArrayList<QuestionsAndAnswers> questionAndAnswers) {
		ParseJSON.parseAllQuestion(page("/rest/community/getAllQuestion", page, limit, groupId),
				questionAndAnswers);
	}

	@Override
	public int getBuyToolParticulars(int personalProp, int goodsId) {
		// Both ints go out as bare numbers under param.
		String temp = "{\"param\":{\"personalProp\":" + personalProp + ",\"goodsId\":" + goodsId + "}}";
		IHttpResponse response = getConnector().service(
				new HttpRequest("/rest/community/buyTool", "POST", temp));
		// The buy screen reads the answer's resulttype: 1 bought, 0 too few coins; -1 no answer.
		ResultRO result = response == null || !response.isSuccess() ? null : ParseJSON.getResultRO(response.getBody());
		// -1 also covers a body that getResultRO turns into null; otherwise the parsed resultType
		// is returned unchanged.
		return result == null ? -1 : result.resultType;
	}
}
