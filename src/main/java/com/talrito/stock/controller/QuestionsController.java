package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.stock.bean.QuestionsAndAnswers;

import java.util.ArrayList;

public class QuestionsController extends AbstractController {

	private int start = 0;
	private int limit = 20;

	private int type;

	private ArrayList<QuestionsAndAnswers> list;

	public QuestionsController(ArrayList<QuestionsAndAnswers> list, int type) {
		this.list = list;
		this.type = type;
	}

	public void append(int start, int limit) {

		this.start = start;
		this.limit = limit;
		refresh();
	}

	/**
	 * type 0, 1 or 2 picks which question list to load. Any other type loads nothing. Results go
	 * into a new list, passed on as message.obj; the screen adds it to the shared list on the main
	 * thread.
	 */
	@Override
	public void doInBackground(Message message) {
		ArrayList<QuestionsAndAnswers> loaded = new ArrayList<QuestionsAndAnswers>();
		message.obj = loaded;

		switch (type) {

		case 0:
			mservice.getMyQuestionAndAnswer(start, limit, 10l,loaded);
			break;
		case 1:
			mservice.getAllQuestion(start, limit, 10l, loaded);
			break;
		case 2:
			mservice.getQuestionInAnswer(start, limit, 10l,loaded);
			break;
		}

	}

}
