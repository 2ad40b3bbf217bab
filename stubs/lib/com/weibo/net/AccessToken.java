/*
 * Stand-in for AccessToken of the Weibo SDK (com.weibo.net), the client library of the Weibo
 * sign-in and sharing service. Holds the token a user's sign-in produced.
 */
package com.weibo.net;

public class AccessToken {

	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
