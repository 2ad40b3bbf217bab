package com.talrito.app.web;

/**
 * Receives the outcome of an asynchronous call made through IConnector.service(request, callback).
 */
public interface ICallBack<T extends IHttpResponse> {

	void onSuccess(T t);

	void onFailed(T t);
}
