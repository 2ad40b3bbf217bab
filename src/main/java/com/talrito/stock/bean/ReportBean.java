/*
 * Research-report holder filled through setters with title, date and content; no field is parsed
 * or checked here.
 */
package com.talrito.stock.bean;

/**
 * 研报：标题、发布日期和内容，均为服务器原样的字符串。
 */
public class ReportBean {
	private String title;
	private String datetime;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
