/*
 * Builds the "More" screen, a list of rows that open other screens, a customer-service dial prompt
 * and a recommend-to-friends chooser. processLogic runs once at creation: it reads the stored
 * version flag to choose between the upgrade button and the up-to-date label, and wires the
 * version row. onResume re-reads the refresh setting and login status each time the screen is
 * shown, so changes made in screens started from here appear on return. Logging out calls onResume
 * directly to repaint the same views.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.net.WeiboException;
import com.talrito.app.web.IConnectorContext;
import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.ConnetorContext;
import com.talrito.stock.R;
import com.talrito.stock.util.MyAlertDialog;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;
import com.talrito.stock.util.WeiboManager;

@SuppressWarnings("deprecation")
public class MoreActivity extends Activity implements View.OnClickListener {
	private Button btn_version;
	private Button btn_exit_login;
	private TextView tv_version;
	private TextView tv_version_new;
	private String version_number;
	/**
	 * Read once in processLogic and captured by the version-row listener. It is not re-read later,
	 * so the row acts on the value from creation time.
	 */
	private int version_status;
	private String downloadUrl;
	private IConnectorContext iContext;
	private TextView tv_user_login;
	private ImageView iv_user;
	NSharedPreferences sp;
	String quotation_status;
	TextView tv_hangqing_refresh;
	TextView tv_hangqing_no_refresh;
	private LinearLayout ll_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		tv_hangqing_refresh = (TextView) findViewById(R.id.tv_hangqing_refresh);
		tv_hangqing_no_refresh = (TextView) findViewById(R.id.tv_hangqing_no_refresh);
		sp = NSharedPreferences.getInstance(getApplicationContext());
		iContext = new ConnetorContext();
		findView();
		processLogic();
	}

	private void processLogic() {
		version_status = sp.get("version_status", 0);
		if (version_status == 1) {
			// 设置升级按钮visibility
			btn_version.setVisibility(View.VISIBLE);
			tv_version_new.setVisibility(View.GONE);
		} else {
			btn_version.setVisibility(View.GONE);
			tv_version_new.setVisibility(View.VISIBLE);
		}
		// With no stored value the version text is empty.
		version_number = sp.get("version_number", "");
		tv_version.setText(version_number);

		// 点击版本号检查更新
		ll_version.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断是否最新版本
				if (version_status == 0) {
					Tools.showToastLong(getApplicationContext(), "已是最新版本！");
				} else {// 更新提示
					new MyAlertDialog(sp, MoreActivity.this).runAlertDialog();
				}
			}
		});
	}

	protected void onResume() {
		// When nothing is stored the default "1" shows the refresh label, and any other stored
		// value shows the no-refresh label.
		quotation_status = sp.get("fresh_status", "1");
		if ("1".equals(quotation_status)) {
			tv_hangqing_refresh.setVisibility(View.VISIBLE);
			tv_hangqing_no_refresh.setVisibility(View.GONE);
		} else {
			tv_hangqing_refresh.setVisibility(View.GONE);
			tv_hangqing_no_refresh.setVisibility(View.VISIBLE);
		}
		// 登录
		if (iContext.get("LOGIN_STATUS_KEY").equals("SUCESSED")) {
			// 更新用户login状态
			String userName = sp.get("UserName", "");
			// This branch runs only when the connector context reports the success status. The
			// name comes from the stored "UserName", which is empty if never saved.
			tv_user_login.setText("账户：" + userName);
			btn_exit_login.setVisibility(View.VISIBLE);
			iv_user.setBackgroundResource(R.drawable.user_login);
		} else {
			tv_user_login.setText("用户登录");
			btn_exit_login.setVisibility(View.GONE);
			iv_user.setBackgroundResource(R.drawable.user);
		}
		// super.onResume is required by the lifecycle. Calling it after the view updates is fine
		// because those updates only touch this activity's own views.
		super.onResume();
	}

	private void findView() {
		// 用户登录
		findViewById(R.id.ll_user_login).setOnClickListener(this);
		tv_user_login = (TextView) this.findViewById(R.id.tv_user_login);
		// 我的自选
		findViewById(R.id.ll_mycollect).setOnClickListener(this);
		// 分享管理
		findViewById(R.id.ll_shared_manager).setOnClickListener(this);
		// 邀请好友
		findViewById(R.id.ll_introduce_firends).setOnClickListener(this);
		// 关于我们
		findViewById(R.id.ll_about_our).setOnClickListener(this);
		// 联系客服
		findViewById(R.id.ll_service_phone).setOnClickListener(this);
		// 行情与实时
		findViewById(R.id.item_hangqing).setOnClickListener(this);
		// 新手教程
		findViewById(R.id.item_xinshou).setOnClickListener(this);
		// 版本
		ll_version = (LinearLayout) this.findViewById(R.id.ll_version);
		tv_version = (TextView) this.findViewById(R.id.tv_version);
		// 自动升级按钮
		btn_version = (Button) this.findViewById(R.id.btn_version);
		// 正在使用的最新版本
		tv_version_new = (TextView) this.findViewById(R.id.tv_version_new);
		// iv_user and btn_exit_login are switched between the logged-in and logged-out look in
		// onResume, so they must be found before the first resume.
		iv_user = (ImageView) this.findViewById(R.id.iv_user);

		btn_exit_login = (Button) this.findViewById(R.id.btn_exit_login);
		btn_exit_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the row id. The login row opens UpdateMessage2 when the context reports
		// success and Login otherwise.
		switch (v.getId()) {
		// 用户登录
		case R.id.ll_user_login:
			// 登录
			if (iContext.get("LOGIN_STATUS_KEY").equals(
					"SUCESSED"))
				startActivity(new Intent(MoreActivity.this,
						UpdateMessage2.class));
			// 登录
			else {
				startActivity(new Intent(MoreActivity.this, Login.class));
			}
			break;
		// 分享管理
		case R.id.ll_shared_manager:
			startActivity(new Intent(MoreActivity.this, BindWeiboActivity.class));
			break;
		// 我的自选
		case R.id.ll_mycollect:
			startActivity(new Intent(MoreActivity.this, CollectionActivity.class));
			break;
		// 设置刷新时间
		case R.id.item_hangqing:
			startActivity(new Intent(MoreActivity.this,
					QuotationFreshSetting.class));
			break;
		// 联系客服
		case R.id.ll_service_phone:
			callKefu2();
			break;
		// 新手教程
		case R.id.item_xinshou:
			startActivity(new Intent(MoreActivity.this,
					XinShouGuideActivity.class));
			break;
		// 推荐好友
		case R.id.ll_introduce_firends:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("推荐给好友");
			// The item index passed to the listener follows this array: 0 shares through Weibo, 1
			// builds the text message, and 2 (cancel) falls into default and does nothing.
			builder.setItems(new String[] { "微博推荐", "短信推荐", "取消" },
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							switch (which) {
							case 0:
								WeiboManager wm = new WeiboManager(
										MoreActivity.this);
								String content = "我正在使用免费下载的“新锐财经”手机客户端，它革命性地加入了股票价格提醒、特殊交易提醒、公告提醒、以及分类信息订阅等全新功能，是专为高端商务人士量身打造的一款新型财经资讯软件，推荐大家都来下载试用。下载地址：http://m.stockapp.example/";
								// An account that is already bound shares directly. Otherwise
								// bindAndShare2weibo binds the account first and then shares the
								// same content.
								if (wm.isBind()) {
									try {
										wm.share2weibo(content, null);
									} catch (WeiboException e) {

									}
								} else {
									wm.bindAndShare2weibo(content, null);
								}
								break;
							case 1:
								// 推荐给好友
								Uri smsUri = Uri.parse("tel:100861");
								Intent i = new Intent(Intent.ACTION_VIEW,
										smsUri);
								i.putExtra("sms_body",
										"我正在使用免费下载的“新锐财经”手机客户端，它革命性地加入了股票价格提醒、特殊交易提醒、公告提醒、以及分类信息订阅等全新功能，是专为高端商务人士量身打造的一款新型财经资讯软件，推荐你也来下载试用。下载地址：http://m.stockapp.example/");
								i.setType("vnd.android-dir/mms-sms");
								MoreActivity.this.startActivity(i);
								break;
							default:
								break;
							}

						}
					});
			builder.create().show();

			break;
		// 关于我们
		case R.id.ll_about_our:
			startActivity(new Intent(MoreActivity.this, AboutActivity.class));
			break;
		case R.id.btn_exit_login:
			// On success onResume runs again and re-reads the login status, which shows "用户登录" and
			// hides this button. On failure a toast is shown and the views are left as they were.
			if (Connector.getInstance().logout()) {
				// resume
				onResume();
			} else {
				Tools.showToastLong(MoreActivity.this, "退出账户失败");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back returns false without calling super, so the key is not consumed here and this activity
	 * does not finish itself.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 返回键交给上层处理
			return false;
		}
		if (!b) {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void callKefu1() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.title_prompt)
				.setMessage("立即拨打客服电话：02155501234")
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MoreActivity.this
										.startActivity(new Intent(
												Intent.ACTION_DIAL,
												Uri.parse("tel:02155501234")));
							}
						}).setNegativeButton(R.string.btn_cancel, null)
				.show();
	}

	/**
	 * OK starts ACTION_DIAL, which opens the dialer with the number filled in and does not place
	 * the call. Cancel has a null listener, so it only dismisses the dialog.
	 */
	private void callKefu2() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.title_prompt)
				.setMessage("立即拨打客服电话：01055505678")
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MoreActivity.this
										.startActivity(new Intent(
												Intent.ACTION_DIAL,
												Uri.parse("tel:01055505678")));
							}
						}).setNegativeButton(R.string.btn_cancel, null)
				.show();
	}

}
