/*
 * Shows the user's reminders for one selected day on the second page of a two-page ViewPager, with
 * buttons and a date wheel to change the day and a popup menu for refresh, search and home. Each
 * date change calls startUpdate, which cancels the previous Timer, tags a new load with an
 * incremented updateId and runs the DAO query on the Timer thread. mHandler accepts the result
 * only while its id still equals updateId, stores it in remind and lets updateFinished refresh the
 * list. Tapping a reminder opens either an article or a quotation screen.
 */
package com.talrito.stock.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.app.web.service.XuanGuServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.News;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.MyRemindAdapter;
import com.talrito.stock.ui.widget.MyWheelView;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 提醒列表界面.
 * 
 */
public class MyRemind extends MenuActivity implements
		View.OnClickListener {
	ViewPager mPager;// 页卡内容
	List<View> listViews; // Tab页面列表

	/* 用来在viewpager里面填充组件的加载器 */
	LayoutInflater inflater;

	LinearLayout ll_home;// 首页
	LinearLayout ll_refresh;// 刷新
	LinearLayout ll_search;// 搜索

	// wheelview
	MyWheelView dateWheel;
	ListView listView;
	View emptyView;
	Button previous;
	Button present;
	Button next;
	String date;
	// data
	ArrayList<Remind> remind;
	MyRemindAdapter adapter;
	PopupWindow pop;
	NSharedPreferences sp;
	RelativeLayout rl1;
	RelativeLayout rl2;
	Button left;
	Button right;
	Button bt_back;
	TextView t1;
	TextView t2;
	// 无数据提示
	TextView tv_wudata;
	// 刷新进度条
	ProgressBar pb_remind;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_myremind);
		inflater = LayoutInflater.from(this);
		sp = NSharedPreferences.getInstance(this);
		InitTextView();
		InitViewPager();
		processLogic();
	}

	/**
	 * Wraps the shared menu layout in the popup built by getMenu; the three menu rows send their
	 * clicks to this activity's onClick, where each case dismisses the popup after acting.
	 */
	private void processLogic() {
		View menu = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, menu);
		ll_refresh = (LinearLayout) menu.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) menu.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) menu.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops pending loads, and bumping updateId makes any result already
		// on its way fail the id check in mHandler; removing all callbacks and messages drops
		// results queued before destruction.
		stopUpdate();
		updateId++;
		mHandler.removeCallbacksAndMessages(null);
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.change_text1);
		t2 = (TextView) findViewById(R.id.change_text2);
		rl1 = (RelativeLayout) findViewById(R.id.rl1_change_remind);
		rl2 = (RelativeLayout) findViewById(R.id.rl2_change_remind);
		bt_back = (Button) findViewById(R.id.back);
		rl1.setOnClickListener(new MyOnClickListener(0));
		rl2.setOnClickListener(new MyOnClickListener(1));
		bt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});

	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Page 0 is a static layout; page 1 comes from getMyremindView, which also starts the
		// first load, so pb_remind must be assigned there before startUpdate runs.
		listViews.add(mInflater.inflate(R.layout.change_remind_view1, null));
		listViews.add(getMyremindView());
		mPager.setAdapter(new MyPagerAdapter(listViews));
		// The pager opens on page 1, and the page change listener is attached only afterwards, so
		// the second tab header is highlighted here by hand.
		rl2.setBackgroundResource(R.drawable.stock_changebottom);
		rl1.setBackgroundDrawable(null);
		mPager.setCurrentItem(1);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	protected void onResume() {
		// Cancels the notification posted under the app-name id and resets the counter stored
		// under "remind_count" plus the current user name, or a fixed fallback name when none is
		// stored; onPause repeats the same reset.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
		NSharedPreferences sp = NSharedPreferences
				.getInstance(getApplicationContext());
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		sp.update("remind_count" + current_user, 0);
		super.onResume();
	}

	@Override
	protected void onPause() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(R.string.app_name);
		NSharedPreferences sp = NSharedPreferences
				.getInstance(getApplicationContext());
		String current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
		sp.update("remind_count" + current_user, 0);
		super.onPause();
	}

	/**
	 * 头标及页面监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * Index is the pager page to show; the chosen header gets the underline background and
		 * grey text, and the other loses the background and turns white.
		 */
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
			switch (index) {
			case 0:
				rl1.setBackgroundResource(R.drawable.stock_changebottom);
				rl2.setBackgroundDrawable(null);
				t1.setTextColor(Color.parseColor("#c4c4c4"));
				t2.setTextColor(Color.parseColor("#ffffff"));
				break;
			case 1:
				rl2.setBackgroundResource(R.drawable.stock_changebottom);
				rl1.setBackgroundDrawable(null);
				t2.setTextColor(Color.parseColor("#c4c4c4"));
				t1.setTextColor(Color.parseColor("#ffffff"));
				break;

			}
		}
	}

	/**
	 * Applies the same header styling as MyOnClickListener when the page is changed by swiping.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.i("position---", position + "");
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				rl1.setBackgroundResource(R.drawable.stock_changebottom);
				rl2.setBackgroundDrawable(null);
				t1.setTextColor(Color.parseColor("#c4c4c4"));
				t2.setTextColor(Color.parseColor("#ffffff"));
				break;
			case 1:
				rl2.setBackgroundResource(R.drawable.stock_changebottom);
				rl1.setBackgroundDrawable(null);
				t2.setTextColor(Color.parseColor("#c4c4c4"));
				t1.setTextColor(Color.parseColor("#ffffff"));
				break;
			}
		}
	}

	/**
	 * ViewPager适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		/**
		 * Returns the view itself as the page key, which is why isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/* 提醒列表页面 */
	public View getMyremindView() {
		// wheelview
		View view = inflater.inflate(R.layout.change_base_datewheel, null);
		tv_wudata = (TextView) view.findViewById(R.id.tvnull);
		pb_remind = (ProgressBar) view.findViewById(R.id.pb_wait_remind);
		previous = (Button) view.findViewById(R.id.previous);
		previous.setOnClickListener(this);
		present = (Button) view.findViewById(R.id.present);
		present.setOnClickListener(this);
		next = (Button) view.findViewById(R.id.next);
		next.setOnClickListener(this);
		listView = (ListView) view.findViewById(android.R.id.list);
		dateWheel = (MyWheelView) view.findViewById(R.id.datewheel);
		dateWheel.setWheelView(1);
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
		date = Tools.getToday();
		present.setText(date);

		// remind is not assigned yet at this point; the adapter receives the loaded list later
		// through setData in updateFinished.
		adapter = new MyRemindAdapter(this, remind);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 当前位置的对象
				Remind r = remind.get(position);
				// Type "5" marks an article: it is fetched by id and type, the fields present
				// under "ArticlesVo" are copied into a News, and ArticleActivity opens. If
				// fetching or parsing throws, control falls through and the reminder is opened as
				// a stock.
				if ("5".equals(r.remindType)) {
					// 是文章，进入文章详情页面
					String content = XuanGuServiceImpl.getInstance()
							.getArticleAccording_id(r.articleId, r.articleType);
					try {
						JSONObject job = new JSONObject(content)
								.getJSONObject("ArticlesVo");
						News mnews = new News();
						if (job.has("title")) {
							mnews.title = job.getString("title");
						}
						if (job.has("articleCreateDate")) {
							mnews.datetime = job.getString("articleCreateDate");
						}
						if (job.has("source")) {
							mnews.source = job.getString("source");
						}
						if (job.has("articleUrl")) {
							mnews.articleUrl = job.getString("articleUrl");
						}
						if (job.has("abstracts")) {
							mnews.abstracts = job.getString("abstracts");
						}
						Intent intent = new Intent();
						intent.setClass(MyRemind.this, ArticleActivity.class);
						intent.putExtra("news", mnews);
						startActivity(intent);
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The reminder carries only code and market; the DAO fills the other stock fields,
				// and type "0" opens the index quotation screen, any other type the stock
				// quotation screen.
				Stock stock = new Stock();
				stock.code = r.code;
				stock.market = r.market;
				StockDAO stockDao = (StockDAO) StockDAO
						.getInstance(getApplicationContext());
				// 设置stock的其他信息
				stockDao.setName(stock);
				// 跳转
				Intent i = new Intent();
				if (stock.type.equals("0")) {
					i.setClass(MyRemind.this, IndexQuotationActivity_My.class);
				} else
					i.setClass(MyRemind.this, StockChangeQuotaionActivity.class);
				i.putExtra("stock", stock);
				i.putExtra("from", "RemindService");
				startActivity(i);

			}

		});

		// start update data
		startUpdate();
		return view;
	}

	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			/* date选择控件的时间 */
			String s = data.replace(",", "-");
			if (isExceedToday(s)) {
				Tools.showToast(MyRemind.this, "日期不能大于当前日期");
			} else {
				date = s.replace(",", "-");
				present.setText(date);
				onDateChanged(date);
			}
		}

	}

	public void onDateChanged(String date) {
		startUpdate();
	}

	/**
	 * Runs on the Timer thread; it only assigns loaded, and the UI is touched later in
	 * updateFinished.
	 */
	public void updateInBackground() {
		// query the reminds of the selected date
		DAO<Remind> dao = DAOFactory.getDAO(this, 4);
		// startUpdate calls this while holding the activity's monitor and reads loaded inside the
		// same block, so the list it posts is the one this call wrote even if another load starts
		// meanwhile.
		loaded = dao.queryByDate(getDate());
	}

	/**
	 * Runs on the main thread after mHandler replaced remind; the no-data text is shown only when
	 * the list is empty.
	 */
	public void updateFinished() {
		pb_remind.setVisibility(View.GONE);
		adapter.setData(remind);
		adapter.notifyDataSetChanged();
		if (remind.size() == 0) {
			tv_wudata.setVisibility(View.VISIBLE);
		} else
			tv_wudata.setVisibility(View.GONE);
	}

	public String getDate() {
		return date;
	}

	public final ListView getListView() {
		return listView;
	}

	// update data
	private Timer timer;
	private int updateId;
	private ArrayList<Remind> loaded;

	/**
	 * Cancelling the old Timer keeps at most one scheduled loader, and id captures the incremented
	 * updateId so the result can be matched later. Example: two quick date changes give ids 1 and
	 * 2; if load 1 still delivers, mHandler compares arg1 1 with updateId 2 and discards it.
	 */
	public final void startUpdate() {
		if (timer != null) {// cancel the previous updater
			timer.cancel();
		}

		timer = new Timer();
		final int id = ++updateId;
		pb_remind.setVisibility(View.VISIBLE);

		timer.schedule(new TimerTask() {
			@Override
			// call updateInBackground in other thread
			public void run() {
				// send start message
				Message message = new Message();
				message.what = -9;
				mHandler.sendMessage(message);
				try {
					message = new Message();
					synchronized (MyRemind.this) {
						updateInBackground();
						message.obj = loaded;
					}
					// On success the message carries what 0 and this load's id; on an exception
					// what becomes -1 instead, and the finally block posts whichever message was
					// built.
					message.arg1 = id;
					message.what = 0;
				} catch (Exception e) {
					message.what = -1;
				} finally {// send finished message
					mHandler.sendMessage(message);
				}
			}
		}, 0);

	}

	public final void stopUpdate() {
		if (timer != null) {// stop updater
			timer.cancel();
		}
	}

	/**
	 * Compares year, then month, then day with today, so a later year returns true whatever the
	 * month or day; Calendar months are zero-based, hence the added one. Example: the current year
	 * with a month one past the current month returns true at the month test without checking the
	 * day. A part that is not a number prints a stack trace and leaves the result false.
	 */
	private boolean isExceedToday(String date) {
		boolean temp = false;
		Calendar nowday = Calendar.getInstance();
		int now_y = nowday.get(Calendar.YEAR);
		int now_m = (nowday.get(Calendar.MONTH)) + 1;
		int now_d = nowday.get(Calendar.DAY_OF_MONTH);

		String currData = date;
		String curr[] = currData.split("-");
		if (curr != null && curr.length > 1) {
			try {
				int curr_y = Integer.valueOf(curr[0]);
				int curr_m = Integer.valueOf(curr[1]);
				int curr_d = Integer.valueOf(curr[2]);

				if (curr_y > now_y) {
					temp = true;
				} else if (curr_y == now_y) {
					if (curr_m > now_m) {
						temp = true;
					} else if (curr_m == now_m) {
						if (curr_d > now_d) {
							temp = true;
						}
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return temp;
	}

	@Override
	public void onClick(View v) {
		// Previous passes -1 to Tools.getdatebynumber with no lower bound; next passes 1 and is
		// checked against today, as the wheel is; present opens the date wheel.
		switch (v.getId()) {
		case R.id.previous:
			date = Tools.getdatebynumber(date, -1);
			present.setText(date);
			onDateChanged(date);

			break;

		case R.id.present:
			dateWheel.setMyVisible();
			break;

		case R.id.next:
			String nextdate = Tools.getdatebynumber(date, 1);
			if (isExceedToday(nextdate)) {
				Tools.showToast(MyRemind.this, "日期不能大于当前日期");
			} else {
				date = nextdate;
				present.setText(date);
				 onDateChanged(date);
			}
			break;
		case R.id.ll_refresh:
			startUpdate();
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(MyRemind.this, SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			// Besides starting MainActivityGroup, the home row calls gotoHomeView on its static
			// instence.
			startActivity(new Intent(MyRemind.this, MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
	}

	/**
	 * Only a what 0 message whose arg1 equals the current updateId replaces remind, so the start
	 * message and results of cancelled or superseded loads leave the screen unchanged.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				if (message.arg1 == updateId) {
					remind = (ArrayList<Remind>) message.obj;
					updateFinished();
				}
				break;
			}
		}
	};

}
