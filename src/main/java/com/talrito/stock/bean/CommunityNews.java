package com.talrito.stock.bean;

/**
 * 社区文章（ArticlesVo），the same record as Ace.
 */
public class CommunityNews extends Ace {

	public String getThumbnails() {
		return thumbnails;
	}
}
