/*
 * Thin wrappers that pass a tag and message straight to Android's verbose and error log levels.
 */
package com.talrito.stock.util;

import android.util.Log;

/**
 * The app's logging.
 */
public class Debug {

	public static class LLog {

		public static void v(String tag, String msg) {
			Log.v(tag, msg);
		}

		public static void e(String tag, String msg) {
			Log.e(tag, msg);
		}
	}
}
