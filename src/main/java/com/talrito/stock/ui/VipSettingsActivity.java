/*
 * Runs the VIP service screen. The VIP button opens or cancels the monthly service, three slots
 * show the VIP reminder stocks, five tiles mirror subscription settings, and other buttons lead to
 * the reminder and subscription screens. Each onResume first resets the slots and tiles to their
 * empty or off look. Then, only when NPermissionManager reports permission, it loads the VIP
 * stocks and subscription settings in two background tasks that fill those views. The loaded
 * vipStocks list is what the reminder-settings button passes on to VipRemindSettingsActivity.
 */
package com.talrito.stock.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.ResultRO;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.framwork.MenuActivity;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VipSettingsActivity extends MenuActivity {
	private PopupWindow pop;
	private NPermissionManager pm;
	private Button vipbutton;
	/**
	 * Indexed in the same order as the key array. Only entries 0, 1, 2, 6 and 8 drive the five
	 * tiles.
	 */
	private boolean state[] = new boolean[12];
	private LinearLayout bt1, bt2, bt3, bt4, bt5;
	private LinearLayout stock_bg, ll_home, ll_refresh, ll_search;
	private TextView name, code;
	private ArrayList<Stock> vipStocks;
	private String[] key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipsettings);
		findView();
		processLogic();
		// pm must exist before onResume runs, because onResume calls hasPermission on it.
		pm = new NPermissionManager(new NeedPermissionInfo(true, true, true,
				false));
		// key names the JSON fields read from the subscription settings; position i in key fills
		// state[i].
		key = getResources().getStringArray(R.array.news_subscribe_key);
	}

	/**
	 * Returns the three stock slots to their placeholder background and "尚未添加" text, and all five
	 * tiles to the off drawable, so values from an earlier load do not remain when a reload
	 * returns nothing or permission is gone.
	 */
	private void init() {
		stock_bg = (LinearLayout) findViewById(R.id.stock1);
		stock_bg.setBackgroundResource(R.drawable.null_0);
		name = (TextView) findViewById(R.id.name1);
		name.setText(null);
		name = (TextView) findViewById(R.id.code1);
		name.setText("尚未添加");
		stock_bg = (LinearLayout) findViewById(R.id.stock2);
		stock_bg.setBackgroundResource(R.drawable.null_0);
		name = (TextView) findViewById(R.id.name2);
		name.setText(null);
		name = (TextView) findViewById(R.id.code2);
		name.setText("尚未添加");
		stock_bg = (LinearLayout) findViewById(R.id.stock3);
		stock_bg.setBackgroundResource(R.drawable.null_0);
		name = (TextView) findViewById(R.id.name3);
		name.setText(null);
		name = (TextView) findViewById(R.id.code3);
		name.setText("尚未添加");

		bt1.setBackgroundResource(R.drawable.change_button2);
		bt2.setBackgroundResource(R.drawable.change_button2);
		bt3.setBackgroundResource(R.drawable.change_button2);
		bt4.setBackgroundResource(R.drawable.change_button2);
		bt5.setBackgroundResource(R.drawable.change_button2);

	}

	@Override
	protected void onResume() {
		// The reset runs before the permission check, so a user without permission sees empty
		// slots and off tiles.
		init();
		if (pm.hasPermission()) {
			vipbutton.setBackgroundResource(R.drawable.btn_on_2);
			initVipStock();
			initSubscribeSettings();
		} else
			vipbutton.setBackgroundResource(R.drawable.btn_off_2);

		super.onResume();
	}

	private void initVipStock() {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				IPermissionService service = ServiceLocater
						.getService(IPermissionService.class);
				// Stored in a field and not just returned, because the remind-settings click reads
				// it. Until this task finishes, or if the call returns null, that click passes a
				// null extra.
				vipStocks = service.getVipRemindStock();
				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (vipStocks != null) {
					StockDAO stockDao = (StockDAO) StockDAO
							.getInstance(getApplicationContext());
					for (int i = 0; i < vipStocks.size(); i++) {
						Stock s = vipStocks.get(i);
						stockDao.setName(s);
						// Index 0 fills the first slot, 1 the second, and index 2 and above all
						// write into the third slot.
						if (i == 0) {
							stock_bg = (LinearLayout) findViewById(R.id.stock1);
							name = (TextView) findViewById(R.id.name1);
							code = (TextView) findViewById(R.id.code1);
						} else if (i == 1) {
							stock_bg = (LinearLayout) findViewById(R.id.stock2);
							name = (TextView) findViewById(R.id.name2);
							code = (TextView) findViewById(R.id.code2);
						} else {
							stock_bg = (LinearLayout) findViewById(R.id.stock3);
							name = (TextView) findViewById(R.id.name3);
							code = (TextView) findViewById(R.id.code3);
						}
						stock_bg.setBackgroundResource(R.drawable.null_1);
						name.setText(s.name);
						code.setText(s.code);
					}
					// Runs only inside the non-null branch.
					super.onPostExecute(result);
				}
			}
		}.execute();
	}

	private void initSubscribeSettings() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				IStockService service = ServiceLocater
						.getService(IStockService.class);
				return service.getSubscribeSettings();
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					try {
						JSONObject obj = new JSONObject(result)
								.getJSONObject("subscription");
						// A value of "0" turns the entry off, and any other string turns it on. A
						// missing key throws JSONException, which ends the loop and skips
						// setState, so the tiles keep the off look set by init.
						for (int i = 0; i < key.length; i++)
							if (obj.getString(key[i]).equals("0"))
								state[i] = false;
							else
								state[i] = true;
						setState();
					} catch (JSONException e) {
					}

				}
			};
		}.execute();
	}

	/**
	 * Maps state to tiles: index 0 to bt1, 1 to bt2, 6 to bt3, 8 to bt4 and 2 to bt5. The on
	 * drawable is change_button1 and the off drawable is change_button2.
	 */
	private void setState() {
		if (state[0])
			bt1.setBackgroundResource(R.drawable.change_button1);
		else
			bt1.setBackgroundResource(R.drawable.change_button2);
		if (state[1])
			bt2.setBackgroundResource(R.drawable.change_button1);
		else
			bt2.setBackgroundResource(R.drawable.change_button2);
		if (state[6])
			bt3.setBackgroundResource(R.drawable.change_button1);
		else
			bt3.setBackgroundResource(R.drawable.change_button2);
		if (state[8])
			bt4.setBackgroundResource(R.drawable.change_button1);
		else
			bt4.setBackgroundResource(R.drawable.change_button2);
		if (state[2])
			bt5.setBackgroundResource(R.drawable.change_button1);
		else
			bt5.setBackgroundResource(R.drawable.change_button2);
	}

	private void findView() {
		findViewById(R.id.left).setOnClickListener(this);
		Button right = (Button) findViewById(R.id.right);
		right.setVisibility(View.GONE);
		right.setText("充值");
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(VipSettingsActivity.this,
						AddMoneyActivity2.class);
				startActivity(intent);
			}
		});
		((TextView) findViewById(R.id.title)).setText("定制服务");
		vipbutton = (Button) findViewById(R.id.vipbutton);
		vipbutton.setOnClickListener(this);
		findViewById(R.id.remindsettings).setOnClickListener(this);
		findViewById(R.id.subscribesettings).setOnClickListener(this);
		// These five tiles display state only; clicking any of them opens the subscription screen
		// and does not toggle anything here.
		bt1 = (LinearLayout) findViewById(R.id.dzhz);
		bt2 = (LinearLayout) findViewById(R.id.ydhz);
		bt3 = (LinearLayout) findViewById(R.id.zdcz);
		bt4 = (LinearLayout) findViewById(R.id.cgjz);
		bt5 = (LinearLayout) findViewById(R.id.yjyz);
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
	}

	private void processLogic() {
		// The menu popup and its three entries are built once per activity. pop must exist for
		// onDestroy to check it.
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
		// Dismissing a popup that is still showing keeps it from outliving its window.
		if (pop.isShowing())
			pop.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.vipbutton:
			// Without permission level 2 the manager is asked to obtain permission. With level 3
			// the cancel flow is offered, and otherwise the open flow.
			if (!pm.hasPermission(2)) {
				pm.getPermission(this);
			} else if (pm
					.hasPermission(3))
				closeVip();
			else
				openVip();
			break;
		case R.id.ll_refresh:
			// Calls onResume directly to repeat the full reset and reload.
			onResume();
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
			MainActivityGroup.instence.gotoHomeView();
			pop.dismiss();
			break;
		case R.id.remindsettings:

			// Uses the no-argument check, the same one onResume uses to decide whether to load
			// data.
			if (!pm.hasPermission())
				Tools.showToast(this, "请先开通VIP包月服务");
			else
				startActivity(new Intent(this, VipRemindSettingsActivity.class)
						.putExtra("vipStocks", vipStocks));

			break;
		// The subscription button and all five tiles lead to the same screen. REORDER_TO_FRONT
		// brings an existing instance of that screen forward instead of stacking a new one.
		case R.id.subscribesettings:
		case R.id.dzhz:
		case R.id.ydhz:
		case R.id.zdcz:
		case R.id.cgjz:
		case R.id.yjyz:
			VipSettingsActivity.this.startActivity(new Intent(
					VipSettingsActivity.this, MySubscribeSettings.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			break;
		default:
			break;
		}
	}

	/**
	 * Asks for confirmation, then calls openVip in the background. Null shows a failure toast.
	 * Type 1 shows the server message, resyncs the permission manager and switches the button on.
	 * Type -1 shows the message, and -2 opens the low-balance dialog; other types show nothing.
	 * The VIP stocks and subscription tiles are not reloaded until the next resume.
	 */
	private void openVip() {
		new AlertDialog.Builder(this)
				.setTitle("欢迎开通VIP定制服务")
				.setMessage(
						"服务资费：9枚雪球币/月\n开通VIP定制服务后，您将尊享：\n1、提醒设置无限制，并可挑选三只自选股作为高级提醒对象，在无网络时，也能用短信将提醒内容送达您的手机。\n2、订阅高价值文章，及时掌握上市公司的大宗交易、重大重组、业绩预增等等重要公告信息。")
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								showProgress();
								new AsyncTask<Void, Void, ResultRO>() {
									@Override
									protected ResultRO doInBackground(
											Void... params) {
										IPermissionService service = ServiceLocater
												.getService(IPermissionService.class);
										return service.openVip();
									}

									@Override
									protected void onPostExecute(ResultRO result) {
										super.onPostExecute(result);
										dismissProgress();
										if (result == null) {
											Tools.showToast(
													VipSettingsActivity.this,
													"开通失败");
										} else if (result.resultType == 1) {
											Tools.showToast(
													VipSettingsActivity.this,
													result.resultInfo);
											pm.synchronizePermission();
											vipbutton
													.setBackgroundResource(R.drawable.btn_on_2);
										} else if (result.resultType == -1) {
											Tools.showToast(
													VipSettingsActivity.this,
													result.resultInfo);
										} else if (result.resultType == -2) {
											yuebuzu();
										}
									}
								}.execute();

							}
						})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * Uses a custom TextView rather than setMessage so that it can style the text. Mask 1 is
	 * Linkify.WEB_URLS, which makes the web address in the text tappable; the text is white at
	 * size 20.
	 */
	private void yuebuzu() {
		TextView tv = new TextView(this);
		tv.setAutoLinkMask(1);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setText("服务资费：9枚雪球币/月，目前您余额不足，请使用您绑定的手机号登录示例网站 www.sample.example 进行充值操作。\n开通VIP定制服务后，您将尊享：\n1、提醒设置无限制，并可挑选三只自选股作为高级提醒对象，在无网络时，也能用短信将提醒内容送达您的手机。\n2、订阅高价值文章，及时掌握上市公司的大宗交易、重大重组、业绩预增等等重要公告信息。");
		new AlertDialog.Builder(this)
				.setTitle(R.string.title_prompt)
				.setView(tv)
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();

	}

	/**
	 * Asks for confirmation, then calls closeVip in the background. Null shows only a failure
	 * toast. Any other result shows the server message and resyncs the permission manager, but
	 * only type 1 switches the button to off. The slots and tiles keep their values until the next
	 * resume resets them.
	 */
	private void closeVip() {
		new AlertDialog.Builder(this)
				.setTitle("提示：")
				.setMessage("VIP服务本月已经扣费，您确定要取消吗?")
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								showProgress();
								new AsyncTask<Void, Void, ResultRO>() {
									@Override
									protected ResultRO doInBackground(
											Void... params) {
										IPermissionService service = ServiceLocater
												.getService(IPermissionService.class);
										return service.closeVip();
									}

									@Override
									protected void onPostExecute(ResultRO result) {
										super.onPostExecute(result);
										dismissProgress();
										if (result == null) {
											Tools.showToast(
													VipSettingsActivity.this,
													"退订失败");
										} else {
											if (result.resultType == 1) {
												Tools.showToast(
														VipSettingsActivity.this,
														result.resultInfo);
												vipbutton
														.setBackgroundResource(R.drawable.btn_off_2);
											} else {
												Tools.showToast(
														VipSettingsActivity.this,
														result.resultInfo);
											}
											pm.synchronizePermission();
										}
									}
								}.execute();

							}
						})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
}
