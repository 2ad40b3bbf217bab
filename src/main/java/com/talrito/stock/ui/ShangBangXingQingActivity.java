/*
 * Shows the detail of one listing entry for a stock. The entry passed in the launching intent is
 * copied into a Stock for the header quotation. A background thread fetches the full detail from
 * IStockService, and a Handler on the main thread fills in the date, reason, volume, amount and
 * the top five buy-side and sell-side seats. A StockController keeps the header quotation
 * refreshed between onResume and onPause. Tapping a seat row, once permission is held and the
 * detail has loaded, opens YouZiShiLiActivity for that seat's department; the header tabs switch
 * between three LinearLayout sections.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.LongHuJiLu;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.ShangBangXingQing;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.controller.AbstractController;
import com.talrito.stock.controller.StockController;
import com.talrito.stock.order.ShangBangXingQingOrderImpl;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.ui.widget.TopQuotationAdapter;
import com.talrito.stock.util.Tools;

/**
 * 
 * 上榜详情页面
 * 
 */
public class ShangBangXingQingActivity extends Activity implements View.OnClickListener {
	/**
	 * Created on the main thread in onCreate; LoadData's worker thread posts its result here so
	 * that only the UI thread touches the views.
	 */
	public Handler mHandler;
	private NPermissionManager pm;
	/**
	 * Written by the worker thread in LoadData and read by the handler and the click handlers; it
	 * stays null until a fetch succeeds, so seat taps before that do nothing.
	 */
	public ShangBangXingQing shangbang;// 上榜详情
	/**
	 * Views ending in 1 to 5 show the maxBuy list row by row, and views ending in 21 to 25 show
	 * the maxSell list.
	 */
	public TextView shangbangdate, cause, secuvolume, secuamount, department1, department2, department3, department4, department5, department21,
			department22, department23, department24, department25, buy1, buy2, buy3, buy4, buy5, buy21, buy22,
			buy23, buy24, buy25, sell1, sell2, sell3, sell4, sell5, sell21, sell22, sell23, sell24, sell25;// 五个买入卖出席位
	/**
	 * Entry from the launching intent; its code and id select which detail LoadData fetches, and
	 * its name prefixes the date title.
	 */
	private LongHuJiLu youzishili;
	TextView tv_item2, tv_item3;
	/**
	 * Filled from the intent entry and shared with the StockController, whose updates redraw the
	 * header from this same object.
	 */
	private Stock stock = new Stock();
	private StockController sc;

