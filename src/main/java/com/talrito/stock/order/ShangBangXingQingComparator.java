/*
 * Base comparator for ShangBangXingQingList entries: it casts both arguments, reads one double
 * from each through the subclass hook getTocompareValue, and returns 1, 0 or -1. When fx is false
 * the sign is flipped, so the same subclass sorts descending instead of ascending.
 */
package com.talrito.stock.order;

import com.talrito.stock.bean.ShangBangXingQingList;

import java.util.Comparator;

public abstract class ShangBangXingQingComparator  implements Comparator{
	boolean fx=true;	
	
	public ShangBangXingQingComparator(boolean pram_fx){
		this.fx=pram_fx;
	}
	public int compare(Object o1, Object o2) {
		int reuinstl=0;
		try{
			ShangBangXingQingList data1=(ShangBangXingQingList) o1;
			ShangBangXingQingList data2=(ShangBangXingQingList) o2;
			double v1=0.0000d;
			double v2=0.0000d;
			if (getTocompareValue(data1)==0.0000d) {
				v1=0.0000d;
			}else {
				v1=getTocompareValue(data1);
			}
			if (getTocompareValue(data2)==0.0000d) {
				v2=0.0000d;
			}else {
				v2=getTocompareValue(data2);
			}
			if (v1>v2) {
				reuinstl=1;
				if (!fx) {
					reuinstl=-1;
				}
			}else if(v1==v2){
				reuinstl=0;				
			}else {
				reuinstl=-1;
				if (!fx) {
					reuinstl=1;
				}
			}
		}catch (Exception e) {
			// Any exception, such as an argument of another type, makes the pair compare equal
			// instead of aborting the sort.
			reuinstl=0;
			
		}
		return reuinstl;
	}
	

	protected abstract double getTocompareValue(ShangBangXingQingList data);

}
