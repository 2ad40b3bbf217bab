/*
 * Refreshes quotes either for a single stock or for a list, chosen by the constructor used. The
 * load sets no obj, so onCompleted gets null and a listener must read the refreshed data from the
 * Stock objects it passed in.
 */
package com.talrito.stock.controller;

import android.content.Context;
import android.os.Message;

import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;

import java.util.ArrayList;

public class StockController extends AbstractController {

	private Stock stock;
	private Context context;
	private ArrayList<Stock> stocks;
	private boolean isList = false;
	
	public StockController(Context context, Stock stock) {
		this.context = context;
		this.stock = stock;
	}
	
	public StockController(Context context, ArrayList<Stock> stocks) {
		this.context = context;
		this.stocks = stocks;
		isList = true;
	}

	@Override
	public void doInBackground(Message message) {
		if(isList){
			service.updateStock(stocks);
		} else {
			// type "0" selects an index quotation and any other value a stock quotation. type must
			// be non-null.
			if (stock.type.equals("0")) {
				service.getIndexQuotation(stock);
			}  else {
				service.getStockQuotation(stock);
			} 
		}
	}

	public void insertMyStock(Stock stock) {
		// The insert runs on the calling thread, not through the background load.
		DAO<Stock> dao = DAOFactory.getDAO(context, 1);
		dao.insert(stock);
	}
}
