/*
 * Shows the user's own answers in a list that loads more as the user scrolls. A
 * QuestionsController in answers mode fills answeredlist, starting with refresh(). When the last
 * row becomes visible, the scroll listener requests 20 more from the current size and sets locked.
 * The update listener appends each loaded page, hides the loading footer and notifies the adapter.
 * Loading stops at 150 items or when a page adds nothing.
 */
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

//我的回答
public class Answered extends Activity implements View.OnClickListener{
	/**
	 * Static handle to the live screen. onDestroy clears it only if it still points at this
	 * instance, so a newer instance keeps its handle.
	 */
	public static Answered answeredinstance;
	public ListView lv_answered;
	public ArrayList<QuestionsAndAnswers> answeredlist;
	public QuestionsAndAnswers entity;
	public MyPublicAdapter mypublicAdapte;
	public boolean locked = false;										
	/**
	 * Stays -1 until the first scroll request, so any completion before then leaves locked false.
	 */
	private int requestedOffset = -1;
	public QuestionsController qc;
	public LinearLayout loadmoreView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_xml);
		findView();
		
		answeredinstance = this;
		answeredlist = new ArrayList<QuestionsAndAnswers>();
		// The adapter shows answeredlist. onCompleted adds each page that the controller loaded
		// to it, then notifies the adapter.
		qc = new QuestionsController(answeredlist, 2);//参数二代表我的回答
		qc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onCompleted(int tag, Object object) {
				loadmoreView.setVisibility(View.GONE);
				if (object != null)
					answeredlist.addAll((ArrayList<QuestionsAndAnswers>) object);
				// Clearing the lock allows the next page to be requested on scroll; it stays
				// locked when a page request added nothing, as the end of the data is reached.
				locked = answeredlist.size() == requestedOffset;
				mypublicAdapte.notifyDataSetChanged();				
			}
		});
		mypublicAdapte = new MyPublicAdapter(this, answeredlist, lv_answered, false);
		lv_answered.setAdapter(mypublicAdapte);
		lv_answered.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				

			}
		});
		lv_answered.setOnScrollListener(new AbsListView.OnScrollListener() {		
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The totalItemCount check keeps an empty list from triggering a load before the
				// first page arrives.
				if(totalItemCount!=0&&(firstVisibleItem + visibleItemCount >= totalItemCount)){	
					// Once the list holds 150 or more items, no further pages are requested.
					if(answeredlist.size()<150 &&!locked){
						loadmoreView.setVisibility(View.VISIBLE);
						// For example, with 20 items shown, requestedOffset becomes 20 and items
						// from offset 20 onward are requested. If that page adds nothing, size
						// stays 20 and the update listener keeps locked true.
						requestedOffset = answeredlist.size();
						qc.append(answeredlist.size(),20);
						// Locking right away stops further scroll callbacks from sending duplicate
						// requests before this one completes.
						locked = true;
					}
				}
				
			}
		});
		qc.refresh();
	}


	
	private void findView() {
		lv_answered = (ListView) findViewById(R.id.lv_mymsg);
		loadmoreView = (LinearLayout)findViewById(R.id.ll_loadmore);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (answeredinstance == this) {
			answeredinstance = null;
		}
		super.onDestroy();
	}
}
