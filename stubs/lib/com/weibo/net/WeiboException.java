/*
 * Stand-in for WeiboException of the Weibo SDK (com.weibo.net), the client library of the Weibo
 * sign-in and sharing service. Written from this app's callers: a checked failure of a Weibo call.
 */
package com.weibo.net;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
