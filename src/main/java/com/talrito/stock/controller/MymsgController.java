package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.stock.bean.MyMsg;

import java.util.ArrayList;

public class MymsgController  extends AbstractController {

	private int start = 0;
	private int limit = 20;


	public MymsgController(ArrayList<MyMsg> mymsgs) {

		mymsglist = mymsgs;

	}

	public void append(int start, int limit) {

		this.start = start;
		this.limit = limit;
		refresh();
	}

	private ArrayList<MyMsg> mymsglist;

	/**
	 * Loads the page into a new list, passed on as message.obj; the screen adds it to the list
	 * given to the constructor on the main thread. append sets the window and loads that page.
	 */
	@Override
	public void doInBackground(Message message) {
		ArrayList<MyMsg> loaded = new ArrayList<MyMsg>();
		mservice.getMyInfo(start, limit, 7050l, loaded);
		message.obj = loaded;
	}
}
