/*
 * Persists reminders in the remind table and scopes every query by the current user name, read
 * from NSharedPreferences on each call. Because the name is read per call, a user switch takes
 * effect without rebuilding the singleton. insert tags each row with that user, and queryAll,
 * getDates, queryByDate and queryBy read back only that user's rows, mapping the same columns onto
 * Remind objects. getDates lists the distinct stored dates, newest first, and queryByDate then
 * fetches one date's reminders. Clear empties the table for all users.
 */
package com.talrito.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.util.NSharedPreferences;

import java.util.ArrayList;

public class RemindDAO implements DAO<Remind> {
	private DB db;
	private static RemindDAO instance = null;
	/**
	 * Preference store holding current_user_name; each method reads it anew instead of caching the
	 * name.
	 */
	NSharedPreferences sp;
	private RemindDAO(Context context) {
		db = DB.getInstance(context);
		db.open();
		sp=NSharedPreferences.getInstance(context);
	}

	public static synchronized DAO<Remind> getInstance(Context context) {
		if (instance == null) {
			instance = new RemindDAO(context);
		}
		return instance;
	}

	@Override
	public boolean isExist(Remind t) {
		return false;
	}

	@Override
	public boolean insert(Remind t) {
		// Falls back to a fixed default name when no user is stored. Rows written while no user is
		// set are grouped under that name and read back the same way.
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		ContentValues cv = new ContentValues();
		try {
			cv.put("remindid", t.id);
			cv.put("content", t.content);
			cv.put("remindtype", t.remindType);
			cv.put("code", t.code);
			cv.put("market", t.market);
			cv.put("datetime", t.date);
			cv.put("state", t.state);
			cv.put("articleType", t.articleType);
			cv.put("articleId", t.articleId);
			cv.put("current_user", current_user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The insert still runs if a put threw, with only the columns set before the failure.
		db.insert("remind",null,cv);
		return true;
	}

	@Override
	public boolean delete(Remind t) {
		return false;
	}

	@Override
	public boolean update(ArrayList<Remind> t) {
		return false;
	}

	@Override
	public void queryAll(ArrayList<Remind> t) {	
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		String sql = "select * from remind where current_user = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{current_user});
		// The list is cleared only when rows exist, so a user with no reminders leaves the list
		// holding whatever it held before.
		if (cursor.getCount() > 0) {
			t.clear();
		}
		while (cursor.moveToNext()) {
			Remind r = new Remind();
			r.rowId = cursor.getString(cursor.getColumnIndex("_id"));
			r.id = cursor.getLong(cursor.getColumnIndex("remindid"));
			r.content = cursor.getString(cursor.getColumnIndex("content"));
			r.remindType = cursor.getString(cursor.getColumnIndex("remindtype"));
			r.code = cursor.getString(cursor.getColumnIndex("code"));
			r.market=cursor.getString(cursor.getColumnIndex("market"));
			r.date = cursor.getInt(cursor.getColumnIndex("datetime"));
			r.state = cursor.getInt(cursor.getColumnIndex("state"));
			r.articleType=cursor.getString((cursor.getColumnIndex("articleType")));
			r.articleId=cursor.getString((cursor.getColumnIndex("articleId")));
			t.add(r);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	public ArrayList<Remind> querylike(String keyword) {
		return null;
	}
	
	/**
	 * Returns the current user's distinct datetime values, largest first. Each is read as an int
	 * and turned into a string, the dashless form that queryByDate matches.
	 */
	public ArrayList<String> getDates(){
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		String sql = "select distinct(datetime) from remind where current_user = ? order by datetime desc" ;
		Cursor cursor = db.rawQuery(sql, new String[]{current_user});
		ArrayList<String> datelist = new ArrayList<String>();
		while(cursor.moveToNext()){
			String date =cursor.getInt(cursor.getColumnIndex("datetime"))+"";
			datelist.add(date);
		}
		cursor.close();
		return datelist;
	}

	@Override
	public void Clear() {
		// No where clause: this removes every user's reminders, not only the current one's.
		db.delete("remind",null,null);
	}

	@Override
	public ArrayList<Remind> queryAll() {
		return null;
	}

	@Override
	public ArrayList<Remind> queryByDate(String date) {
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		// A dashed date of ten or more characters, such as YYYY-MM-DD, becomes YYYYMMDD to match
		// the dashless values the datetime column holds. Shorter strings are passed through
		// unchanged.
		if(date.length() >= 10){
			date = date.replaceAll("-", "");
		}
		String sql = "select * from remind where datetime = ? and current_user = ? order by remindid desc"; 
		Cursor cursor = db.rawQuery(sql, new String[]{date, current_user});
		ArrayList<Remind> rlist = new ArrayList<Remind>();
		while (cursor.moveToNext()) {
			Remind r = new Remind();
			r.rowId = cursor.getString(cursor.getColumnIndex("_id"));
			r.id = cursor.getLong(cursor.getColumnIndex("remindid"));
			r.content = cursor.getString(cursor.getColumnIndex("content"));
			r.remindType = cursor.getString(cursor.getColumnIndex("remindtype"));
			r.code = cursor.getString(cursor.getColumnIndex("code"));
			r.market=cursor.getString(cursor.getColumnIndex("market"));
			r.date = cursor.getInt(cursor.getColumnIndex("datetime"));
			r.state = cursor.getInt(cursor.getColumnIndex("state"));
			r.articleType=cursor.getString(cursor.getColumnIndex("articleType"));
			r.articleId=cursor.getString((cursor.getColumnIndex("articleId")));
			rlist.add(r);
		}
		
		cursor.close();
		return rlist;
	}

	@Override
	public ArrayList<Remind> queryBy(Object object) {
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		// The argument must be a StockInfo; any other type throws ClassCastException. Rows must
		// match both code and market, and the newest remindid comes first.
		StockInfo stock = (StockInfo)object;
		String sql = "select * from remind where code = ? and market = ? and current_user = ? order by remindid desc";
		Cursor cursor = db.rawQuery(sql, new String[]{stock.code, stock.market, current_user});
		ArrayList<Remind> rlist = new ArrayList<Remind>();
		while (cursor.moveToNext()) {
			Remind r = new Remind();
			r.rowId = cursor.getString(cursor.getColumnIndex("_id"));
			r.id = cursor.getLong(cursor.getColumnIndex("remindid"));
			r.content = cursor.getString(cursor.getColumnIndex("content"));
			r.remindType = cursor.getString(cursor.getColumnIndex("remindtype"));
			r.code = cursor.getString(cursor.getColumnIndex("code"));
			r.market=cursor.getString(cursor.getColumnIndex("market"));
			r.date = cursor.getInt(cursor.getColumnIndex("datetime"));
			r.state = cursor.getInt(cursor.getColumnIndex("state"));
			r.articleType=cursor.getString(cursor.getColumnIndex("articleType"));
			r.articleId=cursor.getString((cursor.getColumnIndex("articleId")));
			rlist.add(r);
		}
		
		cursor.close();
		return rlist;
	}

	@Override
	public void setName(StockInfo stock) {
		
	}

	@Override
	public String queryStockName(String stockCode) {
		return null;
	}

}
