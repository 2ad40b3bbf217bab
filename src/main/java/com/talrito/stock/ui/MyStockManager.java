/*
 * Shows the user's watch list of stocks for reordering, deleting and opening per-stock alert
 * settings, and saves the new order when the user leaves. One list, myStocks, is shared by the
 * activity, its adapter and MyStockController. onResume asks the controller for the stocks, then a
 * background task fetches the alert settings and copies each stock's alert state into the list.
 * Drag-and-drop rearranges the list in memory only; the back button writes it out through
 * MyStockDAO. Clearing every alert is a server call, after which the alert states are fetched
 * again.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.MyStockController;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.ui.widget.MyStockManager_Listview;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MyStockManager extends ListActivity implements View.OnClickListener {
	private StockManagerAdapter adapter;
	public ArrayList<Stock> myStocks;
	private MyStockDAO mMSD;
	private ListView lv;
	private MyStockController sc;
	/**
	 * 拖拽排序回调
	 */
	private MyStockManager_Listview.DropListener onDrop = new MyStockManager_Listview.DropListener() {
		@Override
		public void drop(int from, int to) {

			 System.out.println("from:"+from+"to:"+to);
			 Stock item = (Stock) myStocks.get(from);
			 myStocks.remove(item);
			 myStocks.add(to, item);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystock_manager);
		findView();
		// The controller is given this same list instance.
		myStocks = new ArrayList<Stock>();
		sc = new MyStockController(this,myStocks);
		processLogic();
	}

	private void processLogic() {
		mMSD = (MyStockDAO) MyStockDAO.getInstance(this);
		adapter = new StockManagerAdapter(this);
		this.setListAdapter(adapter);
		// The layout's list view must be a MyStockManager_Listview, or this cast throws.
		MyStockManager_Listview tlv = (MyStockManager_Listview)getListView();
		tlv.setDropListener(onDrop);
		tlv.getAdapter();
	}

	@Override
	protected void onResume() {
		// Loads the stocks before notifying the adapter, and before setRemind matches alert
		// settings against them.
		sc.getMyStock();
		adapter.notifyDataSetChanged();
		setRemind();
		super.onResume();
	}

	public void setRemind() {
		new AsyncTask<Void, Void, ArrayList<RemindSettingsStock>>() {

			@Override
			protected ArrayList<RemindSettingsStock> doInBackground(
					Void... params) {
				IStockService service = ServiceLocater
						.getService(IStockService.class);
				return service.getMyStockAndRemindSettings();
			}

			@Override
			protected void onPostExecute(ArrayList<RemindSettingsStock> result) {
				super.onPostExecute(result);
				// A null result leaves every stock's alert state as it was.
				if(result!=null){
					int n=result.size();
					for(int i=0;i<n;i++){
						RemindSettingsStock stock=result.get(i);
						int m=myStocks.size();
						for(int j=0;j<m;j++){
							// A setting matches a stock only when both code and market are equal.
							// A match copies the stock's type into the setting and the setting's
							// state into the stock's remindstate, which getView turns into a
							// button label.
							if(myStocks.get(j).code.equals(stock.code)&&myStocks.get(j).market.equals(stock.market)){
								stock.type=myStocks.get(j).type;
								myStocks.get(j).remindstate=stock.getState();
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	private void findView() {
		findViewById(R.id.bt_query).setOnClickListener(this);
		// When not logged in, the clear-all button is hidden and gets no listener.
		if (!Connector.getInstance().islogin()) {
			findViewById(R.id.bt_repeal_all).setVisibility(View.GONE);
		} else {
			findViewById(R.id.bt_repeal_all).setOnClickListener(this);
		}
		Button bt_back=((Button) findViewById(R.id.bt_back));
		bt_back.setText("完成");
		bt_back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("自选管理");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// Saves the list in its current order, including drag-and-drop changes, by calling
			// sc.Clear() and then insert2 for each non-null stock. An empty list skips both calls
			// and writes nothing.
			if (myStocks.isEmpty() == false) {
				sc.Clear();
				for (Stock s : myStocks) {
					if (s != null)
						mMSD.insert2(s);
				}
			}
			// Result code 90 is returned to the calling activity.
			setResult(90);
			finish();
			break;
		case R.id.bt_query:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.bt_repeal_all:
			new AlertDialog.Builder(this)
			.setTitle(R.string.title_prompt)
			.setMessage("是否要取消所有提醒设置？")
			.setPositiveButton(R.string.btn_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							clearAllRemind();
						}
					})
					.setNegativeButton(R.string.btn_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
			break;
		}
	}

	private void clearAllRemind() {
		// The dialog stays up until onPostExecute cancels it, whatever the result.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setIndeterminate(true);
		pd.setMessage("取消提醒中，请稍侯...");
		pd.show();
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				IStockService service = ServiceLocater
						.getService(IStockService.class);
				// Always returns 1 or -1, so the switch in onPostExecute never unboxes null.
				if (service.clearAllRemind()) {
					return 1;
				} else {
					return -1;
				}
			}

			@Override
			protected void onPostExecute(Integer result) {
				pd.cancel();
				switch (result) {
				case -1:
					Tools.showToast(MyStockManager.this, "取消失败");
					break;
				case 1:
					// Fetches the alert settings again so that each row shows its new alert state.
					setRemind();
					Tools.showToast(MyStockManager.this, "取消提醒成功");
					break;
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * 删除对应自选
	 */
	public void delete(final int position) {
		// The position is captured when the dialog is built and used only if the user confirms.
		new AlertDialog.Builder(this).setTitle(R.string.title_prompt)
				.setMessage("确定删除该自选股吗？")
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
				// Deletes through the controller first and then removes the row by index, so the
				// list and the adapter stay in step.
				sc.delete(myStocks.get(position));
				myStocks.remove(position);
				adapter.notifyDataSetChanged();
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	class StockManagerAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private TextView mTextView;

		public StockManagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return myStocks.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Stock, so callers of getItem get an Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView.
			View view = inflater.inflate(R.layout.mystock_manager_item, null);
			mTextView = ((TextView) view.findViewById(R.id.stockname));
			mTextView.setText(myStocks.get(position).name + "\n("
					+ myStocks.get(position).code + ")");
			Button remind = ((Button) view.findViewById(R.id.bt_remind));
			// State 0 gets the change_button2 background and 1 to 4 get change_button1, each with
			// its own label. Any other value keeps the layout's default button.
			switch (myStocks.get(position).remindstate) {
			case 0:
				remind.setBackgroundResource(R.drawable.change_button2);
				remind.setText("关闭");
				break;
			case 1:
				remind.setBackgroundResource(R.drawable.change_button1);
				remind.setText("全开");
				break;
			case 2:
				remind.setBackgroundResource(R.drawable.change_button1);
				remind.setText("行情");
				break;
			case 3:
				remind.setBackgroundResource(R.drawable.change_button1);
				remind.setText("大事");
				break;
			case 4:
				remind.setBackgroundResource(R.drawable.change_button1);
				remind.setText("自定");
				break;
			}
			remind.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i=new Intent();
					// Type "0" opens IndexRemind and every other type opens StockRemind. The stock
					// is sent as a clone, and the RemindSettings extra is set to null.
					if(myStocks.get(position).type.equals("0")){
						i.setClass(MyStockManager.this, IndexRemind.class);
					}else{
						i.setClass(MyStockManager.this, StockRemind.class);
					}
					i.putExtra("stock", myStocks.get(position).clone());
					i.putExtra("RemindSettings", (RemindSettingsStock)null);
					startActivity(i);
				}
			});
			Button delete = ((Button) view.findViewById(R.id.bt_delete));
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					delete(position);
				}
			});
			return view;
		}
	}
}
