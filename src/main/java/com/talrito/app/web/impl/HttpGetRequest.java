/*
 * A GET request, with no body, for a path under the server address.
 */
package com.talrito.app.web.impl;

public class HttpGetRequest extends HttpRequest {

	public HttpGetRequest(String url) {
		super(url, "GET");
	}
}
