/*
 * Holds the app-wide server addresses and color constants. init must run before SERVER_URL or
 * MAGNOLIA_URL is read, because both stay null until it loads server.properties from the assets.
 * It then either takes the two addresses from that file or, when the file has a state key, applies
 * the built-in set chosen by url.
 */
package com.talrito.stock.util;

import android.content.Context;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	public static String SERVER_URL;
	public static String MAGNOLIA_URL;

	public static final boolean isRealmName = true;
	// 服务器地址
	public static final int url = 0;

	public static final String[] pagerKey = { "p0", "p1", "p2", "p3", "p4",
			"p5", "p6", "p7" };

	public final static int RED_FONT = android.graphics.Color
			.parseColor("#BA2514");
	public final static int GREEN_FONT = android.graphics.Color
			.parseColor("#3C7F00");
	public final static int YELLOW_LINE = android.graphics.Color
			.parseColor("#FFE400");
	public static final int GRAY_HQ = android.graphics.Color
			.parseColor("#595b5d");
	public static final int GRAY_FONT = android.graphics.Color
			.parseColor("#b8b7bf");
	public static final int WHITE_FONT = android.graphics.Color
			.parseColor("#ffffffff");
	public static final int BLACK_FONT = android.graphics.Color
			.parseColor("#000000");
	public static final int BLUE = android.graphics.Color
			.parseColor("#0966be");

	public static void init(Context c) {
		InputStream input = null;
		try {
			input = c.getAssets().open("server.properties");

			Properties mProps = new Properties();
			mProps.load(input);
			if (mProps.containsKey("state")) {
				setURL();
			} else {
				// Both values are trimmed, so spaces around them in the file are dropped.
				SERVER_URL = mProps.getProperty("server").trim();
				MAGNOLIA_URL = mProps.getProperty("magnolia").trim();
			}
		} catch (IOException e) {
		} finally {
			// Any read error is swallowed above, so the addresses keep their previous values; the
			// stream is still closed here whenever it was opened.
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private static void setURL() {
		// Because url is the constant 0, the first branch is the one taken.
		switch (url) {
		case 0:
			SERVER_URL = "http://test.example:38080";
			MAGNOLIA_URL = "http://test.example:38080/magnoliaPublic";
			break;
		case 1:
			SERVER_URL = "http://dev.example:38080";
			MAGNOLIA_URL = "http://dev.example:38080/magnoliaPublic";
			break;
		case 2:
			SERVER_URL = "http://corp-test.example:80";
			MAGNOLIA_URL = "http://corp-test.example:80/magnoliaPublic";
			break;
		case 3:
			SERVER_URL = "http://172.16.10.33:8480/stock-web";
			MAGNOLIA_URL = "http://192.168.123.44:8480/stock-web/magnoliaPublic";
			break;
		case 5:
			SERVER_URL = "http://172.16.10.123:8480/stock-web";
			MAGNOLIA_URL = "http://192.168.123.44:8480/stock-web/magnoliaPublic";
			break;
		}
	}

}
