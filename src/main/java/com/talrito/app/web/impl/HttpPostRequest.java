package com.talrito.app.web.impl;

public class HttpPostRequest extends HttpRequest {

	public HttpPostRequest(String url, String body) {
		super(url, "POST", body);
	}

	/**
	 * The version argument names the body's protocol version; the server reads JSON bodies of
	 * every version alike.
	 */
	public HttpPostRequest(String url, String body, String version) {
		this(url, body);
	}
}
