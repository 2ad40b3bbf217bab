/*
 * Stock reminder with type, content, int state, int date and optional links to a source row or
 * article.
 */
package com.talrito.stock.bean;

public class Remind extends StockInfo {
	public long id;
	public String remindType;
	public String content;
	public int state; // 0 进行中 1 已完成
	public int date;
	public String rowId; // 关联的数据行Id,如新闻或快报的RowId
	// 资讯标示，若有表示是分享过来的资讯
	public String articleType;
	public String articleId;

}
