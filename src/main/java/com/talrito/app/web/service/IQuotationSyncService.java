/*
 * Declares quotation syncing, ranged listing, start id and increment queries, clearing and a debug
 * hook.
 */
package com.talrito.app.web.service;

public interface IQuotationSyncService {
	public void syncQuotation();
	
	public void listQuotation(int startIndex, int count);
	
	public int getStartId();
	
	public int getIncrement();
	
	public void clearQuotation();
	
	public void debugFunc();
}
