/*
 * Keeps a caller-owned list of stocks in step with the local table from DAOFactory.getDAO(context,
 * 1). getMyStock fills the list by queryAll on the calling thread. Each background load calls
 * updateMyStock on the list and then writes the list back with dao.update, so the listener
 * receives obj as null.
 */
package com.talrito.stock.controller;

import android.content.Context;
import android.os.Message;

import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;

import java.util.ArrayList;

public class MyStockController extends AbstractController {

	private ArrayList<Stock> myStocks;
	private DAO<Stock> dao;

	public MyStockController(Context context, ArrayList<Stock> stocks) {
		myStocks = stocks;
		dao = DAOFactory.getDAO(context, 1);
	}

	public void getMyStock() {
		dao.queryAll(myStocks);
	}

	public void insert(Stock stock) {
		dao.insert(stock);
	}

	public void delete(Stock stock) {
		dao.delete(stock);
	}

	public void Clear() {
		dao.Clear();
	}

	@Override
	public void doInBackground(Message message) {
		service.updateMyStock(myStocks);
		dao.update(myStocks);
	}
}
