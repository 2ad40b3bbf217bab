/*
 * Shows one trading department, named by the "department" intent extra, with a five-star rating
 * and a list of its longhu records. LoadData fetches the department in the background, runs
 * stockDao.setName on each record, then on the UI thread stores the result, redraws the stars from
 * its rating and refreshes the adapter. Tapping a row opens ShangBangXingQingActivity with a clone
 * of that record. The popup menu and the back button send their clicks to this activity's onClick.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.YouZiShiLi;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.YouZiShiLiAdapter;

public class YouZiShiLiActivity extends MenuActivity {

	private ListView lv;
	private TextView emptyView;
	private String name;
	private YouZiShiLi youzishili;
	/**
	 * Starts at 0, may come from the "rating" intent extra so the stars can show before loading,
	 * and is replaced by the loaded department's rating.
	 */
	private double rating = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youzishili);
		findView();
		processLogic();

		name = getIntent().getStringExtra("department");
		if (getIntent().hasExtra("rating")) {
			rating = getIntent().getDoubleExtra("rating", 0);
		}

		TextView nameView = (TextView) findViewById(R.id.name);
		nameView.setText(name);

		setRating();

		// youzishili is still null here; the adapter gets data only after LoadData succeeds.
		adapter = new YouZiShiLiAdapter(this, youzishili);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(YouZiShiLiActivity.this, ShangBangXingQingActivity.class);
				// Positions map straight to longhu indexes because this list has no header view.
				i.putExtra("youzishili", youzishili.longhu.get(position).clone());
				startActivity(i);

			}
		});
		LoadData();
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
		ll_refresh.setOnClickListener(this);
		// menu-返回主页
		ll_home.setOnClickListener(this);
		// menu-搜索
		ll_search.setOnClickListener(this);

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// pop is created in processLogic, which onCreate calls, so it is set by the time onDestroy
		// runs.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void setRating() {
		LinearLayout starLayout = (LinearLayout) findViewById(R.id.star);
		// Clearing first lets setRating run again after loading without adding more stars.
		starLayout.removeAllViews();
		int count = 0;
		// Each band of 20 adds a star: a rating of 45 passes the 19 and 39 checks, fails 59, and
		// gives 3 filled and 2 black stars; above 79 gives 5, and only exactly 0 gives none.
		if (rating == 0) {
			count = 0;
		} else if (rating <= 19) {
			count = 1;
		} else if (rating <= 39) {
			count = 2;
		} else if (rating <= 59) {
			count = 3;
		} else if (rating <= 79) {
			count = 4;
		} else {
			count = 5;
		}
		for (int i = 0; i < count; i++) {
			ImageView star = new ImageView(this);
			star.setBackgroundResource(R.drawable.star2);
			// LayoutParams sizes are in pixels, so the stars keep a 22 by 22 pixel size on every
			// screen density.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(22, 22);
			star.setLayoutParams(params);
			starLayout.addView(star);
		}
		for (int i = 0; i < 5 - count; i++) {
			ImageView star = new ImageView(this);
			star.setBackgroundResource(R.drawable.star_black);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(22, 22);
			star.setLayoutParams(params);
			starLayout.addView(star);
		}
	}

	private YouZiShiLiAdapter adapter;

	public void LoadData() {
		new AsyncTask<Void, Void, Integer>() {

			// Holds the result until onPostExecute, so the activity's youzishili is only replaced
			// on the UI thread.
			private YouZiShiLi loaded;

			@Override
			protected Integer doInBackground(Void... params) {
				// 1 on success, -1 on failure
				Integer status = -1;
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);
					// Asks for up to 1000 records starting at offset 0 in one call.
					loaded = service.getYouZiShiLi(name, 0, 1000);
					StockDAO stockDao = (StockDAO) StockDAO.getInstance(getApplicationContext());
					int size = loaded.longhu.size();
					for (int i = 0; i < size; i++) {
						stockDao.setName(loaded.longhu.get(i));
					}
					status = 1;
				} catch (Exception e) {
					status = -1;
				}
				return status;
			}

			@Override
			protected void onPostExecute(Integer result) {
				dismissProgress();
				if (result.intValue() == 1) {
					youzishili = loaded;

					if (youzishili != null) {
						rating = youzishili.rating;
						setRating();

						// An empty record list shows the no-records message in white; otherwise
						// the empty view is hidden.
						if (youzishili.longhu.size() == 0) {
							emptyView.setText("对不起，该营业部没有上榜记录");
							emptyView.setTextColor(getResources().getColor(R.color.white));
							emptyView.setVisibility(View.VISIBLE);
						} else {
							emptyView.setVisibility(View.GONE);
						}
					} else {
						emptyView.setText("网络异常，请检查网络后重试");
						emptyView.setVisibility(View.VISIBLE);
					}
					// The adapter receives youzishili even when it is null.
					adapter.setData(youzishili);
					adapter.notifyDataSetChanged();
				} else {
					emptyView.setText("网络异常，请检查网络后重试");
					emptyView.setVisibility(View.VISIBLE);
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				showProgress();
				super.onPreExecute();
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left:
			finish();
			break;

		case R.id.ll_refresh:
			// Refresh reloads all records and redraws the rating from the new result.
			LoadData();

			pop.dismiss();
			break;
		case R.id.ll_search:
			// menu-搜索
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;
		case R.id.ll_home:
			// menu-返回主页
			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		default:
			break;
		}
	}

	private void findView() {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("游资实力");

		View v = findViewById(R.id.left);
		v.setOnClickListener(this);

		Button bt = (Button) findViewById(R.id.right);
		bt.setVisibility(View.GONE);

		lv = (ListView) findViewById(R.id.lv_body);
		emptyView = (TextView) findViewById(android.R.id.empty);
	}
}
