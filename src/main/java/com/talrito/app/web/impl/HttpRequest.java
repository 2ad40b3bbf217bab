package com.talrito.app.web.impl;

/**
 * One call to the stock server: a path below the server's address, the HTTP method and, for a
 * POST, its JSON body.
 */
public class HttpRequest {

	private String url;
	private String method;
	private String body;

	public HttpRequest(String url, String method) {
		this(url, method, null);
	}

	public HttpRequest(String url, String method, String body) {
		this.url = url;
		this.method = method;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public String getBody() {
		return body;
	}
}
