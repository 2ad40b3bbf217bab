/*
 * Shows three switchable ranking tabs (indices, stocks and plates), each fed by its own controller
 * whose OnUpdateListener replaces the matching list field (indexs, stocks, plates) and notifies
 * that tab's adapter. The whatview field records the open tab. onResume, the tab buttons and the
 * popup's refresh item use it to pick which controller to call, and they call startUpdate only
 * when Tools.isTime() is true and the "fresh_status" preference is "1", otherwise refresh. Header
 * taps change the sort column and direction, re-set the controller and refresh it, and scrolling
 * to the bottom of the stock or plate list raises its row limit by 20. Row taps open detail
 * screens with a Stock or Plate extra.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.IndexOrder;
import com.talrito.stock.bean.Plate;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.bean.StockOrder;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.IndexOrderController;
import com.talrito.stock.controller.PlateOrderController;
import com.talrito.stock.controller.StockOrderController;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuHomeActivity3;
import com.talrito.stock.ui.widget.ScrollListView;
import com.talrito.stock.ui.widget.ScrollListView_ZhiShu;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class QuotationActivity extends MenuHomeActivity3 implements
		View.OnClickListener {
	/**
	 * Display width in pixels, read in onCreate and passed to both scroll lists through
	 * setScreenWidth before their createBody calls.
	 */
	public static int screenWidth = 0;
	public static QuotationActivity instance = null;
	ScrollListView_ZhiShu sl_zhishu;
	ScrollListView sl_gegu;

	// 两个listview
	public ArrayList<View> mArrayListMovable = new ArrayList<View>();
	/**
	 * Collects the second child of every index row built by ScrollListViewAdapter_Index.getView
	 * and is handed to sl_zhishu.setMovabaleView in onCreate. mArrayListMovable does the same for
	 * stock rows and sl_gegu.
	 */
	public ArrayList<View> mArrayListMovable_index = new ArrayList<View>();

	/**
	 * One controller per tab. Each is configured with set(column, direction, 0, limit) and then
	 * refresh or startUpdate, and its listener writes back into the matching list field below.
	 */
	public IndexOrderController ic;
	public PlateOrderController pc;
	public StockOrderController sc;

	/**
	 * Current rows for each tab. The controller callbacks replace each list as a whole, and the
	 * adapters read it by position. findView starts stocks and indexs as empty lists, while plates
	 * stays null until the first plate result, which getCount allows for.
	 */
	public ArrayList<StockOrder> stocks;
	public ArrayList<IndexOrder> indexs;
	public ArrayList<Plate> plates;

	/**
	 * Tab buttons. The selected one gets the pressed background and is disabled so it cannot be
	 * picked again while open.
	 */
	Button bt_index;
	Button bt_stock;
	Button bt_plate;

	/**
	 * Containers for the index, stock and plate tabs. After a tab button click, only that tab's
	 * container is VISIBLE.
	 */
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;

	/**
	 * Sort arrow images for the 4 index columns and 7 stock columns, indexed by the same id passed
	 * to setIndexState and setStockState.
	 */
	ImageView[] indexImageView = new ImageView[4];
	ImageView[] stockImageView = new ImageView[7];

	/**
	 * Per-column sort state: 0 is unsorted, 1 is descending, 2 is ascending. Stock column 1 starts
	 * at 1 to match stocktaxis = 1, stockorderby = "desc" and the down arrow drawn at the end of
	 * onCreate.
	 */
	int[] indexstate = { 0, 0, 0, 0 };
	int[] stockstate = { 0, 1, 0, 0, 0, 0, 0 };
	/**
	 * 板块排序
	 */
	int platestate = 0;

	// 1:指数排序，2：个股排序,3:板块排序
	int whatview = 1;

	/**
	 * Sort column ids handed to the controllers' set calls. The index one starts at -1, before any
	 * index header is tapped.
	 */
	int indextaxis = -1;
	int stocktaxis = 1;
	int platetaxis = 1;

	/**
	 * Sort directions sent with each set call. The initial values match the arrow states above.
	 */
	String indexorderby = "asc";
	String stockorderby = "desc";
	String plateorderby = "desc";

	/**
	 * Row counts requested from each controller, always from offset 0. stocklimit and platelimit
	 * grow by 20 each time the list bottom is reached while they are below 3000, so they top out
	 * at 3000 (2980 + 20). indexlimit never changes.
	 */
	int indexlimit = 20;
	int stocklimit = 20;
	int platelimit = 20;

	ListView plateListView;
	ImageView plateImageView;

	public PlateOrderAdapter plateAdapter;
	ScrollListViewAdapter_Index indexAdapter;
	ScrollListViewAdapter stockAdapter;

	/**
	 * Shared progress indicator for all three tabs, shown by each controller's onStart and hidden
	 * by its onCompleted.
	 */
	public ProgressBar pb;

	/**
	 * Popup menu built in processLogic from R.layout.menu. Its refresh and search items route to
	 * onClick, which dismisses it.
	 */
	private PopupWindow pop;

	private LinearLayout ll_refresh;

	private LinearLayout ll_search;

	/**
	 * Paging guards, set when a scroll-to-bottom request is sent and cleared in the stock or plate
	 * onCompleted even when no data came back, so each bottom reach sends one request.
	 */
	boolean stocklocked = false;
	boolean platelocked = false;
	/**
	 * Last value read from the "fresh_status" preference (default "1"). It is read again before
	 * every decision.
	 */
	String quotation_status;

	/**
	 * Preferences wrapper, assigned in onCreate before onResume or any click can read it.
	 */
	NSharedPreferences sp;

	
	/**
	 * Builds both scroll lists before findView runs, because findView attaches listeners to their
	 * listViewMovable lists. Then it wires the adapters, the popup menu, the three controllers and
	 * the plate list. Only set is called on the controllers here; the first load call comes from
	 * onResume for the default index tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quotation);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // load the width

		sl_gegu = (ScrollListView) findViewById(R.id.sc_gegu_sclist);
		sl_gegu.setScreenWidth(screenWidth);
		sl_gegu.setDensityValue(metric.density);
		sl_gegu.createBody();

		sl_zhishu = (ScrollListView_ZhiShu) findViewById(R.id.sc_zhishu_sclist);
		sl_zhishu.setScreenWidth(screenWidth);
		sl_zhishu.setDensityValue(metric.density);
		sl_zhishu.createBody();

		findView();
		indexAdapter = new ScrollListViewAdapter_Index();
		sl_zhishu.setScrollListViewAdapter(indexAdapter);
		// The adapter appends each row's movable part to this same list, so the list handed over
		// here fills up as rows are drawn.
		sl_zhishu.setMovabaleView(mArrayListMovable_index);
		// 个股列表
		stockAdapter = new ScrollListViewAdapter();
		sl_gegu.setScrollListViewAdapter(stockAdapter);
		sl_gegu.setMovabaleView(mArrayListMovable);

		processLogic();// 弹出式菜单
		// 默认为指数状态
		bt_index.setBackgroundResource(R.drawable.top_change_buttonpress);
		bt_stock.setBackgroundResource(R.drawable.top_change_button);
		bt_plate.setBackgroundResource(R.drawable.top_change_button);

		sp = NSharedPreferences.getInstance(getApplicationContext());
		// 大盘指数controller
		ic = new IndexOrderController();
		// Index column -1 and "asc" until a header is tapped, offset 0, 20 rows.
		ic.set(indextaxis, indexorderby, 0, indexlimit);
		ic.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {
				pb.setVisibility(View.VISIBLE);
			}

			// Only a non-null result replaces indexs. A null one just hides the progress bar and
			// leaves the old rows on screen.
			@Override
			public void onCompleted(int tag, Object object) {
				pb.setVisibility(View.GONE);
				if (object != null) {
					indexs = (ArrayList<IndexOrder>) object;
					indexAdapter.notifyDataSetChanged();
				}
			}
		});
		sc = new StockOrderController();
		sc.set(stocktaxis, stockorderby, 0, stocklimit);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onCompleted(int tag, Object object) {
				if (object != null) {
					stocks = (ArrayList<StockOrder>) object;
					stockAdapter.notifyDataSetChanged();
				}
				pb.setVisibility(View.GONE);
				// Cleared on every completion so the next scroll to the bottom can ask for more
				// rows.
				stocklocked = false;
			}

			@Override
			public void onStart() {
				pb.setVisibility(View.VISIBLE);
			}
		});
		pc = new PlateOrderController();
		// Plates are always ranked by "risefallrate"; only the direction and the limit change.
		pc.set("risefallrate", plateorderby, 0, platelimit);
		pc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onCompleted(int tag, Object object) {
				pb.setVisibility(View.GONE);
				if (object != null) {
					plates = (ArrayList<Plate>) object;
					plateAdapter.notifyDataSetChanged();
				}
				platelocked = false;
			}

			@Override
			public void onStart() {
				pb.setVisibility(View.VISIBLE);
			}
		});

		// Disabled because index is the open tab. onClick enables it again when another tab is
		// picked.
		bt_index.setEnabled(false);

		// 板块排行的listview
		plateAdapter = new PlateOrderAdapter(QuotationActivity.this);
		plateListView.setAdapter(plateAdapter);
		// Opens the quote screen for the tapped plate row. It copies name, code and market into a
		// new Stock and passes it through StockDAO.setName before sending it. The position indexes
		// plates directly.
		plateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Stock stock = new Stock();
				stock.name = plates.get(position).name;
				stock.code = plates.get(position).code;
				stock.market = plates.get(position).market;
				StockDAO stockDao = (StockDAO) StockDAO
						.getInstance(getApplicationContext());
				stockDao.setName(stock);
				intent.putExtra("stock", stock);
				intent.setClass(QuotationActivity.this,
						StockChangeQuotaionActivity.class);
				startActivity(intent);
			}
		});
		plateListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible. For example, with 20 rows, first visible 12
				// and 8 visible, 12 + 8 >= 20. totalItemCount != 0 keeps it from firing before
				// data arrives, and platelocked stops repeat requests while one is pending. The
				// request asks again from offset 0 with the larger limit, so onCompleted replaces
				// the whole list.
				if (totalItemCount != 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& platelimit < 3000 && !platelocked) {
					pb.setVisibility(View.VISIBLE);
					platelimit += 20;
					pc.set("risefallrate", plateorderby, 0,
							platelimit);
					pc.refresh();
					platelocked = true;
				}
			}
		});

		// Draws the initial descending sort on stock column 1, matching stockstate[1] = 1.
		stockImageView[1].setBackgroundResource(R.drawable.paixu_down);
	}

	/**
	 * Resumes only the open tab's controller: startUpdate when Tools.isTime() is true and
	 * fresh_status is "1", otherwise refresh. The three cases differ only in which controller they
	 * use.
	 */
	@Override
	protected void onResume() {
		switch (whatview) {
		case 1:
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {// 如果在交易时间就startUpdate
				if ("1".equals(quotation_status)) {
					ic.startUpdate();
				} else
					ic.refresh();
			} else
				ic.refresh();
			break;
		case 2:
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)){
					sc.startUpdate();
				} else {
					sc.refresh();
				}
			} else {
				sc.refresh();
			}
			break;
		case 3:
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)){
					pc.startUpdate();
				} else {
					pc.refresh();
				}
			} else {
				pc.refresh();
			}
			break;
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops all three controllers, not just the open tab's, but only when fresh_status is "1",
		// the setting under which startUpdate is called.
		quotation_status = sp.get("fresh_status", "1");
		if ("1".equals(quotation_status)) {
			ic.stopUpdate();
			sc.stopUpdate();
			pc.stopUpdate();
		}
		super.onPause();
	}

	/**
	 * For the back key, super.onKeyDown is skipped and the key is reported as not handled. Every
	 * other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds views and click targets. It must run after sl_gegu and sl_zhishu are set, because it
	 * reads their listViewMovable fields. Header cells tv_index_02 to tv_index_05 and item2 to
	 * item8 all route to onClick for sorting.
	 */
	private void findView() {
		pb = (ProgressBar) findViewById(R.id.pb_wait);
		findViewById(R.id.bt_query).setOnClickListener(this);

		plateListView = (ListView) findViewById(R.id.list3);

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);

		// Empty lists so the adapters and the tab buttons' size checks work before the first
		// result. plates is left null.
		stocks = new ArrayList<StockOrder>();
		indexs = new ArrayList<IndexOrder>();

		bt_index = (Button) findViewById(R.id.bt_index);
		bt_index.setOnClickListener(this);

		bt_stock = (Button) findViewById(R.id.bt_stock);
		bt_stock.setOnClickListener(this);

		bt_plate = (Button) findViewById(R.id.bt_plate);
		bt_plate.setOnClickListener(this);

		findViewById(R.id.tv_index_02).setOnClickListener(this);
		findViewById(R.id.tv_index_03).setOnClickListener(this);
		findViewById(R.id.tv_index_04).setOnClickListener(this);
		findViewById(R.id.tv_index_05).setOnClickListener(this);

		findViewById(R.id.item2).setOnClickListener(this);
		findViewById(R.id.item3).setOnClickListener(this);
		findViewById(R.id.item4).setOnClickListener(this);
		findViewById(R.id.item5).setOnClickListener(this);
		findViewById(R.id.item6).setOnClickListener(this);
		findViewById(R.id.item7).setOnClickListener(this);
		findViewById(R.id.item8).setOnClickListener(this);

		findViewById(R.id.tv_plate_02).setOnClickListener(this);

		indexImageView[0] = (ImageView) findViewById(R.id.iv_index_02);
		indexImageView[1] = (ImageView) findViewById(R.id.iv_index_03);
		indexImageView[2] = (ImageView) findViewById(R.id.iv_index_04);
		indexImageView[3] = (ImageView) findViewById(R.id.iv_index_05);

		stockImageView[0] = (ImageView) findViewById(R.id.iv_01);
		stockImageView[1] = (ImageView) findViewById(R.id.iv_02);
		stockImageView[2] = (ImageView) findViewById(R.id.iv_03);
		stockImageView[3] = (ImageView) findViewById(R.id.iv_04);
		stockImageView[4] = (ImageView) findViewById(R.id.iv_05);
		stockImageView[5] = (ImageView) findViewById(R.id.iv_06);
		stockImageView[6] = (ImageView) findViewById(R.id.iv_07);

		plateImageView = (ImageView) findViewById(R.id.iv_plate_02);

		// Opens the index detail screen for the tapped row, with type "0" set on the Stock. indexs
		// is read by position.
		sl_zhishu.listViewMovable
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						Stock stock = new Stock();
						stock.name = indexs.get(position).name;
						stock.code = indexs.get(position).code;
						stock.type = "0";
						stock.market = indexs.get(position).market;
						intent.putExtra("stock", stock);
						intent.setClass(QuotationActivity.this,
								IndexQuotationActivity_My.class);
						startActivity(intent);
					}
				});

		// 翻页刷新
		sl_gegu.listViewMovable.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Same bottom-of-list test as the plate list in onCreate. Here the progress bar is
				// left to the controller's onStart.
				if (totalItemCount != 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& stocklimit < 3000 && !stocklocked) {// 如果滑到底部，刷新
					stocklimit += 20;
					sc.set(stocktaxis, stockorderby, 0, stocklimit);
					sc.refresh();
					stocklocked = true;
				}
			}
		});

		sl_gegu.listViewMovable.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Stock stock = new Stock();
				stock.name = stocks.get(position).name;
				stock.code = stocks.get(position).code;
				stock.market = stocks.get(position).market;
				StockDAO stockDao = (StockDAO) StockDAO
						.getInstance(getApplicationContext());
				stockDao.setName(stock);
				intent.putExtra("stock", stock);
				// With FLAG_ACTIVITY_CLEAR_TOP, if StockChangeQuotaionActivity is already in the
				// task, the activities above it are closed instead of another copy being stacked
				// on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(QuotationActivity.this,
						StockChangeQuotaionActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Inflates the popup menu and routes its refresh and search items to onClick. pop must exist
	 * before onClick or onDestroy use it.
	 */
	private void processLogic() {
		View view = this.getLayoutInflater().inflate(R.layout.menu, null);
		pop = getMenu(this, view);
		ll_refresh = ((LinearLayout) view.findViewById(R.id.ll_refresh));
		ll_search = ((LinearLayout) view.findViewById(R.id.ll_search));
		ll_refresh.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup if it is still showing, so its window is not left attached to a
		// destroyed activity.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	// 指数排序
	private void setIndexState(int id) {
		// Cycles the tapped column: unsorted goes to descending, descending to ascending, and
		// ascending back to descending. For example, three taps on column 1 give desc, asc, desc;
		// tapping column 2 next starts it at desc.
		if (indexstate[id] == 0) {
			indexorderby = "desc";
			indexImageView[id].setBackgroundResource(R.drawable.paixu_down);
			indexstate[id] = 1;
		} else if (indexstate[id] == 1) {
			indexorderby = "asc";
			indexImageView[id].setBackgroundResource(R.drawable.paixu_up);
			indexstate[id] = 2;
		} else if (indexstate[id] == 2) {
			indexorderby = "desc";
			indexImageView[id].setBackgroundResource(R.drawable.paixu_down);
			indexstate[id] = 1;
		}
		// The controller is re-set with the new column and direction before refresh runs at the
		// end.
		indextaxis = id;
		ic.set(indextaxis, indexorderby, 0, indexlimit);
		// Resets every other column to unsorted and removes its arrow, so at most one index column
		// shows an arrow.
		for (int i = 0; i < 4; i++) {
			if (i != id) {
				indexImageView[i].setBackgroundDrawable(null);
				indexstate[i] = 0;
			}
		}
		ic.refresh();
	}

	// 个股排序
	private void setStockState(int id) {
		// Same three-state cycle as setIndexState, over the 7 stock columns.
		if (stockstate[id] == 0) {
			stockorderby = "desc";
			stockImageView[id].setBackgroundResource(R.drawable.paixu_down);
			stockstate[id] = 1;
		} else if (stockstate[id] == 1) {
			stockorderby = "asc";
			stockImageView[id].setBackgroundResource(R.drawable.paixu_up);
			stockstate[id] = 2;
		} else if (stockstate[id] == 2) {
			stockorderby = "desc";
			stockImageView[id].setBackgroundResource(R.drawable.paixu_down);
			stockstate[id] = 1;
		}
		stocktaxis = id;
		// Keeps the current stocklimit, so a list already paged out to 60 rows is re-sorted at 60
		// rows from offset 0.
		sc.set(stocktaxis, stockorderby, 0, stocklimit);

		for (int i = 0; i < 7; i++) {
			if (i != id) {
				stockImageView[i].setBackgroundDrawable(null);
				stockstate[i] = 0;
			}
		}
		sc.refresh();
	}

	@Override
	public void onClick(View v) {
		// Header ids item2 to item8 map to stock columns 0 to 6, and tv_index_02 to tv_index_05
		// map to index columns 0 to 3.
		switch (v.getId()) {
		// 指数排序
		case R.id.tv_index_02:
			setIndexState(0);
			break;
		case R.id.tv_index_03:
			setIndexState(1);
			break;
		case R.id.tv_index_04:
			setIndexState(2);
			break;
		case R.id.tv_index_05:
			setIndexState(3);
			break;
		// 搜索
		case R.id.bt_query:
			startActivity(new Intent(QuotationActivity.this,
					SearchActivity.class));
			break;

		// 个股排序
		case R.id.item3:
			setStockState(1);
			break;
		case R.id.item2:
			setStockState(0);
			break;
		case R.id.item4:
			setStockState(2);
			break;
		case R.id.item5:
			setStockState(3);
			break;
		case R.id.item6:
			setStockState(4);
			break;
		case R.id.item7:
			setStockState(5);
			break;
		case R.id.item8:
			setStockState(6);
			break;

		// Refreshes only the open tab's controller, then closes the popup.
		case R.id.ll_refresh:
			switch (whatview) {
			case 1:
				ic.refresh();
				break;
			case 2:
				sc.refresh();
				break;
			case 3:
				pc.refresh();
				break;
			}
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(),
					SearchActivity.class));
			pop.dismiss();
			break;
		// Each tab button marks its tab as open and shows the progress bar only when that tab has
		// no rows yet. It swaps button backgrounds and enabled states and shows its container.
		// When updates run, the other two controllers are stopped before this one starts.
		case R.id.bt_index:
			whatview = 1;
			if (indexs == null || indexs.size() == 0) {
				pb.setVisibility(View.VISIBLE);
			}
			bt_index.setBackgroundResource(R.drawable.top_change_buttonpress);
			bt_stock.setBackgroundResource(R.drawable.top_change_button);
			bt_plate.setBackgroundResource(R.drawable.top_change_button);

			bt_index.setEnabled(false);
			bt_stock.setEnabled(true);
			bt_plate.setEnabled(true);
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)) {
					sc.stopUpdate();
					pc.stopUpdate();
					ic.startUpdate();
				} else
					ic.refresh();
			} else
				ic.refresh();
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
			break;
		case R.id.bt_stock:
			whatview = 2;
			if (stocks == null || stocks.size() == 0) {
				pb.setVisibility(View.VISIBLE);
			}
			bt_index.setBackgroundResource(R.drawable.top_change_button);
			bt_stock.setBackgroundResource(R.drawable.top_change_buttonpress);
			bt_plate.setBackgroundResource(R.drawable.top_change_button);

			bt_index.setEnabled(true);
			bt_stock.setEnabled(false);
			bt_plate.setEnabled(true);
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)) {
					ic.stopUpdate();
					pc.stopUpdate();
					sc.startUpdate();
				} else {
					sc.refresh();
				}
			} else {
				sc.refresh();
			}
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);
			layout3.setVisibility(View.GONE);
			break;
		case R.id.bt_plate:
			whatview = 3;
			if (plates == null || plates.size() == 0) {
				pb.setVisibility(View.VISIBLE);
			}
			bt_index.setBackgroundResource(R.drawable.top_change_button);
			bt_stock.setBackgroundResource(R.drawable.top_change_button);
			bt_plate.setBackgroundResource(R.drawable.top_change_buttonpress);

			bt_index.setEnabled(true);
			bt_stock.setEnabled(true);
			bt_plate.setEnabled(false);
			quotation_status = sp.get("fresh_status", "1");
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)) {
					ic.stopUpdate();
					sc.stopUpdate();
					pc.startUpdate();
				} else {
					pc.refresh();
				}
			} else {
				pc.refresh();
			}
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.VISIBLE);
			break;
		// A two-state toggle, unlike the three-state column headers. The first tap switches from
		// the initial descending order to ascending, and the next tap switches back. The current
		// platelimit is kept.
		case R.id.tv_plate_02:
			if (platestate == 0) {
				plateImageView.setBackgroundResource(R.drawable.paixu_up);
				plateorderby = "asc";
				platestate = 1;
			} else {
				platestate = 0;
				plateImageView.setBackgroundResource(R.drawable.paixu_down);
				plateorderby = "desc";
			}
			pc.set("risefallrate", plateorderby, 0, platelimit);
			pc.refresh();
			break;
		default:
			break;
		}
	}

	// 板块排行的adapter
	private class PlateOrderAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PlateOrderAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// plates is null until the first plate result, so the count is 0 until then.
			return plates == null ? 0 : plates.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the click handlers read plates directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private TextView tv;

		/**
		 * Reuses convertView but looks up each TextView again on every call, using the tv field as
		 * scratch. The name cell gets its own click listener, which opens ChengFenGuActivity with
		 * a clone of this plate, in addition to the row click set in onCreate.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.quotation_plateorder_item, null);
			}
			tv = (TextView) convertView.findViewById(R.id.tv_plate_01);
			tv.setText(plates.get(position).plateName);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(QuotationActivity.this,
							ChengFenGuActivity.class);
					i.putExtra("plate", plates.get(position).clone());
					startActivity(i);
				}
			});

			tv = (TextView) convertView.findViewById(R.id.tv_plate_02);
			RelativeLayout rlback = (RelativeLayout) convertView
					.findViewById(R.id.plate02_background);
			// Colours by risefallrate in three ways: 0 is gray, positive is red with a "+" prefix,
			// negative is green with no prefix added. For example, 1.5 gives red and "+" +
			// formatDouble(1.5) + "%".
			if (plates.get(position).risefallrate == 0) {
				rlback.setBackgroundResource(R.drawable.change_gray8);
				tv.setText(Tools
						.formatDouble(plates.get(position).risefallrate) + "%");
			} else if (plates.get(position).risefallrate > 0) {
				rlback.setBackgroundResource(R.drawable.change_red8);
				tv.setText("+"
						+ Tools.formatDouble(plates.get(position).risefallrate)
						+ "%");
			} else {
				rlback.setBackgroundResource(R.drawable.change_green8);
				tv.setText(Tools
						.formatDouble(plates.get(position).risefallrate) + "%");
			}
			tv = (TextView) convertView.findViewById(R.id.tv_plate_03);
			tv.setText((plates.get(position).name) + "\n" + "("
					+ plates.get(position).code + ")");

			return convertView;
		}

	}

	/**
	 * Row view cache for the stock list, filled once per row in ScrollListViewAdapter.getView and
	 * kept as the row's tag.
	 */
	class ViewHolder {
		TextView code;
		TextView name;
		TextView newprice;
		TextView zdf;
		TextView jinge;
		TextView liangbi;
		TextView huanshou;
		TextView shiying;
		TextView shizhi;
		RelativeLayout getu_zdf_background;
	}

	/**
	 * Adapter for the stock tab. Each row is a horizontal pair of the gegufix_item1 part and the
	 * gegufix_item2 part.
	 */
	class ScrollListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return stocks == null ? 0 : stocks.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new horizontal LinearLayout (orientation 0) is made on every call but is used only
			// when convertView is null; for a recycled row, convertView takes its place.
			LinearLayout view = new LinearLayout(getApplicationContext());
			view.setOrientation(0);
			if (convertView == null) {
				View viewFix = getLayoutInflater().inflate(
						R.layout.gegufix_item1, parent, false);
				View viewMovable = getLayoutInflater().inflate(
						R.layout.gegufix_item2, parent, false);
				view.addView(viewFix);
				view.addView(viewMovable);
			} else {
				view = (LinearLayout) convertView;
			}

			// The holder is built on the first bind of a row and taken from the tag afterwards.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();

				holder.getu_zdf_background = (RelativeLayout) view
						.findViewById(R.id.zixuan_zdf_background);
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

			// n drives the colours. Every value column is red when n >= 0, including 0, and green
			// below 0, while the change-rate cell uses a three-way background where 0 is gray.
			double n = stocks.get(position).risefallrate;

			holder.name.setText(stocks.get(position).name);
			holder.code.setText("(" + stocks.get(position).code + ")");
			if (n >= 0) {
				holder.newprice.setTextColor(Config.RED_FONT);
			} else
				holder.newprice.setTextColor(Config.GREEN_FONT);
			holder.newprice
					.setText(Tools.formatDouble(stocks.get(position).newprice));
			if (n == 0) {
				holder.getu_zdf_background
						.setBackgroundResource(R.drawable.change_gray8);
				holder.zdf.setText(Tools.formatDouble(n) + "%");
			} else if (n > 0) {
				holder.getu_zdf_background
						.setBackgroundResource(R.drawable.change_red8);
				holder.zdf.setText("+" + Tools.formatDouble(n) + "%");
			} else {
				holder.getu_zdf_background
						.setBackgroundResource(R.drawable.change_green8);
				holder.zdf.setText(Tools.formatDouble(n) + "%");
			}
			if (n >= 0) {
				holder.jinge.setTextColor(Config.RED_FONT);
			} else
				holder.jinge.setTextColor(Config.GREEN_FONT);
			holder.jinge.setText(Tools
					.formatNum(stocks.get(position).secuamount));
			if (n >= 0) {
				holder.liangbi.setTextColor(Config.RED_FONT);
			} else
				holder.liangbi.setTextColor(Config.GREEN_FONT);
			holder.liangbi.setText(Tools.formatDouble(stocks.get(position).lb));
			if (n >= 0) {
				holder.huanshou.setTextColor(Config.RED_FONT);
			} else
				holder.huanshou.setTextColor(Config.GREEN_FONT);
			holder.huanshou.setText(Tools
					.formatDouble(stocks.get(position).handrate) + "%");
			if (n >= 0) {
				holder.shiying.setTextColor(Config.RED_FONT);
			} else
				holder.shiying.setTextColor(Config.GREEN_FONT);
			// A profitrate of 0 or below is shown as "--" instead of a number.
			if (stocks.get(position).profitrate <= 0) {
				holder.shiying.setText("--");
			} else {
				holder.shiying.setText(Tools.formatDouble(stocks
						.get(position).profitrate));
			}
			if (n >= 0) {
				holder.shizhi.setTextColor(Config.RED_FONT);
			} else
				holder.shizhi.setTextColor(Config.GREEN_FONT);
			holder.shizhi.setText(Tools
					.formatNum(stocks.get(position).marketvalue));
			// Appends the row's second child to the list given to sl_gegu.setMovabaleView. This
			// runs on every bind, recycled rows included.
			mArrayListMovable.add(view.getChildAt(1));
			return view;
		}

	}

	/**
	 * Row view cache for the index list, filled in ScrollListViewAdapter_Index.getView and kept as
	 * the row's tag.
	 */
	class ViewHolder_index {
		TextView name;
		TextView code;
		TextView newprice;
		TextView zdf;
		TextView jinge;
		TextView liangbi;
		RelativeLayout zhishu_zdfback;
	}

	/**
	 * Adapter for the index tab, built like ScrollListViewAdapter from zhishu_item1 and
	 * zhishu_item2, with the same convertView and tag handling.
	 */
	class ScrollListViewAdapter_Index extends BaseAdapter {
		@Override
		public int getCount() {
			return indexs == null ? 0 : indexs.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout view = new LinearLayout(getApplicationContext());
			view.setOrientation(0);
			if (convertView == null) {
				View viewFix = getLayoutInflater().inflate(
						R.layout.zhishu_item1, parent, false);
				View viewMovable = getLayoutInflater().inflate(
						R.layout.zhishu_item2, parent, false);
				view.addView(viewFix);
				view.addView(viewMovable);
			} else {
				view = (LinearLayout) convertView;
			}
			ViewHolder_index holder = (ViewHolder_index) view.getTag();
			if (holder == null) {
				holder = new ViewHolder_index();
				holder.zhishu_zdfback = (RelativeLayout) view
						.findViewById(R.id.zhishu_zdfback);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.code = (TextView) view.findViewById(R.id.code);
				holder.newprice = (TextView) view.findViewById(R.id.tv_index_02);
				holder.zdf = (TextView) view.findViewById(R.id.tv_index_03);
				holder.jinge = (TextView) view.findViewById(R.id.tv_index_04);
				holder.liangbi = (TextView) view.findViewById(R.id.tv_index_05);
				view.setTag(holder);
			}
			// Unlike the stock list, a zero risefallrate colours the text gray (Config.GRAY_FONT)
			// rather than red, and the change rate gets no "+" prefix.
			if (indexs.get(position).risefallrate > 0) {
				holder.zhishu_zdfback
						.setBackgroundResource(R.drawable.change_red8);
				holder.newprice.setTextColor(Config.RED_FONT);
				holder.jinge.setTextColor(Config.RED_FONT);
				holder.liangbi.setTextColor(Config.RED_FONT);
			} else if (indexs.get(position).risefallrate < 0) {
				holder.zhishu_zdfback
						.setBackgroundResource(R.drawable.change_green8);
				holder.newprice.setTextColor(Config.GREEN_FONT);
				holder.jinge.setTextColor(Config.GREEN_FONT);
				holder.liangbi.setTextColor(Config.GREEN_FONT);
			} else {
				holder.zhishu_zdfback
						.setBackgroundResource(R.drawable.change_gray8);
				holder.newprice.setTextColor(Config.GRAY_FONT);
				holder.jinge.setTextColor(Config.GRAY_FONT);
				holder.liangbi.setTextColor(Config.GRAY_FONT);
			}

			holder.name.setText(indexs.get(position).name);
			holder.code.setText(indexs.get(position).code);
			holder.newprice
					.setText(Tools.formatDouble(indexs.get(position).newprice));
			holder.zdf.setText(Tools.formatDouble(indexs.get(position).risefallrate)
					+ "%");
			holder.jinge.setText(Tools.formatNum(indexs.get(position).secuamount));
			holder.liangbi.setText(Tools.formatDouble(indexs.get(position).lb));
			// Feeds sl_zhishu's movable list the same way the stock adapter feeds sl_gegu's.
			mArrayListMovable_index.add(view.getChildAt(1));
			return view;
		}
	}
}
