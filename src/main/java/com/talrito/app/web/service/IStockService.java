/*
 * Declares the stock-data operations the web layer offers: quotations, K-lines and minute lines,
 * Long Hu lists, plate and stock rankings, news, community posts, reminders and the user's own
 * stock list. The interface holds no state and fixes no call order; each method names its inputs
 * and result type, and the implementation decides transport and parsing. Many lists are paged,
 * with a row count and a page number passed as two ints whose names vary from method to method.
 */
package com.talrito.app.web.service;

import com.talrito.stock.bean.Community;
import com.talrito.stock.bean.IndexOrder;
import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.LongHu;
import com.talrito.stock.bean.LongHuDepartment;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.ReportBean;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.ShangBangXingQing;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockOrder;
import com.talrito.stock.bean.StrongNextDayBean;
import com.talrito.stock.bean.TradeDetail;
import com.talrito.stock.bean.YiZhiYuQiByNiannei;
import com.talrito.stock.bean.YiZhiYuQiByZuotian;
import com.talrito.stock.bean.YouZiShiLi;

import java.util.ArrayList;

/**
 * 股票列表
 */
public interface IStockService {
	   
	   /**
	    * 获取所有股票 
	    * @return
	    */
	  String getAllStock( );
	   
	/**  添加我的自选股
	 * @param Stock
	 * @return
	 */
	ResultRO insertMyStock(Stock Stock);
	   
	/**  更新我的自选股
	 * @param stockList
	 */
	void updateMyStock(ArrayList<Stock> stockList);
	   
	/** 删除我的自选股
	 * @param stock
	 * @return
	 */
	boolean deleteMyStock(Stock stock);

	/**
	 * 通知公告
	 * @param type
	 * @param limit 行数
	 * @return
	 */
	 ArrayList<News> getNews(int type, int limit, int page);
	
	//获取成交明细
	 ArrayList<TradeDetail> getTradeDetail(String securityCode, String securityExchange);
	
	//根据日期获取龙虎榜数据
	 ArrayList<LongHu> getLongHuByDate(String securityExchange, int limit, int page);
	
	 /**根据股票获取龙虎极数据
	  * @param securityCode
	  * @param limit
	  * @param page
	  * @return
	  */
	 ArrayList<LongHuJiLu> getLongHuJiLuByStock(String securityCode,
		int limit, int page);

	 /**
	  * Paged like getLongHuJiLuByStock, with the row count and page index passed under the names
	  * rownum and goindex.
	  */
	 ArrayList<LongHuDepartment> getLongHuDepartmentByStock(String securityCode,
															int rownum, int goindex);
		
			/**强势股次交易日图标
			 * @return
			 */
			 StrongNextDayBean getStrongNextDayTDay();

			 YouZiShiLi getYouZiShiLi(String gpdm, int rownum, int gopage);

		
			/**强势股梯队的五日涨停图表
			 * @return
			 */
			 StrongNextDayBean getStrongHighNextDay();

			 ShangBangXingQing getShangBangXingQing(String field, String sortType);

			/** 获取社区信息
			 * @param categoryId
			 * @param limit
			 * @return
			 */
			ArrayList<Community> getCommunity(String categoryId, int limit);
			 
			 ArrayList<Community> getCommunityDaren(int limit);

			/**
			 * Overloads the int-typed getNews. Here the type is a String, the list is narrowed to
			 * one stock code and market, and paging is passed as rownum and gopage.
			 */
			ArrayList<News> getNews(String type, String stockCode, String market, int rownum, int gopage);
			
			/**
			 * Returns raw bytes rather than parsed text, so decoding the content is left to the
			 * caller.
			 */
			byte[] getf10(String gpdm);

		/**
		 * Reports only success or failure; the coding of which is fixed by the implementation.
		 */
		boolean submitFeedback(int which, String content);
		  String getUpdate(String currentVersionName);
		  
		  ArrayList<RemindSettingsStock> getMyStockAndRemindSettings();
		  
		  //提醒设置
		  String getSubscribeSettings();

			/**
			 * Pairs with getSubscribeSettings; both carry the settings as a single String rather
			 * than a typed object.
			 */
			boolean setSubscribeSettings(String settings);

			 /**
			  * Selects reminders by a long timestamp, while getRemindByDate selects them by a date
			  * String.
			  */
			 ArrayList<Remind> getRemind(long timestamp);
			 ArrayList<Remind> getRemindByDate(String date);

			 ArrayList<String> getRemindDate();
			 ArrayList<Remind> getRemindByOneStock(Stock stock);
			
			 ArrayList<News> getSubscribeByDate(String date);
			 RemindSettingsStock getRemindSettings(String stockCode,	String stockMarket, String remindType);
			 /**
			  * Sets one reminder from eight plain values. The ints type, valid, frequency and
			  * sound are coded by the implementation, and the outcome comes back as a ResultRO.
			  */
			 ResultRO setRemind(String stockCode,String market,String remindType, int type, String time,int valid, int frequency, int sound);
			 boolean clearAllRemind();
			 MinuteLine getMinuteLine(String stockCode,String market);
			 /**
			  * Takes the same stock code and market as getMinuteLine but returns a list of
			  * MinuteLine instead of a single one.
			  */
			 ArrayList<MinuteLine> get5DayMinuteLine(String stockCode,String market);

	ArrayList<Plate> getPlateOrder(String startDate, String endDate, int page,
			int limit);
	ArrayList<Plate> getPlateByStocks(ArrayList<Stock> stockList);
	
	
	/**
	 * Ranks the member stocks of one plate, chosen by its numeric id, over a start and end date
	 * range, paged by pageNo and pageSize.
	 */
	ArrayList<Stock> getPlateChengFenGuOrder(long plateId,
			String startDate, String endDate, int pageNo, int pageSize);

	ArrayList<StockOrder> getStockOrder(String startDate, String endDate,
			int pageNo, int pageSize);

	ArrayList<YiZhiYuQiByZuotian> getYiZhiYuQiByZuotian(String stockCode,
			String market);
	ArrayList<YiZhiYuQiByNiannei> getYiZhiYuQiByNiannei(String stockCode,
			String market);

	ArrayList<ReportBean> getReport(String stockCode,
			String market, int pageNo, int pageSize);

	/**
	 * The int type selects the K-line variant; its values are defined by the implementation.
	 */
	ArrayList<KLine> getKLine(Stock stock, int type);

	ArrayList<IndexOrder> getIndexOrder(String startDate,
			String endDate, int pageNo, int pageSize);

	/**
	 * Returns nothing, so any quotation it obtains can reach the caller only through changes to
	 * the passed Stock or to other state.
	 */
	void getStockQuotation(Stock mystock);

	 /**
	  * Same shape as getStockQuotation: no return value, so results can only arrive through the
	  * passed Stock or other state.
	  */
	 void getIndexQuotation(Stock mystock);

	/**
	 * Takes a list and returns nothing, like updateMyStock, so any update is made to the listed
	 * Stock objects or elsewhere.
	 */
	void updateStock(ArrayList<Stock> stockList);

}
