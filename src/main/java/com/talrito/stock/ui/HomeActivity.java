/*
 * Home screen that lists the user's watched stocks with their price change, a reminder-count badge
 * and a pageable list of news items. onCreate binds the views and the popup menu, builds a
 * MyStockController over myStocks and a NewsController over news, then starts a background read of
 * cached news alongside a network load of the first page. The cached list is shown unless network
 * news has already arrived, and the first full network page of 20 replaces the cache table.
 * onResume reloads the stocks and either starts periodic updates or refreshes once; onPause stops
 * the periodic updates when fresh_status is "1".
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.MyStockController;
import com.talrito.stock.controller.NewsController;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.NewsDAO;
import com.talrito.stock.framwork.MenuHomeActivity;
import com.talrito.stock.ui.widget.MyChangeStockListView;
import com.talrito.stock.ui.widget.NewsAdapter;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class HomeActivity extends MenuHomeActivity {
	private Animation showAnimation;
	private Animation hideAnimation;
	PopupWindow pop;
	LinearLayout ll_refresh;
	LinearLayout ll_search;
	public MyStockController sc;
	public NewsController nc;
	NSharedPreferences sp;
	/**
	 * The same list object is given to MyStockController and read by StockAdapte, so it must not
	 * be reassigned after onCreate or the two would see different data.
	 */
	public ArrayList<Stock> myStocks;
	StockAdapte stockAdapte;
	ListView lv_stock;
	MyChangeStockListView lv_news;
	LinearLayout ll_mystock_empty;
	TextView tv_empty;
	/**
	 * Shared by NewsController, the news adapter and the item-click handler; click positions index
	 * straight into this list.
	 */
	ArrayList<News> news;
	ArrayList<News> news_dao;
	NewsAdapter newsAdapte;
	public static HomeActivity instance;

	Button tv_num;

	LinearLayout pro_stock;

	NewsDAO dao;

	RelativeLayout rl_mytixing;

	RelativeLayout rl_myxuangu;

	private ScrollView sv;

	private LinearLayout ll_click_home;
	private TextView tv_click_home;
	private RelativeLayout rl_progress_home;
	private LinearLayout ll_lv_index;

	private int firstVisibleNum;

	private int scrollValue;
	public boolean locked = false;

	/**
	 * Cached value of the fresh_status preference; "1" selects periodic updates during the hours
	 * Tools.isTime accepts.
	 */
	String quotation_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView must run before anything below touches tv_num, pro_stock or the lists, and sp
		// and sc must exist before onResume reads them.
		setContentView(R.layout.home);
		findView();
		processLogic();

		sp = NSharedPreferences.getInstance(getApplicationContext());
		tv_num.setVisibility(View.GONE);
		myStocks = new ArrayList<Stock>();
		sc = new MyStockController(HomeActivity.this, myStocks);
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

			@Override
			public void onCompleted(int tag, Object object) {
				pro_stock.setVisibility(View.GONE);

				// The badge count is stored per user under "remind_count" followed by the current
				// user name. A count of 0 hides the badge, 3 shows "3", and 12 is capped to "9".
				int num = sp.get("remind_count" + sp.get("current_user_name", "_wxxrwxxr_dc"), 0);
				if (num == 0) {
					tv_num.setVisibility(View.GONE);
				} else if (num >= 9) {
					tv_num.setVisibility(View.VISIBLE);
					tv_num.setText("" + 9);
				} else {
					tv_num.setVisibility(View.VISIBLE);
					tv_num.setText(String.valueOf(num));
				}
				stockAdapte.notifyDataSetChanged();

				// The empty placeholder replaces the list only when there are no stocks and
				// scrollValue is 0; once the list is visible the inner check skips setting
				// visibility again.
				if (myStocks.size() == 0 && scrollValue == 0) {
					ll_mystock_empty.setVisibility(View.VISIBLE);
					ll_lv_index.setVisibility(View.GONE);
				} else {
					if (ll_lv_index.getVisibility() != View.VISIBLE) {
						ll_mystock_empty.setVisibility(View.GONE);
						ll_lv_index.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onStart() {
				pro_stock.setVisibility(View.VISIBLE);
			}

		});

		stockAdapte = new StockAdapte();
		lv_stock.setAdapter(stockAdapte);
		lv_stock.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Every row opens the same screen and ignores the position. gotoMystockView is
				// called on the static instence right after startActivity returns, before the
				// started activity runs its own lifecycle.
				Intent intent = new Intent(HomeActivity.this.getApplicationContext(), MainActivityGroup.class);
				
				startActivity(intent);
				MainActivityGroup.instence.gotoMystockView();

			}
		});

		/*首页快讯*/
		processHomeNews();

	}

	
	
	 /* 初始化首页快讯列表  */
	
	private int initFirst=0;//初始化以后保证只能运行一次
	private void processHomeNews() {
		// Reset so that the first load to complete, from either network or cache path, scrolls the
		// page back to the top.
		initFirst=0;
		// execute runs onPreExecute synchronously on this thread, so dao is assigned before the
		// network listener below can write to it.
		new MyAsyncTask(HomeActivity.this).execute();
		news = new ArrayList<News>();
		if (newsAdapte == null) {
			// Built here but not attached to lv_news; MyAsyncTask.onPostExecute attaches it, or a
			// cache-based adapter instead.
			newsAdapte = new NewsAdapter(HomeActivity.this, news, lv_news);
		}
		nc = new NewsController(news);

		tv_click_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newsAdapte != null) {
					// Loads the next page starting at the number of items already shown; with 20
					// items it asks for offset 20, count 20.
					nc.append(newsAdapte.getCount(), 20);
				}
			}
		});

		nc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

			@Override
			public void onStart() {
				ll_click_home.setVisibility(View.GONE);
				rl_progress_home.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCompleted(int tag, Object obj) {
				rl_progress_home.setVisibility(View.GONE);
				// A null or empty page hides the load-more row and leaves news unchanged.
				ArrayList<News> news_content = (ArrayList<News>) obj;
				if (obj != null && news_content.size() > 0) {
					tv_empty.setVisibility(View.GONE);
					ll_click_home.setVisibility(View.VISIBLE);
					news.addAll(news_content);
					newsAdapte.setData(news);
					newsAdapte.notifyDataSetChanged();
					// Reset on each page; the handler reads from news, so positions stay valid as
					// pages are appended.
					lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent();
							intent.setClass(HomeActivity.this,
									ArticleActivity.class);
							intent.putExtra("news", news.get(position));
							startActivity(intent);

						}
					});
					
					 // Only a page of exactly 20 while firstTime holds is cached. If the first
					 // page has 15 items, nothing is written and firstTime stays true, so a later
					 // page of 20 is cached instead.
					 if (news_content.size() == 20 && firstTime) { 
						 //批量写入新闻到数据库缓存
						 dao.delete("newscollectioncache", null, null);
						 dao.insert(news_content);
						 firstTime = false;
						}
				} else {
					ll_click_home.setVisibility(View.GONE);
				}
				//初始化时滚动到首部
				if(initFirst<1){
					sv.smoothScrollTo(0, 0);
					initFirst=1;
				}
			}
		});
		// Starts the first network load; results arrive through the listener above.
		nc.refresh();
	}

	/**
	 * Inflates the menu layout into the popup and routes its refresh and search rows to this
	 * activity's onClick.
	 */
	private void processLogic() {
		View menuView = this.getLayoutInflater().inflate(R.layout.menu, null);
		pop = getMenu(this, menuView);

		ll_refresh = (LinearLayout) menuView.findViewById(R.id.ll_refresh);
		ll_search = (LinearLayout) menuView.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		
		// Same badge rule as in the stock listener, so the count is current on each return to this
		// screen, not only after a stock load.
		int num = sp.get("remind_count" + sp.get("current_user_name", "_wxxrwxxr_dc"), 0);
		if (num == 0) {
			tv_num.setVisibility(View.GONE);
		} else if (num >= 9) {
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText("" + 9);
		} else {
			tv_num.setVisibility(View.VISIBLE);
			tv_num.setText(String.valueOf(num));
		}
		
		sc.getMyStock();
		stockAdapte.notifyDataSetChanged();

		// fresh_status defaults to "1". Inside the hours Tools.isTime accepts, "1" starts periodic
		// updates; any other value, or outside those hours, gives a single refresh.
		quotation_status = sp.get("fresh_status", "1");
		if (Tools.isTime()) {
			if ("1".equals(quotation_status)) {
				sc.startUpdate();
			} else {
				sc.refresh();
			}
		} else {
			sc.refresh();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		quotation_status = sp.get("fresh_status", "1");
		// Stops updates only in "1" mode, the only mode in which onResume may have started them.
		if ("1".equals(quotation_status)) {
			sc.stopUpdate();
		}
		super.onPause();
	}

	private void findView() {
		// These three views and the empty placeholder all send clicks to onClick, which branches
		// on the view id.
		findViewById(R.id.bt_myremind).setOnClickListener(this);
		findViewById(R.id.bt_longhu).setOnClickListener(this);
		findViewById(R.id.bt_query).setOnClickListener(this);

		pro_stock = (LinearLayout) findViewById(R.id.progress_zixuan_shouye);
		lv_stock = (ListView) findViewById(R.id.lv_index);
		lv_news = (MyChangeStockListView) findViewById(R.id.lv_news);
		tv_num = (Button) findViewById(R.id.bt_num);
		rl_mytixing = (RelativeLayout) findViewById(R.id.bt_myremind);
		rl_myxuangu = (RelativeLayout) findViewById(R.id.bt_longhu);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		ll_mystock_empty = (LinearLayout) findViewById(R.id.ll_mystock_empty);
		ll_mystock_empty.setOnClickListener(this);
		ll_lv_index = (LinearLayout) findViewById(R.id.ll_lv_index);
		sv = (ScrollView) findViewById(R.id.sv);

		ll_click_home = (LinearLayout) findViewById(R.id.ll_click_home);
		tv_click_home = (TextView) findViewById(R.id.tv_click_home);
		rl_progress_home = (RelativeLayout) findViewById(R.id.rl_progress_home);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing when the activity window goes away makes Android report a leaked
		// window, so it is dismissed here.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_query:
			startActivity(new Intent(this, SearchActivity.class));

			break;
		case R.id.bt_myremind:

			// REORDER_TO_FRONT brings an existing MyRemind instance forward instead of stacking a
			// new one.
			startActivity(new Intent(HomeActivity.this, MyRemind.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),new NeedPermissionInfo(true, false, false,false));
			

			break;
		case R.id.bt_longhu: {
			Intent intent = new Intent(HomeActivity.this,MySelectStockActivity.class);
			startActivity(intent);
			
		}
			

			break;
		case R.id.ll_mystock_empty:
			startActivity(new Intent(this, SearchActivity.class));

			break;
		case R.id.ll_refresh:
			// Clears news and asks for the first 20 again, then binds a new adapter over the same
			// cleared list; the news listener appends the arriving page to that list and refreshes
			// the adapter.
			sc.refresh();
			news.clear();
			nc.append(0, 20);
			if (newsAdapte != null) {
				newsAdapte=null;
			}
			
			if(news.size()>0){
				
				tv_empty.setVisibility(View.GONE);
			}
			newsAdapte = new NewsAdapter(HomeActivity.this.getApplicationContext(), news, lv_news);
			lv_news.setAdapter(newsAdapte);
			newsAdapte.notifyDataSetChanged();
			// Scrolls back to the top, since the news list was just emptied.
			sv.smoothScrollTo(0, 0);
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(this, SearchActivity.class));
			pop.dismiss();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses skip super.onKeyDown, so this activity's default back handling is not
		// started from here; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds one row's child views, stored in the row's tag so getView looks them up only once per
	 * inflated row.
	 */
	class ViewHandler {
		TextView name;
		TextView newprice;
		TextView zde;
		TextView zdf;
		ImageView state;
		RelativeLayout zdf_bg;
	}

	/**
	 * close and risefallprice are fields reused by every getView call, so they hold only the
	 * values for the row most recently bound.
	 */
	private class StockAdapte extends BaseAdapter {

		private double close;
		private double risefallprice;

		@Override
		public int getCount() {
			return myStocks != null ? myStocks.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Stock; callers get the stock from myStocks instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Reuses the recycled row when the list supplies one and inflates a new row only when
			// convertView is null.
			if (v == null) {
				v = View.inflate(HomeActivity.this, R.layout.home_stock_item,
						null);
			}

			ViewHandler viewHolder = (ViewHandler) v.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHandler();
				viewHolder.zdf_bg = ((RelativeLayout) v
						.findViewById(R.id.zdf_background));
				viewHolder.name = ((TextView) v.findViewById(R.id.tv_name));
				viewHolder.newprice = ((TextView) v
						.findViewById(R.id.tv_newprice));
				viewHolder.zde = ((TextView) v.findViewById(R.id.tv_zde));
				viewHolder.zdf = ((TextView) v.findViewById(R.id.tv_zdf));
				viewHolder.state = ((ImageView) v.findViewById(R.id.iv_state));
				v.setTag(viewHolder);
			}
			viewHolder.name.setText(myStocks.get(position).name);

			// Status 2 shows the fixed halt text with grey colours, no state icon and "--" for
			// both change fields.
			if (myStocks.get(position).status == 2) {
				viewHolder.newprice.setTextColor(Config.GRAY_HQ);
				viewHolder.zde.setTextColor(Config.GRAY_HQ);
				viewHolder.zdf.setTextColor(Color.parseColor("#FFFFFF"));
				viewHolder.zdf_bg.setBackgroundResource(R.drawable.change_gray8);
				viewHolder.state.setBackgroundDrawable(null);

				viewHolder.newprice.setText("停牌");
				viewHolder.zde.setText("--");
				viewHolder.zdf.setText("--");

			} else {

				// A new price of 0 means no current price, so colour and sign come from the stored
				// risefallrate and both price fields show "--".
				if (myStocks.get(position).newprice == 0) {
					double value_zdf = myStocks.get(position).risefallrate;
					if (value_zdf == 0.0d) {
						viewHolder.newprice.setTextColor(Config.GRAY_HQ);
						viewHolder.zde.setTextColor(Config.GRAY_HQ);
						viewHolder.zdf_bg
								.setBackgroundResource(R.drawable.change_gray8);
						viewHolder.zdf.setText(Tools
								.formatToPercent(value_zdf));
					} else if (value_zdf > 0) {
						viewHolder.newprice.setTextColor(Config.RED_FONT);
						viewHolder.zde.setTextColor(Config.RED_FONT);
						viewHolder.zdf_bg
						.setBackgroundResource(R.drawable.change_red8);
						viewHolder.zdf
								.setText("+" + Tools.formatToPercent(value_zdf));
					} else {
						viewHolder.newprice.setTextColor(Config.GREEN_FONT);
						viewHolder.zde.setTextColor(Config.GREEN_FONT);
						viewHolder.zdf_bg
						.setBackgroundResource(R.drawable.change_green8);
						viewHolder.zdf.setText(Tools
								.formatToPercent(value_zdf));
					}
					viewHolder.zdf.setTextColor(Color.parseColor("#FFFFFF"));
					viewHolder.state.setBackgroundDrawable(null);
					viewHolder.newprice.setText("--");
					viewHolder.zde.setText("--");
				} else {
					// The change is newprice minus close and the percent is change divided by
					// close. With newprice 10.5 and close 10, zde gets "+" before
					// formatDouble(0.5) and zdf gets "+" before formatToPercent(0.05).
					close = myStocks.get(position).close;
					risefallprice = myStocks.get(position).newprice - close;

					if (risefallprice == 0) {
						viewHolder.newprice.setTextColor(Config.GRAY_HQ);
						viewHolder.zde.setTextColor(Config.GRAY_HQ);
						viewHolder.zdf.setTextColor(Color.parseColor("#FFFFFF"));
						viewHolder.zdf_bg.setBackgroundResource(R.drawable.change_gray8);
						viewHolder.state.setBackgroundDrawable(null);
						viewHolder.zde.setText(Tools.formatDouble(risefallprice));
						viewHolder.zdf.setText(Tools.formatToPercent(risefallprice/ close));
					} else if (risefallprice > 0) {
						// Rises use red text and background with the up icon; falls use green with
						// the down icon.
						viewHolder.newprice.setTextColor(Config.RED_FONT);
						viewHolder.zde.setTextColor(Config.RED_FONT);
						viewHolder.zdf.setTextColor(Config.WHITE_FONT);
						viewHolder.zdf_bg
								.setBackgroundResource(R.drawable.change_red8);
						viewHolder.state
								.setBackgroundResource(R.drawable.state_up);

						viewHolder.zde.setText("+"
								+ Tools.formatDouble(risefallprice));
						viewHolder.zdf.setText("+"
								+ Tools.formatToPercent(risefallprice / close));
					} else {
						viewHolder.newprice.setTextColor(Config.GREEN_FONT);
						viewHolder.zde.setTextColor(Config.GREEN_FONT);
						viewHolder.zdf.setTextColor(Config.WHITE_FONT);
						viewHolder.zdf_bg
								.setBackgroundResource(R.drawable.change_green8);
						viewHolder.state
								.setBackgroundResource(R.drawable.state_down);

						viewHolder.zde.setText(Tools
								.formatDouble(risefallprice));
						viewHolder.zdf.setText(Tools
								.formatToPercent(risefallprice / close));
					}
					viewHolder.newprice.setText(Tools
							.formatDouble(myStocks.get(position).newprice));
				}

			}

			return v;
		}

	}

	/**
	 * Limits the network-page cache write to at most once per activity instance.
	 */
	boolean firstTime = true;

	/**
	 * Reads cached news from the database off the UI thread so the list can show before network
	 * news arrives.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, ArrayList<News>> {

		private Context context;

		public MyAsyncTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			news_dao = new ArrayList<News>();
			// Assigned in onPreExecute, on the calling thread before doInBackground starts, so
			// both the background query and the network listener find it set.
			dao = (NewsDAO) DAOFactory.getDAO(HomeActivity.this, 3);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<News> doInBackground(Void... params) {
			// Runs on the background thread; the result is handed to onPostExecute on the UI
			// thread.
			news_dao = dao.queryAll();
			return news_dao;
		}

		@Override
		protected void onPostExecute(ArrayList<News> result) {
			// The empty text shows only when there is no cached news and no network. Otherwise,
			// unless network news has already arrived, this adapter replaces the one from
			// processHomeNews, and later pages reach it through setData.
			if (result.size() == 0 && !Tools.hasNetwork(context)) {
				tv_empty.setVisibility(View.VISIBLE);
			} else {
				tv_empty.setVisibility(View.GONE);

				if (news.isEmpty()) {
					newsAdapte = new NewsAdapter(HomeActivity.this, result,
							lv_news);
				}
				lv_news.setAdapter(newsAdapte);
			}
			super.onPostExecute(result);
		}
	}
}
