/*
 * Plain record of one news article, carried between screens by Java serialization. Every field has
 * a getter and setter pair except tag, which is read and written directly.
 */
package com.talrito.stock.bean;

import java.io.Serializable;

/**
 * 新闻资讯。Serializable, so it can be passed to ArticleActivity under the "news" extra; all
 * fields are public Strings, null until set.
 */
public class News implements Serializable {
	/**
	 * Fixed so that the serialized form stays the same when fields are added; a computed value
	 * would change with the class and make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String rowId;// 收藏表的_id
	public String title;
	public String abstracts;// 摘要
	public String source;// 来源
	public String articleUrl;
	public String thumbnails;// 缩略图
	public String thumbnailsInfo;
	public String stock;// 相关个股，以;分隔
	public String datetime;// 发布时间
	public String tag;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbstracts() {
		return abstracts;
	}

	public void setAbstracts(String abstracts) {
		this.abstracts = abstracts;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}

	public String getThumbnailsInfo() {
		return thumbnailsInfo;
	}

	public void setThumbnailsInfo(String thumbnailsInfo) {
		this.thumbnailsInfo = thumbnailsInfo;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
