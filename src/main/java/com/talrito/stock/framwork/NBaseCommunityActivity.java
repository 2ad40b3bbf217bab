/*
 * Base for menu screens whose subclasses supply refresh().
 */
package com.talrito.stock.framwork;

/**
 * 
 * 需要刷新的界面
 *
 */
public abstract class NBaseCommunityActivity extends MenuActivity {
	public abstract void refresh();
}
