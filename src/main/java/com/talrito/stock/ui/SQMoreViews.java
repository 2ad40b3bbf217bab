/*
 * Shows one stock's screen: it reads the Stock and a view key from the launching Intent, places
 * one SQViews panel into the body layout, and keeps the top quote strip current through a
 * StockController that polls between onResume and onPause. A background thread loads the stock's
 * reminder settings, and a Handler passes the result to the UI thread to set the reminder button
 * label. The same label is refreshed when the StockRemind screen returns its settings. Clicks from
 * the title bar and from the popup menu are all handled by one onClick.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.TopQuotationAdapter;

/**
 * 个股界面
 *
 */
public class SQMoreViews extends MenuActivity {
	/**
	 * Created in onCreate, so onResume, onPause and onClick depend on onCreate having run first.
	 */
	private StockController sc;
	private Stock stock;
	private String view;

	private Button remind;
	/**
	 * Filled by the background load in setRemind or by the StockRemind result, and sent back to
	 * StockRemind on each remind click.
	 */
	public RemindSettingsStock remindSettings;
	public String state = "提醒(关闭)";

	private LinearLayout ll_refresh;
	private LinearLayout ll_home;
	private LinearLayout ll_search;
	private PopupWindow pop;

	private LinearLayout body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqmoreviews);
		// findView must run first because it sets up the remind button and the body layout that
		// later steps use.
		findView();
		processLogic();
		((TextView) findViewById(R.id.tv_title)).setText("个股界面");
		// The same Stock object is handed to the quote strip, the controller and SQViews, so they
		// all describe one stock.
		stock = (Stock) getIntent().getSerializableExtra("stock");
		TopQuotationAdapter.getView(this, stock);
		sc = new StockController(this, stock);
		// After each controller update completes, the quote strip is redrawn from the stock
		// object.
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onCompleted(int tag, Object object) {
				TopQuotationAdapter.getView(SQMoreViews.this, stock);
			}
		});

		SQViews v = new SQViews(this, stock);

		// If the view key matches none of the branches below, the body stays empty.
		body.removeAllViews();

		view = getIntent().getStringExtra("view");
		if (view.equals("remindrecord")) {
			body.addView(v.getRemindView());
		} else if (view.equals("news")) {
			body.addView(v.getNewsView());
		} else if (view.equals("detail")) {
			body.addView(v.getDetailView());
		} else if (view.equals("f10")) {
			body.addView(v.getF10View());
		} else if (view.equals("longhu")) {
			body.addView(v.getLongHuView());
		} else if (view.equals("community")) {
			body.addView(v.getCommunityView());
		} else if (view.equals("yizhiyuqi")) {
			body.addView(v.getYiZhiView());
		}

		setRemind();
	}

	@Override
	protected void onResume() {
		// Polling runs only while the screen is in the foreground and is stopped again in onPause.
		sc.startUpdate();
		super.onResume();
	}

	@Override
	protected void onPause() {
		sc.stopUpdate();
		super.onPause();
	}

	// 查找布局中的组件
	private void findView() {
		findViewById(R.id.bt_back).setOnClickListener(this);
		((Button) findViewById(R.id.bt_query)).setVisibility(Button.GONE);
		findViewById(R.id.add).setOnClickListener(this);
		remind = (Button) findViewById(R.id.remind);
		remind.setOnClickListener(this);
		remind.setText(state);
		body = (LinearLayout) findViewById(R.id.body);

	}

	private void processLogic() {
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
		// The menu popup may still be open when the activity is destroyed, so it is dismissed
		// here.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.ll_refresh:
			sc.refresh();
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
			// Uses the static instance of MainActivityGroup to switch it to its home view after
			// starting it.
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		case R.id.add:
			sc.insertMyStock(stock);
			break;
		case R.id.remind:
			Intent i = new Intent(SQMoreViews.this, StockRemind.class);
			i.putExtra("RemindSettings", remindSettings);
			i.putExtra("stock", stock);
			// Request code 2 is the code that onActivityResult checks for.
			startActivityForResult(i, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			remindSettings = (RemindSettingsStock) data
					.getSerializableExtra("RemindSettings");
			// The label changes only when StockRemind sends back a non-null RemindSettings extra.
			if (remindSettings != null) {
				setRemindState(remindSettings.state);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setRemind() {
		// The service call runs off the UI thread, and the outcome goes back through mHandler.
		// what is 0 when settings were found, 1 when there were none, and -1 when the call threw.
		new Thread() {
			@Override
			public void run() {
				super.run();
				Message message = new Message();
				try {
					IStockService service = ServiceLocater
							.getService(IStockService.class);
					remindSettings = service.getRemindSettings(stock.code,
							stock.market, stock.type);
					if (remindSettings != null) {
						message.what = 0;
					} else {
						message.what = 1;
					}
				} catch (Exception e) {
					message.what = -1;
				} finally {
					// Sent from finally, so the handler gets a message on every path, including
					// after an exception.
					mHandler.sendMessage(message);
				}
			};
		}.start();
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and can
	 * update the button. Only code 0 is acted on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setRemindState(remindSettings.state);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提醒按钮显示文字
	 */
	public void setRemindState(int remindState) {
		// Codes 0 to 4 each select a label. Any other code keeps the previous label, which is
		// still written back to the button.
		switch (remindState) {
		case 0:
			state = "提醒(关闭)";
			break;
		case 1:
			state = "提醒(全开)";
			break;
		case 2:
			state = "提醒(行情)";
			break;
		case 3:
			state = "提醒(大事)";
			break;
		case 4:
			state = "提醒(自定)";
			break;
		}
		remind.setText(state);
	}
}
