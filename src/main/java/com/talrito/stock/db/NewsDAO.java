/*
 * Stores news articles in two SQLite tables through the DB helper. The newscollection table is
 * matched on articleUrl and is the one that isExist, insert(News), delete(News) and
 * queryAll(ArrayList) work on. The newscollectioncache table is filled by the list insert and read
 * back by queryAll(). One instance is built lazily by getInstance, and its constructor opens the
 * database once. Each row maps onto a News through columns of the same names, except the date,
 * which is stored in createdate.
 */
package com.talrito.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talrito.stock.bean.News;
import com.talrito.stock.bean.StockInfo;

import java.util.ArrayList;

public class NewsDAO implements DAO<News>{
	private DB db;
	/**
	 * Lazily built singleton. Only the Context passed on the first getInstance call is used to
	 * reach the database; contexts passed on later calls are ignored.
	 */
	private static NewsDAO instance = null;
	
	private NewsDAO(Context context) {
		db = DB.getInstance(context);
		db.open();
	}
	
	public static synchronized DAO<News> getInstance(Context context) {
		if (instance == null) {
			instance = new NewsDAO(context);
		}
		return instance;
	}
	
	@Override
	public boolean isExist(News t) {
		boolean flag;
		String sql = "select * from newscollection where articleUrl = ?";
		// Matches on articleUrl alone, so any count of one or more matching rows reports true and
		// zero reports false.
		Cursor cursor = db.rawQuery(sql, new String[]{t.articleUrl});
		if (cursor.getCount() == 0) {
			flag = false;
		}else if (cursor.getCount() > 1) {
			flag = true;
		}else {
			flag = true;
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		
		return flag;
	}

	@Override
	public boolean insert(News t) {
		ContentValues cv = new ContentValues();
		try {
			cv.put("title", t.title);
			cv.put("abstracts", t.abstracts);
			cv.put("source", t.source);
			cv.put("articleUrl", t.articleUrl);
			cv.put("thumbnails", t.thumbnails);
			cv.put("thumbnailsInfo", t.thumbnailsInfo);
			cv.put("stock", t.stock);
			cv.put("createdate",t.datetime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The insert still runs if a put threw, carrying only the columns that were set before the
		// failure.
		db.insert("newscollection", null, cv);
		return true;
	}
	
	/**
	 * Writes every article to the cache table, not the collection table; queryAll() is its reader.
	 * An empty list only prints a message and still returns true. False comes only from an
	 * exception, which stops the loop and leaves the rows already written in place.
	 */
	public boolean insert(ArrayList<News> t) {
		try {
			if (t.size()!=0) {
				for (News news:t) {
					ContentValues cv2 = new ContentValues();
					cv2.put("title", news.getTitle());
					cv2.put("abstracts", news.getAbstracts());
					cv2.put("source", news.getSource());
					cv2.put("articleUrl", news.getArticleUrl());
					cv2.put("thumbnails", news.getThumbnails());
					cv2.put("thumbnailsInfo", news.getThumbnailsInfo());
					cv2.put("stock", news.getStock());
					cv2.put("createdate", news.getDatetime());
					long s = db.insert("newscollectioncache", null, cv2);	
					System.out.println(s);
				}
				
			}else {
				System.out.println("newsList无数据");
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean delete(News t) {
		String sql = "delete from newscollection where articleUrl = ?";
		db.execSQL(sql, new Object[]{t.articleUrl});
		return true;
	}
	
	/**
	 * Deletes from any table with any where clause; an exception is swallowed and reported as
	 * false.
	 */
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		try {
			db.delete(table, whereClause, whereArgs);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean update(ArrayList<News> t) {
		return false;
	}

	@Override
	public void queryAll(ArrayList<News> t) {
		t.clear();
		String sql = "select * from newscollection";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			News news = new News();
			news.rowId = cursor.getString(cursor.getColumnIndex("_id"));
			news.title = cursor.getString(cursor.getColumnIndex("title"));
			news.abstracts = cursor.getString(cursor.getColumnIndex("abstracts"));
			news.source=cursor.getString(cursor.getColumnIndex("source"));
			news.articleUrl=cursor.getString(cursor.getColumnIndex("articleUrl"));
			news.thumbnails=cursor.getString(cursor.getColumnIndex("thumbnails"));
			news.thumbnailsInfo=cursor.getString(cursor.getColumnIndex("thumbnailsInfo"));
			news.stock = cursor.getString(cursor.getColumnIndex("stock"));
			news.datetime=cursor.getString(cursor.getColumnIndex("createdate"));
			t.add(news);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	public Object querylike(String sql) {
		return null;
	}

	@Override
	public void Clear() {

	}

	@Override
	public ArrayList<News> queryAll() {
		String sql="select * from newscollectioncache";
		ArrayList<News> mList=new ArrayList<News>();
		Cursor c=db.rawQuery(sql, null);
		if (c!=null) {
			while (c.moveToNext()) {
				News news = new News();
				news.setRowId(c.getString(c.getColumnIndex("_id")));
				news.setTitle(c.getString(c.getColumnIndex("title")));
				news.setAbstracts(c.getString(c.getColumnIndex("abstracts")));
				news.setSource(c.getString(c.getColumnIndex("source")));
				news.setArticleUrl(c.getString(c.getColumnIndex("articleUrl")));
				news.setThumbnails(c.getString(c.getColumnIndex("thumbnails")));
				news.setThumbnailsInfo(c.getString(c.getColumnIndex("thumbnailsInfo")));
				news.setStock(c.getString(c.getColumnIndex("stock")));
				news.setDatetime(c.getString(c.getColumnIndex("createdate")));
				mList.add(news);
			}
		}else {
			System.out.println("cursor为空");
		}
		if (!c.isClosed()) {
			c.close();
		}
		return mList;
	}

	@Override
	public ArrayList<News> queryByDate(String date) {
		return null;
	}

	@Override
	public ArrayList<News> queryBy(Object object) {
		return null;
	}

	@Override
	public void setName(StockInfo stock) {
		
	}

	@Override
	public String queryStockName(String stockCode) {
		return null;
	}

}
