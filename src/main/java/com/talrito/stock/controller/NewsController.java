/*
 * Loads getNews data with the fixed argument 1 for the start and limit window, which defaults to 0
 * and 20. append sets the window and reloads at once.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.stock.bean.News;

import java.util.ArrayList;

public class NewsController extends AbstractController {

	private int start = 0;
	private int limit = 20;

	public NewsController(ArrayList<News> news) {
		this.news = news;
	}

	public void append(int start, int limit) {
		this.start = start;
		this.limit = limit;
		refresh();
	}

	private ArrayList<News> news;

	@Override
	public void doInBackground(Message message) {
		message.obj = service
				.getNews(1, start, limit);
	}
}
