/*
 * Shows a paged list of Xueqiubi account records for one month, with the balance passed in the
 * "weibi" intent extra shown above the list. onCreate builds the views and starts the first load.
 * updateInBackground turns date_now into a start and end timestamp and fetches page 1, and
 * updateFinished puts that list into the adapter. Scrolling to the last row runs fillMoreData,
 * which reuses those timestamps and the count page number to append another page of 20.
 * onDateChanged sets a new month and starts again from page 1.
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
import com.talrito.stock.bean.AccountXueqiubiBean;
import com.talrito.stock.framwork.XueQiuBiActivity;
import com.talrito.stock.ui.widget.XueQiuBiDetailAdapter;
import com.talrito.stock.util.CommunityParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class XueQiuBiDetailActivity extends XueQiuBiActivity {
	ListView mlist;
	LayoutInflater inflater;
	TextView tv_xueqiubi_count;
	XueQiuBiDetailAdapter adapter;
	List<AccountXueqiubiBean> arrList;
	/**
	 * Month being shown, as "yyyy-MM", the form updateInBackground splits on "-".
	 */
	String date_now;
	Calendar calendar1, calendar2;
	/**
	 * Range bounds in seconds, written by updateInBackground and read again by fillMoreData, so a
	 * later page always uses the range of the last full update.
	 */
	long time1, time2;

	Button right;
	String weibi;

	RelativeLayout mRelativeLoading;
	/**
	 * True while a fillMoreData task runs, so repeated idle scroll events don't start a second
	 * page request for the same count.
	 */
	boolean isloading = false;
	int cc;
	/**
	 * 1-based page number for the next request; reset to 1 by fillData and onDateChanged.
	 */
	int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar c = Calendar.getInstance();
		SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM");
		date_now = format_yue.format(c.getTime());
		weibi = getIntent().getStringExtra("weibi");
		inflater = LayoutInflater.from(this);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading_xueqiubi);
		right = (Button) findViewById(R.id.right);
		// Order matters here: mfindView needs weibi and inflater, setListener needs mlist and
		// adapter from mfindView, and fillData needs the adapter for updateFinished.
		mfindView();
		fillData();
		setListener();
		processLogic();
	}

	private LinearLayout ll_refresh, ll_home, ll_search;
	private PopupWindow pop;

	private void processLogic() {
		final View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);

		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

		// menu-刷新
		ll_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fillData();
				pop.dismiss();
			}
		});
		// menu-返回主页
		ll_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();
			}
		});
		// menu-搜索
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				pop.dismiss();
			}
		});

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// pop is created in processLogic during onCreate, so it is set by the time onDestroy runs.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	public void mfindView() {
		tv_xueqiubi_count = (TextView) findViewById(R.id.tv_xueqiubi_account);
		// An empty, missing or literal "null" balance shows "--" instead.
		if ("".equals(weibi) || weibi == null || "null".equals(weibi)) {
			tv_xueqiubi_count.setText("--");
		} else {
			tv_xueqiubi_count.setText(weibi);
		}
		mlist = getListView();
		final View view = inflater.inflate(R.layout.account_detail_weibi_addlist_item, null);
		// The header is added before setAdapter, which older Android versions require; it also
		// shifts list positions by one, which the scroll check relies on.
		mlist.addHeaderView(view);
		// arrList is still null here, so the list starts empty until updateFinished supplies data.
		adapter = new XueQiuBiDetailAdapter(this, arrList);
		mlist.setAdapter(adapter);
	}

	public void fillData() {
		count = 1;
		startUpdate();
	}

	public void setListener() {
		mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int positon = view.getLastVisiblePosition();
					if (adapter != null) {
						int totalcount = adapter.getCount();
						// cc keeps the item count seen at the last idle scroll.
						cc = 0;
						cc = totalcount;
						// the header view shifts positions by one, so this means the last row is visible
						if (positon == totalcount) {
							if (!isloading) {
								// The page number moves forward before the request; fillMoreData
								// steps it back if that page comes back empty.
								count++;
								fillMoreData();
							}
						}
					}
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XueQiuBiDetailActivity.this, AddMoneyActivity2.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void updateInBackground() {
		// Builds the month range from date_now: a month part of 3 becomes Calendar index 2, day 1
		// at 00:00:00.000, and the same day at 23:59:59.999.
		if (!"".equals(date_now) && date_now != null) {
			String[] split = date_now.split("-");
			String year = split[0];
			String yue = split[1];
			int myear = Integer.parseInt(year);
			int myue = Integer.parseInt(yue);
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();
			calendar1.set(myear, myue - 1, 1);
			calendar2.set(myear, myue - 1, 1);
			// calendar1 starts the range at 00:00:00.000 and calendar2 ends it at 23:59:59.999.
			calendar1.set(Calendar.HOUR_OF_DAY, 0);
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			calendar1.set(Calendar.MILLISECOND, 0);
			calendar2.set(Calendar.HOUR_OF_DAY, 23);
			calendar2.set(Calendar.MINUTE, 59);
			calendar2.set(Calendar.SECOND, 59);
			calendar2.set(Calendar.MILLISECOND, 999);
		} else {
			// With no month string, both ends start from the current time, keeping the current
			// time of day.
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();
		}

		// Moves the ends to the first and last day of that month; for a 30-day month calendar2
		// becomes day 30 at 23:59:59.999.
		calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));

		// Milliseconds are divided by 1000 because the service is given seconds.
		time1 = calendar1.getTimeInMillis() / 1000;
		time2 = calendar2.getTimeInMillis() / 1000;
		// The first update always asks for page 1 with 20 rows, whatever count holds.
		String content = CommunityServiceImpl.getInstance().getVCurrencyList(time1, time2, 1, 20);
		if (!"".equals(content) && content != null) {
			// An empty or null response leaves arrList null, which clears the list on the next
			// updateFinished.
			arrList = CommunityParser.parserJSON(content, "VCurrency", AccountXueqiubiBean.class);
		} else {
			arrList = null;
		}
	}

	@Override
	public void updateFinished() {
		// Replaces the whole list with page 1, dropping any pages appended by fillMoreData.
		adapter.setData(arrList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDateChanged(String date) {
		date_now = date;
		count = 1;
		startUpdate();
	}

	@Override
	public void setTitile(TextView titleView) {

		titleView.setText("雪球币明细");
	}

	@Override
	public void setRightButton(Button button) {
		button.setText("充值");

	}

	@Override
	public void setOnRightButtonClick(View button) {
	}

	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public void fillMoreData() {
		new AsyncTask<Void, Void, List<AccountXueqiubiBean>>() {
			@Override
			protected void onPreExecute() {
				showLoading();
				isloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<AccountXueqiubiBean> result) {
				hideLoading();
				super.onPostExecute(result);
				// A non-empty page is appended to the loaded rows, or becomes the list if nothing
				// was loaded yet.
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
					// Steps back so the next scroll to the bottom asks for the same page again.
					count--;
				}
				isloading = false;
			}

			@Override
			protected List<AccountXueqiubiBean> doInBackground(Void... params) {
				// count is read when the task runs, after the scroll listener has already raised
				// it.
				String content = CommunityServiceImpl.getInstance().getVCurrencyList(time1, time2, count, 20);
				if (!"".equals(content) && content != null) {
					final List<AccountXueqiubiBean> results = CommunityParser.parserJSON(content, "VCurrency", AccountXueqiubiBean.class);
					return results;
				} else {
					return null;
				}
			}
		}.execute();
	}

	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(1000);
		ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		scaleAnim.setDuration(1000);
		// false lets the scale and fade each keep their own interpolator while both run for 1000
		// ms at once.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnim);
		set.addAnimation(alphaAnim);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	public void hideLoading() {
		if (mRelativeLoading != null) {
			mRelativeLoading.setVisibility(View.GONE);
		}
	}
}
