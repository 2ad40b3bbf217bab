package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.IndexlineController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.util.List;

/**
 * Second-level page for one stock. A single onClick dispatches the top tabs, the 更多 popup, the
 * chart period buttons, 盘口/逐笔, reminders and the menu popup.
 */
public class StockChangeQuotaionActivity extends MenuActivity {

	private IndexlineController lc;
	private StockController sc;
	private NSharedPreferences sp;
	private Stock stock;
	public RemindSettingsStock remindSettings;

	/** 标题控件和分时, k线 控件 */
	// Change 个股二级页 大盘

	Button bottom_btn1;
	Button bottom_btn2;
	Button bottom_btn3;
	Button bottom_btn5;
	Button bottom_select_more;

	LinearLayout ll_change_gegu_wudang_first;
	LinearLayout ll_change_gegu2_pankou;
	LinearLayout llremoveView;

	private Button bt_remind;
	TextView tv_remind_state;
	public String state = "提醒(关闭)";

	// --- 分时
	private Button bt01;
	private Button bt02;
	private Button bt03;
	private Button bt04;
	private Button bt05;
	// --- 行情
	private Button bt06;
	private Button bt07;

	public int whichLines = 1;		// 哪条分时线被点中	          
	PopupWindow popupWindow;
	LinearLayout popLinearLayout;
	LinearLayout ppp_lay;
	String quotation_status;	// 刷新状态
	boolean arefresh = false;

	DisplayMetrics metric;

	private PopupWindow pop;
	private LinearLayout ll_refresh;
	private LinearLayout ll_search;
	private LinearLayout ll_home;
	int item_with = 0;

	List<String> gegu_sequence;		// 个股二级页菜单序列

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.bt_add:
			sc.insertMyStock(stock);
			break;

		case R.id.bt_query:
			startActivity(new Intent(this, SearchActivity.class));
			break;

		case R.id.btn1_changestock:
		{
			dismissPopupWindow();
			// Each tab handler highlights exactly one of the five top buttons and resets the other
			// four.
			bottom_btn1.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			// The 盘口 and 五档 areas show only on the first tab. Every other tab hides them.
			ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
			ll_change_gegu_wudang_first.setVisibility(View.VISIBLE);

			// Stored page_style values are 1 first view, 2 简报, 3 新闻, 5 公告, 6 龙虎, 7 F10, 8 更多 and 9
			// 研究.
			sp.update("page_style", 1);

			// Clears the previous tab's content so only one page sits in llremoveView.
			llremoveView.removeAllViews();
			llremoveView.addView(getChangeFirstView());
		}
			break;

