/*
 * Shows a month of cash-account records in two tabs, cash entries in mlist1 and withdrawal entries
 * in mlist2, with flag choosing the active one. The month lives in date_now as "yyyy-MM":
 * updateInBackground turns it into first-second and last-second bounds (time1, time2) and fetches
 * page 1 of 20 rows for the active tab, and updateFinished wraps the parsed list in a fresh
 * adapter and resets that tab's page counter. Scrolling the active list to its end while idle
 * fetches the next page with the same bounds and appends it. onResume separately reloads the
 * account balance, and a popup menu offers refresh, home and search.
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
import com.talrito.stock.bean.AccountTixianBean;
import com.talrito.stock.bean.AccountXueqiubiBean;
import com.talrito.stock.framwork.CashActivity;
import com.talrito.stock.ui.widget.TiXianDetailAdapter;
import com.talrito.stock.ui.widget.XueQiuBiDetailAdapter;
import com.talrito.stock.util.CommunityParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 资金明细
 */
public class CashDetailActivity extends CashActivity {

	/**
	 * Rebuilt each time the withdrawal tab is opened; its button dismisses whichever dialog this
	 * field holds at that moment.
	 */
	Dialog dialog;
	LinearLayout ll_add;
	LayoutInflater inflater;
	RelativeLayout rl_xianjin, rl_tixian,mRelativeLoading;
	ListView mlist1, mlist2;
	XueQiuBiDetailAdapter adapter;
	// 专门用来显示提现的accounttixianbean
	List<AccountTixianBean> arrList2;
	/**
	 * Set in onPreExecute and cleared in onPostExecute of fillXianJinData, so a second idle scroll
	 * cannot start an overlapping cash page load.
	 */
	boolean isloading = false;

	TextView tv_cash_count;
	/**
	 * Number of the last cash page requested; updateFinished sets it back to 1, a scroll adds one
	 * before fetching, and an empty page takes it back.
	 */
	int count = 1;// 默认下拉刷新是在第二页
	boolean isloading_tixian = false;
	// 提现适配器
	TiXianDetailAdapter t_adapter;
	/**
	 * Page counter for the withdrawal list, kept the same way as count.
	 */
	int countTixian = 1;
	/**
	 * Read by updateInBackground and updateFinished to decide which service call, list and adapter
	 * they use.
	 */
	boolean flag = true;// true显示现金账户
	/**
	 * Stays 1 until the withdrawal tab is first opened, so its header view is added once instead
	 * of stacking a new header on every tab switch.
	 */
	int target = 1;// 判断提现界面弹出“蓝本说明”的dialog
	List<AccountXueqiubiBean> arrList;
	// 选择资金明细的时候显示的时间默认就是当前月份，这里用来计算月份的起始时间和介绍时间，查询资金明细用到。
	String date_now;
	/**
	 * Month bounds in epoch seconds, kept in fields so later page loads query the same month as
	 * the first page.
	 */
	Calendar calendar1, calendar2;
	long time1, time2;

	// 记录总条数
	int cc;
	// 记录提现总条数
	int ccTixian;

	private PopupWindow pop;
	private LinearLayout ll_refresh, ll_home, ll_search;

	// 传递过过来的值，代表可用资金
	String weibi;

	/**
	 * date_now must be set before fillData, because the update parses it; the views must be found
	 * before mfindView and setListener use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar c = Calendar.getInstance();

		SimpleDateFormat format_yue = new SimpleDateFormat("yyyy-MM");
		date_now = format_yue.format(c.getTime());

		// 不同界面过来的值
		weibi = getIntent().getStringExtra("weibi");

		inflater = LayoutInflater.from(this);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading_cash_d);
		mlist1 = (ListView) findViewById(R.id.lv_list1);
		mlist2 = (ListView) findViewById(R.id.lv_list2);
		rl_xianjin = (RelativeLayout) findViewById(R.id.xian_jin);
		rl_tixian = (RelativeLayout) findViewById(R.id.ti_xian);
		// Marks the cash tab as selected, matching flag's starting value of true.
		rl_xianjin.setBackgroundResource(R.drawable.stock_changebottom);
		rl_tixian.setBackgroundDrawable(null);
		mfindView();
		fillData();
		setListener();

		processLogic();
	}

	/**
	 * Builds the overflow popup through the inherited getMenu; each entry acts and then dismisses
	 * the popup.
	 */
	private void processLogic() {
		View view = getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);

