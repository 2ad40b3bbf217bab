/*
 * Shows the available props in a grid. onCreate binds the views, creates a main-thread Handler,
 * gives the adapter an empty list and then starts My_Async. The background task fills a separate
 * list through getAllTools and posts it as message 1; the handler appends it to the adapter's list
 * and notifies, so the adapter's list is only changed on the main thread.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.talrito.app.web.service.ICommunityService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Prop;
import com.talrito.stock.ui.widget.PropAdapter;

import java.util.ArrayList;

public class PropActivity extends Activity implements View.OnClickListener {
	
	public ICommunityService mservice = ServiceLocater.getService(ICommunityService.class);
	private GridView gridview;
	private Handler mHandler;
	private PropAdapter adapter;
	private ArrayList<Prop> proplist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		setContentView(R.layout.prop);
		//查找控件
		findMyView();
		
		// Created on the main thread with no Looper argument, so it runs on the main looper; it
		// must exist before My_Async starts because the task posts to it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					proplist.addAll((ArrayList<Prop>) msg.obj);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		
		// This list instance is given to the adapter; whatever getAllTools loads is added to it
		// on the main thread and shows up after the notify.
		proplist=new ArrayList<Prop>();
		
		 adapter = new PropAdapter(this, gridview);
		adapter.setList(proplist);
		gridview.setAdapter(adapter);
		gridview.setClickable(false);
		adapter.notifyDataSetChanged();
		
		new My_Async().execute();
		
	}
	
	/**
	 * 查找控件
	 */
	private void findMyView() {
		gridview=(GridView) findViewById(R.id.gridview);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_myaccount).setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_myaccount:
			startActivity(new Intent(this, MoreMyAccountActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * onPostExecute does nothing; results reach the screen only through mHandler.
	 */
	public class My_Async extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) { 
			//请求网络获取数据
			   ArrayList<Prop> loaded = new ArrayList<Prop>();
			   mservice.getAllTools(loaded);
			   // what 1 matches the handler's only handled case; any other value would be ignored.
			   mHandler.obtainMessage(1, loaded).sendToTarget();
			return null;
		} 
		@Override
		protected void onPostExecute(Void result) { 
		}
		
	} 
	
}
