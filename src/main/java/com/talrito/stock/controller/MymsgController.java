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
	 * Fills the list given to the constructor. message.obj stays null. append sets the window
	 * and loads that page.
	 */
	@Override
	public void doInBackground(Message message) {
		mservice.getMyInfo(start, limit, 7050l, mymsglist);
	}
}
