/*
 * Sorts a Stock list in place by one of seven fields chosen by taxis and returns a new list
 * holding its first limit entries.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.Stock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StockLiveStatDataOrderImpl {
	public ArrayList<Stock> getStockOrder(ArrayList<Stock> src,int taxis,boolean orderby,Long start,Long limit){
		int loadcount=0;
		if(src==null)
		return null;
		Collections.sort(src, getComparator(taxis,orderby));
		ArrayList<Stock> result=new ArrayList<Stock>();
		// The copy is capped at the list size, so limit 50 on 12 stocks copies 12.
		if(limit.intValue()>src.size())
			loadcount=src.size();
		else
			loadcount=limit.intValue();
		for(int i=0;i<loadcount;i++){
			result.add(src.get(i));
		}
		return result;
	
	}
	public Comparator getComparator(int taxis,boolean orderby)
	{
		// taxis 0 to 6 map in turn to newprice, rise/fall rate, secuamount, lb, handrate,
		// profitrate and marketvalue; other values return null.
		Comparator result=null;
		if(taxis==0)
			result=new NewpriceComparator(orderby);
		else if(taxis==1)
			result=new RisefallrateComparator(orderby);
		else if(taxis==2)
			result=new SecuamountComparator(orderby);
		else if(taxis==3)
			result=new LbComparator(orderby);
		else if(taxis==4)
			result=new HandrateComparator(orderby);
		else if(taxis==5)
			result=new ProfitrateComparator(orderby);
		else if(taxis==6)
			result=new MarketvalueComparator(orderby);
		return result;
		
	}
}
