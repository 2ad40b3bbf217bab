/*
 * Lets the user remove saved news items, with an undo, before anything is deleted for good.
 * onCreate hands thisList and oldList to the DAO's queryAll. A row's remove button moves its item
 * into deleteList and rebuilds the displayed list from what remains. Pending removals are only
 * passed to the DAO in onPause, and until then the undo button clears deleteList and reloads both
 * lists.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;

import java.util.ArrayList;

public class CollectionManageActivity extends Activity implements View.OnClickListener{
	public CollectionManageAdapter adapter;
	private DAO<News> dao;
	private ListView lv;
	private TextView tv_empty;
	/**
	 * oldList and thisList must stay in the same order, because a remove click uses the row
	 * position from thisList to index oldList.
	 */
	public ArrayList<News> oldList=new ArrayList<News>();
	public ArrayList<News> thisList=new ArrayList<News>();
	public ArrayList<News>deleteList=new ArrayList<News>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		findView();
		dao = DAOFactory.getDAO(this, 3);
		dao.queryAll(thisList);
		dao.queryAll(oldList);
		adapter = new CollectionManageAdapter(this);
		lv.setAdapter(adapter);
	}
	@Override
	protected void onPause() {
		// Only here are the pending removals written: each item in deleteList is passed to
		// dao.delete.
		if(deleteList.size()>0){
			for (int i = 0; i < deleteList.size(); i++) {
				//删除所选
				dao.delete(deleteList.get(i));
			}
		}
		super.onPause();
	}
	private void findView(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("管理收藏");
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.left).setOnClickListener(this);
		Button bt = (Button) findViewById(R.id.right);
		bt.setOnClickListener(this);
		bt.setText("撤销操作");
		lv = (ListView) findViewById(R.id.lv_collection);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.right://撤销操作
			// Undo drops every pending removal and reloads both lists before the adapter is
			// redrawn.
			deleteList.clear();
			dao.queryAll(thisList);
			dao.queryAll(oldList);
			adapter.notifyDataSetChanged();
			tv_empty.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	
	private class CollectionManageAdapter extends BaseAdapter{
		
		private Button remove;
		private TextView title;
		private TextView source;
		private TextView datetime;
		private LayoutInflater inflater;
		public CollectionManageAdapter(Context context){
			inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return thisList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = inflater.inflate(R.layout.collection_item, null);
				// The remove button is made visible only when a row is first inflated; a reused
				// row keeps it visible.
				convertView.findViewById(R.id.remove).setVisibility(View.VISIBLE);
			}
			title = (TextView) convertView.findViewById(R.id.title);
			source = (TextView) convertView.findViewById(R.id.source);
			datetime = (TextView) convertView.findViewById(R.id.datetime);
			title.setText(thisList.get(position).title);
			source.setText(thisList.get(position).source);
			datetime.setText(thisList.get(position).datetime);
			remove = (Button) convertView.findViewById(R.id.remove);
			// A new listener is set on every bind, so it always holds the position of the row's
			// current item.
			remove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With items A, B and C, tapping row 1 puts B in deleteList and leaves oldList
					// as A, C; thisList is then rebuilt from oldList as A, C, and the redraw shows
					// two rows.
					deleteList.add(oldList.get(position));
					thisList.clear();
					oldList.remove(position);
					// Removing the last item shows the empty-state text.
					if(oldList.size()==0){
						tv_empty.setVisibility(View.VISIBLE);
					}
					for (News s : oldList) {
						thisList.add(s);
					}
					adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}
		
	}
}
