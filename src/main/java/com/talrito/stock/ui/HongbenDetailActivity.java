/*
 * Shows one month of red-principal records in a list below a header, with the value passed in the
 * "weibi" extra shown above it. date_now holds the month as "yyyy-MM". updateInBackground turns
 * that month into start and end times in seconds, stores them in time1 and time2, and loads page 1
 * into arrList; updateFinished then hands arrList to the adapter. When a scroll stops with the
 * last row visible, count goes up by one and fillMoreData appends that page, reusing time1 and
 * time2 from the last update, so paging needs an update to have run first. fillData and
 * onDateChanged reset count to 1 before they start a new update.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.talrito.stock.framwork.HongBenActivity;
import com.talrito.stock.ui.widget.XueQiuBiDetailAdapter;
import com.talrito.stock.util.CommunityParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HongbenDetailActivity extends HongBenActivity {

	TextView tv_red_count;
	XueQiuBiDetailAdapter adapter;
	ListView mlist;
	LayoutInflater inflater;
	Dialog dialog;
	List<AccountXueqiubiBean> arrList;
	int cc;
	/**
	 * True while a fillMoreData task runs, so further scroll stops don't start a second page load.
	 */
	boolean isloading = false;
	RelativeLayout mRelativeLoading;
	Calendar calendar1;
	Calendar calendar2;
	long time1, time2;
	/**
	 * Number of the last page requested; page 1 comes from updateInBackground, and each scroll to
	 * the end asks for count + 1.
	 */
	int count = 1;
	private PopupWindow pop;
	private LinearLayout ll_refresh, ll_home, ll_search;

	String date_now;
	String weibi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar c = Calendar.getInstance();
		SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM");
		// The screen starts on the current month, in the hyphenated year-month form that
		// updateInBackground splits apart.
		date_now = format_yue.format(c.getTime());
		weibi=getIntent().getStringExtra("weibi");
		inflater = LayoutInflater.from(this);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading_hongben_d);
		// mfindView must run before setListener, because the listener is attached to the list it
		// looks up; processLogic must run in onCreate, because onDestroy reads pop.
		mfindView();
		fillData();
		setListener();
		processLogic();
	}

	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fillData();
				pop.dismiss();
			}
		});
		ll_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),MainActivityGroup.class));
				// Opens the main screen, then moves it to its home view through its static
				// instence field.
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();
			}
		});
		ll_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),SearchActivity.class));
				pop.dismiss();
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The open menu is dismissed here so its window does not outlive the activity.
		if(pop.isShowing()){
			pop.dismiss();
		}
	}
	
	public void mfindView() {
		tv_red_count = (TextView) findViewById(R.id.tv_account_hongben_detail_h);
		// The passed value is shown unless it is null, empty or the literal text "null"; in those
		// cases "--" is shown.
		if(!"".equals(weibi) && weibi != null && !"null".equals(weibi)){
			tv_red_count.setText(weibi);
		}else{
			tv_red_count.setText("--");
		}
		mlist = getListView();
		View view = inflater.inflate(R.layout.account_detail_weibi_addlist_item,
				null);
		// The header goes in before setAdapter, which older Android versions require, and it takes
		// list position 0, which the scroll check relies on.
		mlist.addHeaderView(view);
		// arrList is still null at this point; the first update fills it later.
		adapter = new XueQiuBiDetailAdapter(this, arrList);
		mlist.setAdapter(adapter);
	}

	public void fillData() {
		// A refresh starts paging over from the first page.
		count = 1;
		startUpdate();
	}

	public void setListener() {
		mlist.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					int positon = view.getLastVisiblePosition();
					if (adapter != null) {
						int totalcount = adapter.getCount();
						cc = 0;
						cc = totalcount;
						// Because the header sits at position 0, adapter row k is at list position
						// k, so the last row is visible when the position equals the adapter
						// count; for example, with 20 rows loaded the last position is 20, so page
						// 2 is requested.
						if (positon == totalcount) {
							if (!isloading) {
								// count is raised before the task starts because doInBackground
								// reads the field.
								count = count + 1;
								fillMoreData();
							}

						}
					}
					break;
				default:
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
		if(!"".equals(date_now) && date_now != null){
			// The split expects "yyyy-MM"; a value without a hyphen makes split[1] throw.
			String[] split = date_now.split("-");
			String year = split[0];
			String yue = split[1];
			
			int myear = Integer.parseInt(year);
			int myue = Integer.parseInt(yue);

			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();
			// Calendar months start at 0, hence myue - 1; the day is set to 1 here and adjusted
			// below.
			calendar1.set(myear, myue - 1, 1);
			calendar2.set(myear, myue - 1, 1);
			
			calendar1.set(Calendar.HOUR_OF_DAY, 0); // anything 0 - 23
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			calendar1.set(Calendar.MILLISECOND, 0);
			// Seconds and milliseconds are set as well, so the range runs from 00:00:00 to
			// 23:59:59.
			calendar2.set(Calendar.HOUR_OF_DAY, 23); // anything 0 - 23
			calendar2.set(Calendar.MINUTE, 59);
			calendar2.set(Calendar.SECOND, 59);
			calendar2.set(Calendar.MILLISECOND, 999);
		}else{
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();
		}

		// The start is the first day at 00:00:00.000 and the end is the month's real last day at
		// 23:59:59.999; in the else branch both keep the current time of day. For example, a
		// 30-day month with no clock change gives time2 - time1 = (30*86400000 - 1)/1000 = 2591999
		// seconds.
		calendar1.set(Calendar.DAY_OF_MONTH,
				calendar1.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar2.set(Calendar.DAY_OF_MONTH,
				calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));
		// Both bounds are sent in seconds; the integer division drops the end's 999 ms.
		time1 = calendar1.getTimeInMillis() / 1000;
		time2 = calendar2.getTimeInMillis() / 1000;
		// Always asks for page 1; fillMoreData fills the same third argument from count and also
		// passes 20.
		String content = CommunityServiceImpl.getInstance().getRedPrincipalList(time1,time2,1,20);
		if(!"".equals(content) && content != null){
			arrList = CommunityParser.parserJSON(content, "RedPrincipal", AccountXueqiubiBean.class);
		}else{
			// After an empty or null reply, a later fillMoreData call starts a new list.
			arrList = null;
		}
	}

	@Override
	public void updateFinished() {
		// Replaces the adapter's data with what updateInBackground stored, dropping any pages
		// appended before.
		adapter.setData(arrList);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onDateChanged(String date) {
		// A new month restarts paging, and the update recomputes time1 and time2 from date_now.
		date_now=date;
		count = 1;
		startUpdate();
	}

	@Override
	public void setTitile(TextView t) {
		t.setText("红本金券");
	}

	@Override
	public void setRightButton(Button b) {
		b.setText("说明");
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						HongbenDetailActivity.this);
				View dialogview = inflater
						.inflate(
								R.layout.more_account_lanben_detail_description,
								null);
				builder.setView(dialogview);
				Button mButtonNotSame = (Button) dialogview
						.findViewById(R.id.bt_description);
				// The listener reads the dialog field at click time, after the assignment below
				// has run, so it dismisses this dialog.
				mButtonNotSame.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});
				dialog = builder.create();
				dialog.show();
			}
		});
	}

	@Override
	public void setOnRightButtonClick(View b) {

	}

	public void fillMoreData() {
		new AsyncTask<Void, Void, List<AccountXueqiubiBean>>() {
			@Override
			protected void onPreExecute() {
				showLoading();
				// Set on the main thread before doInBackground runs and cleared only in
				// onPostExecute, so only one page load runs at a time.
				isloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<AccountXueqiubiBean> result) {
				hideLoading();
				super.onPostExecute(result);
				// For example, if page 3 comes back empty, the toast shows and count drops back to
				// 2, so the next scroll to the end asks for page 3 again.
				if(result != null && result.size()>0){
					// the first page may have come back empty
					if(arrList == null){
						arrList = new ArrayList<AccountXueqiubiBean>();
					}
					// Pages are appended in the order they arrive, and the whole list is handed to
					// the adapter again.
					arrList.addAll(result);
					adapter.setData(arrList);
					adapter.notifyDataSetChanged();
				}else{
					showToast("无记录数据");
					count=count-1;
				}
				isloading = false;
			}

			@Override
			protected List<AccountXueqiubiBean> doInBackground(Void... params) {
				// Uses the month bounds from the last updateInBackground; count is read here on
				// the worker thread.
				String content = CommunityServiceImpl.getInstance().getRedPrincipalList(time1,time2,count,20);
				if(!"".equals(content) && content != null){
					List<AccountXueqiubiBean> list1 = CommunityParser.parserJSON(content, "RedPrincipal", AccountXueqiubiBean.class);
					return list1;
				}else{
					return null;
				}
			}
		}.execute();
	}
	
	public void showToast(String text){
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		// The overlay fades and scales in from 0 to full size over one second; AnimationSet(false)
		// lets each animation keep its own interpolator.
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
