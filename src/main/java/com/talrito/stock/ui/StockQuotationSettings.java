/*
 * Lets the user reorder eight stock-page sections by dragging and restore the default order. The
 * order is kept as index strings "0" to "7", one per slot under Config.pagerKey in
 * NSharedPreferences. setView loads these into the list that backs IconicAdapter, each drop moves
 * one entry and writes every slot back, and leaving through the back key or the left button sets
 * result 1.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.ui.widget.ListViewInterceptor;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class StockQuotationSettings extends Activity implements
		View.OnClickListener {
	/**
	 * Labels looked up by the stored index strings; for example, "3" selects the fourth label.
	 */
	private final String[] items = { "提醒记录", "新闻&公告", "社区动向", "收录到按钮中", "交易详情",
			"F10信息", "一致预期", "龙虎数据" };

	private IconicAdapter adapter;
	private ArrayList<String> array;
	private final String[] defaultNumber = { "0", "1", "2", "3", "4", "5",
			"6","7" };

	/**
	 * Current order; each entry is an index into items, and slot i is saved under
	 * Config.pagerKey[i].
	 */
	private String[] showNumber = { "0", "1", "2", "3", "4", "5", "6","7" };

	public NSharedPreferences sp;

	private ListViewInterceptor tlv;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.stockquotationsettings);

		findView();

		sp = NSharedPreferences.getInstance(this);

		setView();

	}

	private void setView() {
		for (int i = 0; i < defaultNumber.length; i++) {
			// Reads the stored value for each slot, using the current entry as the fallback, so
			// unsaved slots keep their default.
			showNumber[i] = sp.get(Config.pagerKey[i], showNumber[i]);
		}

		// Copied into an ArrayList because the adapter's remove and insert change the list's size,
		// and the list from Arrays.asList has a fixed size.
		array = new ArrayList<String>(Arrays.asList(showNumber));

		adapter = new IconicAdapter();

		tlv.setDropListener(onDrop);
		tlv.setAdapter(adapter);
	}

	private void findView() {
		((TextView) findViewById(R.id.title)).setText("个股设置");
		findViewById(R.id.left).setOnClickListener(this);
		Button bt = (Button) findViewById(R.id.right);
		bt.setOnClickListener(this);
		bt.setText("恢复默认");
		tlv = (ListViewInterceptor) findViewById(android.R.id.list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			setResult(1);
			finish();
			break;
		case R.id.right:
			// Rewrites every slot with its default and then rebuilds the list and adapter from
			// showNumber.
			for (int i = 0; i < defaultNumber.length; i++) {
				sp.update(Config.pagerKey[i], defaultNumber[i]);
				showNumber[i] = defaultNumber[i];
			}
			setView();
			break;
		}
	}

	class IconicAdapter extends ArrayAdapter<String> {
		IconicAdapter() {
			super(StockQuotationSettings.this,
					R.layout.stockquotationsettings_item, array);
		}

		public ArrayList<String> getList() {
			return array;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = null;
			// Index "3" uses the empty item layout; its label is still set from items.
			if (array.get(position).equals("3")) {
				row = getLayoutInflater().inflate(
						R.layout.stockquotationsettings_item_empty, parent,
						false);
			} else {
				row = getLayoutInflater().inflate(
						R.layout.stockquotationsettings_item, parent, false);
			}

			TextView label = (TextView) row.findViewById(R.id.img);
			label.setText(items[Integer.parseInt(array.get(position))]);
			return (row);
		}
	}

	/**
	 * Moves one entry and then saves all eight slots in list order; a drop from 0 to 2 on "0".."7"
	 * gives "1","2","0","3",…
	 */
	private ListViewInterceptor.DropListener onDrop = new ListViewInterceptor.DropListener() {
		public void drop(int from, int to) {
			String item = adapter.getItem(from);

			adapter.remove(item);
			adapter.insert(item, to);

			for (int i = 0; i < defaultNumber.length; i++) {
				sp.update(Config.pagerKey[i], array.get(i));
			}
		}
	};

	/**
	 * The back key does the same as the left button: it sets result 1 and closes the page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
