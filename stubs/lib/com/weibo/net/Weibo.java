/*
 * Stand-in for the Weibo class of the Weibo SDK (com.weibo.net), the client library of the Weibo
 * sign-in and sharing service. Neither service is rebuilt and nothing goes over the network:
 * authorize signs in at once with a locally made token, and update only records the status it
 * would have posted (see getUpdates).
 */
package com.weibo.net;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Weibo {

	private static final String TAG = "Weibo";
	private static Weibo instance;

	private AccessToken accessToken;
	private final List<String> updates = new ArrayList<String>();

	private Weibo() {
	}

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	/** Signs the user in and hands the new token to listener.onComplete. */
	public void authorize(Context context, WeiboDialogListener listener) {
		accessToken = new AccessToken(UUID.randomUUID().toString());
		Bundle values = new Bundle();
		values.putString("access_token", accessToken.getToken());
		listener.onComplete(values);
	}

	/**
	 * Posts a status, with the picture at picPath when it is not null. Fails without a token.
	 *
	 * @return the posted status's id
	 */
	public String update(Context context, String status, String picPath) throws WeiboException {
		if (accessToken == null) {
			throw new WeiboException("no access token");
		}
		String entry = picPath == null ? status : status + " [" + picPath + "]";
		synchronized (updates) {
			updates.add(entry);
			Log.i(TAG, "update #" + updates.size() + ": " + entry);
			return String.valueOf(updates.size());
		}
	}

	/** The statuses update has recorded so far, oldest first. */
	public List<String> getUpdates() {
		synchronized (updates) {
			return new ArrayList<String>(updates);
		}
	}
}
