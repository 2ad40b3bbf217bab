package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrito.stock.R;
import com.talrito.stock.bean.QuestionsAndAnswers;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.QuestionsController;
import com.talrito.stock.ui.widget.MyPublicAdapter;

import java.util.ArrayList;

public class MyQuestions extends Activity implements View.OnClickListener {

	public ListView lv_myquestions;
	public MyPublicAdapter mypublicAdapte;
	
	public QuestionsController qc;
	public ArrayList<QuestionsAndAnswers> questionslist;
	public QuestionsAndAnswers entity;
	public LinearLayout loadmoreView;

	public static MyQuestions questionsinstance;
	public boolean locked = false;
	private int requestedOffset = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_xml);
		findView();
		questionsinstance = this;
		questionslist = new ArrayList<QuestionsAndAnswers>();
		// onCompleted adds each loaded page to the list that the adapter is given below, then
		// notifies the adapter.
		qc = new QuestionsController(questionslist,0);
		qc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onCompleted(int tag, Object object) {
				loadmoreView.setVisibility(View.GONE);
				if (object != null)
					questionslist.addAll((ArrayList<QuestionsAndAnswers>) object);
				// stay locked when a page request added nothing, as the end of the data is reached
				locked = questionslist.size() == requestedOffset;
				mypublicAdapte.notifyDataSetChanged();
			}
		});
		
		
		mypublicAdapte = new MyPublicAdapter(this, questionslist, lv_myquestions,false);
		lv_myquestions.setAdapter(mypublicAdapte);
		lv_myquestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

			}
		});
		lv_myquestions.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is reached
				if (totalItemCount != 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && questionslist.size() < 150 && !locked) {
					loadmoreView.setVisibility(View.VISIBLE);
					// The offset is the current list size and the page size is 20. Requests stop
					// once the list reaches 150, checked before each request.
					requestedOffset = questionslist.size();
					qc.append(questionslist.size(), 20);
					// onScroll keeps firing at the bottom of the list. This flag blocks repeat
					// requests until onCompleted clears it, unless the request added nothing.
					locked = true;
				}
			}
		});
		
		// This is the first load. While the list is empty, onScroll requests nothing.
		qc.refresh();
	}
	
	private void findView() {
		// The list view id is the one from the public_xml layout.
		lv_myquestions = (ListView) findViewById(R.id.lv_mymsg);
		loadmoreView = (LinearLayout) findViewById(R.id.ll_loadmore);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes this screen.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (questionsinstance == this) {
			questionsinstance = null;
		}
		super.onDestroy();
	}
}
