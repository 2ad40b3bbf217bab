/*
 * Manages the local stock list, held in two parallel tables, stocks and stocks2, and keeps it in
 * step with QuotationSyncBo batches from a sync service. alterTable adds the sync_id and
 * dirty_sign columns to older tables. It must run before saveQuotations, getStockInfo or
 * clearQuotation, which filter on those columns. saveQuotations applies a batch to both tables
 * over an id range, and getStockInfo reads a range back from stocks. The lookups querylike,
 * setName and queryStockName choose stocks or stocks2 from the stockinfo_table preference.
 */
package com.talrito.stock.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.talrito.app.web.service.QuotationSyncService;
import com.talrito.app.web.service.QuotationSyncService.QuotationSyncBo;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.util.NSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StockDAO implements DAO<StockInfo>{
	private DB db;
	private static StockDAO instance = null;
	/**
	 * Holds the stockinfo_table preference, which decides which of the two tables the lookups
	 * read.
	 */
	private NSharedPreferences sp;
	
	private StockDAO(Context context) {
		db = DB.getInstance(context);
		db.open();
		sp=NSharedPreferences.getInstance(context);
	}
	
	public static synchronized DAO<StockInfo> getInstance(Context context) {
		if (instance == null) {
			instance = new StockDAO(context);
		}
		return instance;
	}
	/**
	 * Probes each column with a select, which throws when the column is missing; only then is the
	 * column added. New sync_id values copy _id, so existing rows get distinct ids inside the
	 * ranges the sync uses. New dirty_sign values start at 0, meaning clean. A repeat call changes
	 * nothing, because the probes then succeed. synchronized stops two callers on this instance
	 * from both seeing a column missing and both adding it.
	 */
	public synchronized void alterTable()
	{
		//stocks
		String sql="select sync_id from stocks;";
		Log.e("yt", "add sync_id....");
		try
		{
			db.rawQuery(sql, null).close();
		}catch(Exception e)
		{	
			Log.e("yt", "add the column");
			sql="alter table stocks add column sync_id int;";
			db.execSQL(sql);
			sql="update stocks set sync_id=_id;";
			db.execSQL(sql);
			
		}
		//stocks2
		sql="select sync_id from stocks2;";
		try
		{
			db.rawQuery(sql, null).close();
		}catch(Exception e)
		{	
			sql="alter table stocks2 add column sync_id int;";
			db.execSQL(sql);
			sql="update stocks2 set sync_id=_id;";
			db.execSQL(sql);
			Log.e("yt", "add the column sync_id is OK!!!!!!!!!!!");
		}
		sql="select dirty_sign from stocks;";
		Log.e("yt", "add dirty_sign");
		try
		{
			db.rawQuery(sql, null).close();
		}catch(Exception e)
		{	
			Log.e("yt", "add the column dirty_sign");
			sql="alter table stocks add column dirty_sign int;";
			db.execSQL(sql);
			sql="update stocks set dirty_sign=0;";
			db.execSQL(sql);			
		}
		sql="select dirty_sign from stocks2;";
		Log.e("yt", "add dirty_sign");
		try
		{
			db.rawQuery(sql, null).close();
		}catch(Exception e)
		{	
			sql="alter table stocks2 add column dirty_sign int;";
			db.execSQL(sql);
			sql="update stocks2 set dirty_sign=0;";
			db.execSQL(sql);	
			Log.e("yt", "add the column dirty_sign is OK!!!!!!!!!!!");
		}
	}
	
	/**
	 * Applies the same batch to both tables, so whichever one stockinfo_table selects holds the
	 * same list.
	 */
	public void saveQuotations(List<QuotationSyncBo> quotations, int startId, int endId)
	{
		saveQuotations("stocks", quotations,startId,endId);
		saveQuotations("stocks2", quotations,startId,endId);
		
	}
	/**
	 * Mark and sweep over the half-open sync_id range [startId, endId). Every row in range is
	 * marked dirty, and each incoming item is then updated in place, which clears the mark, or
	 * inserted clean. Rows still marked are deleted. Example: with range 0 to 100, stored ids 5
	 * and 7, and a batch of 5 and 9, row 5 is updated, 9 is inserted and 7 is deleted. Items
	 * outside the range are still written but never marked, so they are never swept.
	 */
	public void saveQuotations(String tableName,List<QuotationSyncBo> quotations,int startId, int endId)
	{
		String sql="update "+tableName+" set dirty_sign=1 where sync_id>=? and sync_id<?;";
		Object objArgs[]={startId,endId};
		db.execSQL(sql,objArgs);
		for(QuotationSyncBo item:quotations)
		{
			// Looks for an existing row with this sync_id to choose between update and insert.
			sql="select sync_id from "+tableName+" where sync_id=?;";
			String[] strArgs={item.getSyncId()+""};
			Cursor cursor=db.rawQuery(sql,strArgs);
			int count=cursor.getCount();
			cursor.close();
			if(count>=1)
			{
				sql="update "+tableName+" set " +" dirty_sign=0, stockname=?,stockcode=?,stockacronym=?,stockmarket=?,stocktype=? where sync_id=?;";
				objArgs=new Object[]{item.getQuotationName(),item.getQuotationCode(),item.getQuotationAbbrC(),
						item.getMarketCode(),item.getType(), item.getSyncId()};
				
				db.execSQL(sql,objArgs);
			}else
			{
				sql="insert into "+tableName+"(";
				sql+="sync_id, stockname, stockcode, stockacronym, stockmarket, stocktype, dirty_sign) values(?,?, ?, ?, ?, ?, 0);";
								
			objArgs=new Object[]{item.getSyncId(),item.getQuotationName(),item.getQuotationCode(),item.getQuotationAbbrC(),
						item.getMarketCode(),item.getType()};
				
				db.execSQL(sql,objArgs);
			}
		}
		// Runs after all items are applied, so only rows missing from the batch still carry
		// dirty_sign=1.
		sql="delete from "+tableName+" where dirty_sign=1 and sync_id>=? and sync_id<?;";
		objArgs=new Object[]{startId,endId};
		db.execSQL(sql,objArgs);
	}

	/**
	 * Reads only stocks, taking rows where startId <= sync_id < startId + increment, ordered by
	 * sync_id. Columns are read by their position in the select list: id, name, code and acronym
	 * go to the constructor, and market and type are set afterwards. service.new is required
	 * because QuotationSyncBo is an inner class of QuotationSyncService.
	 */
	public List<QuotationSyncBo> getStockInfo(QuotationSyncService service,int startId, int increment)
	{
		Log.e("yt", "test db 1");
		String sql="select sync_id, stockname,stockcode, stockacronym,stockmarket,stocktype from stocks where sync_id>=? and sync_id<? order by sync_id";
		String args[]={startId+"",(startId+increment)+""};
		db.getSqlite();
		Cursor cursor=db.rawQuery(sql,args);
		List<QuotationSyncBo> rst=new ArrayList<QuotationSyncBo>();
		Log.e("yt", "************   size="+cursor.getCount()+"!");
		while(cursor.moveToNext())
		{
			QuotationSyncBo bo=service.new QuotationSyncBo(cursor.getInt(0), cursor.getString(1), cursor.getString(2),cursor.getString(3),null);
			
			bo.setMarketCode(cursor.getString(4));
			bo.setType(cursor.getString(5));
			rst.add(bo);
		}
		Log.e("yt", "test db 6");	
		cursor.close();		
		return rst;
	}
	public void clearQuotation(int startId, int endId)
	{
		// Clears only stocks over the same half-open range; stocks2 is left as it is.
		String sql="delete from stocks where sync_id>=? and sync_id<?";
		String[] args={startId+"",endId+""};
		db.execSQL(sql, args);
		
	}
	@Override
	public boolean isExist(StockInfo t) {
		return false;
	}

	@Override
	public boolean insert(StockInfo t) {
		String sql = "insert into stocks (stockname,stockcode,stockmarket,stocktype,stockacronym) values(?,?,?,?,?)";
		db.execSQL(sql, new Object[]{t.name, t.code, t.market, t.type, t.acronym});
		return true;
	}

	@Override
	public boolean delete(StockInfo t) {
		return false;
	}

	@Override
	public boolean update(ArrayList<StockInfo> t) {
		return false;
	}

	@Override
	public void queryAll(ArrayList<StockInfo> t) {
		
	}

	/**
	 * Prefix search on code, name or acronym using keyword + "%"; for example, keyword "60"
	 * matches every code that starts with 60. UNION drops rows matched by more than one branch,
	 * and the combined result is sorted by stockcode. A preference value of 1, which is the
	 * default, searches stocks, and any other value searches stocks2. The cursor is returned open,
	 * so the caller must close it.
	 */
	@Override
	public Cursor querylike(String keyword) {
		Cursor cursor ;
		String[] args = {keyword + "%", keyword + "%", keyword + "%"};
		if (sp.get("stockinfo_table", 1) == 1) {
			String sql = "select * from stocks where stockcode like ?"
					+ " union select * from stocks where stockname like ?"
					+ " union select * from stocks where stockacronym like ? order by stockcode asc" ;
			cursor = db.rawQuery(sql, args);
		}else {
			String sql = "select * from stocks2 where stockcode like ?"
					+ " union select * from stocks2 where stockname like ?"
					+ " union select * from stocks2 where stockacronym like ? order by stockcode asc" ;
				
				cursor = db.rawQuery(sql, args);
		}
		return cursor;
	}

	@Override
	public void Clear() {
		db.delete("stocks",null,null);
	}

	@Override
	public ArrayList<StockInfo> queryAll() {
		return null;
	}

	@Override
	public ArrayList<StockInfo> queryByDate(String date) {
		return null;
	}

	@Override
	public ArrayList<StockInfo> queryBy(Object object) {
		return null;
	}
	
	/**
	 * Fills in name and type on the given StockInfo, and also market when none is set. Only
	 * preference values 1 and 2 select a table.
	 */
	@Override
	public void setName(StockInfo stock) {
		
		String in=null;
		if (sp.get("stockinfo_table", 1) == 1) {
			in = "select * from stocks where stockcode = ?";
		}else if(sp.get("stockinfo_table", 1) == 2) {
			in = "select * from stocks2 where stockcode = ?";
		}
		Cursor cursor = null;
		// With a market, the first row matching both code and market is used. If no row matches,
		// reading the empty cursor throws, and the catch sets the placeholder name and type "1".
		if(stock.market != null){
			String sql = in + " and stockmarket = ?";
			try {
				cursor = db.rawQuery(sql, new String[]{stock.code, stock.market});
				cursor.moveToNext();
				stock.name = cursor.getString(cursor.getColumnIndex("stockname"));
				stock.type = cursor.getString(cursor.getColumnIndex("stocktype"));
			} catch (Exception e) {
				stock.name = "股票名称";
				stock.type = "1";
			}
		}
		else{
			// Without a market, every row for the code is scanned and rows whose stocktype is "0"
			// are skipped. The last qualifying row wins; if none qualifies, the stock is left
			// unchanged.
			String sql = in;
			try {
				cursor = db.rawQuery(sql, new String[]{stock.code});
				while (cursor.moveToNext()) {
					String type = cursor.getString(cursor
							.getColumnIndex("stocktype"));
					if (!type.equals("0")) {
						stock.name = cursor.getString(cursor
								.getColumnIndex("stockname"));
						stock.type = type;
						stock.market = cursor.getString(cursor
								.getColumnIndex("stockmarket"));
					}
				}
			} catch (Exception e) {
				stock.name = "股票名称";
				stock.type = "1";
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * 查询该股票代码对应的股票
	 * @param stockCode 股票代码
	 * @return 第一条 stocktype 不为 "0" 的记录的股票名称，没有则为 null
	 */
	@Override
	public String queryStockName(String stockCode) {
		String name=null;
		String in=null;
		// Unlike setName, which keeps the last qualifying row, this stops at the first one. A null
		// code, a code with no qualifying row, or a query that throws all leave the result null;
		// exceptions are only printed.
		if (stockCode != null ) {
			if (sp.get("stockinfo_table", 1) == 1) {
				in = "select * from stocks where stockcode = ?";
			}else if(sp.get("stockinfo_table", 1) == 2) {
				in = "select * from stocks2 where stockcode = ?";
			}
			Cursor cursor = null;
			String sql = in;
			try {
				cursor = db.rawQuery(sql, new String[]{stockCode});
				while (cursor.moveToNext()) {
					String type = cursor.getString(cursor
							.getColumnIndex("stocktype"));
					if (!type.equals("0")) {
						name = cursor.getString(cursor
								.getColumnIndex("stockname"));
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return name;
	}

}
