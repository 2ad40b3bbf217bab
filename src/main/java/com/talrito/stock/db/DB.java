/*
 * Owns the app's single SQLite database through a singleton wrapper and a nested SQLiteOpenHelper.
 * The helper builds six tables on first open, seeds mystock with five index rows, and fills stocks
 * and stocks2 from a bundled JSON resource. On a version change it drops and rebuilds every table,
 * logs out and resets two preference entries. The instance methods forward straight to the
 * SQLiteDatabase handle, which is null until open() has been called, so open() must come first.
 */
package com.talrito.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talrito.app.web.impl.Connector;
import com.talrito.stock.R;
import com.talrito.stock.util.Debug;
import com.talrito.stock.util.NIO;
import com.talrito.stock.util.NSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DB {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Shared by every DAO, so all of them work against one connection.
	 */
	private static DB instance = null;

 	public static final String KEY_ROWID = "_id";

	public static final String KEY_STOCK_NAME = "stockname";
	public static final String KEY_STOCK_ACRONYM = "stockacronym";
	public static final String KEY_STOCK_MARKET = "stockmarket";
	public static final String KEY_STOCK_TYPE = "stocktype";
	public static final String KEY_STOCK_CODE = "stockcode";
	public static final String KEY_STOCK_CLOSE = "close";
	public static final String KEY_STOCK_SECUAMOUNT = "secuamount";
	public static final String KEY_STOCK_NEWPRICE = "newprice";
	public static final String KEY_STOCK_HANDRATE = "handrate";
	public static final String KEY_STOCK_PROFITRATE = "profitrate";
	public static final String KEY_STOCK_MARKETVALUE = "marketvalue";
	public static final String KEY_STOCK_LB = "lb";
	public static final String KEY_STOCK_DATETIME = "datetime";

	public static final String KEY_NEWS_DATE = "createdate";
	public static final String KEY_NEWS_TITLE = "title";
	public static final String KEY_NEWS_ABSTRACTS = "abstracts";
	public static final String KEY_NEWS_SOURCE = "source";
	public static final String KEY_NEWS_URL = "articleUrl";
	public static final String KEY_NEWS_PICTUREURL = "thumbnails";
	public static final String KEY_NEWS_PICTUREINFO = "thumbnailsInfo";
	public static final String KEY_NEWS_STOCK = "stock";

	public static final String KEY_REMIND_ID = "remindid";
	public static final String KEY_REMIND_CONTENT ="content";
	public static final String KEY_REMIND_TYPE = "remindtype";
	public static final String KEY_REMIND_CODE = "code";
	public static final String KEY_REMIND_MARKET = "market";
	public static final String KEY_REMIND_DATE = "datetime";
	public static final String KEY_REMIND_STATE = "state";

	//表名
	public static final String KEY_TABLE_MYSTOCK = "mystock";
	public static final String KEY_TABLE_STOCKS = "stocks";
	public static final String KEY_TABLE_STOCKS2 = "stocks2";
	public static final String KEY_TABLE_NEWS = "newscollection";
	public static final String KEY_TABLE_NEWS_CACHE = "newscollectioncache";
	public static final String KEY_TABLE_REMIND = "remind";
	public static final String KEY_TABLE_REMIND_RELATION_ARTICLE = "remind_article";
	private Cursor cursor;

	private static final String DATABASE_NAME = "wxxrstock.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which wipes all
	 * stored data, the user's watchlist included.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Only the context from the first call reaches the helper, which keeps it for resource and
	 * preference access from then on.
	 */
	public static synchronized DB getInstance(final Context context){
		if(instance==null){
			instance = new DB(context);
		}
		return instance;
	}

	private DB(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * The first call creates or upgrades the file, so onCreate or onUpgrade runs inside this call;
	 * every method below needs this call first.
	 */
	public void open() {
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * The db field is not cleared after closing, so open() must be called again before any further
	 * query.
	 */
	public void close() {
		if(cursor !=null){
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase rejects the row, for example on a NOT NULL
	 * column.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		System.out.println("DB-insert --- table:"+table +"nullColumnHack:"+ nullColumnHack +"values:"+ values);
		return db.insert(table, nullColumnHack, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	/**
	 * Synchronized on this shared instance so concurrent queries are serialized; the caller owns
	 * the returned Cursor and must close it.
	 */
	public synchronized Cursor rawQuery(String sql, String[] selectionArgs){
		return db.rawQuery(sql, selectionArgs);
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	/**
	 * Static and given its own database handle so onCreate can call it before getWritableDatabase
	 * has returned and before this instance's db field is set. The input must be a JSON array
	 * whose elements each wrap a QuotationSyncVo object; a missing key throws JSONException
	 * partway through, leaving earlier rows inserted.
	 */
	public static void parseAndInsertStockInfo(final String stockInfo,
			final int tableId,final SQLiteDatabase db) throws JSONException {
		JSONArray stocks = new JSONArray(stockInfo);
		StringBuilder sql = new StringBuilder("insert into stocks(");
		sql.append("sync_id, stockname, stockcode, stockacronym, stockmarket, stocktype, dirty_sign) values(?,");
		sql.append("?, ?, ?, ?, ?, 0);");
		// One argument array is reused for every row because execSQL binds the values on each
		// call; dirty_sign is fixed at 0 in the SQL itself.
		Object[] objArgs = new Object[6];
		JSONObject stock;
		for (int i = 0; i < stocks.length(); i++) {
			stock = stocks.getJSONObject(i).getJSONObject("QuotationSyncVo");
			objArgs[0] = stock.getInt("syncId");
			objArgs[1] = stock.getString("quotationName");
			objArgs[2] = stock.getString("quotationCode");
			objArgs[3] = stock.getString("quotationAbbrC");
			objArgs[4] = stock.getString("marketCode");
			// The int is stored in the TEXT stocktype column, whose SQLite affinity converts it to
			// text.
			objArgs[5] = stock.getInt("type");
			db.execSQL(sql.toString(), objArgs);
		}
		// The same rows go into stocks2, so both tables hold identical copies; an array of three
		// elements gives three rows in each table and six execSQL calls.
		sql.setLength(0);
		sql.append("insert into stocks2(");
		sql.append("sync_id, stockname, stockcode, stockacronym, stockmarket, stocktype, dirty_sign) values(?,");
		sql.append("?, ?, ?, ?, ?, 0);");
		for (int i = 0; i < stocks.length(); i++) {
			stock = stocks.getJSONObject(i).getJSONObject("QuotationSyncVo");
			objArgs[0] = stock.getInt("syncId");
			objArgs[1] = stock.getString("quotationName");
			objArgs[2] = stock.getString("quotationCode");
			objArgs[3] = stock.getString("quotationAbbrC");
			objArgs[4] = stock.getString("marketCode");
			objArgs[5] = stock.getInt("type");
			db.execSQL(sql.toString(), objArgs);
		}
	}
	/**
	 * Returns the same handle as getDB.
	 */
	public SQLiteDatabase getSqlite(){
		return this.db;
	}
	public SQLiteDatabase getDB(){
		return db;
	}
	/**
	 * Keeps the context so onCreate can read the raw stock resource and onUpgrade can reach shared
	 * preferences.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		private Context context;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Any SQLException is only logged, so a failed creation leaves a partly built schema
			// instead of failing the open.
			try{
				String CREATE_TABLE_MYSTOCK =" CREATE TABLE "+ KEY_TABLE_MYSTOCK + "("
						+ KEY_ROWID+" INTEGER PRIMARY KEY,"
						+ KEY_STOCK_NAME+" TEXT NOT NULL,"
						+ KEY_STOCK_CODE+" TEXT NOT NULL,"
						+ KEY_STOCK_MARKET+" TEXT NOT NULL,"
						+ KEY_STOCK_TYPE+" TEXT NOT NULL,"
						+ KEY_STOCK_CLOSE+" TEXT NOT NULL,"
						+ KEY_STOCK_NEWPRICE+" DOUBLE,"
						+ KEY_STOCK_SECUAMOUNT+" DOUBLE,"
						+ KEY_STOCK_LB+" DOUBLE,"
						+ KEY_STOCK_HANDRATE+" DOUBLE,"
						+ KEY_STOCK_PROFITRATE+" DOUBLE,"
						+ KEY_STOCK_MARKETVALUE+" DOUBLE,"
						+ KEY_STOCK_DATETIME+" TEXT NOT NULL)";
				String CREATE_TABLE_STOCKS =" CREATE TABLE "+ KEY_TABLE_STOCKS + "("
						+ KEY_ROWID+" INTEGER PRIMARY KEY,"
						+ KEY_STOCK_NAME+" TEXT NOT NULL,"
						+ KEY_STOCK_CODE+" TEXT NOT NULL,"
						+ KEY_STOCK_MARKET+" TEXT NOT NULL,"
						+ KEY_STOCK_TYPE+" TEXT NOT NULL,"
						+ KEY_STOCK_ACRONYM+" TEXT NOT NULL,"
						+ "sync_id int,"
						+"dirty_sign int)";
				String CREATE_TABLE_STOCKS2 =" CREATE TABLE "+ KEY_TABLE_STOCKS2 + "("
						+ KEY_ROWID+" INTEGER PRIMARY KEY,"
						+ KEY_STOCK_NAME+" TEXT NOT NULL,"
						+ KEY_STOCK_CODE+" TEXT NOT NULL,"
						+ KEY_STOCK_MARKET+" TEXT NOT NULL,"
						+ KEY_STOCK_TYPE+" TEXT NOT NULL,"
						+ KEY_STOCK_ACRONYM+" TEXT NOT NULL,"
						+ "sync_id int,"
						+"dirty_sign int)";
				String CREATE_NEWSTABLE = " CREATE TABLE " + KEY_TABLE_NEWS + "("
						+ KEY_ROWID + " INTEGER PRIMARY KEY,"
						+ KEY_NEWS_DATE + " TEXT," + KEY_NEWS_TITLE + " TEXT,"
						+ KEY_NEWS_ABSTRACTS + " TEXT," + KEY_NEWS_SOURCE
						+ " TEXT," + KEY_NEWS_URL + " TEXT,"
						+ KEY_NEWS_PICTUREURL + " TEXT," + KEY_NEWS_PICTUREINFO
						+ " TEXT," + KEY_NEWS_STOCK + " TEXT)";
				String CREATE_REMINDTABLE = " CREATE TABLE " +KEY_TABLE_REMIND + "("
						+ KEY_ROWID + " INTEGER PRIMARY KEY,"
						+ KEY_REMIND_ID + " LONG,"
						+ KEY_REMIND_CONTENT + " TEXT,"
						+ KEY_REMIND_TYPE + " TEXT,"
						+ KEY_REMIND_CODE + " TEXT,"
						+ KEY_REMIND_MARKET + " TEXT,"
						+ KEY_REMIND_DATE + " INTEGER,"
						+ KEY_REMIND_STATE + " INTEGER," 
						+"current_user TEXT," 
						+"articleType TEXT," 
						+"articleId TEXT"+")";
				String CREATE_NEWS_CACHETABLE = " CREATE TABLE " + KEY_TABLE_NEWS_CACHE + "("
						+ KEY_ROWID + " INTEGER PRIMARY KEY,"
						+ KEY_NEWS_DATE + " TEXT," + KEY_NEWS_TITLE + " TEXT,"
						+ KEY_NEWS_ABSTRACTS + " TEXT," + KEY_NEWS_SOURCE
						+ " TEXT," + KEY_NEWS_URL + " TEXT,"
						+ KEY_NEWS_PICTUREURL + " TEXT," + KEY_NEWS_PICTUREINFO
						+ " TEXT," + KEY_NEWS_STOCK + " TEXT)";		
				// The tables are created before any insert, because the seed rows and the JSON
				// rows below need them to exist.
				db.execSQL(CREATE_TABLE_MYSTOCK);
				db.execSQL(CREATE_TABLE_STOCKS);
				db.execSQL(CREATE_TABLE_STOCKS2);
				db.execSQL(CREATE_NEWSTABLE);
				db.execSQL(CREATE_REMINDTABLE);
				db.execSQL(CREATE_NEWS_CACHETABLE);
				// Each seed row stores '--' in every numeric column; because these columns are
				// DOUBLE, later getDouble reads of the text return 0.0.
				String sql = "insert into mystock (stockname,stockcode,stockmarket,stocktype,close,newprice,secuamount,lb,handrate,profitrate,marketvalue,datetime) values";
				
				sql += "('上证指数','000001','SH','0','--','--','--','--','--','--','--','--')";
				db.execSQL(sql);
				sql ="insert into mystock (stockname,stockcode,stockmarket,stocktype,close,newprice,secuamount,lb,handrate,profitrate,marketvalue,datetime) values";
				sql += "('深证成指','399001','SZ','0','--','--','--','--','--','--','--','--')";
				db.execSQL(sql);
				sql =	"insert into mystock (stockname,stockcode,stockmarket,stocktype,close,newprice,secuamount,lb,handrate,profitrate,marketvalue,datetime) values";
				sql += "('沪深300','000300','SH','0','--','--','--','--','--','--','--','--')";
				db.execSQL(sql);
				sql = "insert into mystock (stockname,stockcode,stockmarket,stocktype,close,newprice,secuamount,lb,handrate,profitrate,marketvalue,datetime) values";
				sql += "('创业板指','399006','SZ','0','--','--','--','--','--','--','--','--')";
				db.execSQL(sql);
				sql =	"insert into mystock (stockname,stockcode,stockmarket,stocktype,close,newprice,secuamount,lb,handrate,profitrate,marketvalue,datetime) values";
				sql += "('中小板指','399005','SZ','0','--','--','--','--','--','--','--','--')";
				db.execSQL(sql);
				
				// The bundled JSON has its own catch, so a parse failure leaves the tables and
				// seed rows in place while stocks and stocks2 stay empty or partly filled.
				String data = NIO.inputStreamToString(context.getResources().openRawResource(R.raw.stockinfo));
				try {
					DB.parseAndInsertStockInfo(data, 1,db);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}catch(SQLException e){
				Debug.LLog.e("DB.SQLException",e.toString());
			}
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
			try{
				// Drops every table that onCreate builds, so rebuilding starts from an empty
				// schema, whatever oldVersion was.
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_MYSTOCK);
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_NEWS);
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_REMIND);
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_STOCKS);
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_STOCKS2);
				db.execSQL("DROP TABLE IF EXISTS " + KEY_TABLE_NEWS_CACHE);
				onCreate(db);
				// The server session is dropped because the rebuilt local tables no longer hold
				// the user's data.
				if(Connector.getInstance().islogin()){
					Connector.getInstance().logout();
				}
				NSharedPreferences sp = NSharedPreferences.getInstance(context);
				// The two preference entries are reset after the stock tables are rebuilt.
				sp.update("stockinfo_date", -1);
				sp.update("stockinfo_table", 1);
			}catch(SQLException e){
				e.printStackTrace();
			}
			
		}

	}


}
