/*
 * Shows the user's watch list of stocks as a table with a fixed name column and seven horizontally
 * scrolling value columns. Each row is coloured by the sign of its rise/fall rate.
 * MyStockController is built around the activity's own myStocks list and reports each load through
 * its update listener, which re-applies the active column sort and refreshes the adapter. onResume
 * and onPause tie live updating to the fresh_status preference. Tapping a column header cycles
 * that column's sort and clears the others, and tapping a row opens one of two quotation screens
 * depending on the stock type.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.MyStockController;
import com.talrito.stock.framwork.MenuHomeActivity2;
import com.talrito.stock.order.StockLiveStatDataOrderImpl;
import com.talrito.stock.ui.widget.ScrollListView;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

/**
 * 自选股 主界面
 * 
 */
public class MyStockActivity extends MenuHomeActivity2 implements View.OnClickListener {
	/**
	 * Created in onCreate with myStocks; onResume, onPause and onClick all use it, so it must
	 * exist before the first onResume.
	 */
	public MyStockController sc;
	/**
	 * Shared by the adapter, the sort calls in order and the controller; findView creates it empty
	 * before the controller is constructed with it.
	 */
	public ArrayList<Stock> myStocks;
	/**
	 * Sort state per value column, indexed 0 to 6 like iv: 0 unsorted, 1 and 2 the two directions;
	 * after any setState call at most one entry is non-zero.
	 */
	private int[] state = { 0, 0, 0, 0, 0, 0, 0 };
	public boolean order = false;
	/**
	 * Sort indicator images for iv_01 to iv_07, filled in findView; index i belongs to the header
	 * that calls setState(i).
	 */
	private ImageView[] iv = new ImageView[7];
	ScrollListView sl_zixuan;
	LinearLayout pro_zixuan;
	/** 未选择 自选股 时，显示 */
	LinearLayout ll_noadd_select_stock;
	/** 有选择 自选股时 显示 */
	LinearLayout ll_main_content;

	public static MyStockActivity instance;
	/**
	 * Static and set from the display metrics in onCreate before the list body is created.
	 */
	public static int screenWidth;
	ScrollListViewAdapter stockAdapter;
	/**
	 * Collects the movable half of each row built by getView; this same list object is handed to
	 * setMovabaleView once the adapter is attached.
	 */
	public ArrayList<View> mArrayListMovable = new ArrayList<View>();

