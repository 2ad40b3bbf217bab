package com.talrito.stock.ui;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.talrito.stock.R;
import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.IndexlineController;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.ui.widget.IndexlineView;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.ui.widget.XialaScrollView;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import java.util.Arrays;
import java.util.List;

public class StockChangeQuotaionActivity extends MenuActivity {
	private Stock stock;
	private IndexlineController lc;

	private IndexlineView lineView;

	View main_view;// 买卖盘口竖屏view

	private MinuteLine minuteLine;

	private LinearLayout ll_land;
	private TextView high;
	private TextView averageprice;
	private TextView lb;
	private TextView close;
	private TextView low;
	private TextView open;
	private TextView secuvolume;
	private TextView capital;
	private TextView profitrate;
	private TextView handrate;
	private TextView secuamount;
	private TextView marketvalue;
	private TextView high_name;
	private TextView averageprice_name;
	private TextView open_name;
	private TextView low_name;
	public ProgressBar pb_wait;

	private Button bt_remind;
	private boolean isPortrait = true;

	private TextView tv;
	public int whichLines = 1;
	private LinearLayout ll_refresh;
	private LinearLayout ll_home, ll_search;
	private PopupWindow pop;
	PopupWindow popupWindow;
	private LinearLayout ll;
	TextView tv_remind_state;
	String quotation_status;
	LayoutInflater inflater;
	public ProgressBar pb_wait_portrait;
	LinearLayout ll_change_gegu2_pankou, ll_change_gegu_wudang_first,
			llremoveView;
	XialaScrollView sview_scrollview;
	Button bottom_btn1, bottom_btn2, bottom_btn3, bottom_btn5,
			bottom_select_more;
	boolean isXiala = false;

	private NSharedPreferences sp;
	/**
	 * 股票个股界面底部按钮的自定义顺序
	 */
	List<String> gegu_sequence;
	LinearLayout ppp_lay;

