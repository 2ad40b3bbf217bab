/*
 * Shows the detail screen for one betting plan, whose number and millisecond timestamp arrive in
 * the launching Intent. onCreate binds the views, builds the popup menu, wires the back button and
 * then starts two background loads from CommunityServiceImpl. One load fills a list of deal
 * records through CommunityBigGameDetailAdapter, and the other fills the summary header with bet
 * amount, profit, remaining amount and currency. The raw summary strings and the adapter are kept
 * in fields, so that onConfigurationChanged can re-inflate the layout and repaint it without
 * fetching the summary again. The isloading flag stops the refresh menu item from starting a
 * second list load while one is running.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.talrito.stock.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityBettingDetailActivity extends MenuActivity {
	Button back;
	LayoutInflater inflater;
	ListView lv_list1;
	CommunityBigGameDetailAdapter adapter;
	/**
	 * Raw strings from the Intent and the summary response, kept so a configuration change can
	 * redraw the header from them.
	 */
	String plan, time, red, currency, profit, touzhu_xueqiubi;
	TextView tv_m_time, tv_plano, tv_line;
	TextView tv_xueqiubi, tv_xueqiubi_change, tv_profit, tv_red_gold;
	SimpleDateFormat format_yue, format_yue2;
	ArrayList<DealDetail> mDealDetails;
	RelativeLayout mRelativeLoading;
	View listHead;
	LinearLayout BettingDetailHead;
		private LinearLayout ll_search, ll_refresh, ll_home;
		private PopupWindow pop;
	/**
	 * Set true in fillData's onPreExecute and false at the end of its onPostExecute; onClick skips
	 * a refresh while it is true.
	 */
	boolean isloading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_new_direction_detail);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		tv_line = (TextView) findViewById(R.id.tv_textview_line);
		Intent intent = getIntent();
		// The plan number is shown in the header and sent with both requests; time must be epoch
		// milliseconds as a decimal string, because findView parses it with Long.parseLong.
		plan = intent.getStringExtra("number");
		time = intent.getStringExtra("time");
		// findView must run before setListener, which uses the back button it binds, and
		// mRelativeLoading must already be bound before fillData, because showLoading does not
		// check it for null.
		findView();
		processLogic();
		setListener();
		fillData();
		// Summary load; it runs alongside the list load started by fillData and writes only the
		// header text views.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// A null or malformed result makes parsing throw, and the catch below leaves
					// the header as the layout set it.
					JSONObject object = new JSONObject(result)
							.getJSONObject("VBettingPlanDetail");
					touzhu_xueqiubi = object.getString("bet_xqb");
					tv_xueqiubi.setText(touzhu_xueqiubi + "枚");

					profit = object.getString("profit");
					// Profit normally ends in "%"; the text before it is parsed to pick the colour.
					// For example, "-3.5%" gives -3.5, which is below zero, so it shows green
					// (#088600). Zero or positive values show red, and "0" or empty shows "0%".
					if (!"".equals(profit) && profit != null
							&& !"0".equals(profit) && !"null".equals(profit)) {
						int percentIndex = profit.indexOf("%");
						// Without a "%", the whole text is parsed.
						String real_profit = percentIndex < 0 ? profit : profit.substring(0, percentIndex);
						if (Double.parseDouble(real_profit) < 0) {
							tv_profit.setTextColor(Color.parseColor("#088600"));
						} else {
							tv_profit.setTextColor(Color.parseColor("#ff0000"));
						}
						tv_profit.setText(profit);
					} else {
						tv_profit.setText("0%");
					}
					// Remaining amount is parsed as a double and shown through Tools.formatDouble
					// with the 枚 suffix, or as "--" when missing.
					red = object.getString("remain");
					if ("".equals(red) || red == null || "null".equals(red)) {
						tv_red_gold.setText("--");
					} else {
						double value = Double.parseDouble(red);
						tv_red_gold.setText(Tools.formatDouble(value) + "枚");
					}

					currency = object.getString("currency");
					if ("".equals(currency) || currency == null
							|| "null".equals(currency)) {
						tv_xueqiubi_change.setText("--");
					} else {
						double value = Double.parseDouble(currency);
						tv_xueqiubi_change.setText(Tools.formatDouble(value) + "枚");
					}
				} catch (Exception e) {
					// A failure part way, such as profit text that is not a number, stops the
					// fields after it from being filled, while those already set keep their
					// values.
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String content = null;
				// With no plan number no request is made, so onPostExecute receives null.
				if (!"".equals(plan) && plan != null) {
					content = CommunityServiceImpl.getInstance()
							.getVBettingPlanDetail(plan, 13, 0);
					if ("".equals(content) || content == null) {
						content = null;
					}
				}
				return content;
			}
		}.execute();
	}

	private void findView() {
		back = (Button) findViewById(R.id.bt_back);
		inflater = LayoutInflater.from(this);
		BettingDetailHead = (LinearLayout) findViewById(R.id.ll_newd_head_betting_detail);
		tv_xueqiubi = (TextView) findViewById(R.id.tv_bet_detail_1);
		tv_profit = (TextView) findViewById(R.id.tv_bet_detail_2);
		tv_red_gold = (TextView) findViewById(R.id.tv_bet_detail_3);
		tv_xueqiubi_change = (TextView) findViewById(R.id.tv_bet_detail_4);
		tv_plano = (TextView) findViewById(R.id.tv_c_item1_detail);
		// "****" is shown when the Intent carried no plan number.
		if (!"".equals(plan) && plan != null) {
			tv_plano.setText(plan);
		} else {
			tv_plano.setText("****");
		}
		tv_m_time = (TextView) findViewById(R.id.tv_c_item3_detail);
		if (!"".equals(time) && time != null) {
			// The header shows the time of day first and then the month and day, joined by a
			// space.
			format_yue = new SimpleDateFormat("MM月dd日");
			format_yue2 = new SimpleDateFormat("HH:mm:ss");
			String yue_ri = format_yue.format(
					new Date(Long.parseLong(time))).toString();
			String shi_fen_miao = format_yue2.format(
					new Date(Long.parseLong(time))).toString();
			tv_m_time.setText(shi_fen_miao+" "+yue_ri);

		} else {
			tv_m_time.setText("****");
		}
		lv_list1 = (ListView) findViewById(R.id.lvv_betting_detail);
	}

	private void processLogic() {
				// The menu layout is wrapped into pop by getMenu from MenuActivity; the activity
				// itself listens to the three items, so their clicks reach onClick below.
				View view = getLayoutInflater().inflate(R.layout.menu_other, null);
				pop = getMenu(this, view);

				ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
				ll_home = (LinearLayout) view.findViewById(R.id.ll_home);

				ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
				ll_refresh.setOnClickListener(this);
				ll_home.setOnClickListener(this);
				ll_search.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// pop is created in processLogic during onCreate, so it is set by the time the activity is
		// destroyed.
		if (pop.isShowing())
			pop.dismiss();
	}
	
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityBettingDetailActivity.this.finish();
			}
		});
	}

	public void fillData() {

		new AsyncTask<Void, Void, List<DealDetail>>() {
			protected void onPreExecute() {
				showLoading();
				isloading = true;
				super.onPreExecute();
			}

			protected void onPostExecute(List<DealDetail> result) {
				hideLoading();
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					tv_line.setVisibility(View.VISIBLE);
					// When the header view is missing, the adapter is neither created nor updated.
					if (BettingDetailHead == null) {
						return;
					} else {
						BettingDetailHead.setVisibility(View.VISIBLE);
						// The first load creates the adapter; later loads append through
						// addMoreDealDetails. A refresh clears the adapter first, so its results
						// replace the list instead of adding to it.
						if (adapter == null) {
							adapter = new CommunityBigGameDetailAdapter(
									CommunityBettingDetailActivity.this, result);
							lv_list1.setAdapter(adapter);
							// mDealDetails refers to the adapter's own list, so it reflects later
							// appends.
							mDealDetails = (ArrayList<DealDetail>) adapter.getList();
						} else {
							adapter.addMoreDealDetails(result);
							adapter.notifyDataSetChanged();
							mDealDetails = (ArrayList<DealDetail>) adapter.getList();
						}
					}
				} else {
					// Shown when the load returned nothing or parsing failed, since both leave the
					// result null or empty.
					showToast("无记录数据");
				}
				isloading = false;
			};

			protected List<DealDetail> doInBackground(Void... params) {
				List<DealDetail> list = null;
				if (!"".equals(plan) && plan != null) {
					String content = CommunityServiceImpl.getInstance()
							.getVPlanClinchADealTheDetail2(plan, 13);
					if (!"".equals(content) && content != null) {

						try {
							JSONObject object = new JSONObject(content)
									.getJSONObject("TotalVPlanClinchADealTheDetail");
							try {
								// Normally "vos" is an array, and fastjson maps each element to a
								// DealDetail.
								JSONArray jsonArray = object.getJSONArray("vos");
								String sss = jsonArray.toString();
								list = JSON.parseArray(sss, DealDetail.class);
							} catch (Exception e) {
								// "vos" may be a single object instead of an array
								JSONObject obj = object.getJSONObject("vos");
								// The single object is wrapped in a one-element array so the same
								// array parse applies, giving a list of size 1.
								ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
								list1.add(obj);
								JSONArray t = new JSONArray(list1);
								String sss = t.toString();
								list = JSON.parseArray(sss, DealDetail.class);
							}
						} catch (Exception e) {
							// When "vos" is neither an array nor an object, list stays null and
							// the user sees the no-records toast.
							e.printStackTrace();
						}

					}
				}
				return list;
			}
		}.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-inflating discards the old views, so every view reference must be looked up again;
		// the loading overlay and the divider line are bound here because findView does not bind
		// them.
		setContentView(R.layout.community_new_direction_detail);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		tv_line = (TextView) findViewById(R.id.tv_textview_line);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏显示
			findView();

			// Only the portrait branch forces the header visible; the landscape branch leaves it
			// as the layout defines it.
			BettingDetailHead.setVisibility(View.VISIBLE);
			if (!"".equals(touzhu_xueqiubi) && touzhu_xueqiubi != null) {
				tv_xueqiubi.setText(touzhu_xueqiubi + "枚");
			} else {
				tv_xueqiubi.setText("--");
			}
			if (!"".equals(profit) && profit != null && !"0".equals(profit) && !"null".equals(profit)) {
				int percentIndex = profit.indexOf("%");
				String real_profit = percentIndex < 0 ? profit : profit.substring(0, percentIndex);
				if (Double.parseDouble(real_profit) < 0) {
					tv_profit.setTextColor(Color.parseColor("#088600"));
				} else {
					tv_profit.setTextColor(Color.parseColor("#ff0000"));
				}
				tv_profit.setText(profit);
			} else {
				tv_profit.setText("0%");
			}
			if ("".equals(red) || red == null || "null".equals(red)) {
				tv_red_gold.setText("--");
			} else {
				tv_red_gold.setText(Tools.formatDouble(Double.parseDouble(red)) + "枚");
			}
			if ("".equals(currency) || currency == null
					|| "null".equals(currency)) {
				tv_xueqiubi_change.setText("--");
			} else {
				// Currency is appended as stored, without the formatDouble step used in onCreate.
				tv_xueqiubi_change.setText(currency + "枚");
			}
			// A null adapter means no list has been loaded yet, so the list is fetched again;
			// otherwise the existing adapter and its rows are attached to the new ListView.
			if (adapter == null) {
				fillData();
			} else {
				lv_list1.setAdapter(adapter);
			}
			// The new back button from the re-inflated layout needs its click listener set again.
			setListener();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏显示
			findView();
			if (!"".equals(touzhu_xueqiubi) && touzhu_xueqiubi != null) {
				tv_xueqiubi.setText(touzhu_xueqiubi + "枚");
			} else {
				tv_xueqiubi.setText("--");
			}
			if (!"".equals(profit) && profit != null && !"0".equals(profit) && !"null".equals(profit)) {
				int percentIndex = profit.indexOf("%");
				String real_profit = percentIndex < 0 ? profit : profit.substring(0, percentIndex);
				if (Double.parseDouble(real_profit) < 0) {
					tv_profit.setTextColor(Color.parseColor("#088600"));
				} else {
					tv_profit.setTextColor(Color.parseColor("#ff0000"));
				}
				tv_profit.setText(profit);
			} else {
				tv_profit.setText("0%");
			}
			if ("".equals(red) || red == null || "null".equals(red)) {
				tv_red_gold.setText("--");
			} else {
				tv_red_gold.setText(Tools.formatDouble(Double.parseDouble(red)) + "枚");
			}
			if ("".equals(currency) || currency == null
					|| "null".equals(currency)) {
				tv_xueqiubi_change.setText("--");
			} else {
				tv_xueqiubi_change.setText(currency + "枚");
			}
			if (adapter == null) {
				fillData();
			} else {
				lv_list1.setAdapter(adapter);
			}
			setListener();
		}
	}

	public void showLoading() {
		// Assumes mRelativeLoading is already bound, unlike hideLoading, which checks it for null.
		mRelativeLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		if (mRelativeLoading != null) {
			mRelativeLoading.setVisibility(View.GONE);
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text,
				Toast.LENGTH_SHORT).show();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			if (!isloading) {
				// Clearing the adapter makes the next load build a fresh adapter instead of
				// appending to the old rows.
				adapter=null;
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
			// Calls gotoHomeView on the static MainActivityGroup.instence right after the start
			// request.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
		
	}
}
