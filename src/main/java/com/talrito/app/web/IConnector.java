package com.talrito.app.web;

import com.talrito.app.web.impl.HttpRequest;

/**
 * Sends requests to the stock server and keeps the login state.
 */
public interface IConnector {

	IHttpResponse service(HttpRequest request);

	void service(HttpRequest request, ICallBack<IHttpResponse> callback);

	boolean login(String userName, String password);

	boolean logout();

	boolean islogin();
}
