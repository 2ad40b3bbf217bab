/*
 * Turns an integer table constant into the matching singleton DAO, passing the context on to that
 * DAO's getInstance.
 */
package com.talrito.stock.db;

import android.content.Context;

public class DAOFactory {

	public static final int MYSTOCKDAO = 1;
	public static final int STOCKDAO = 2;
	public static final int NEWSDAO = 3;
	public static final int REMINDDAO = 4;

	public static DAO getDAO(final Context context,final int whichTable){
		DAO dao = null;
		switch(whichTable){
		case MYSTOCKDAO :
			dao =  MyStockDAO.getInstance(context);
			break;
		case STOCKDAO :
			dao = StockDAO.getInstance(context);
			break;
		case NEWSDAO:
			dao = NewsDAO.getInstance(context);
			break;
		case REMINDDAO:
			dao = RemindDAO.getInstance(context);
			break;
		}
		// A whichTable matching no constant leaves dao null, so the caller gets null rather than
		// an exception.
		return dao;
	}
}
