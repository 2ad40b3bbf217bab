/*
 * Shows the detail page of one strategy plan: header values come from the launching Intent, a
 * summary block comes from one background request and a list of deal records comes from a second.
 * onCreate reads the "number", "time" and "reason" extras. It then calls findView, processLogic,
 * setListener and fillData in that order, and last starts the summary task, so both requests can
 * be in flight together. Both tasks are keyed by the plan number and return null without calling
 * the service when it is empty or null. The adapter field and the isloading flag are shared by
 * fillData and the refresh menu entry.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;
import com.talrito.stock.bean.DealDetail;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.CommunityBigGameDetailAdapter;
import com.talrito.stock.ui.widget.MYGallery;
import com.talrito.stock.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityStrategyDetailActivity extends MenuActivity {
	LayoutInflater inflater;
	/**
	 * Plan number from the "number" extra; it is shown in the header and is the key for both
	 * service calls.
	 */
	String plan;
	/**
	 * Epoch milliseconds as text, from the "time" extra; findView parses it with Long.parseLong.
	 */
	String time;
	ListView lv_list1;
	CommunityBigGameDetailAdapter adapter;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	Button back;
	TextView tv_attackstock;
	TextView tv_wei_target;
	TextView tv_profit_count;
	TextView tv_bule_award;
	TextView tv_reason;
	TextView tv_plano;
	TextView tv_line;
	TextView tv_m_time;
	String reason;
	/**
	 * Serves as the first-load flag for fillData: null means the next result builds a new adapter,
	 * otherwise rows are appended.
	 */
	int startindex;
	LinearLayout StrategyDetailHead;
	RelativeLayout mRelativeLoading;
	/**
	 * True from fillData's onPreExecute until its onPostExecute ends, and the refresh entry is
	 * ignored while it is set.
	 */
	boolean isloading = false;
	/**
	 * Points at the adapter's list after each successful load.
	 */
	ArrayList<DealDetail> mDealDetails;
	private LinearLayout ll_refresh, ll_home, ll_search;
	private PopupWindow pop;
	View listHead;
	RelativeLayout rl2, rl3;
	MYGallery gallery;
	String stockname;
	String target;
	String blue;
	String yin_kui_e;
	int max = 150;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_strategy_direction_detail);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		tv_line = (TextView) findViewById(R.id.tv_textview_line);
		Intent intent = getIntent();
		plan = intent.getStringExtra("number");
		time = intent.getStringExtra("time");
		reason = intent.getStringExtra("reason");

		findView();
		processLogic();
		setListener();
		fillData();

		// Loads the summary block. It touches only the summary views and tv_reason, so it does not
		// depend on when the deal list arrives.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// 1,攻击股
					// 2,目标
					// 3,蓝色战功
					// 4,赢亏额
					// 5,策略理由
					JSONObject StrategyObject = object
							.getJSONObject("VStrategy");
					// Empty, null and the literal text "null" are all treated as missing and shown
					// as "--".
					stockname = StrategyObject.getString("stockname");
					if (!"".equals(stockname) && stockname != null
							&& !"null".equals(stockname)) {
						tv_attackstock.setText(stockname);
					} else {
						tv_attackstock.setText("--");
					}
					target = StrategyObject.getString("target");
					tv_wei_target.setText(target);
					blue = StrategyObject.getString("result_blue");
					if (!"".equals(blue) && blue != null
							&& !"null".equals(blue)) {
						// The blue value must parse as a double, otherwise parsing throws and the
						// views after it are left as they were.
						double real_blue = Double.parseDouble(blue);
						tv_bule_award.setText(Tools.formatDouble(real_blue));
					} else {
						tv_bule_award.setText("--");
					}
					// Profit is expected as text ending in "%". For example "-3.5%" is cut to
					// "-3.5", parses to -3.5 and turns green, while "12%" gives 12 and turns red.
					// Exactly "0", empty or "null" shows "0%" with the colour unchanged, but "0%"
					// goes through the branch and turns red because 0 is not below 0.
					yin_kui_e = StrategyObject.getString("profit");
					if (!"".equals(yin_kui_e) && yin_kui_e != null
							&& !"0".equals(yin_kui_e)
							&& !"null".equals(yin_kui_e)) {
						int index = yin_kui_e.indexOf("%");
						String real_profit = yin_kui_e.substring(0, index);
						double profit_education = Double
								.parseDouble(real_profit);
						// losses are shown in green, gains in red
						if (profit_education < 0) {
							tv_profit_count.setTextColor(Color
									.parseColor("#088600"));
						} else {
							tv_profit_count.setTextColor(Color
									.parseColor("#ff0000"));
						}
						tv_profit_count.setText(yin_kui_e);
					} else {
						tv_profit_count.setText("0%");
					}
					// The server's reason replaces the one findView showed from the Intent extra.
					reason = StrategyObject.getString("reason");
					if (!"".equals(reason) && reason != null
							&& !"null".equals(reason)) {
						tv_reason.setText("策略理由:" + reason);
					} else {
						tv_reason.setText("策略理由:****");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				String strategyDetail = null;
				// Null goes to onPostExecute both when there is no plan and when the service
				// returns empty text.
				if (!"".equals(plan) && plan != null) {
					strategyDetail = CommunityServiceImpl.getInstance()
							.getVStrategyDetail(plan);
					if (!"".equals(strategyDetail) && strategyDetail != null) {
						result = strategyDetail;
					}
				}
				return result;

			}
		}.execute();
	}

	private void findView() {
		inflater = LayoutInflater.from(this);
		back = (Button) findViewById(R.id.bt_back);
		tv_attackstock = (TextView) findViewById(R.id.tv_linear2_strategy_detail_1);
		tv_wei_target = (TextView) findViewById(R.id.tv_linear2_strategy_detail_2);
		tv_profit_count = (TextView) findViewById(R.id.tv_linear2_strategy_detail_3);
		tv_bule_award = (TextView) findViewById(R.id.tv_linear2_strategy_detail_4);
		StrategyDetailHead = (LinearLayout) findViewById(R.id.ll_newd_head_detail_strategy);
		tv_reason = (TextView) findViewById(R.id.tv_ssss_reason);
		// Unlike the summary task, this check does not treat the text "null" as missing.
		if (!"".equals(reason) && reason != null) {
			tv_reason.setText("策略理由:" + reason);
		} else {
			tv_reason.setText("策略理由:****");
		}
		tv_plano = (TextView) findViewById(R.id.tv_c_item1_detail);
		if (!"".equals(plan) && plan != null) {
			tv_plano.setText(plan);
		} else {
			tv_plano.setText("****");
		}
		tv_m_time = (TextView) findViewById(R.id.tv_c_item3_detail);
		if (!"".equals(time) && time != null) {
			// Both patterns format the same instant with the device's default time zone. The time
			// of day is placed before the month and day.
			format_yue = new SimpleDateFormat("MM月dd日");
			format_yue2 = new SimpleDateFormat("HH:mm:ss");
			String yue_ri = format_yue.format(new Date(Long.parseLong(time)));
			String shi_fen_miao = format_yue2.format(new Date(Long
					.parseLong(time)));
			tv_m_time.setText(shi_fen_miao + " " + yue_ri);

		} else {
			tv_m_time.setText("****");
		}
		// The list gets its adapter later, from fillData's first non-empty result.
		lv_list1 = (ListView) findViewById(R.id.lv_c_detailstrategy);

	}

	private void processLogic() {
		// The three menu entries send their clicks to this activity's onClick. pop is created
		// here, so onDestroy and onClick depend on processLogic having run.
		View view = this.getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = this.getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Closes the menu popup if it is still open when the activity is destroyed, so the window
		// is not left attached.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Loads deal records for the plan in the background. The first non-empty result creates the
	 * adapter, and later results are appended to it through addMoreDealDetails.
	 */
	public void fillData() {
		new AsyncTask<Void, Void, List<DealDetail>>() {
			@Override
			protected void onPreExecute() {
				showLoading();
				isloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<DealDetail> result) {
				hideLoading();
				super.onPostExecute(result);
				// A null or empty result only shows a toast. The list and the header visibility
				// are left as they were.
				if (result != null && result.size() > 0) {
					tv_line.setVisibility(View.VISIBLE);
					if (StrategyDetailHead == null) {
						return;
					}
					StrategyDetailHead.setVisibility(View.VISIBLE);
					if (adapter == null) {
						adapter = new CommunityBigGameDetailAdapter(
								CommunityStrategyDetailActivity.this, result);
						lv_list1.setAdapter(adapter);
						mDealDetails = (ArrayList<DealDetail>) adapter
								.getList();
					} else {
						adapter.addMoreDealDetails(result);
						adapter.notifyDataSetChanged();
						mDealDetails = (ArrayList<DealDetail>) adapter
								.getList();
					}
				} else {
					showToast("无记录数据");
				}
				isloading = false;
			}

			@Override
			protected List<DealDetail> doInBackground(Void... params) {
				List<DealDetail> details = null;
				String obj1 = null;
				if (!"".equals(plan) && plan != null) {
					obj1 = CommunityServiceImpl.getInstance()
							.getVPlanClinchADealTheDetail2(plan, 15);
					if (!"".equals(obj1) && obj1 != null) {
						try {
							JSONObject object = new JSONObject(obj1);
							JSONObject object2 = object
									.getJSONObject("TotalVPlanClinchADealTheDetail");
							try {
								// The usual shape is an array under "vos". Its text is handed to
								// fastjson, which maps each element onto a DealDetail.
								JSONArray array = object2.getJSONArray("vos");
								String sss = array.toString();
								details = JSON.parseArray(sss,
										DealDetail.class);
							} catch (Exception e) {
								// a single record arrives as an object instead of an array
								JSONObject obj = object2
										.getJSONObject("vos");

								// The lone object is wrapped in a one-element array so that the
								// same fastjson call can produce the list.
								ArrayList<JSONObject> jsonobjlist = new ArrayList<JSONObject>();
								jsonobjlist.add(obj);
								JSONArray array = new JSONArray(jsonobjlist);
								String sss = array.toString();
								details = JSON.parseArray(sss,
										DealDetail.class);
							}
						} catch (Exception e) {
							// Any other parse failure leaves details null, and onPostExecute then
							// shows the no-records toast.
							e.printStackTrace();
						}

					}
				}
				return details;
			}
		}.execute();
	}

	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		// Guarded so that hiding the spinner works even if the loading view was not found.
		if (mRelativeLoading != null)
			mRelativeLoading.setVisibility(View.GONE);
	}

	public void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing adapter makes the new result replace the list rather than append to it. The
		// popup is closed whether or not a reload starts.
		case R.id.ll_refresh:
			if (!isloading) {
				adapter = null;
				fillData();
			}
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(),
					SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(),
					MainActivityGroup.class));
			// The home switch goes through the static MainActivityGroup.instence right after
			// startActivity returns, so an instance must already exist at that point.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
	}
}