	/**
	 * Built by processLogic during onCreate, so onClick and onDestroy can dismiss it without a
	 * null check.
	 */
	PopupWindow pop;
	LinearLayout ll_refresh;
	LinearLayout ll_search;
	NSharedPreferences sp;
	/**
	 * Re-read from preferences in both onResume and onPause, so a change made on another screen
	 * takes effect at the next lifecycle call.
	 */
	String quotation_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystock);

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		sl_zixuan = ((ScrollListView) findViewById(R.id.sc_zixuan_sclist));
		sl_zixuan.setScreenWidth(screenWidth);
		sl_zixuan.setDensityValue(metric.density);
		sl_zixuan.createBody();

		// findView must run before task.execute, because execute calls onPreExecute synchronously
		// on this thread and that touches pro_zixuan; it also creates myStocks, which the
		// controller below receives.
		findView();
		// onResume notifies the adapter, which may be before the task has run; onPostExecute, on
		// the UI thread, attaches it to the list.
		stockAdapter = new ScrollListViewAdapter();
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				pro_zixuan.setVisibility(View.VISIBLE);

				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {

				// The progress panel is hidden first, so it stays hidden even if attaching the
				// adapter throws; the exception is only printed.
				try {
					pro_zixuan.setVisibility(View.GONE);
					sl_zixuan.setScrollListViewAdapter(stockAdapter);
					sl_zixuan.setMovabaleView(mArrayListMovable);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			protected String doInBackground(Void... arg0) {

				// No work is done here; the task exists only so that onPreExecute and
				// onPostExecute run around it on the UI thread.
				return null;
			}
		};
		task.execute();
		// Creates pop and wires its two menu items before any click or onDestroy can reach them.
		processLogic();

		// Must be set before onResume, which reads fresh_status from it.
		sp = NSharedPreferences.getInstance(getApplicationContext());
		sc = new MyStockController(MyStockActivity.this, myStocks);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

			@Override
			public void onStart() {

				pro_zixuan.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCompleted(int tag, Object object) {
				pro_zixuan.setVisibility(View.GONE);
				// Calls order for every column, but setState leaves at most one state non-zero, so
				// only the active column sorts and the user's chosen order is kept across reloads.
				for (int i = 0; i < 7; i++) {
					order(i);
				}
				stockAdapter.notifyDataSetChanged();

			}

		});

		sl_zixuan.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent();

				// A type of "0" opens IndexQuotationActivity_My and any other value opens
				// StockChangeQuotaionActivity; type must not be null.
				if (myStocks.get(position).type.equals("0")) {
					i.setClass(MyStockActivity.this, IndexQuotationActivity_My.class);
				} else {
					i.setClass(MyStockActivity.this, StockChangeQuotaionActivity.class);
				}
				i.putExtra("stock", myStocks.get(position).clone());
				startActivity(i);
			}
		});

	}

	@Override
	protected void onResume() {
		// The empty-list panel and the table are swapped from myStocks.size() after getMyStock, so
		// a list with no entries shows the add-stock prompt instead.
		sc.getMyStock();
		stockAdapter.notifyDataSetChanged();
		if (myStocks.size() > 0) {
			ll_noadd_select_stock.setVisibility(View.GONE);
			ll_main_content.setVisibility(View.VISIBLE);
		} else {
			ll_noadd_select_stock.setVisibility(View.VISIBLE);
			ll_main_content.setVisibility(View.GONE);
		}

		// Defaults to "1" when the preference was never stored.
		quotation_status=sp.get("fresh_status", "1");
		// Continuous updating starts only when Tools.isTime() is true and fresh_status is "1";
		// every other combination gets a single refresh.
		if(Tools.isTime()){
		
			if("1".equals(quotation_status)){
				sc.startUpdate();			
			}else{
				sc.refresh();
			}
			
		}
		else{
			sc.refresh();
		}

		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; only result code 90 triggers the reload and the panel swap.
		if (resultCode == 90) {// 从自选股管理返回
			sc.getMyStock();
			stockAdapter.notifyDataSetChanged();
			if (myStocks.size() > 0) {
				ll_noadd_select_stock.setVisibility(View.GONE);
				ll_main_content.setVisibility(View.VISIBLE);
			} else {
				ll_noadd_select_stock.setVisibility(View.VISIBLE);
				ll_main_content.setVisibility(View.GONE);
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
        quotation_status=sp.get("fresh_status", "1");
		// stopUpdate runs whenever fresh_status is "1", even when onResume only refreshed because
		// Tools.isTime() was false.
		if("1".equals(quotation_status)){
			sc.stopUpdate();
			
		}
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is neither consumed nor passed to the superclass; returning false leaves it
		// unhandled by this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_manage:
			Intent it = new Intent(this, MyStockManager.class);

			// The result comes back to onActivityResult, which matches on the result code rather
			// than this request code.
			startActivityForResult(it, 10);
			break;
		case R.id.bt_query:
			it = new Intent(this, SearchActivity.class);
			startActivity(it);
			break;

		// Headers item2 to item8 map to column indexes 0 to 6, the same indexes used by state and
		// iv.
		case R.id.item2:
			setState(0);
			break;
		case R.id.item3:
			setState(1);
			break;
		case R.id.item4:
			setState(2);
			break;
		case R.id.item5:
			setState(3);
			break;
		case R.id.item6:
			setState(4);
			break;
		case R.id.item7:
			setState(5);
			break;
		case R.id.item8:
			setState(6);
			break;
		case R.id.ll_no_add_selectself_stock:
			it = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(it);

			break;
		// Both popup actions dismiss pop after acting, so the menu closes whichever item is
		// chosen.
		case R.id.ll_refresh:
			sc.refresh();
			pop.dismiss();
			break;
		case R.id.ll_search:
			it = new Intent(getApplicationContext(), SearchActivity.class);
			startActivity(it);
			pop.dismiss();
			break;

		default:
			break;
		}
	}

	private void findView() {
		findViewById(R.id.bt_manage).setOnClickListener(this);
		findViewById(R.id.bt_query).setOnClickListener(this);
		findViewById(R.id.item2).setOnClickListener(this);
		findViewById(R.id.item3).setOnClickListener(this);
		findViewById(R.id.item4).setOnClickListener(this);
		findViewById(R.id.item5).setOnClickListener(this);
		findViewById(R.id.item6).setOnClickListener(this);
		findViewById(R.id.item7).setOnClickListener(this);
		findViewById(R.id.item8).setOnClickListener(this);
		iv[0] = (ImageView) findViewById(R.id.iv_01);
		iv[1] = (ImageView) findViewById(R.id.iv_02);
		iv[2] = (ImageView) findViewById(R.id.iv_03);
		iv[3] = (ImageView) findViewById(R.id.iv_04);
		iv[4] = (ImageView) findViewById(R.id.iv_05);
		iv[5] = (ImageView) findViewById(R.id.iv_06);
		iv[6] = (ImageView) findViewById(R.id.iv_07);
		pro_zixuan = (LinearLayout) findViewById(R.id.progress_zixuan);
		ll_noadd_select_stock = (LinearLayout) findViewById(R.id.ll_no_add_selectself_stock);
		ll_noadd_select_stock.setOnClickListener(this);
		ll_main_content = (LinearLayout) findViewById(R.id.ll_main_content);

		myStocks = new ArrayList<Stock>();
	}

	class ScrollListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myStocks == null ? 0 : myStocks.size();

		}

		@Override
		public Object getItem(int position) {
			return (Object) (position + 0);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout view = new LinearLayout(getApplicationContext());

			view.setOrientation(LinearLayout.HORIZONTAL);
			// With no recycled row, builds a horizontal row whose child 0 is the fixed part and
			// child 1 the movable part; a recycled row already has that shape.
			if (convertView == null) {
				// 固定列 + 可横向滑动列
				View viewFix = getLayoutInflater().inflate(R.layout.gegufix_item1, parent, false);
				View viewMovable = getLayoutInflater().inflate(R.layout.gegufix_item2, parent, false);

				view.addView(viewFix);
				view.addView(viewMovable);
			} else {
				view = (LinearLayout) convertView;
			}

			// The holder is stored as the row's tag, so the findViewById lookups run once per row
			// view and recycled rows reuse them.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();

				holder.getu_zdf_background = (RelativeLayout) view.findViewById(R.id.zixuan_zdf_background);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code = (TextView) view.findViewById(R.id.code);
				holder.newprice = (TextView) view.findViewById(R.id.item2);
				holder.zdf = (TextView) view.findViewById(R.id.item3);
				holder.jinge = (TextView) view.findViewById(R.id.item4);
				holder.liangbi = (TextView) view.findViewById(R.id.item5);
				holder.huanshou = (TextView) view.findViewById(R.id.item6);
				holder.shiying = (TextView) view.findViewById(R.id.item7);
				holder.shizhi = (TextView) view.findViewById(R.id.item8);
				view.setTag(holder);
			}
			holder.name.setText(myStocks.get(position).name);
			holder.code.setText("(" + myStocks.get(position).code + ")");
			// Status 2 overrides all price logic: every value column turns gray and shows "--",
			// with the price cell reading "停牌".
			if (myStocks.get(position).status == 2) {// 停牌
				holder.newprice.setTextColor(Config.GRAY_HQ);
				holder.getu_zdf_background.setBackgroundResource(R.drawable.change_gray8);
				holder.jinge.setTextColor(Config.GRAY_HQ);
				holder.liangbi.setTextColor(Config.GRAY_HQ);
				holder.huanshou.setTextColor(Config.GRAY_HQ);
				holder.shiying.setTextColor(Config.GRAY_HQ);
				holder.shizhi.setTextColor(Config.GRAY_HQ);
				holder.newprice.setText("停牌");
				holder.zdf.setText("--");
				holder.jinge.setText("--");
				holder.liangbi.setText("--");
				holder.huanshou.setText("--");
				holder.shiying.setText("--");
				holder.shizhi.setText("--");
			} else {
				// With a zero price only the percentage is shown; the sign of risefallrate still
				// picks the colour, and the other columns read "--".
				if (myStocks.get(position).newprice == 0) {
					double zdf_rate = myStocks.get(position).risefallrate;
					double value_zdf = zdf_rate;
					// For example, 1.25 gives red text, a red background and a "+" prefix; -1.25
					// gives green with no added prefix; 0 gives gray.
					if (value_zdf == 0) {
						holder.newprice.setTextColor(Config.GRAY_HQ);
						holder.jinge.setTextColor(Config.GRAY_HQ);
						holder.liangbi.setTextColor(Config.GRAY_HQ);
						holder.huanshou.setTextColor(Config.GRAY_HQ);
						holder.shiying.setTextColor(Config.GRAY_HQ);
						holder.shizhi.setTextColor(Config.GRAY_HQ);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_gray8);
						holder.zdf.setText(Tools.formatToPercent(value_zdf));
					} else if (value_zdf > 0) {
						holder.newprice.setTextColor(Config.RED_FONT);
						holder.jinge.setTextColor(Config.RED_FONT);
						holder.liangbi.setTextColor(Config.RED_FONT);
						holder.huanshou.setTextColor(Config.RED_FONT);
						holder.shiying.setTextColor(Config.RED_FONT);
						holder.shizhi.setTextColor(Config.RED_FONT);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_red8);
						holder.zdf.setText("+" + Tools.formatToPercent(value_zdf));
					} else {
						holder.newprice.setTextColor(Config.GREEN_FONT);
						holder.jinge.setTextColor(Config.GREEN_FONT);
						holder.liangbi.setTextColor(Config.GREEN_FONT);
						holder.huanshou.setTextColor(Config.GREEN_FONT);
						holder.shiying.setTextColor(Config.GREEN_FONT);
						holder.shizhi.setTextColor(Config.GREEN_FONT);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_green8);
						holder.zdf.setText(Tools.formatToPercent(value_zdf));
					}
					holder.newprice.setText("--");
					holder.jinge.setText("--");
					holder.liangbi.setText("--");
					holder.huanshou.setText("--");
					holder.shiying.setText("--");
					holder.shizhi.setText("--");
				} else {// 现价不为0
					double zdf_rate = myStocks.get(position).risefallrate;
					double value_zdf = zdf_rate;
					if (value_zdf == 0) {
						holder.newprice.setTextColor(Config.GRAY_HQ);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_gray8);
						holder.jinge.setTextColor(Config.GRAY_HQ);
						holder.liangbi.setTextColor(Config.GRAY_HQ);
						holder.huanshou.setTextColor(Config.GRAY_HQ);
						holder.shiying.setTextColor(Config.GRAY_HQ);
						holder.shizhi.setTextColor(Config.GRAY_HQ);
						// A zero rate with a non-zero price shows the literal "0.00%" rather than
						// going through Tools.formatToPercent.
						holder.zdf.setText("0.00%");

					} else if (value_zdf > 0) {
						holder.newprice.setTextColor(Config.RED_FONT);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_red8);
						holder.jinge.setTextColor(Config.RED_FONT);
						holder.liangbi.setTextColor(Config.RED_FONT);
						holder.huanshou.setTextColor(Config.RED_FONT);
						holder.shiying.setTextColor(Config.RED_FONT);
						holder.shizhi.setTextColor(Config.RED_FONT);
						holder.zdf.setText("+" + Tools.formatToPercent(value_zdf));
					} else {
						holder.newprice.setTextColor(Config.GREEN_FONT);
						holder.getu_zdf_background.setBackgroundResource(R.drawable.change_green8);
						holder.jinge.setTextColor(Config.GREEN_FONT);
						holder.liangbi.setTextColor(Config.GREEN_FONT);
						holder.huanshou.setTextColor(Config.GREEN_FONT);
						holder.shiying.setTextColor(Config.GREEN_FONT);
						holder.shizhi.setTextColor(Config.GREEN_FONT);
						holder.zdf.setText(Tools.formatToPercent(value_zdf));
					}
					holder.newprice.setText(Tools.formatDouble(myStocks.get(position).newprice));
					holder.jinge.setText(Tools.formatNum(myStocks.get(position).secuamount));
					holder.liangbi.setText(Tools.formatDouble(myStocks.get(position).lb));
					// A zero turnover, earnings ratio or market value is shown as "--" instead of
					// a number; turnover alone gets a "%" suffix.
					if (myStocks.get(position).handrate == 0) {
						holder.huanshou.setText("--");
					} else {
						holder.huanshou.setText(Tools.formatDouble(myStocks.get(position).handrate) + "%");
					}
					if (myStocks.get(position).profitrate == 0) {
						holder.shiying.setText("--");
					} else {
						holder.shiying.setText(Tools.formatDouble(myStocks.get(position).profitrate));
					}
					if (myStocks.get(position).marketvalue == 0) {
						holder.shizhi.setText("--");
					} else {
						holder.shizhi.setText(Tools.formatNum(myStocks.get(position).marketvalue));
					}
				}

			}

			// Child 1 is the movable part inflated above, added to the list the ScrollListView was
			// given.
			mArrayListMovable.add(view.getChildAt(1));

			return view;
		}
	}

	/**
	 * Cached views of one row, found once with findViewById and kept as the row's tag.
	 */
	class ViewHolder {

		// 第一列
		TextView name;// 股票名称
		TextView code;// 股票代码

		// 浮动的
		RelativeLayout getu_zdf_background;
		TextView newprice;
		TextView zdf;// 涨跌幅
		TextView jinge;// 金额
		TextView liangbi;// 量比
		TextView huanshou;// 换手
		TextView shiying;// 市盈率（动）
		TextView shizhi;// 市值
	}

	/**
	 * Opens the same screens as the row click in onCreate, but also sets FLAG_ACTIVITY_CLEAR_TOP
	 * on the intent.
	 */
	public void setListListener(ListView list) {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (myStocks.get(position).type.equals("0")) {
					i.setClass(MyStockActivity.this, IndexQuotationActivity_My.class);
				} else {
					i.setClass(MyStockActivity.this, StockChangeQuotaionActivity.class);
				}
				i.putExtra("stock", myStocks.get(position).clone());
				startActivity(i);
			}
		});

	}

	// 添加menu并对PopupWindow中的界面控件进行逻辑处理
	private void processLogic() {
		// The menu layout is wrapped in a PopupWindow by the inherited getMenu, and its items are
		// looked up in that inflated view, not in the activity.
		View contentView = getLayoutInflater().inflate(R.layout.menu, null);
		pop = getMenu(this, contentView);

		ll_refresh = (LinearLayout) contentView.findViewById(R.id.ll_refresh);
		ll_search = (LinearLayout) contentView.findViewById(R.id.ll_search);

		ll_refresh.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pop is always created in onCreate, so only its showing state needs checking here.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * State 1 passes false and state 2 passes true to getStockOrder on the shared myStocks list,
	 * and state 0 leaves the current order untouched.
	 */
	private void order(int id) {

		if (state[id] == 0) {
			// 未排序，保持原顺序
		} else if (state[id] == 1) {
			StockLiveStatDataOrderImpl sl = new StockLiveStatDataOrderImpl();

			sl.getStockOrder(myStocks, id, false, 0L, 50L);
		} else if (state[id] == 2) {
			StockLiveStatDataOrderImpl sl = new StockLiveStatDataOrderImpl();
			sl.getStockOrder(myStocks, id, true, 0L, 50L);
		}
	}

	/**
	 * Cycles the tapped column 0→1→2→1. For example, tapping column 2 twice from fresh sets
	 * state[2] to 1 with the down icon, then to 2 with the up icon; tapping another column
	 * afterwards resets state[2] to 0 and clears its icon.
	 */
	private void setState(int id) {
		if (state[id] == 0) {
			iv[id].setBackgroundResource(R.drawable.paixu_down);
			state[id] = 1;
		} else if (state[id] == 1) {
			iv[id].setBackgroundResource(R.drawable.paixu_up);
			state[id] = 2;
		} else if (state[id] == 2) {
			iv[id].setBackgroundResource(R.drawable.paixu_down);
			state[id] = 1;
		}
		for (int i = 0; i < 7; i++) {
			if (i != id) {
				iv[i].setBackgroundDrawable(null);
				state[i] = 0;
			}
		}
		order(id);

		// Redraws the rows in their new order; the controller's onCompleted re-applies the same
		// sort after each load.
		stockAdapter.notifyDataSetChanged();

	}

}
