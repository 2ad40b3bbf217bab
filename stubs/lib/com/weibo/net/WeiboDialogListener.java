/*
 * Stand-in for WeiboDialogListener of the Weibo SDK (com.weibo.net), the client library of the
 * Weibo sign-in and sharing service. Receives the result of Weibo.authorize.
 */
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	/** Sign-in finished; values carries the new token under "access_token". */
	void onComplete(Bundle values);
}
