/*
 * Loads getAllProficient data from the community service for the start and limit window, which
 * defaults to 0 and 20. append sets the window and reloads at once, while setIndex only sets it
 * for the next load.
 */
package com.talrito.stock.controller;

import android.os.Message;

import java.util.ArrayList;

public class AceController extends AbstractController {

	private int start = 0;
	private int limit = 20;

	public void append(int start, int limit) {
		this.start = start;
		this.limit = limit;
		refresh();
	}

	public void setIndex(int start, int limit) {
		this.start = start;
		this.limit = limit;
	}

	@Override
	public void doInBackground(Message message) {

		message.obj = mservice.getAllProficient(start, limit, 6,
				new ArrayList<>(), new ArrayList<>());
	}
}
