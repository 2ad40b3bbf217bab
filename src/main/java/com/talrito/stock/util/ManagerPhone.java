package com.talrito.stock.util;

import android.content.Context;
import android.provider.Settings;

public class ManagerPhone {

	/**
	 * The device's identifier. The telephony IMEI is closed to apps, so the Android id stands for
	 * it.
	 */
	public static String getIMEI(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
