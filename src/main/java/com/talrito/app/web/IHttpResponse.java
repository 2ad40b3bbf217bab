package com.talrito.app.web;

/**
 * The server's answer to one request.
 */
public interface IHttpResponse {

	/** The HTTP status code, or -1 when no answer came. */
	int getStatus();

	/** True for a 200 answer. */
	boolean isSuccess();

	/** The answer as UTF-8 text. */
	String getBody();

	/** The answer's raw bytes. */
	byte[] getOutput();
}
