/*
 * Lists the news items saved as favourites and opens one in ArticleActivity when its row is
 * tapped. Each onResume hands newsList to the DAO's queryAll, then shows either the empty-state
 * text or the manage button and redraws the adapter, which reads newsList directly. Title-bar
 * buttons and the popup menu entries all send clicks to this one onClick, which dispatches by view
 * id. onCreate must run findView before the adapter is set and before onResume runs, since
 * onResume touches the views and the adapter.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.framwork.MenuActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionActivity extends MenuActivity{
	private CollectionAdapter adapter;
	private Button bt;
	private DAO<News> dao;
	private ListView lv;
	private TextView tv_empty;
	/**
	 * Shared by the adapter and the item-click listener, so a row position is also an index into
	 * this list.
	 */
	private ArrayList<News> newsList=new ArrayList<News>();
	private PopupWindow pop;
	private LinearLayout ll_refresh,ll_home,ll_search;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.collection);
		findView();
		processLogic();
		// Created here because onResume, which follows onCreate, calls notifyDataSetChanged on it.
		adapter = new CollectionAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(CollectionActivity.this, ArticleActivity.class);
				// The tapped item goes to ArticleActivity under the key "news"; the cast needs
				// News to be Serializable.
				intent.putExtra("news", (Serializable) newsList.get(position));
				startActivity(intent);
				
			}
		});
	}
	@Override
	protected void onResume() {
		// The DAO is fetched again on each resume, so returning from the manage screen shows the
		// list after its deletions.
		dao = DAOFactory.getDAO(this, 3);
		dao.queryAll(newsList);
		// With no items there is nothing to manage, so the manage button is hidden and the empty
		// text shown; otherwise the reverse.
		if(newsList.size()==0){
			tv_empty.setVisibility(View.VISIBLE);
			bt.setVisibility(View.GONE);
		}else{
			tv_empty.setVisibility(View.GONE);
			bt.setVisibility(View.VISIBLE);
		}
		
		adapter.notifyDataSetChanged();
		super.onResume();
	}
	public void findView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("我的收藏");
		title = (TextView) findViewById(R.id.title);
		// The left and right title-bar buttons and the popup entries use this activity as their
		// listener.
		findViewById(R.id.left).setOnClickListener(this);
		bt = (Button) findViewById(R.id.right);
		bt.setOnClickListener(this);
		bt.setText("管理收藏");
		lv = (ListView) findViewById(R.id.lv_collection);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
	}
	private void processLogic(){
		View vPop =getLayoutInflater().inflate(R.layout.menu_other, null);
		// getMenu, from MenuActivity, wraps the inflated menu view in the popup, so the entries
		// are looked up in vPop, not in the activity layout.
		pop=getMenu(this,vPop);
		ll_refresh=(LinearLayout) vPop.findViewById(R.id.ll_refresh);
		ll_home=(LinearLayout) vPop.findViewById(R.id.ll_home);
		ll_search=(LinearLayout) vPop.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the popup if it is still open while the activity is destroyed.
		if(pop.isShowing()){
			pop.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right:
			startActivity(new Intent(this,CollectionManageActivity.class));
			break;
		case R.id.ll_refresh://刷新
			// Refresh reruns the reload and visibility logic of onResume, then closes the menu.
			onResume();
			pop.dismiss();
			break;
		case R.id.ll_search://搜索
			startActivity(new Intent(getApplicationContext(),SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home://回首页
			startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
			// After starting MainActivityGroup, its shared instance is told to switch to the home
			// view.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		default:
			break;
		}

	}
	private class CollectionAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private TextView title;
		private TextView source;
		private TextView datetime;
		public CollectionAdapter(Context c){
			inflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return newsList.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.collection_item, null);
			}
			title = (TextView) convertView.findViewById(R.id.title);
			source = (TextView) convertView.findViewById(R.id.source);
			datetime = (TextView) convertView.findViewById(R.id.datetime);
			title.setText(newsList.get(position).title);
			source.setText(newsList.get(position).source);
			datetime.setText(newsList.get(position).datetime);
			return convertView;
		}
		
	}
}