	private LinearLayout ll_01, ll_02, ll_03;
	/**
	 * 1 while ll_01 is shown, 0 after a tap on item1 has hidden it.
	 */
	private int whichView = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangbangxiangqing);
		findView();
		pm = new NPermissionManager(new NeedPermissionInfo(false, false, false, false));
		// The extra must be present, because its fields are read straight away with no null check.
		youzishili = (LongHuJiLu) getIntent().getSerializableExtra("youzishili");
		stock.code = youzishili.code;
		stock.name = youzishili.name;
		stock.market = youzishili.market;
		stock.type = youzishili.type;
		((TextView) findViewById(R.id.tv_title)).setText("上榜详情");
		((Button) findViewById(R.id.bt_query)).setVisibility(View.GONE);
		// Draws the header once from the copied fields, before the controller delivers any update.
		TopQuotationAdapter.getView(this, stock);
		sc = new StockController(this, stock);
		// Each completed update re-renders the header from the shared stock object; the tag and
		// payload are not used.
		sc.setOnUpdateListener(new AbstractController.OnUpdateListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onCompleted(int tag, Object object) {
				TopQuotationAdapter.getView(ShangBangXingQingActivity.this, stock);
			}
		});
		// Must be assigned before LoadData starts, since the worker thread's finally block calls
		// sendMessage on it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only what 0 carries data; the -1 posted on failure falls to default and leaves
				// the views as laid out.
				case 0:
					if (shangbang != null) {
						// Takes the first ten characters as a year-month-day date and rebuilds it
						// with Chinese unit characters, so "YYYY-MM-DD hh:mm" becomes
						// "YYYY年MM月DD日".
						String[] temp = shangbang.datetime.substring(0, 10).split("-");
						String date = temp[0] + "年" + temp[1] + "月" + temp[2] + "日";

						shangbangdate.setText(youzishili.name+date + "上榜详情");
						cause.setText(shangbang.reason);
						secuvolume.setText(Tools.formatNum(shangbang.secuvolume));
						secuamount.setText(Tools.formatNum(shangbang.secuamount));

						ShangBangXingQingOrderImpl so = new ShangBangXingQingOrderImpl();

						// The buy list is passed to getStockOrder with 0 before its rows are read;
						// indices 0 to 4 are read directly, so the list needs at least five
						// entries.
						so.getStockOrder(shangbang.maxBuy, 0, false, 0L, 5L);
						department1.setText(shangbang.maxBuy.get(0).department);
						department2.setText(shangbang.maxBuy.get(1).department);
						department3.setText(shangbang.maxBuy.get(2).department);
						department4.setText(shangbang.maxBuy.get(3).department);
						department5.setText(shangbang.maxBuy.get(4).department);

						buy1.setText(Tools.formatNum(shangbang.maxBuy.get(0).buy));
						buy2.setText(Tools.formatNum(shangbang.maxBuy.get(1).buy));
						buy3.setText(Tools.formatNum(shangbang.maxBuy.get(2).buy));
						buy4.setText(Tools.formatNum(shangbang.maxBuy.get(3).buy));
						buy5.setText(Tools.formatNum(shangbang.maxBuy.get(4).buy));

						sell1.setText(Tools.formatNum(shangbang.maxBuy.get(0).sell));
						sell2.setText(Tools.formatNum(shangbang.maxBuy.get(1).sell));
						sell3.setText(Tools.formatNum(shangbang.maxBuy.get(2).sell));
						sell4.setText(Tools.formatNum(shangbang.maxBuy.get(3).sell));
						sell5.setText(Tools.formatNum(shangbang.maxBuy.get(4).sell));

						// Same steps for the sell list, passed with 1, which fills the 21 to 25
						// views.
						so.getStockOrder(shangbang.maxSell, 1, false, 0L, 5L);
						department21.setText(shangbang.maxSell.get(0).department);
						department22.setText(shangbang.maxSell.get(1).department);
						department23.setText(shangbang.maxSell.get(2).department);
						department24.setText(shangbang.maxSell.get(3).department);
						department25.setText(shangbang.maxSell.get(4).department);

						buy21.setText(Tools.formatNum(shangbang.maxSell.get(0).buy));
						buy22.setText(Tools.formatNum(shangbang.maxSell.get(1).buy));
						buy23.setText(Tools.formatNum(shangbang.maxSell.get(2).buy));
						buy24.setText(Tools.formatNum(shangbang.maxSell.get(3).buy));
						buy25.setText(Tools.formatNum(shangbang.maxSell.get(4).buy));

						sell21.setText(Tools.formatNum(shangbang.maxSell.get(0).sell));
						sell22.setText(Tools.formatNum(shangbang.maxSell.get(1).sell));
						sell23.setText(Tools.formatNum(shangbang.maxSell.get(2).sell));
						sell24.setText(Tools.formatNum(shangbang.maxSell.get(3).sell));
						sell25.setText(Tools.formatNum(shangbang.maxSell.get(4).sell));
					}
					break;
				default:
					break;
				}

			}
		};
		LoadData();
	}

	/**
	 * Runs the service call off the main thread; the finally block posts a message whether the
	 * call returned (what 0) or threw (what -1).
	 */
	public void LoadData() {
		new Thread() {
			public void run() {
				Message message = new Message();
				try {
					IStockService service = ServiceLocater.getService(IStockService.class);

					// The field is set before the message is sent, so the handler sees the fetched
					// value when it runs.
					shangbang = service.getShangBangXingQing(youzishili.code, youzishili.id);

					message.what = 0;
				} catch (Exception e) {
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
				super.run();
			}

		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// item2 and item3 act as tabs: the tapped one gets the underline background, the other is
		// cleared, and ll_02 and ll_03 swap visibility.
		case R.id.item3:
			tv_item3.setBackgroundResource(R.drawable.stock_changebottom);
			tv_item2.setBackgroundDrawable(null);
			ll_03.setVisibility(View.VISIBLE);
			ll_02.setVisibility(View.GONE);
			break;
		case R.id.item2:
			tv_item2.setBackgroundResource(R.drawable.stock_changebottom);
			tv_item3.setBackgroundDrawable(null);
			ll_02.setVisibility(View.VISIBLE);
			ll_03.setVisibility(View.GONE);
			break;
		case R.id.item1:
			// item1 toggles ll_01. Hiding it leaves ll_02 and ll_03 as they were; showing it hides
			// both, so only ll_01 is visible.
			if (whichView==1){
				ll_01.setVisibility(View.GONE);
				whichView=0;
			}else{
				ll_01.setVisibility(View.VISIBLE);
				ll_02.setVisibility(View.GONE);
				ll_03.setVisibility(View.GONE);
				whichView=1;
			}
			
			break;
		// Each side has five rows, which map to indices 0 to 4 of maxBuy through clickBuy and of
		// maxSell through clickSell.
		case R.id.ll_buy1:
			clickBuy(0);
			break;
		case R.id.ll_buy2:
			clickBuy(1);
			break;
		case R.id.ll_buy3:
			clickBuy(2);
			break;
		case R.id.ll_buy4:
			clickBuy(3);
			break;
		case R.id.ll_buy5:
			clickBuy(4);
			break;
		case R.id.ll_sell1:
			clickSell(0);
			break;
		case R.id.ll_sell2:
			clickSell(1);
			break;
		case R.id.ll_sell3:
			clickSell(2);
			break;
		case R.id.ll_sell4:
			clickSell(3);
			break;
		case R.id.ll_sell5:
			clickSell(4);
			break;
		}
	}

	/**
	 * Without permission it only asks pm to obtain it. With permission and loaded data, it opens
	 * YouZiShiLiActivity with the department of the buy seat at that position.
	 */
	private void clickBuy(int position) {
		if (!pm.hasPermission()) {
			pm.getPermission(ShangBangXingQingActivity.this);
		} else if (shangbang != null) {
			Intent i = new Intent(ShangBangXingQingActivity.this, YouZiShiLiActivity.class);
			i.putExtra("department", shangbang.maxBuy.get(position).department);
			startActivity(i);
		}
	}

	/**
	 * Same as clickBuy, but reads the seat from maxSell.
	 */
	private void clickSell(int position) {
		if (!pm.hasPermission()) {
			pm.getPermission(ShangBangXingQingActivity.this);
		} else if (shangbang != null) {
			Intent i = new Intent(ShangBangXingQingActivity.this, YouZiShiLiActivity.class);
			i.putExtra("department", shangbang.maxSell.get(position).department);
			startActivity(i);
		}
	}

	/**
	 * Binds the views and registers this activity as the click listener for back, the three
	 * headers and the ten seat rows; item1 is both the date title and the section toggle.
	 */
	private void findView() {
		tv_item2 = (TextView) findViewById(R.id.item2);
		tv_item3 = (TextView) findViewById(R.id.item3);
		findViewById(R.id.bt_back).setOnClickListener(this);

		shangbangdate = (TextView) findViewById(R.id.item1);
		shangbangdate.setOnClickListener(this);
		findViewById(R.id.item2).setOnClickListener(this);
		findViewById(R.id.item3).setOnClickListener(this);
		ll_01 = (LinearLayout) findViewById(R.id.ll_01);
		ll_02 = (LinearLayout) findViewById(R.id.ll_02);
		ll_03 = (LinearLayout) findViewById(R.id.ll_03);
		cause = (TextView) findViewById(R.id.cause);
		secuvolume = (TextView) findViewById(R.id.secuvolume);
		secuamount = (TextView) findViewById(R.id.secuamount);
		department1 = (TextView) findViewById(R.id.department1);
		department2 = (TextView) findViewById(R.id.department2);
		department3 = (TextView) findViewById(R.id.department3);
		department4 = (TextView) findViewById(R.id.department4);
		department5 = (TextView) findViewById(R.id.department5);
		department21 = (TextView) findViewById(R.id.department21);
		department22 = (TextView) findViewById(R.id.department22);
		department23 = (TextView) findViewById(R.id.department23);
		department24 = (TextView) findViewById(R.id.department24);
		department25 = (TextView) findViewById(R.id.department25);
		buy1 = (TextView) findViewById(R.id.buy1);
		buy2 = (TextView) findViewById(R.id.buy2);
		buy3 = (TextView) findViewById(R.id.buy3);
		buy4 = (TextView) findViewById(R.id.buy4);
		buy5 = (TextView) findViewById(R.id.buy5);
		buy21 = (TextView) findViewById(R.id.buy21);
		buy22 = (TextView) findViewById(R.id.buy22);
		buy23 = (TextView) findViewById(R.id.buy23);
		buy24 = (TextView) findViewById(R.id.buy24);
		buy25 = (TextView) findViewById(R.id.buy25);
		sell1 = (TextView) findViewById(R.id.sell1);
		sell2 = (TextView) findViewById(R.id.sell2);
		sell3 = (TextView) findViewById(R.id.sell3);
		sell4 = (TextView) findViewById(R.id.sell4);
		sell5 = (TextView) findViewById(R.id.sell5);
		sell21 = (TextView) findViewById(R.id.sell21);
		sell22 = (TextView) findViewById(R.id.sell22);
		sell23 = (TextView) findViewById(R.id.sell23);
		sell24 = (TextView) findViewById(R.id.sell24);
		sell25 = (TextView) findViewById(R.id.sell25);
		findViewById(R.id.ll_buy1).setOnClickListener(this);
		findViewById(R.id.ll_buy2).setOnClickListener(this);
		findViewById(R.id.ll_buy3).setOnClickListener(this);
		findViewById(R.id.ll_buy4).setOnClickListener(this);
		findViewById(R.id.ll_buy5).setOnClickListener(this);

		findViewById(R.id.ll_sell1).setOnClickListener(this);
		findViewById(R.id.ll_sell2).setOnClickListener(this);
		findViewById(R.id.ll_sell3).setOnClickListener(this);
		findViewById(R.id.ll_sell4).setOnClickListener(this);
		findViewById(R.id.ll_sell5).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Quote updates run only while the page is in the foreground: they start here and stop in
		// onPause.
		sc.startUpdate();
		super.onResume();
	}

	@Override
	protected void onPause() {
		sc.stopUpdate();
		super.onPause();
	}
}
