/*
 * Static helpers shared by the screens: toasts, network and orientation checks, number and date
 * formatting, and market-hours tests. Number formats use Locale.US, so the decimal separator is a
 * dot on any device. The trading-time checks read the current time in the Shanghai zone and
 * compare minutes since midnight with inclusive windows, so their result does not depend on the
 * device's time zone.
 */
package com.talrito.stock.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 公共工具：提示、网络状态、屏幕方向、数字格式化、日期和交易时间判断。
 * Dates are "yyyy-MM-dd" strings. Trading-time checks use the exchange's clock (China, UTC+8)
 * and treat Monday to Friday as trading days.
 */
public class Tools {

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	/**
	 * Shared by isMarketDay and marketMinuteOfDay, so both read the exchange's clock.
	 */
	private static final TimeZone MARKET_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 设备标识：系统的 ANDROID_ID */
	public static String getAndroidid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 是否有可用的网络连接 */
	public static boolean hasNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前连接是否为 Wi-Fi */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 是否竖屏 */
	public static boolean isPortrait(Context context) {
		// Any orientation other than landscape, including an undefined one, counts as portrait.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/** 保留两位小数，如 10.5 → "10.50" */
	public static String formatDouble(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	/** 保留三位小数，如 2.5 → "2.500" */
	public static String formatDouble3(double d) {
		return String.format(Locale.US, "%.3f", d);
	}

	/** 保留四位小数，如 0.12 → "0.1200" */
	public static String formatDouble4(double d) {
		return String.format(Locale.US, "%.4f", d);
	}

	/** 比率转百分比，两位小数，如 0.05 → "5.00%" */
	public static String formatToPercent(double rate) {
		return String.format(Locale.US, "%.2f%%", rate * 100);
	}

	/**
	 * 大数字带单位显示：1亿及以上为 "x.xx亿"，1万及以上为 "x.xx万"，其余取整，
	 * 如 123456789 → "1.23亿"，56789 → "5.68万"，999 → "999"。
	 */
	public static String formatNum(double num) {
		double abs = Math.abs(num);
		// Compares the absolute value, so negative numbers get units too: -56789 gives "-5.68万".
		// formatDouble rounds the scaled value with %.2f, so 56789 / 10000 = 5.6789 gives "5.68".
		// Below 10000 Math.round applies, so 999.5 gives "1000".
		if (abs >= 100000000) {
			return formatDouble(num / 100000000) + "亿";
		} else if (abs >= 10000) {
			return formatDouble(num / 10000) + "万";
		}
		return String.valueOf(Math.round(num));
	}

	/** 全角字符转半角（全角空格转普通空格），使中英文混排的 TextView 换行整齐 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/** 今天的日期，格式 year-month-day（yyyy-MM-dd） */
	public static String getToday() {
		// Formats in the device's default time zone, unlike the market-hours checks.
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
	}

	/**
	 * 日期加减天数，如 ("2013-03-01", -1) → "2013-02-28"。
	 * A date that cannot be parsed is returned unchanged.
	 */
	public static String getdatebynumber(String date, int number) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(date));
			// Adding to DAY_OF_MONTH carries into the month and year, so a negative number steps
			// back across month and year ends.
			c.add(Calendar.DAY_OF_MONTH, number);
			return format.format(c.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 是否在行情刷新时间内：交易日 9:15-11:30 和 13:00-15:00（含开盘集合竞价）。
	 */
	public static boolean isTime() {
		int minute = marketMinuteOfDay();
		// Minutes run from 9*60+15 = 555 to 690 and from 780 to 900, both ends inclusive. So 11:30
		// and 15:00 still give true, and 12:59 gives false.
		return isMarketDay() && (inRange(minute, 9, 15, 11, 30) || inRange(minute, 13, 0, 15, 0));
	}

	/**
	 * 是否在开盘（连续竞价）时间内：交易日 9:30-11:30 和 13:00-15:00。
	 */
	public static boolean isKaiPanTime() {
		int minute = marketMinuteOfDay();
		return isMarketDay() && (inRange(minute, 9, 30, 11, 30) || inRange(minute, 13, 0, 15, 0));
	}

	/**
	 * 当日尚无成交（No Trade yet）：交易日 9:25 集合竞价撮合之前，此时没有当天的分时成交明细。
	 */
	public static boolean isNT() {
		// 9*60+25 = 565, so 9:24 (564) gives true and 9:25 gives false. On Saturday and Sunday
		// this is false at any hour.
		return isMarketDay() && marketMinuteOfDay() < 9 * 60 + 25;
	}

	private static Calendar marketNow() {
		// Calendar.getInstance with a zone gives the current instant, with its fields read in that
		// zone.
		return Calendar.getInstance(MARKET_TIME_ZONE);
	}

	private static boolean isMarketDay() {
		int day = marketNow().get(Calendar.DAY_OF_WEEK);
		return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
	}

	private static int marketMinuteOfDay() {
		Calendar c = marketNow();
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	private static boolean inRange(int minute, int fromHour, int fromMinute, int toHour, int toMinute) {
		// Inclusive on both ends: inRange(570, 9, 30, 11, 30) checks 570 <= 570 <= 690 and returns
		// true.
		return minute >= fromHour * 60 + fromMinute && minute <= toHour * 60 + toMinute;
	}

	/**
	 * 按子项总高度设置 ListView 的高度，使其放在 ScrollView 中时完整显示。
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter the list's height is left unchanged.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Measuring with 0 for both specs (unspecified) lets each row take the height it
			// wants.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, hence count minus one: three rows of 40 with a divider
		// of 2 give 124. An empty adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
