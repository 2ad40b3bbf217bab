/*
 * Data-access contract over rows of type T: existence check, insert, delete, batch update, several
 * queries, a prefix search returning a raw result object, and clearing.
 */
package com.talrito.stock.db;

import com.talrito.stock.bean.StockInfo;

import java.util.ArrayList;

public interface DAO<T> {
	
	public boolean isExist(T bo);
	
	public boolean insert(T bo);
	
	public boolean delete(T bo);
	
	public boolean update(ArrayList<T> bos);
	
	public ArrayList<T> queryAll();
	
	public void queryAll(ArrayList<T> bos);
	
	public ArrayList<T> queryBy(Object query);
	
	public ArrayList<T> queryByDate(String query);
	
	//用于查股票，返回Cursor的集合，即查询模糊匹配的股票集合
	public Object querylike(String par);
	
	public String queryStockName(String query);
	
	public void Clear();
	public void setName(StockInfo si);

}
