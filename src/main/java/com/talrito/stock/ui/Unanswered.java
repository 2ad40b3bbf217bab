/*
 * Lists QuestionsAndAnswers entries page by page. A QuestionsController refreshes the list on
 * create, and scrolling to the last row asks it to append 20 more starting at the current size.
 * The completion listener adds each result to unansweredlist, hides the load-more footer, releases
 * the lock and notifies the adapter. locked keeps a second request from starting while one is
 * pending, and noMore stops requests once an append adds nothing.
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

/**
 * This class is for My questions
 * 
 */
public class Unanswered extends Activity implements View.OnClickListener {
	public   QuestionsAndAnswers entity;
	/**
	 * Points at the live instance so other code can reach it, and is cleared in onDestroy.
	 */
	public static Unanswered unansweredinstance;
	public QuestionsController qc;
	public     ArrayList<QuestionsAndAnswers> unansweredlist;
	public     MyPublicAdapter mypublicAdapte;
	public LinearLayout loadmoreView;
	public     ListView lv_myquestions;
	/**
	 * True from an append request until its completion; onScroll fires repeatedly while the bottom
	 * is visible, so this limits it to one pending request.
	 */
	public boolean locked = false;
	private boolean noMore = false;
	/**
	 * List size when the pending append was requested, or -1 when none is pending, which includes
	 * the initial refresh.
	 */
	private int appendFrom = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_xml);
		findView();
		unansweredinstance=this;
		unansweredlist=new ArrayList<QuestionsAndAnswers>();
		// The adapter shows unansweredlist. onCompleted adds each page that the controller
		// loaded to it, then notifies the adapter.
		qc = new QuestionsController(unansweredlist,1);	
		qc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onCompleted(int tag, Object object) {
				loadmoreView.setVisibility(View.GONE);
				if (object != null)
					unansweredlist.addAll((ArrayList<QuestionsAndAnswers>) object);
				locked = false;
				// Example: an append requested at size 40 sets appendFrom to 40; if it returns
				// nothing, the size stays 40, 40 <= 40 makes noMore true, and no further appends
				// are made. After a refresh, appendFrom is -1, so noMore becomes false.
				noMore = appendFrom >= 0 && unansweredlist.size() <= appendFrom;
				appendFrom = -1;
		        mypublicAdapte.notifyDataSetChanged();
		}
		});
		mypublicAdapte=new MyPublicAdapter(this, unansweredlist,lv_myquestions,true);
		lv_myquestions.setAdapter(mypublicAdapte);
		lv_myquestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		lv_myquestions.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
		        // 滚动到底部时加载更多，最多150条
		        if(totalItemCount != 0 
		        	&&  firstVisibleItem + visibleItemCount >= totalItemCount 
		        	&& unansweredlist.size() < 150 && !locked && !noMore){
					// totalItemCount != 0 keeps an empty list from triggering a load before the
					// first page arrives. The 150 limit is checked before the request, so a list
					// of 140 can grow to 160.
					loadmoreView.setVisibility(View.VISIBLE);
					appendFrom = unansweredlist.size();
					qc.append(unansweredlist.size(), 20);
					locked = true;
		        }
				
			}
		});
		qc.refresh();
		
		
	}

	private void findView() {
		lv_myquestions = (ListView) findViewById(R.id.lv_mymsg);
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
		// Clears the static only if it still refers to this instance, so destroying an older
		// screen does not null out a newer one.
		if (unansweredinstance == this) {
			unansweredinstance = null;
		}
		super.onDestroy();
	}
}
