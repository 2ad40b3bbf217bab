/*
 * Wraps the app's default shared preferences with typed get, update and remove calls keyed by
 * string. Each getInstance call builds a new wrapper, but all of them read the same default
 * preferences of the application context. Every write is committed synchronously before it
 * returns, so any instance can read the value back at once.
 */
package com.talrito.stock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences. get returns the stored value, or
 * the given default when the key is not set.
 */
public class NSharedPreferences {

	private SharedPreferences sp;

	private NSharedPreferences(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static NSharedPreferences getInstance(Context context) {
		return new NSharedPreferences(context);
	}

	public String get(String key, String defValue) {
		// SharedPreferences throws ClassCastException when a key holds a value of another type
		// than the getter asks for.
		return sp.getString(key, defValue);
	}

	public int get(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public long get(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public boolean get(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void update(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void update(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void update(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void update(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
