/*
 * Shows one competition plan, whose number and timestamp arrive as the intent extras "number" and
 * "time". onCreate binds the views, builds the popup menu and wires the back button. It then
 * starts two background loads that both query CommunityServiceImpl with the plan number: fillData
 * fills the deal list through CommunityBigGameDetailAdapter, while an inline task fills the
 * header's season, profit, tool, blue and red fields. The menu's refresh item reruns fillData,
 * guarded by the isloading flag that fillData's task sets and clears.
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
import com.talrito.stock.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityBigGameDetailActivity extends MenuActivity {

	Button back;
	LayoutInflater inflater;
	LinearLayout bigGameDetailHead;
	TextView tv_saiqi;
	TextView tv_profit;
	TextView tv_tool;
	TextView tv_blue_gold;
	TextView tv_red_gold;
	ListView lv_list1;
	String season;
	String profit;
	String tools;
	String blue;
	String red;
	String plan;
	String time;
	/**
	 * Null until the first non-empty load; refresh resets it so the next load builds a fresh
	 * adapter instead of appending.
	 */
	CommunityBigGameDetailAdapter adapter;
	ArrayList<DealDetail> mDealDetails;
	TextView tv_plano;
	TextView tv_m_time;
	SimpleDateFormat format_yue;
	SimpleDateFormat format_yue2;
	RelativeLayout mRelativeLoading;
	/**
	 * True from fillData's onPreExecute until its onPostExecute finishes; refresh clicks are
	 * ignored meanwhile.
	 */
	boolean isloading = false;
	TextView tv_line;
	View listHead;
	/**
	 * Set in processLogic, dismissed after every menu click and in onDestroy if still showing.
	 */
	private PopupWindow pop;
	private LinearLayout ll_refresh, ll_home, ll_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_big_game_detail);
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		tv_line = (TextView) findViewById(R.id.tv_textview_line);
		Intent intent = getIntent();
		// Plan and time are read before findView, which renders them; each later use first checks
		// for null or empty.
		plan = intent.getStringExtra("number");
		time = intent.getStringExtra("time");

		findView();
		processLogic();
		setListener();
		fillData();

		// 将要执行的操作写在异步线程的doInBackground方法里面。
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// A null result from doInBackground makes this parse throw, which the catch
					// below swallows, leaving the header views as laid out.
					JSONObject object = new JSONObject(result)
							.getJSONObject("VCompetitionPlan");
					season = object.getString("season");

					// 替换大赛期间
					if (!"".equals(season) && season != null
							&& !"null".equals(season)) {
						tv_saiqi.setText(season);
					} else {
						tv_saiqi.setText("--");
					}

					// 替换利润率
					profit = object.getString("profit");
					// A value of "0", as well as blank or null, shows "0%".
					if (!"".equals(profit) && profit != null
							&& !"0".equals(profit) && !"null".equals(profit)) {
						// The number before the percent sign picks the colour, e.g. "-3.2%" gives
						// -3.2, shown green, while "12.5%" gives 12.5, shown red.
						int begin = profit.indexOf("%");
						String real_profit = profit.substring(0, begin);
						if (Double.parseDouble(real_profit) < 0) {
							tv_profit.setTextColor(Color.parseColor("#088600"));
						} else {
							tv_profit.setTextColor(Color.parseColor("#ff0000"));
						}
						tv_profit.setText(profit);
					} else {
						tv_profit.setText("0%");
					}

					// 替换工具
					tools = object.getString("msg");
					// The "msg" field is shown unchanged, with no blank check.
					tv_tool.setText(tools);

					// 替换蓝币
					blue = object.getString("result_blue");
					if (!"".equals(blue) && blue != null
							&& !"null".equals(blue)) {
						double blueTemp = Double.parseDouble(blue);
						tv_blue_gold.setText(Tools.formatDouble(blueTemp));
					} else {
						tv_blue_gold.setText("--");
					}

					// 替换金币
					red = object.getString("result_red");
					if (!"".equals(red) && red != null && !"null".equals(red)) {
						double redTemp = Double.parseDouble(red);
						tv_red_gold.setText(Tools.formatDouble(redTemp));
					} else {
						tv_red_gold.setText("--");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String content = null;
				// Without a plan number the service is not called and null is returned.
				if (!"".equals(plan) && plan != null) {

					content = CommunityServiceImpl.getInstance()
							.getUserVCompetitionPlanVO(plan);

					if ("".equals(content) || content == null) {
						return null;
					}
				}
				return content;

			}
		}.execute();
	}

	private void findView() {
		back = (Button) findViewById(R.id.bt_back);
		inflater = LayoutInflater.from(this);
		bigGameDetailHead = (LinearLayout) findViewById(R.id.ll_newd_head_bigdetail);
		tv_saiqi = (TextView) findViewById(R.id.tv_cansai_1);
		tv_profit = (TextView) findViewById(R.id.tv_cansai_2);
		tv_tool = (TextView) findViewById(R.id.tv_cansai_3);
		tv_blue_gold = (TextView) findViewById(R.id.tv_cansai_4);
		tv_red_gold = (TextView) findViewById(R.id.tv_cansai_5);

		tv_plano = (TextView) findViewById(R.id.tv_c_item1_detail);
		if (!"".equals(plan) && plan != null) {
			tv_plano.setText(plan);
		} else {
			tv_plano.setText("****");
		}

		tv_m_time = (TextView) findViewById(R.id.tv_c_item3_detail);
		// The time extra is parsed as epoch milliseconds and shown as "HH:mm:ss" then a space,
		// then the month-day pattern.
		if (!"".equals(time) && time != null) {
			format_yue = new SimpleDateFormat("MM月dd日");
			format_yue2 = new SimpleDateFormat("HH:mm:ss");
			String yue_ri = format_yue.format(new Date(Long.parseLong(time)));
			String shi_fen_miao = format_yue2.format(new Date(Long
					.parseLong(time)));
			tv_m_time.setText(shi_fen_miao + " " + yue_ri);
		} else {
			tv_m_time.setText("****");
		}

		lv_list1 = (ListView) findViewById(R.id.lv_c_biggame_detail);
	}

	private void processLogic() {
		// pop holds what getMenu returns for this menu view; its three items are looked up inside
		// that view, not the activity layout.
		View view = this.getLayoutInflater().inflate(R.layout.menu_other, null);
		pop = getMenu(this, view);
		ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
		ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		// Passing this routes all three menu clicks to onClick below.
		ll_refresh.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_search.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void fillData() {

		// 将要执行的操作写在异步线程的doInBackground方法里面。
		new AsyncTask<Void, Void, List<DealDetail>>() {
			@Override
			protected void onPreExecute() {
				// 子线程开启前，展现进度条
				CommunityBigGameDetailActivity.this.showLoading();
				isloading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<DealDetail> result) {
				// 子线程结束后，隐藏进度条
				CommunityBigGameDetailActivity.this.hideLoading();
				super.onPostExecute(result);
				// A null list (failed fetch or parse) and an empty list both end in the no-records
				// toast.
				if (result != null && result.size() > 0) {
					tv_line.setVisibility(View.VISIBLE);
					if (bigGameDetailHead == null) {
						return;
					} else {
						// The header is only made visible once rows exist.
						bigGameDetailHead.setVisibility(View.VISIBLE);
					}

					if (adapter == null) {
						// 拼装适配器
						adapter = new CommunityBigGameDetailAdapter(
								CommunityBigGameDetailActivity.this, result);

						lv_list1.setAdapter(adapter);

						// The cast requires getList to return an ArrayList.
						mDealDetails = (ArrayList<DealDetail>) adapter.getList();

					} else {
						// On later loads the new rows are appended to the existing adapter and the
						// list view is told to redraw.
						adapter.addMoreDealDetails(result);
						adapter.notifyDataSetChanged();
						mDealDetails = (ArrayList<DealDetail>) adapter.getList();
					}

				} else {
					CommunityBigGameDetailActivity.this.showToast("无记录数据");
				}
				isloading = false;
			}

			@Override
			protected List<DealDetail> doInBackground(Void... params) {
				List<DealDetail> list = null;
				if (!"".equals(plan) && plan != null) {
					// The same plan number drives this request, along with a fixed second argument
					// of 13.
					String content = CommunityServiceImpl.getInstance()
							.getVPlanClinchADealTheDetail2(plan, 13);
					if (!"".equals(content) && content != null) {
						try {
							JSONArray jsonArray;
							JSONObject jsonObject = new JSONObject(content)
									.getJSONObject("TotalVPlanClinchADealTheDetail");
							JSONObject obj;

							// "vos" may be an array or a single object
							try {
								jsonArray = jsonObject.getJSONArray("vos");
								String sss = jsonArray.toString();
								list = JSON.parseArray(sss, DealDetail.class);
							} catch (Exception e) {
								obj = jsonObject.getJSONObject("vos");
								ArrayList<JSONObject> list1 = new ArrayList<JSONObject>();
								list1.add(obj);
								JSONArray voArray = new JSONArray(list1);
								String sss = voArray.toString();
								list = JSON.parseArray(sss, DealDetail.class);
							}

						} catch (Exception e) {
							// Any failure here leaves list null, which onPostExecute reports with
							// the toast.
							e.printStackTrace();
						}
					}
				}
				return list;
			}
		}.execute();

	}

	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		// Null-checked because this can run from a background task's onPostExecute.
		if (mRelativeLoading != null)
			mRelativeLoading.setVisibility(View.GONE);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_refresh:
			// Clearing the adapter makes fillData replace the list rather than append duplicates
			// of rows already shown.
			if (!isloading) {
				adapter = null;
				fillData();
			}
			pop.dismiss();
			break;
		case R.id.ll_search:
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			// Uses the static instence held by MainActivityGroup, called right after requesting
			// that activity.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		}
	}
}
