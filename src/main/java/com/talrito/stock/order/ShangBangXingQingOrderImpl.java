/*
 * Sorts a list of ShangBangXingQingList entries in place by buy or sell value, then copies its
 * first limit entries into a new list that is returned.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.ShangBangXingQingList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShangBangXingQingOrderImpl {
	public ArrayList<ShangBangXingQingList> getStockOrder(ArrayList<ShangBangXingQingList> src,int taxis,boolean orderby,Long start,Long limit){
		int loadcount=0;
		if(src==null)
		return null;
		// The caller's own list is reordered here, before the copy is taken.
		Collections.sort(src, getComparator(taxis,orderby));
		ArrayList<ShangBangXingQingList> result=new ArrayList<ShangBangXingQingList>();
		// The copy is capped at the list size, so limit 20 on 5 entries copies 5.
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
		Comparator result;
		
		// Only taxis 0 selects the buy comparator; every other value selects sell.
		if(taxis==0)
			result=new MaxBuyComparator(orderby);
		else
			result=new MaxSellComparator(orderby);
			
		
		return result;
		
	}
}
