/*
 * Lists the user's messages, loads the first page through the controller, then appends pages of 20
 * as the list is scrolled to its end. The controller and the adapter share mymsglist, and
 * onCompleted appends each loaded page to it before notifying the adapter. Paging stops once the
 * list holds 150 items, or when a load adds nothing. A static reference to the live activity is
 * set in onCreate and cleared in onDestroy.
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
import com.talrito.stock.bean.MyMsg;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.MymsgController;
import com.talrito.stock.ui.widget.MyMsgAdapter;

import java.util.ArrayList;

public class MyMsgActivity extends Activity implements View.OnClickListener {

	public ListView lv_mymsg;
	public MyMsgAdapter mymsgAdapte;

	public MymsgController mc;
	public ArrayList<MyMsg> mymsglist;
	public MyMsg mymsg;
	public LinearLayout loadmoreView;

	/**
	 * Cleared in onDestroy only if it still points to this instance, so a newer instance stays
	 * registered.
	 */
	public static MyMsgActivity mymsginstance;

	public boolean locked = false;

	/**
	 * List size when the last page was requested; it stays -1 until the first append, so the
	 * completion of refresh never sets the lock.
	 */
	private int appendOffset = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymsg);
		findView();
		mymsginstance = this;
		mymsglist = new ArrayList<MyMsg>();
		// onCompleted adds each loaded page to the same list that the adapter is given below,
		// then notifies the adapter.
		mc = new MymsgController(mymsglist);
		mc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onCompleted(int tag, Object object) {
				loadmoreView.setVisibility(View.GONE);
				if (object != null)
					mymsglist.addAll((ArrayList<MyMsg>) object);
				// For example, with appendOffset 20, a list still at 20 after the load stays
				// locked, while a list of 40 unlocks.
				locked = appendOffset >= 0 && mymsglist.size() <= appendOffset;
				mymsgAdapte.notifyDataSetChanged();
			}
		});
		
		
		mymsgAdapte = new MyMsgAdapter(this, mymsglist, lv_mymsg);
		lv_mymsg.setAdapter(mymsgAdapte);
		lv_mymsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

			}
		});
		lv_mymsg.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is reached
				if (totalItemCount != 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && mymsglist.size() < 150 && !locked) {
					loadmoreView.setVisibility(View.VISIBLE);
					appendOffset = mymsglist.size();
					// The cap is checked before each request, so a page requested at size 140 can
					// bring the list to 160.
					mc.append(mymsglist.size(), 20);
					// onScroll fires repeatedly while the list sits at the bottom. This flag
					// blocks further requests until onCompleted clears it; it stays set once a
					// load brings no new items.
					locked = true;
				}
			}
		});
		
		// First load; its result goes through the same onCompleted.
		mc.refresh();
	}

	private void findView() {
		findViewById(R.id.bt_back).setOnClickListener(this);
		lv_mymsg = (ListView) findViewById(R.id.lv_mymsg);
		loadmoreView = (LinearLayout) findViewById(R.id.ll_loadmore);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Leaves the reference alone if another instance has replaced it.
		if (mymsginstance == this) {
			mymsginstance = null;
		}
		super.onDestroy();
	}

}
