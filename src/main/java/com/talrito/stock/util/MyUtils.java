/*
 * Provides year-month helpers based on the current date.
 */
package com.talrito.stock.util;

import java.util.Calendar;

public class MyUtils {

	public static String getDateMonth() {
		// Calendar.MONTH is zero-based, so it indexes the two-digit label directly: March gives 2,
		// which selects 03.
		String[] mons = new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
		Calendar c = Calendar.getInstance();
    	int year = c.get(Calendar.YEAR);
    	int yue = c.get(Calendar.MONTH);
    	String date = year + "-" + mons[yue];
    	return date;
	}
	
	/**
	 * Returns true when the year and month at the start of date are at or after the current ones;
	 * the day is not compared. If today is in month 5 of year Y, Y-05 and Y-06 give true and Y-04
	 * gives false. Fewer than two dash-separated parts, or non-numeric parts, give false.
	 */
	public static boolean isExceedToday(String date) {
    	Calendar today = Calendar.getInstance();
    	int todayYear = today.get(Calendar.YEAR);
    	int todayMonth = today.get(Calendar.MONTH) + 1;
    	int todayDayOfMonth = today.get(Calendar.DAY_OF_MONTH);
    	boolean flag = false;
    	
    	String[] currs = date.split("-");
    	if (currs != null && currs.length > 1) {
    		try {
    			int curr_year = Integer.valueOf(currs[0]).intValue();
        		int curr_month = Integer.valueOf(currs[1]).intValue();
        		if (curr_year > todayYear) {
        			flag = true;
        		} else if ((curr_year == todayYear) && (curr_month >= todayMonth)) {
        			flag = true;
        		}
    		} catch (NumberFormatException e) {
    			e.printStackTrace();
    		}
    		
    	}
    	
    	return flag;
	}
}
