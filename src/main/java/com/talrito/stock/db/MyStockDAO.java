/*
 * Manages the watchlist table mystock through the shared DB singleton, which the constructor
 * opens. Insert rejects duplicates and a full list of 50 rows; when the user is logged in, it
 * first sends the stock to the server in an AsyncTask and writes the local row only when the
 * server reports resultType 1. Delete starts the server delete on a background thread and removes
 * the local row at once. Update rewrites rows by rowId, queryAll(list) refills a caller's list,
 * and querylike runs a prefix search over stocks. The other interface queries return null.
 */
package com.talrito.stock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyStockDAO implements DAO<Stock>{
	private DB db = null;
	private static MyStockDAO instance = null;
	private Context context;
	/**
	 * Opens the database here, so every method below can use db without calling open() itself.
	 */
	private MyStockDAO(final Context context){
		db = DB.getInstance(context);
		this.context = context;
		db.open();
	}
	public static synchronized DAO<Stock> getInstance(final Context context){
		if(instance ==null){
			instance = new MyStockDAO(context);
		}
		return instance;
	}

	@Override
	public boolean isExist(Stock stock) {
		String sql = "select * from " + DB.KEY_TABLE_MYSTOCK + " where " + DB.KEY_STOCK_CODE +" = ? and " 
							+DB.KEY_STOCK_MARKET +" = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(stock.code), String.valueOf(stock.market)});
		boolean b;
		if(cursor.getCount()==0){
			b = false;
		}else if(cursor.getCount()>1){
			b = true;
		}else{
			b = true;
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		return b;
	}
	
	/**
	 * Counts every row, the five seeded index rows included; 49 rows returns false and allows a
	 * fiftieth, while 50 returns true.
	 */
	public boolean isFull(){
		String sql = "select * from "+DB.KEY_TABLE_MYSTOCK;
		Cursor cursor = db.rawQuery(sql, null);
		int size = cursor.getCount();
		if(size>=50){
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
	
	@Override
	public boolean insert(final Stock stock) {
		boolean added = false;
		if(isExist(stock)){
			Tools.showToast(context, "该股已存在");
		}else if(isFull()){
			Tools.showToast(context, "添加失败，您最多只能添加50支自选！");
		}else{		
			if (Connector.getInstance().islogin()) {
				AsyncTask<Object, Integer, ResultRO> task = new AsyncTask<Object, Integer, ResultRO>() {
					@Override
					protected ResultRO doInBackground(Object... arg0) {
						IStockService service = ServiceLocater.getService(IStockService.class);
						return service.insertMyStock(stock);
					}
					@Override
					protected void onPostExecute(ResultRO result) {
						// A null result writes nothing locally and shows the network toast.
						if(result==null){
							Tools.showToast(context, "添加失败，请查看网络！");
						}else{
							if(result.resultType == 1){
							ContentValues cv = new ContentValues();
							try {
								cv.put(DB.KEY_STOCK_NAME, stock.name);
								cv.put(DB.KEY_STOCK_CODE, stock.code);
								cv.put(DB.KEY_STOCK_MARKET, stock.market);
								cv.put(DB.KEY_STOCK_TYPE, stock.type);
								// New rows get 0 for every price and stat column, which also fills
								// the NOT NULL close and datetime columns until update() writes
								// real values.
								cv.put(DB.KEY_STOCK_NEWPRICE, 0);
								cv.put(DB.KEY_STOCK_CLOSE, 0);
								cv.put(DB.KEY_STOCK_SECUAMOUNT, 0);
								cv.put(DB.KEY_STOCK_LB, 0);
								cv.put(DB.KEY_STOCK_HANDRATE, 0);
								cv.put(DB.KEY_STOCK_PROFITRATE,0);
								cv.put(DB.KEY_STOCK_MARKETVALUE, 0);
								cv.put(DB.KEY_STOCK_DATETIME, 0);						
							} catch (Exception e) {
								e.printStackTrace();
							}				
							db.insert(DB.KEY_TABLE_MYSTOCK, null, cv);
							Tools.showToast(context, "添加成功");
							}else{
								Tools.showToast(context, result.resultInfo);
							}
							super.onPostExecute(result);
						}
					}
				};
				
				task.execute("");
			}else{
				ContentValues cv = new ContentValues();
				try {
					cv.put(DB.KEY_STOCK_NAME, stock.name);
					cv.put(DB.KEY_STOCK_CODE, stock.code);
					cv.put(DB.KEY_STOCK_MARKET, stock.market);
					cv.put(DB.KEY_STOCK_TYPE, stock.type);
					cv.put(DB.KEY_STOCK_NEWPRICE, 0);
					cv.put(DB.KEY_STOCK_CLOSE, 0);
					cv.put(DB.KEY_STOCK_SECUAMOUNT, 0);
					cv.put(DB.KEY_STOCK_LB, 0);
					cv.put(DB.KEY_STOCK_HANDRATE, 0);
					cv.put(DB.KEY_STOCK_PROFITRATE,0);
					cv.put(DB.KEY_STOCK_MARKETVALUE, 0);
					cv.put(DB.KEY_STOCK_DATETIME, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}				
				db.insert(DB.KEY_TABLE_MYSTOCK, null, cv);
				Tools.showToast(context, "添加成功");
			}
			added = true;
		}
		return added;
	}
	/**
	 * Skips the duplicate check, the 50-row limit and the server call; false comes only from a
	 * thrown exception, so it still returns true when db.insert returns -1.
	 */
	public boolean insert2(final StockInfo stock){
		boolean flag = true;
		ContentValues cv = new ContentValues();
		try {
			cv.put(DB.KEY_STOCK_NAME, stock.name);
			cv.put(DB.KEY_STOCK_CODE, stock.code);
			cv.put(DB.KEY_STOCK_MARKET, stock.market);
			cv.put(DB.KEY_STOCK_TYPE, stock.type);
			cv.put(DB.KEY_STOCK_NEWPRICE, 0);
			cv.put(DB.KEY_STOCK_CLOSE, 0);
			cv.put(DB.KEY_STOCK_SECUAMOUNT, 0);
			cv.put(DB.KEY_STOCK_LB, 0);
			cv.put(DB.KEY_STOCK_HANDRATE, 0);
			cv.put(DB.KEY_STOCK_PROFITRATE,0);
			cv.put(DB.KEY_STOCK_MARKETVALUE, 0);
			cv.put(DB.KEY_STOCK_DATETIME, 0);
			db.insert(DB.KEY_TABLE_MYSTOCK, null, cv);
		}catch(Exception e){
			flag = false;
		}
		
		return flag;
	}

	@Override
	public boolean delete(final Stock stock) {
		if(Connector.getInstance().islogin()){
			new Thread(){
				public void run(){
					IStockService service = ServiceLocater.getService(IStockService.class);
					service.deleteMyStock(stock);
				}
			}.start();
		}

		String sql =" delete from "+DB.KEY_TABLE_MYSTOCK+" where "+DB.KEY_ROWID+"="+stock.rowId;
		db.execSQL(sql);
		return true;
	}

	@Override
	public boolean update(final ArrayList<Stock> myStocks) {
		for(Stock myStock:myStocks){
			ContentValues cv = new ContentValues();
			
			try {
				cv.put(DB.KEY_STOCK_NAME, myStock.name);
				cv.put(DB.KEY_STOCK_CODE, myStock.code);
				cv.put(DB.KEY_STOCK_MARKET, myStock.market);
				cv.put(DB.KEY_STOCK_TYPE, myStock.type);
				cv.put(DB.KEY_STOCK_CLOSE, myStock.close);
				cv.put(DB.KEY_STOCK_NEWPRICE, myStock.newprice);
				cv.put(DB.KEY_STOCK_SECUAMOUNT, myStock.secuamount);
				cv.put(DB.KEY_STOCK_LB, myStock.lb);
				cv.put(DB.KEY_STOCK_HANDRATE, myStock.handrate);
				cv.put(DB.KEY_STOCK_PROFITRATE,myStock.profitrate);
				cv.put(DB.KEY_STOCK_MARKETVALUE, myStock.marketvalue);
				cv.put(DB.KEY_STOCK_DATETIME, myStock.datetime);
			} catch (Exception e) {
				return false;
			}
			db.update(DB.KEY_TABLE_MYSTOCK, cv, DB.KEY_ROWID + "=" + myStock.rowId, null);
		}
		return true;
	}

	@Override
	public void queryAll(final ArrayList<Stock> myStocks) {
		// The list is cleared first so that afterwards it mirrors the table exactly, in the order
		// the query returns the rows.
		myStocks.clear();
		String sql = "select * from " + DB.KEY_TABLE_MYSTOCK;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Stock stock = new Stock();
			stock.rowId = cursor.getString(cursor
					.getColumnIndex(DB.KEY_ROWID));
			stock.name = cursor.getString(cursor
					.getColumnIndex(DB.KEY_STOCK_NAME));
			stock.code = cursor.getString(cursor
					.getColumnIndex(DB.KEY_STOCK_CODE));
			stock.market = cursor.getString(cursor
					.getColumnIndex(DB.KEY_STOCK_MARKET));
			stock.type = cursor.getString(cursor
					.getColumnIndex(DB.KEY_STOCK_TYPE));
			stock.close = cursor.getDouble(cursor
					.getColumnIndex(DB.KEY_STOCK_CLOSE));
			stock.newprice = cursor.getDouble(cursor
					.getColumnIndex(DB.KEY_STOCK_NEWPRICE));
			stock.secuamount = cursor
					.getDouble(cursor
							.getColumnIndex(DB.KEY_STOCK_SECUAMOUNT));
			stock.lb = cursor.getDouble(cursor
					.getColumnIndex(DB.KEY_STOCK_LB));
			stock.handrate = cursor.getDouble(cursor
					.getColumnIndex(DB.KEY_STOCK_HANDRATE));
			stock.profitrate = cursor.getDouble(cursor
					.getColumnIndex(DB.KEY_STOCK_PROFITRATE));
			stock.marketvalue = cursor
					.getDouble(cursor
							.getColumnIndex(DB.KEY_STOCK_MARKETVALUE));
			stock.datetime = cursor.getString(cursor
					.getColumnIndex(DB.KEY_STOCK_DATETIME));
			myStocks.add(stock);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
	}

	@Override
	public Cursor querylike(String para) {
		String sql = "select * from "+DB.KEY_TABLE_STOCKS+" where "+DB.KEY_STOCK_CODE+" like ? union "
				+ "select * from "+DB.KEY_TABLE_STOCKS+" where "+DB.KEY_STOCK_NAME+" like ? union "
				+ "select * from "+DB.KEY_TABLE_STOCKS+" where "+DB.KEY_STOCK_ACRONYM+" like ?";
		String pattern = para + "%";
		Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern});
		return cursor;
	}
	@Override
	public void Clear() {
		db.delete(DB.KEY_TABLE_MYSTOCK, null, null);
	}
	@Override
	public ArrayList<Stock> queryAll() {
		return null;
	}
	@Override
	public ArrayList<Stock> queryByDate(String query) {
		return null;
	}
	@Override
	public ArrayList<Stock> queryBy(Object query) {
		return null;
	}
	@Override
	public String queryStockName(String query) {
		return null;
	}
	@Override
	public void setName(StockInfo si) {
	}
}
