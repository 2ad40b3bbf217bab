/*
 * Lets the user reorder the tabs of the single-stock panel by drag and drop, and stores the order
 * as one comma-joined string under the preference key gegu_shezhi. onCreate loads the saved
 * string, or the six-item default, splits it into before_sequence and copies it into the editable
 * myStocks that backs the adapter. Every drop and the reset button save the new order at once. The
 * back button restores and saves the order loaded at start, while the confirm button just closes.
 */
package com.talrito.stock.ui;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.ui.widget.MyStockManager_Listview;
import com.talrito.stock.util.NSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个股面板设置
 */
public class GeGuSheZhiActivity extends ListActivity implements View.OnClickListener {
	Button back, sure , back_default;
	private ListView lv;
	List<String> gegu_sequence;
	List<String> before_sequence;
	String sequence = null;
	private NSharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gegushezhi);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		findView();
		String sharesequence = sp.get("gegu_shezhi", "简报,新闻,公告,研究,龙虎,F10");
		String[] str = sharesequence.split(",");
		gegu_sequence = Arrays.asList(str);
		// before_sequence is the same list object as gegu_sequence. Edits go only to the myStocks
		// copy, so it keeps the order as loaded and serves as the undo point for the back button.
		before_sequence = gegu_sequence;
		myStocks = new ArrayList<String>();
		for (int i = 0; i < gegu_sequence.size(); i++) {
			myStocks.add(gegu_sequence.get(i));
		}
		fillData();
		setListener();
	}

	private void findView() {
		back = (Button) findViewById(R.id.gegushezhi_back);
		sure = (Button) findViewById(R.id.gegushezhi_sure);
		back_default = (Button) findViewById(R.id.gegushezhi_back_default);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		back_default.setOnClickListener(this);
	}

	private StockManagerAdapter adapter;

	private void fillData() {
		adapter = new StockManagerAdapter(this);
		setListAdapter(adapter);
		MyStockManager_Listview tlv = (MyStockManager_Listview) getListView();
		tlv.setDropListener(onDrop);
		tlv.getAdapter();
	}

	public ArrayList<String> myStocks ;

	private MyStockManager_Listview.DropListener onDrop = new MyStockManager_Listview.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Moves the item by value: it is read at from, removed from the list and reinserted at
			// to. For example, moving from 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
			String item = myStocks.get(from);
			myStocks.remove(item);
			myStocks.add(to, item);
			adapter.notifyDataSetChanged();
			// Joins the list with a trailing comma and then cuts at the last comma, e.g. [简报, 新闻]
			// becomes "简报,新闻," and then "简报,新闻".
			sequence = new String();
			for (int x = 0; x < myStocks.size(); x++) {
				sequence += myStocks.get(x) + ",";
			}
			int index = sequence.lastIndexOf(",");
			sequence = sequence.substring(0, index);
			sp.update("gegu_shezhi", sequence);

		}
	};

	class StockManagerAdapter extends BaseAdapter {

		private LayoutInflater inflater;// 视图容器

		public StockManagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return myStocks.size();
		}

		public Object getItem(int arg) {
			// Returns the position itself, not the label; getView reads labels straight from
			// myStocks.
			return arg;
		}

		public long getItemId(int arg) {
			return arg;
		}

		private TextView mTextView;

		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused, so each row
			// always shows the label in myStocks at that position.
			View view = inflater.inflate(R.layout.gegu_shezhi_item, null);
			mTextView = (TextView) view.findViewById(R.id.gegushezhi_name);
			mTextView.setText(myStocks.get(position));
			return view;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gegushezhi_back_default:
			// Reset restores the same six labels as the load default and saves them immediately,
			// without closing the screen.
			myStocks.clear();
			myStocks.add("简报");
			myStocks.add("新闻");
			myStocks.add("公告");
			myStocks.add("研究");
			myStocks.add("龙虎");
			myStocks.add("F10");
			adapter.notifyDataSetChanged();
			sequence = new String();
			for (int x = 0; x < myStocks.size(); x++) {
				sequence += myStocks.get(x) + ",";
			}
			int index = sequence.lastIndexOf(",");
			sequence = sequence.substring(0, index);
			sp.update("gegu_shezhi", sequence);
			break;
		case R.id.gegushezhi_sure:
			finish();
			break;
		case R.id.gegushezhi_back:
			myStocks.clear();
			for (int i = 0; i < before_sequence.size(); i++) {
				myStocks.add(before_sequence.get(i));
			}
			adapter.notifyDataSetChanged();
			sequence = new String();
			for (int x = 0; x < myStocks.size(); x++) {
				sequence += myStocks.get(x) + ",";
			}
			int index1 = sequence.lastIndexOf(",");
			sequence = sequence.substring(0, index1);
			sp.update("gegu_shezhi", sequence);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and does nothing, so this screen can only be left
		// through the confirm or back buttons; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK  ? true : super.onKeyDown(keyCode, event);

	}
	private void setListener() {

	}

}