		case R.id.btn2_changestock:
		{
			dismissPopupWindow();
			bottom_btn2.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			// The page is picked by the button's label, not its id. Buttons 2, 3 and 5 can each
			// show any of the six pages. If the label matches none, the content area stays empty
			// and page_style keeps its old value.
			String tab_content = bottom_btn2.getText().toString();

			if ("简报".equals(tab_content)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		case R.id.btn3_changestock:
		{
			dismissPopupWindow();
			bottom_btn3.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			String tab_content2 = bottom_btn3.getText().toString();

			if ("简报".equals(tab_content2)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content2)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content2)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content2)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content2)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content2)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		case R.id.btn5_changestock:
		{
			dismissPopupWindow();
			bottom_btn5.setBackgroundResource(R.drawable.top_change_buttonpress);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_button);
			ll_change_gegu2_pankou.setVisibility(View.GONE);
			ll_change_gegu_wudang_first.setVisibility(View.GONE);

			llremoveView.removeAllViews();

			String tab_content3 = bottom_btn5.getText().toString();

			if ("简报".equals(tab_content3)) {
				llremoveView.addView(getReport());
				sp.update("page_style", 2);
			} else if ("新闻".equals(tab_content3)) {
				llremoveView.addView(getCommonNews());
				sp.update("page_style", 3);
			} else if ("公告".equals(tab_content3)) {
				llremoveView.addView(getCommonReport());
				sp.update("page_style", 5);
			} else if ("研究".equals(tab_content3)) {
				llremoveView.addView(getChangeYiZhiYuQiView());
				sp.update("page_style", 9);
			} else if ("龙虎".equals(tab_content3)) {
				llremoveView.addView(getChangeLongHuView());
				sp.update("page_style", 6);
			} else if ("F10".equals(tab_content3)) {
				llremoveView.addView(getChangeF10View());
				sp.update("page_style", 7);
			}
		}
			break;

		case R.id.more_changestock:
		{
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more.setBackgroundResource(R.drawable.top_change_buttonpress);

			sp.update("page_style", 8);

			// A second tap on 更多 while the popup is open only closes it. The highlight and
			// page_style 8 are still set before the return.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
				return;
			}

			popLinearLayout = new LinearLayout(this);
			// 同时设置popLinearLayout的方向
			popLinearLayout.setOrientation(LinearLayout.VERTICAL);

			// 作用很重要,指定布局
			LayoutParams la = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			popLinearLayout.setLayoutParams(la);

			// ---------------配置按钮数据------------------//
			int p_width = (int) (40 * metric.density);

			// 设置键
			Button b1 = new Button(this);
			LayoutParams bt_params = new LayoutParams(item_with, p_width);
			b1.setLayoutParams(bt_params);
			b1.setBackgroundResource(R.drawable.top_change_button);
			// 设置居中显示
			b1.setGravity(Gravity.CENTER);
			b1.setTextSize(15);
			// 设置字体的颜色
			b1.setTextColor(Color.parseColor("#ffffff"));

			b1.setText("设置");
			b1.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(StockChangeQuotaionActivity.this, GeGuSheZhiActivity.class);
					startActivity(intent1);
				}
			});
			popLinearLayout.addView(b1);

			// Only entries from index 3 upward go into the popup, in reverse order. With six
			// entries, x runs 5, 4, 3 and three buttons follow 设置. With three or fewer, the popup
			// holds only 设置.
			int x = gegu_sequence.size() - 1;

			for (; x >= 3; x--)			// 个股二级页添加菜单
			{
				Button b;
				b = new Button(this);
				b.setLayoutParams(new LayoutParams(item_with, p_width));
				b.setBackgroundResource(R.drawable.top_change_button);
				b.setGravity(Gravity.CENTER);
				b.setTextSize(15);
				// 设置字体的颜色
				b.setTextColor(Color.parseColor("#ffffff"));
				b.setText(gegu_sequence.get(x));
				popLinearLayout.addView(b);

				// Each listener reads the label of its own button, so the second page opens on the
				// tab that was tapped.
				b.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						Intent intent1 = new Intent(StockChangeQuotaionActivity.this, GeGuSecondUIActivity.class);
						intent1.putExtra("tab_title", b.getText().toString());
						intent1.putExtra("stock", stock.clone());
						startActivity(intent1);
					}
				});
			}

			// 设置PopupWindow,两个参数用于显示大小
			popupWindow = new PopupWindow(popLinearLayout,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// 算pop显示的坐标
			int[] location = new int[2];
			ppp_lay.getLocationInWindow(location);

			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.gg_bottomline));
			int p_x = location[0];
			// Lifts the popup three item heights above ppp_lay. At density 2.0, p_width is 80 px,
			// so a ppp_lay top of 1000 gives p_y = 1000 - 240 = 760.
			int p_y = location[1] - p_width * 3;
			popupWindow.showAtLocation(ppp_lay, Gravity.TOP | Gravity.RIGHT,
					p_x, p_y);
		}
			break;

		case R.id.bt_01:
			bt01.setBackgroundResource(R.drawable.hengban_button1);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			// Disabling the selected button keeps the active chart from being reloaded by a repeat
			// tap.
			bt01.setEnabled(false);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			// The intraday line only calls refresh(). Unlike bt_02 to bt_05, it never stops an
			// update or starts a new one.
			whichLines = 1;

			lc.refresh();
			break;

		case R.id.bt_02:// 5日线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button1);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(false);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			// whichLines keeps the number of the selected button, 1 to 5. The same number goes to
			// setKLines.
			whichLines = 2;

			lc.setKLines(stock, 2);

			// "1" is also the default when fresh_status is missing, so by default the running
			// quote update is stopped before the line-specific update starts.
			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) {		// 行情刷新状态
				lc.stopUpdate();
			}

			// The 5-day line uses its own update. Days, weeks and months share startUpdateKLines.
			lc.startUpdate5DayLines();				// 5日线专用刷新
			break;

		case R.id.bt_03:// 日k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button1);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(false);
			bt04.setEnabled(true);
			bt05.setEnabled(true);

			whichLines = 3;
			lc.setKLines(stock, 3);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		case R.id.bt_04:// 周k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button1);
			bt05.setBackgroundResource(R.drawable.hengban_button2);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(false);
			bt05.setEnabled(true);

			whichLines = 4;

			lc.setKLines(stock, 4);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		case R.id.bt_05:// 月k线
			bt01.setBackgroundResource(R.drawable.hengban_button2);
			bt02.setBackgroundResource(R.drawable.hengban_button2);
			bt03.setBackgroundResource(R.drawable.hengban_button2);
			bt04.setBackgroundResource(R.drawable.hengban_button2);
			bt05.setBackgroundResource(R.drawable.hengban_button1);

			bt01.setEnabled(true);
			bt02.setEnabled(true);
			bt03.setEnabled(true);
			bt04.setEnabled(true);
			bt05.setEnabled(false);

			whichLines = 5;

			lc.setKLines(stock, 5);

			quotation_status = sp.get("fresh_status", "1");
			if ("1".equals(quotation_status)) { 	// 行情刷新状态
				lc.stopUpdate();
			}

			lc.startUpdateKLines();
			break;

		case R.id.bt_06:// 盘口
			bt06.setBackgroundResource(R.drawable.hengban_button1);
			bt07.setBackgroundResource(R.drawable.hengban_button2);

			// 盘口 and 逐笔 switch between the two scroll views. The shown one's button is disabled.
			bt06.setEnabled(false);
			bt07.setEnabled(true);
			((ScrollView) findViewById(R.id.sv_01)).setVisibility(View.VISIBLE);
			((ScrollView) findViewById(R.id.sv_02)).setVisibility(View.GONE);
			break;

		case R.id.bt_07:// 逐笔
			bt06.setBackgroundResource(R.drawable.hengban_button2);
			bt07.setBackgroundResource(R.drawable.hengban_button1);
			bt06.setEnabled(true);
			bt07.setEnabled(false);
			((ScrollView) findViewById(R.id.sv_01)).setVisibility(View.GONE);
			((ScrollView) findViewById(R.id.sv_02)).setVisibility(View.VISIBLE);
			break;

		case R.id.bt_remind:
			Intent i = new Intent(this, StockRemind.class);
			i.putExtra("RemindSettings", remindSettings);
			i.putExtra("stock", stock);
			this.startActivityForResult(i, 2);
			break;

		case R.id.ll_refresh:	// 刷新

			arefresh = true;
			refreshStockChange();
			// Each menu action closes the menu popup after running.
			pop.dismiss();
			break;

		case R.id.ll_search:	// 搜索

			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
			pop.dismiss();
			break;

		case R.id.ll_home:	// 主页

			startActivity(new Intent(getApplicationContext(), MainActivityGroup.class));
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();

			break;
		}
	}

	/**
	 * 设置提醒
	 */
	private void setRemind() {
		// Loads the reminder settings off the main thread. The result reaches the UI only through
		// mHandler.
		new Thread() {

			@Override
			public void run() {
				super.run();
				Message message = new Message();
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);
					remindSettings = service.getRemindSettings(stock.code, stock.market, stock.type);

					if (remindSettings != null) {
						message.what = 0;
					} else {
						message.what = 1;
					}

				} catch (Exception e) {
					// 服务不可用
					message.what = -1;
				} finally {
					// Sent in finally, so mHandler gets exactly one message per call: 0 when
					// settings were found, 1 when none, -1 when the service call threw.
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * This handler is created during construction, so it runs on the thread that built the
	 * activity. remindSettings is written on the worker thread and read here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 changes the label. For 1 and -1 the previous reminder text stays.
			switch (msg.what) {
			case 0:		// 数据获取成功

				setRemindState(remindSettings.state);
				break;

			case 1:
				break;
			case -1:

				break;
			}
			super.handleMessage(msg);
		}
	};

	private void setRemindState(int remindState) {
		//状态机制 0:关闭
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
		tv_remind_state.setText(state);
	}

	private String formatDouble(double price) {
		// Codes starting with "9" use formatDouble3 and all others use formatDouble. An empty code
		// makes substring throw.
		if(stock.code.substring(0,1).equals("9")) {
			return Tools.formatDouble3(price);
		} else {
			return Tools.formatDouble(price);
		}
	}

}
