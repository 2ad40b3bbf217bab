/*
 * Talks to the server's user-account and customization endpoints. Each method builds either a GET
 * request or a POST whose JSON body is assembled by string concatenation, with escapeJson applied
 * to user values. The request is sent synchronously through the Connector singleton, and the body
 * goes to a ParseJSON parser only when isSuccess passes; otherwise the method returns null, so
 * callers must check for null. register is the one asynchronous call, and its outcome goes to the
 * callback.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.ICallBack;
import com.talrito.app.web.IConnector;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.impl.HttpGetRequest;
import com.talrito.app.web.impl.HttpPostRequest;
import com.talrito.app.web.impl.HttpRequest;
import com.talrito.stock.bean.Permission;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.UserInfo;
import com.talrito.stock.util.ParseJSON;

import java.util.ArrayList;

public class PermissionService implements IPermissionService {

    /**
     * Every synchronous call here goes through this accessor, so the connector is looked up on
     * each call and no reference is kept in the object.
     */
    private IConnector getConnector() {
	return Connector.getInstance();
    }

    /**
     * Treats a null response the same as a failed one, so the body is never read in either case.
     */
    private boolean isSuccess(IHttpResponse r) {
	return (r != null) && (r.isSuccess());
    }

    // 转义反斜杠和引号，防止输入破坏JSON结构
    private static String escapeJson(String value) {
	// A null value stays null, and string concatenation then writes the text null between the
	// quotes of the body.
	if (value == null) {
	    return null;
	}
	// Backslashes are doubled before quotes are escaped; in the other order the backslash added
	// before each quote would be doubled again. Example: a"b\c becomes a\"b\\c.
	return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public Permission synchronizePermission() {
	IHttpResponse r = getConnector().service(new HttpGetRequest("/rest/user/getuserpermis"));
	Permission p = isSuccess(r) ? ParseJSON.parsePermission(r.getBody()) : null;
	return p;
    }

    @Override
    public String register(String username, String password, ICallBack callback) {
	String data = "{\"RegistVO\":{\"userName\":\"" + escapeJson(username) + "\",\"password\":\""
		+ escapeJson(password) + "\"}}";
	// Uses the service overload that takes a callback, so the response reaches onSuccess or
	// onFailed rather than this method.
	Connector.getInstance().service(new HttpPostRequest("/rest/user/regist", data, "2"), callback);
	// Always returns null; the registration result is delivered only through the callback.
	return null;
    }

    @Override
    public String getUserName() {
	IHttpResponse r = getConnector().service(new HttpGetRequest("/rest/user/info"));
	return isSuccess(r) ? ParseJSON.getUserName(r.getBody()) : null;
    }

    /**
     * 获取手机号码
     * 
     * @return
     */
    @Override
    public String getMobile() {
	IHttpResponse r = getConnector().service(new HttpGetRequest("/rest/user/getmobile"));
	return isSuccess(r) ? ParseJSON.getMobile(r.getBody()) : null;
    }

    /**
     * 获取用户信息
     * 
     * @return
     */
    @Override
    public UserInfo getUserInfo() {
	IHttpResponse r = getConnector().service(new HttpGetRequest("/rest/userAccount/getUserAccount"));
	return isSuccess(r) ? ParseJSON.parseUserInfo(r.getBody()) : null;
    }

    /**
     * 校验用户密码
     * 
     * @param password
     * @return
     */
    @Override
    public ResultRO UserVerify(String password) {
	String data = "{\"VerifyVO\":{\"passwd\":\"" + escapeJson(password) + "\"}}";
	IHttpResponse r = getConnector().service(new HttpPostRequest("/rest/user/verify", data, "2"));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 绑定手机号码
     * 
     * @param mobileNum
     * @return
     */
    @Override
    public ResultRO bindmobile(String mobileNum, String code, String type) {
	String data = "{\"BindMobileVO\":{\"mobileNum\":\"" + escapeJson(mobileNum) + "\",\"code\":\""
		+ escapeJson(code) + "\",\"type\":\"" + escapeJson(type) + "\"}}";
	// Sent as a generic HttpRequest with method POST rather than as an HttpPostRequest, and
	// without the extra "2" argument that the other POSTs pass.
	IHttpResponse r = getConnector().service(new HttpRequest("/rest/user/bindmobile", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 更改绑定手机号码
     * 
     * @param mobileNum
     * @return
     */
    @Override
    public ResultRO changeBindmobile(String mobileNum, String code) {
	String data = "{\"ChangeBindMobileVO\":{\"newBindMobile\":\"" + escapeJson(mobileNum) + "\",\"verifCode\":\""
		+ escapeJson(code) + "\"}}";

	IHttpResponse r = getConnector().service(new HttpRequest("/rest/user/changebindmobile", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 获取VIP会员提醒的股票
     * 
     * @return
     */
    @Override
    public ArrayList<Stock> getVipRemindStock() {
	IHttpResponse r = getConnector().service(new HttpGetRequest("/rest/stock/mystock/findVIPUserQuotation"));
	return isSuccess(r) ? ParseJSON.getVipRemindStock(r.getBody()) : null;
    }

    /**
     * 设置VIP提醒的股票
     * 
     * @param stocks
     * @return
     */
    @Override
    public ResultRO setVipRemindStock(String stocks) {
	// The stocks String is posted as the whole body, without escaping or wrapping, so the caller
	// must supply complete JSON.
	IHttpResponse r = getConnector().service(
		new HttpRequest("/rest/stock/mystock/updateVIPSettings", "POST", stocks));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 开通VIP
     * 
     * @return
     */
    @Override
    public ResultRO openVip() {
	// Opening and closing VIP post the same body with product code 001; only the customize or
	// uncustomize path tells them apart.
	String data = "{\"CustomizeVO\":{\"productCode\":\"001\"}}";
	IHttpResponse r = getConnector().service(new HttpRequest("/rest/customize/customize", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 关闭VIP
     * 
     * @return
     */
    @Override
    public ResultRO closeVip() {
	String data = "{\"CustomizeVO\":{\"productCode\":\"001\"}}";
	IHttpResponse r = getConnector().service(new HttpRequest("/rest/customize/uncustomize", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 开通个性化定制
     * 
     * @return
     */
    @Override
    public ResultRO openFeature() {
	// Follows the same pattern as openVip and closeVip, but with product code 002.
	String data = "{\"CustomizeVO\":{\"productCode\":\"002\"}}";
	IHttpResponse r = getConnector().service(new HttpRequest("/rest/customize/customize", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

    /**
     * 关闭个性化定制
     * 
     * @return
     */
    @Override
    public ResultRO closeFeature() {
	String data = "{\"CustomizeVO\":{\"productCode\":\"002\"}}";
	IHttpResponse r = getConnector().service(new HttpRequest("/rest/customize/uncustomize", "POST", data));
	return isSuccess(r) ? ParseJSON.getResultRO(r.getBody()) : null;
    }

}