		ll_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the first page of the active tab for the current month.
				fillData();
				pop.dismiss();
			}
		});

		ll_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						MainActivityGroup.class));
				// Switches the running group to its home view through its static instance right
				// after starting it.
				MainActivityGroup.instence.gotoHomeView();
				pop.dismiss();

			}
		});

		ll_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				pop.dismiss();

			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pop is created in onCreate through processLogic, so it is set by the time the activity
		// is destroyed.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	};

	/**
	 * Rereads the balance every time the screen comes back, for example after returning from the
	 * recharge screen.
	 */
	@Override
	protected void onResume() {
		// 获得账户的现金
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(String result) {
				try {
					// A failed parse, or a missing "account" or "cash" key, lands in the catch and
					// leaves the label unchanged.
					JSONObject jsonObject = new JSONObject(result);
					jsonObject = jsonObject.getJSONObject("account");

					String acash = jsonObject.getString("cash");
					// "".equals(null) is false, so null falls through to the later checks; the
					// literal text "null" is also shown as "--".
					if (!"".equals(acash) && acash != null
							&& !"null".equals(acash)) {
						tv_cash_count.setText(acash + "元");
					} else {
						tv_cash_count.setText("--");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};

			@Override
			protected String doInBackground(Void... params) {
				String content = CommunityServiceImpl.getInstance()
						.getUserAccount();
				// An empty response is returned as null so that onPostExecute reaches its catch.
				if ("".equals(content) || content == null) {
					content = null;
				}
				return content;
			};
		}.execute();
		super.onResume();
	}

	/**
	 * 初始化现金列表的表头和适配器
	 */
	public void mfindView() {
		// Sets up the cash list with its header before any data arrives; arrList is still null
		// when the first adapter is made.
		tv_cash_count = (TextView) findViewById(R.id.tv_cash_tixian_account);

		View view = inflater.inflate(
				R.layout.account_detail_weibi_addlist_item, null);
		// The header is added before setAdapter, which older ListView versions require.
		mlist1.addHeaderView(view);
		adapter = new XueQiuBiDetailAdapter(this, arrList);
		mlist1.setAdapter(adapter);
		mlist1.setVisibility(View.VISIBLE);
		mlist2.setVisibility(View.GONE);
	}

	/**
	 * 找到list列表并且进行数据的填充
	 */
	public void fillData() {
		startUpdate();
	}

	/**
	 * 添加点击事件
	 */
	public void setListener() {
		// Clearing both adapters makes the scroll listeners skip paging until updateFinished
		// installs a new adapter for this tab.
		rl_xianjin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_xianjin.setBackgroundResource(R.drawable.stock_changebottom);
				rl_tixian.setBackgroundDrawable(null);
				mlist1.setVisibility(View.VISIBLE);
				mlist2.setVisibility(View.GONE);
				adapter = null;
				t_adapter = null;
				flag = true;
				startUpdate();
			}
		});

		rl_tixian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_tixian.setBackgroundResource(R.drawable.stock_changebottom);
				rl_xianjin.setBackgroundDrawable(null);
				mlist1.setVisibility(View.GONE);
				mlist2.setVisibility(View.VISIBLE);
				adapter = null;
				t_adapter = null;
				flag = false;

				// Only on the first opening is the header added and a first adapter set on mlist2.
				if (target == 1) {
					View view2 = inflater.inflate(
							R.layout.account_detail_tixian_head, null);
					mlist2.addHeaderView(view2);
					t_adapter = new TiXianDetailAdapter(CashDetailActivity.this, arrList2);
					mlist2.setAdapter(t_adapter);
				}
				target = 2;

				// ///弹出讲解布局
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CashDetailActivity.this);
				View dialogview = inflater.inflate(
						R.layout.more_account_lanben_detail_description, null);
				builder.setView(dialogview);
				Button mButtonNotSame = (Button) dialogview
						.findViewById(R.id.bt_description);
				mButtonNotSame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog = builder.create();
				dialog.show();

				startUpdate();
			}
		});

		// list一的滚动监听事件
		mlist1.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// The header takes position 0, so with N data rows the last row sits at
					// position N; with 20 rows, a last visible position of 20 equals getCount()
					// and triggers the next page.
					int positon = view.getLastVisiblePosition();// 得到可见窗口的最后一个item
					if (adapter != null) {
						int totalcount = adapter.getCount();// 总条数

						cc = 0;
						cc = totalcount;

						if (positon == totalcount) {
							// 判断是否正在加载如果没有则继续加载
							if (!isloading) {
								// 调用网络加载数据的方法
								{
									// The page number goes up before the fetch; fillXianJinData
									// takes it back if that page comes back empty.
									count = count + 1;
									fillXianJinData();
								}
							}
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// list二的滚动监听事件
		mlist2.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					int positon = view.getLastVisiblePosition();// 得到可见窗口的最后一个item
					if (t_adapter != null) {
						int totalcount = t_adapter.getCount();// 总条数
						ccTixian = 0;
						ccTixian = totalcount;
						if (positon == totalcount) {
							// 判断是否正在加载如果没有则继续加载
							if (!isloading_tixian) {
								// 调用网络加载数据的方法
								{
									countTixian = countTixian + 1;

									fillTixianData();
								}
							}
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * For a month value of 3, the Calendar month is 2; calendar1 becomes day 1 at 00:00:00.000,
	 * and calendar2 is pushed to that month's last day at 23:59:59.999 by the lines after the
	 * branch.
	 */
	@Override
	public void updateInBackground() {
		// 获得当前年份和月份
		if (!"".equals(date_now) && date_now != null) {
			// 获得当前年份和月份
			String[] split = date_now.split("-");
			String year = split[0];
			String yue = split[1];

			int myear = Integer.parseInt(year);
			int myue = Integer.parseInt(yue);

			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();

			calendar1.set(myear, myue - 1, 1);
			calendar2.set(myear, myue - 1, 1);

			calendar1.set(Calendar.HOUR_OF_DAY, 0);
			calendar1.set(Calendar.MINUTE, 0);
			calendar1.set(Calendar.SECOND, 0);
			calendar1.set(Calendar.MILLISECOND, 0);
			calendar2.set(Calendar.HOUR_OF_DAY, 23);
			calendar2.set(Calendar.MINUTE, 59);
			calendar2.set(Calendar.SECOND, 59);
			calendar2.set(Calendar.MILLISECOND, 999);

		} else {
			// With no month, both calendars hold the current instant, and only their day-of-month
			// is changed below, so the time of day stays current.
			calendar1 = Calendar.getInstance();
			calendar2 = Calendar.getInstance();

		}
		// 获得本月的第一天和最后一天
		calendar1.set(Calendar.DAY_OF_MONTH,
				calendar1.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar2.set(Calendar.DAY_OF_MONTH,
				calendar2.getActualMaximum(Calendar.DAY_OF_MONTH));

		// Milliseconds are divided down to seconds for the service query.
		time1 = calendar1.getTimeInMillis() / 1000;
		time2 = calendar2.getTimeInMillis() / 1000;
		if (flag == true) {
			mlist1.setVisibility(View.VISIBLE);
			mlist2.setVisibility(View.GONE);
			// Always page 1 with 20 rows; an empty response sets the list to null.
			String content = CommunityServiceImpl.getInstance().getCashList(
					time1, time2, 1, 20);
			if (!"".equals(content) && content != null) {
				arrList = CommunityParser.parserJSON(content, "Cash",
						AccountXueqiubiBean.class);
			} else {
				arrList = null;
			}

		} else {
			mlist2.setVisibility(View.VISIBLE);
			mlist1.setVisibility(View.GONE);
			String content = CommunityServiceImpl.getInstance()
					.getExtractCashList(time1, time2, 1, 20);
			if (!"".equals(content) && content != null) {
				arrList2 = CommunityParser.parserJSON(content, "ExtractCash",
						AccountTixianBean.class);
			} else {
				arrList2 = null;
			}
		}

	}

	@Override
	public void updateFinished() {
		// A new adapter drops any pages appended earlier, and the counter goes back to 1, so the
		// next scroll asks for page 2.
		if (flag == true) {
			adapter = new XueQiuBiDetailAdapter(CashDetailActivity.this,
					arrList);
			mlist1.setAdapter(adapter);
			count = 1;
		} else {
			t_adapter = new TiXianDetailAdapter(CashDetailActivity.this,
					arrList2);
			mlist2.setAdapter(t_adapter);
			countTixian = 1;
		}
	}

	// 选择月份改变时
	@Override
	public void onDateChanged(String date) {
		this.date_now = date;
		startUpdate();
	}

	@Override
	public void setTitile(TextView t) {

		t.setText("现金账户");
	}

	@Override
	public void setRightButton(Button b) {
		// Passes the balance string received in the intent on to the recharge screen, even when it
		// is null.
		b.setText("充币");
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CashDetailActivity.this,
						AddMoneyChongbi.class);
				intent.putExtra("available_money", weibi);
				startActivity(intent);
			}
		});

	}

	@Override
	public void setOnRightButtonClick(View b) {

	}

	// bean显示的list1上拉加载数据
	public void fillXianJinData() {
		// Fetches page count with the bounds from the last updateInBackground and appends the rows
		// to the cash list.
		new AsyncTask<Void, Void, List<AccountXueqiubiBean>>() {

			@Override
			protected void onPreExecute() {
				showLoading();
				isloading = true;
				super.onPreExecute();
			};

			@Override
			protected void onPostExecute(List<AccountXueqiubiBean> result) {
				hideLoading();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {

					// The new rows are appended to arrList, and the adapter is handed that same
					// list before it is told to refresh.
					if (arrList == null) {
						arrList = result;
					} else {
						arrList.addAll(result);
					}
					adapter.setData(arrList);
					adapter.notifyDataSetChanged();

				} else {
					// An empty or failed page shows a toast and takes the counter back, so the
					// next scroll asks for the same page again.
					showToast("无记录数据");
					count -= 1;
				}
				isloading = false;
			};

			@Override
			protected List<AccountXueqiubiBean> doInBackground(Void... params) {
				List<AccountXueqiubiBean> list = null;

				String content = CommunityServiceImpl.getInstance().getCashList(
						time1, time2, count, 20);
				if (!"".equals(content) && content != null) {
					list = CommunityParser.parserJSON(content, "Cash",
							AccountXueqiubiBean.class);
				}

				return list;
			};
		}.execute();

	}

	// bean显示的list2上拉加载数据
	public void fillTixianData() {
		// Does for the withdrawal list what fillXianJinData does for the cash list, using
		// countTixian, arrList2 and t_adapter.
		new AsyncTask<Void, Void, List<AccountTixianBean>>() {

			@Override
			protected void onPreExecute() {
				showLoading();
				isloading_tixian = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<AccountTixianBean> result) {
				hideLoading();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					if (arrList2 == null) {
						arrList2 = result;
					} else {
						arrList2.addAll(result);
					}
					t_adapter.setData(arrList2);
					t_adapter.notifyDataSetChanged();
				} else {
					showToast("无记录数据");
					// Takes the page counter back so the next scroll retries the same page.
					countTixian -= 1;
				}
				isloading_tixian = false;
			};

			@Override
			protected List<AccountTixianBean> doInBackground(Void... params) {
				List<AccountTixianBean> list = null;

				String content = CommunityServiceImpl.getInstance()
						.getExtractCashList(time1, time2, countTixian, 20);
				if (!"".equals(content) && content != null) {
					list = CommunityParser.parserJSON(content, "ExtractCash",
							AccountTixianBean.class);
				}

				return list;
			};
		}.execute();
	}

	// 显示toast
	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Shows the loading overlay, fading it in and scaling it from 0 to 1 over 1000 ms, with both
	 * animations running together.
	 */
	public void showLoading() {

	
		mRelativeLoading.setVisibility(View.VISIBLE);
		
		AlphaAnimation aa=new AlphaAnimation(0, 1);
		aa.setDuration(1000);// 设置持续时间，如果不设置没有效果
		
		ScaleAnimation sa=new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(1000);
		AnimationSet set=new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
	
		mRelativeLoading.startAnimation(set);
		
	}

	/**
	 * Hides the overlay without stopping the animation.
	 */
	public void hideLoading() {
		if (null != mRelativeLoading) {
			mRelativeLoading.setVisibility(View.GONE);
		}

	}
}