	/**
	 * Must run after the landscape layout is set, since all views here are looked up from it.
	 * update() runs first, then the five sell and five buy levels are filled in.
	 */
	private void updateLand() {
		update();
		double close = stock.close;

		tv = (TextView) findViewById(R.id.tv_s1);
		// A zero price means that level has no quote and shows "--". The text colour is not
		// changed, so the old colour stays. Otherwise the price is red above the previous close,
		// green below it and white when equal.
		if (stock.sellprice1 == 0) {
			tv.setText("--");
		} else if (stock.sellprice1 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));
		} else if (stock.sellprice1 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));
		} else if (stock.sellprice1 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice1));

		}

		tv = (TextView) findViewById(R.id.tv_s2);
		if (stock.sellprice2 == 0) {
			tv.setText("--");
		} else if (stock.sellprice2 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));
		} else if (stock.sellprice2 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));
		} else if (stock.sellprice2 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice2));

		}
		tv = (TextView) findViewById(R.id.tv_s3);
		if (stock.sellprice3 == 0) {
			tv.setText("--");
		} else if (stock.sellprice3 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));
		} else if (stock.sellprice3 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));
		} else if (stock.sellprice3 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice3));

		}
		tv = (TextView) findViewById(R.id.tv_s4);
		if (stock.sellprice4 == 0) {
			tv.setText("--");
		} else if (stock.sellprice4 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));
		} else if (stock.sellprice4 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));
		} else if (stock.sellprice4 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice4));

		}
		tv = (TextView) findViewById(R.id.tv_s5);
		if (stock.sellprice5 == 0) {
			tv.setText("--");
		} else if (stock.sellprice5 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));
		} else if (stock.sellprice5 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));
		} else if (stock.sellprice5 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.sellprice5));

		}

		// Level volumes are shown unformatted, unlike involume and outvolume below, which go
		// through Tools.formatNum.
		tv = (TextView) findViewById(R.id.tv_s1l);
		tv.setText(String.valueOf(stock.sellvolume1));

		tv = (TextView) findViewById(R.id.tv_s2l);
		tv.setText(String.valueOf(stock.sellvolume2));

		tv = (TextView) findViewById(R.id.tv_s3l);
		tv.setText(String.valueOf(stock.sellvolume3));

		tv = (TextView) findViewById(R.id.tv_s4l);
		tv.setText(String.valueOf(stock.sellvolume4));

		tv = (TextView) findViewById(R.id.tv_s5l);
		tv.setText(String.valueOf(stock.sellvolume5));

		tv = (TextView) findViewById(R.id.tv_b1);
		if (stock.buyprice1 == 0) {
			tv.setText("--");
		} else if (stock.buyprice1 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));
		} else if (stock.buyprice1 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));
		} else if (stock.buyprice1 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice1));

		}

		tv = (TextView) findViewById(R.id.tv_b2);
		if (stock.buyprice2 == 0) {
			tv.setText("--");
		} else if (stock.buyprice2 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));
		} else if (stock.buyprice2 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));
		} else if (stock.buyprice2 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice2));

		}
		tv = (TextView) findViewById(R.id.tv_b3);
		if (stock.buyprice3 == 0) {
			tv.setText("--");
		} else if (stock.buyprice3 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));
		} else if (stock.buyprice3 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));
		} else if (stock.buyprice3 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice3));

		}
		tv = (TextView) findViewById(R.id.tv_b4);
		if (stock.buyprice4 == 0) {
			tv.setText("--");
		} else if (stock.buyprice4 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));
		} else if (stock.buyprice4 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));
		} else if (stock.buyprice4 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice4));

		}
		tv = (TextView) findViewById(R.id.tv_b5);
		if (stock.buyprice5 == 0) {
			tv.setText("--");
		} else if (stock.buyprice5 > close) {
			tv.setTextColor(Config.RED_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));
		} else if (stock.buyprice5 < close) {
			tv.setTextColor(Config.GREEN_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));
		} else if (stock.buyprice5 == close) {
			tv.setTextColor(Config.WHITE_FONT);
			tv.setText(Tools.formatDouble(stock.buyprice5));

		}

		tv = (TextView) findViewById(R.id.tv_b1l);
		tv.setText(String.valueOf(stock.buyvolume1));

		tv = (TextView) findViewById(R.id.tv_b2l);
		tv.setText(String.valueOf(stock.buyvolume2));

		tv = (TextView) findViewById(R.id.tv_b3l);
		tv.setText(String.valueOf(stock.buyvolume3));

		tv = (TextView) findViewById(R.id.tv_b4l);
		tv.setText(String.valueOf(stock.buyvolume4));

		tv = (TextView) findViewById(R.id.tv_b5l);
		tv.setText(String.valueOf(stock.buyvolume5));

		tv = (TextView) findViewById(R.id.involume);
		tv.setText(Tools.formatNum(stock.involume));

		tv = (TextView) findViewById(R.id.outvolume);
		tv.setText(Tools.formatNum(stock.outvolume));

	}

	/**
	 * A value of zero or equal to the previous close gets the neutral colour: black in portrait,
	 * white in landscape. Otherwise it is red above the close and green below it.
	 */
	private void setColor(double value, TextView t) {
		if (value != 0 && value != stock.close) {
			if (value > stock.close) {
				t.setTextColor(Config.RED_FONT);
			} else if (value < stock.close) {
				t.setTextColor(Config.GREEN_FONT);
			}
		} else {
			if (isPortrait) {
				t.setTextColor(Config.BLACK_FONT);
			} else {
				t.setTextColor(Config.WHITE_FONT);

			}
		}

	}

	/**
	 * Branches on the orientation the activity is in now, not on the isPortrait field. Landscape
	 * fields are set only in landscape and portrait fields only in portrait; the other set keeps
	 * whatever it held before.
	 */
	private void findView() {
		if (Tools.isPortrait(this)) {

			// Inflated with no parent, so it is not on screen until the caller adds it to the
			// scroll view.
			main_view = inflater.inflate(R.layout.change_stock_out_view, null);
			main_view.findViewById(R.id.bt_add).setOnClickListener(this);
			pb_wait_portrait = (ProgressBar) main_view
					.findViewById(R.id.pb_wait);
			ll_change_gegu2_pankou = (LinearLayout) main_view
					.findViewById(R.id.tv_change_gegu2_pankou);
			ll_change_gegu_wudang_first = (LinearLayout) main_view
					.findViewById(R.id.gegu_wudang_first);

			ll = (LinearLayout) main_view.findViewById(R.id.ll_body);
			tv_remind_state = (TextView) main_view
					.findViewById(R.id.tv_change_remind_state);
			llremoveView = (LinearLayout) main_view
					.findViewById(R.id.ll_removeid);
			// The bottom buttons belong to the activity's content view, not to main_view.
			bottom_btn1 = (Button) findViewById(R.id.btn1_changestock);
			bottom_btn2 = (Button) findViewById(R.id.btn2_changestock);
			bottom_btn3 = (Button) findViewById(R.id.btn3_changestock);
			bottom_btn5 = (Button) findViewById(R.id.btn5_changestock);

			// Reads the user's bottom-button order as a comma list; with no stored value, the
			// default is used. Only the first three entries become button labels, so a stored list
			// with fewer than three items makes get(1) or get(2) throw. Arrays.asList returns a
			// fixed-size list, so gegu_sequence cannot be added to or removed from.
			String[] split = sp.get("gegu_shezhi", "简报,新闻,公告,研究,龙虎,F10")
					.split(",");
			gegu_sequence = Arrays.asList(split);
			bottom_btn2.setText(gegu_sequence.get(0));
			bottom_btn3.setText(gegu_sequence.get(1));
			bottom_btn5.setText(gegu_sequence.get(2));

			bottom_select_more = (Button) findViewById(R.id.more_changestock);

			ppp_lay = (LinearLayout) findViewById(R.id.ppp_lay);

			findViewById(R.id.btn1_changestock).setOnClickListener(this);
			findViewById(R.id.btn2_changestock).setOnClickListener(this);
			findViewById(R.id.btn3_changestock).setOnClickListener(this);
			findViewById(R.id.btn5_changestock).setOnClickListener(this);
			findViewById(R.id.more_changestock).setOnClickListener(this);

		} else {
			findViewById(R.id.bt_add).setOnClickListener(this);
			pb_wait = (ProgressBar) findViewById(R.id.pb_wait);
			ll_land = (LinearLayout) findViewById(R.id.ll_body2);
			close = (TextView) findViewById(R.id.close);
			high = (TextView) findViewById(R.id.high);
			averageprice = (TextView) findViewById(R.id.averageprice);
			lb = (TextView) findViewById(R.id.lb);
			secuvolume = (TextView) findViewById(R.id.secuvolume);
			capital = (TextView) findViewById(R.id.capital);
			open = (TextView) findViewById(R.id.open);
			low = (TextView) findViewById(R.id.low);
			profitrate = (TextView) findViewById(R.id.profitrate);
			handrate = (TextView) findViewById(R.id.handrate);
			secuamount = (TextView) findViewById(R.id.secuamount);
			marketvalue = (TextView) findViewById(R.id.marketvalue);
			high_name = (TextView) findViewById(R.id.high_name);
			averageprice_name = (TextView) findViewById(R.id.averageprice_name);
			open_name = (TextView) findViewById(R.id.open_name);
			low_name = (TextView) findViewById(R.id.low_name);

		}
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

	/**
	 * Dismisses the menu popup if it is still showing, so its window is not left attached when the
	 * activity goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	private void setPortrait() {
		tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("个股界面");
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_query).setOnClickListener(this);
		bt_remind = (Button) main_view.findViewById(R.id.bt_remind);
		bt_remind.setOnClickListener(this);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Replaces the whole view tree, so every view field is stale after this line. Each branch
		// must call findView() again before touching any view, and the portrait main_view must be
		// added to the new scroll view.
		setContentView(R.layout.change_stock);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
			findView();
			sview_scrollview = (XialaScrollView) findViewById(R.id.change_mainsv);
			sview_scrollview.innerLayout.addView(main_view);
			// Created on the thread running onConfigurationChanged, so handleMessage runs there.
			// Only what == 0 is handled; a failed refresh sends -1, which is dropped, so
			// OnReceiveData runs only after a successful refreshStockChange.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						OnReceiveData();
						break;
					}
				}

			};
			sview_scrollview
					.setonRefreshListener(new XialaScrollView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// Marks that this refresh came from pulling down the scroll view.
							isXiala = true;
							Message message = new Message();

							try {

								refreshStockChange();
								message.what = 0;
							} catch (Exception e) {
								message.what = -1;
							} finally {
								handler.sendMessage(message);
							}
						}
					});

			tv = (TextView) main_view.findViewById(R.id.tv_titlename);
			tv.setText(stock.name);
			tv = (TextView) main_view.findViewById(R.id.tv_titlecode);
			// The code and market are joined with a dot in brackets, for example code "000001" and
			// market "sz" show as "(000001.sz)".
			tv.setText("(" + stock.code + "." + stock.market + ")");
			setPortrait();

			// The adapter's static context must be set before getView2 uses it.
			TopQuotationAdapter.context = this;
			TopQuotationAdapter.getView2(main_view, stock);

			whichLines = 1;
			quotation_status = sp.get("fresh_status", "1");
			// Continuous updates start only when Tools.isTime() holds and fresh_status is "1" (the
			// default when unset). In every other case the controller refreshes once.
			if (Tools.isTime()) {
				if ("1".equals(quotation_status)) {
					lc.startUpdate();
				} else {
					lc.refresh();
				}
			} else {
				lc.refresh();
			}

			// Rotating to portrait always stores page style 1 before the stored style is read back
			// below.
			sp.update("page_style", 1);
			// Clears the pressed background from every bottom button before one is highlighted, so
			// only one ever looks pressed.
			bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
			bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
			bottom_select_more
					.setBackgroundResource(R.drawable.top_change_button);

			switch (sp.get("page_style", 1)) {
			case 1:

				// Empties the container before adding the first view, so repeated rotations do not
				// stack copies.
				llremoveView.removeAllViews();
				ll_change_gegu2_pankou.setVisibility(View.VISIBLE);
				ll_change_gegu_wudang_first.setVisibility(View.VISIBLE);
				llremoveView.addView(getChangeFirstView());
				bottom_btn1
						.setBackgroundResource(R.drawable.top_change_buttonpress);

				break;
			case 8:
				bottom_btn1.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn2.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn3.setBackgroundResource(R.drawable.top_change_button);
				bottom_btn5.setBackgroundResource(R.drawable.top_change_button);
				bottom_select_more
						.setBackgroundResource(R.drawable.top_change_buttonpress);
				sp.update("page_style", 8);
				break;

			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏

			// Drops any open popup before the landscape layout replaces the screen; popupWindow is
			// nulled, so later calls do nothing.
			dismissPopupWindow();
			isPortrait = false;
			findView();
			tv = (TextView) findViewById(R.id.tv_titlename);
			tv.setText(stock.name);
			tv = (TextView) findViewById(R.id.tv_titlecode);
			tv.setText("(" + stock.code + "." + stock.market + ")");
			// A new chart is built for each switch to landscape from the current minuteLine and
			// stock. ll_land is cleared first so it holds exactly one chart.
			lineView = new IndexlineView(this, minuteLine, stock);
			ll_land.removeAllViews();
			ll_land.addView(lineView);
			setLandscape();
			updateLand();
		}
		// Hides the spinner of whichever layout is now showing.
		if (Tools.isPortrait(this)) {
			pb_wait_portrait.setVisibility(View.GONE);
		} else {
			pb_wait.setVisibility(View.GONE);
		}
	}

	/**
	 * Safe to call repeatedly; after the first call the field is null and nothing more happens.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

}
