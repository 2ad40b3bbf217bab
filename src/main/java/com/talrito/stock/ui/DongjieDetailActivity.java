/*
 * Lists frozen-account records for one calendar month, 20 per page, in a list with a header row.
 * updateInBackground turns the selected "yyyy-MM" month into a start and end time in epoch seconds
 * and loads page 1 into arrList; updateFinished hands arrList to the adapter. Scrolling to the end
 * loads the next page with the same time range and appends it, and a page counter plus a loading
 * flag prevent overlapping page loads. Picking a new month, or Refresh in the popup menu, resets
 * to page 1.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.AccountFrozenBean;
import com.talrito.stock.framwork.DongjieActivity;
import com.talrito.stock.ui.widget.DongjieDetailAdapter;
import com.talrito.stock.util.CommunityParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DongjieDetailActivity extends DongjieActivity {
	ListView mlist;
	List<AccountFrozenBean> arrList;
	DongjieDetailAdapter adapter;
	LayoutInflater inflater;
	RelativeLayout mRelativeLoading;
	/**
	 * Month start and end in epoch seconds. They are set by updateInBackground and reused by
	 * fillMoreData, so later pages stay in the same month.
	 */
	long time1, time2;
	String date_now;
	/**
	 * True while a next-page load runs, so extra scroll stops at the bottom don't start a second
	 * load.
	 */
	boolean isloading = false;
	Calendar calendar1;
	Calendar calendar2;
	private PopupWindow pop;
	private LinearLayout ll_refresh;
	private LinearLayout ll_home;
	private LinearLayout ll_search;
	int cc;
	/**
	 * Page number of the last page requested. It is advanced before a load and rolled back when
	 * that page comes back empty.
	 */
	int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar c = Calendar.getInstance();
		// The current month, formatted as "yyyy-MM", is the starting selection; updateInBackground
		// splits it on '-'.
		SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM");
		date_now = format_yue.format(c.getTime());
		inflater = LayoutInflater.from(this);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading_dongjie_d);
		mfindView();
		fillData();
		setListener();
		processLogic();
	}

	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		// The popup comes from the base class's getMenu using the inflated menu view; each of the
		// three entries dismisses it after acting.
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fillData();
				pop.dismiss();
			}
		});
		ll_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						MainActivityGroup.class));
				// Relies on the static MainActivityGroup.instence being set, then switches that
				// group to its home view.
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();
			}
		});
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						SearchActivity.class));
				pop.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pop is created in onCreate through processLogic, so it is non-null here.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	public void mfindView() {
		// 找到listview
		mlist = getListView();
		View view = inflater.inflate(R.layout.account_detail_dongjie_head, null);
		// The header is added before setAdapter, which older platform versions require.
		mlist.addHeaderView(view);
		adapter = new DongjieDetailAdapter(this, arrList);
		mlist.setAdapter(adapter);

	}

	public void fillData() {
		// Resets paging so the next scroll load after the refresh asks for page 2.
		count = 1;
		startUpdate();
	}

	public void setListener() {
		// 设置滑动监听
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 当ListView滑到最后一个Item停止时即可
					int positon = view.getLastVisiblePosition();
					if (adapter != null) {
						int totalcount = adapter.getCount();
						cc = 0;
						cc = totalcount;
						// The header takes list position 0, so with 20 rows the last row sits at
						// position 20, which equals adapter.getCount(); that match means the
						// bottom is visible.
						if (positon == totalcount && !isloading) {
							count++;
							fillMoreData();
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void updateInBackground() {
		// Builds the bounds from date_now when it is set; otherwise both calendars start from the
		// current time, and only the day of month is changed below.
		if (!"".equals(date_now) && date_now != null) {
			String[] split = date_now.split("-");
			String year = split[0];
			String yue = split[1];
			int myear = Integer.parseInt(year);
			int myue = Integer.parseInt(yue);
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();

			// Calendar months are zero-based, so a month of "05" becomes index 4.
			calendar1.set(myear, myue - 1, 1);
			calendar2.set(myear, myue - 1, 1);
			calendar1.set(Calendar.HOUR_OF_DAY, 0);
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			calendar1.set(Calendar.MILLISECOND, 0);
			// The end bound is 23:59:59 on the last day, set below.
			calendar2.set(Calendar.HOUR_OF_DAY, 23);
			calendar2.set(Calendar.MINUTE, 59);
			calendar2.set(Calendar.SECOND, 59);
			calendar2.set(Calendar.MILLISECOND, 999);
		} else {
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();
		}
		// Stretches the range to the month's first and last actual days; for February in a leap
		// year, calendar2 lands on day 29 at 23:59:59.999.
		calendar1.set(Calendar.DAY_OF_MONTH,
				calendar1.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar2.set(Calendar.DAY_OF_MONTH,
				calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Milliseconds are divided by 1000 because the service takes seconds.
		time1 = calendar1.getTimeInMillis() / 1000;
		time2 = calendar2.getTimeInMillis() / 1000;
		String content = CommunityServiceImpl.getInstance().getFrozenList(
				time1, time2, 1, 20);
		if (!"".equals(content) && content != null) {
			arrList = CommunityParser.parserJSON(content, "Frozen",
					AccountFrozenBean.class);
		} else {
			arrList = null;
		}

	}

	@Override
	public void updateFinished() {
		adapter.setData(arrList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A new month replaces date_now and reloads from page 1, which also recomputes time1 and
	 * time2.
	 */
	@Override
	public void onDateChanged(String date) {
		date_now = date;
		count = 1;
		startUpdate();
	}

	@Override
	public void setTitile(TextView t) {
		t.setText("冻结明细");
	}

	@Override
	public void setRightButton(Button b) {

	}

	@Override
	public void setOnRightButtonClick(View b) {
	}

	public void fillMoreData() {
		new AsyncTask<Void, Void, List<AccountFrozenBean>>() {

			protected void onPreExecute() {
				showLoading();
				isloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<AccountFrozenBean> result) {
				hideLoading();
				super.onPostExecute(result);
				// Rows from a non-empty page are appended to the existing list, or become the list
				// if none is loaded yet.
				if (result != null && result.size() > 0) {
					if (arrList == null) {
						arrList = result;
					} else {
						arrList.addAll(result);
					}
					adapter.setData(arrList);
					adapter.notifyDataSetChanged();
				} else {
					showToast("无记录数据");
					// An empty or failed page rolls the counter back, so the next scroll to the
					// bottom asks for the same page again.
					count--;
				}
				isloading = false;
			}

			@Override
			protected List<AccountFrozenBean> doInBackground(Void... arg0) {
				// Reads count when the task runs; it was already incremented by the scroll
				// listener.
				String content = CommunityServiceImpl.getInstance()
						.getFrozenList(time1, time2, count, 20);
				if (!"".equals(content) && content != null) {
					return CommunityParser.parserJSON(content, "Frozen",
							AccountFrozenBean.class);
				} else {
					return null;
				}

			}
		}.execute();
	}

	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		// Fades from transparent to opaque and scales from zero to full size, both over 1000 ms
		// and played together.
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	public void hideLoading() {
		if (mRelativeLoading != null) {
			mRelativeLoading.setVisibility(View.GONE);
		}
	}
}
