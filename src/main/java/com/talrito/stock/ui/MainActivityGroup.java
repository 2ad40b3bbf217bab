/*
 * Hosts five child activities in a TabHost and drives them from a custom bottom bar of five
 * clickable layouts, each with a highlight strip (add_N) and an icon (tabN). onCreate starts a
 * quotation sync task, or re-attaches one kept from before a configuration change, when a network
 * is available. It then looks up the views, registers the tabs as indices 0 to 4, and reads the
 * stored version state to decide whether the upgrade button shows. onClick is the one place that
 * switches the tab and repaints the bar, and the goto methods reuse it. Back opens an exit prompt,
 * and the sync task is either handed to the next instance or cancelled in onDestroy.
 */
package com.talrito.stock.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.talrito.stock.R;
import com.talrito.stock.util.MyAlertDialog;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.Timer;

@SuppressWarnings("deprecation")
public class MainActivityGroup extends ActivityGroup implements View.OnClickListener {

	/**
	 * Assigned in onCreate, so it refers to the most recently created group and is null until the
	 * first one exists.
	 */
	public static MainActivityGroup instence;
	private RelativeLayout layout;
	private RelativeLayout layout1;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private RelativeLayout layout4;
	private RelativeLayout layout5;
	RelativeLayout add_1;
	RelativeLayout add_2;
	RelativeLayout add_3;
	RelativeLayout add_4;
	RelativeLayout add_5;
	private ImageView tab1;
	private ImageView tab2;
	private ImageView tab3;
	private ImageView tab4;
	private ImageView tab5;
	public TabHost tabs;
	QuotationSyncAtask qsAtask;
	/**
	 * Set in onRetainNonConfigurationInstance and read in onDestroy: true means the task was
	 * passed to the next instance and must keep running.
	 */
	private boolean taskRetained;
	private int version_status;
	private Button bt_remind_version;
	private NSharedPreferences sp;
	private Timer timer;
	private int year;
	private int month;
	private int day;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		instence = this;
		if (Tools.hasNetwork(this)) {
			// Across a configuration change this returns the task handed over by the previous
			// instance, and setContext rebinds it so its results reach this activity instead of
			// the old one. Without a network no task is created and qsAtask stays null.
			qsAtask = (QuotationSyncAtask) this.getLastNonConfigurationInstance();
			if (qsAtask != null) {
				qsAtask.setContext(this);
			} else {
				qsAtask = new QuotationSyncAtask(this);
				qsAtask.execute("quotation");
			}
		}
		// Must run before tab1 is used just below and before processLogic touches
		// bt_remind_version, since both fields are only filled here.
		findView();
		// 当前显示首页
		tab1.setBackgroundResource(R.drawable.hshouye);

		tabs = (TabHost) this.findViewById(R.id.th_tab);
		tabs.setFocusable(false);
		// Setting up with the local activity manager is required before adding tabs whose content
		// is an Intent, because those child activities are run by this group.
		tabs.setup(this.getLocalActivityManager());
		// The order of addTab calls fixes the indices that onClick passes to setCurrentTab: home
		// 0, my stock 1, quotation 2, community 3, more 4. Indicators are empty because the custom
		// bar draws the tab buttons.
		tabs.addTab(tabs
				.newTabSpec("tab_home")
				.setIndicator("")
				.setContent(
						new Intent(MainActivityGroup.this, HomeActivity.class)));
		tabs.addTab(tabs.newTabSpec("tab_mystock").setIndicator("")
				.setContent(new Intent(this, MyStockActivity.class)));
		tabs.addTab(tabs
				.newTabSpec("tab_quotation")
				.setIndicator("")
				.setContent(
						new Intent(MainActivityGroup.this,
								QuotationActivity.class)));
		tabs.addTab(tabs
				.newTabSpec("tab_community")
				.setIndicator("")
				.setContent(
						new Intent(MainActivityGroup.this,
								CommunityActivity.class)));
		tabs.addTab(tabs.newTabSpec("tab_more").setIndicator("")
				.setContent(new Intent(this, MoreActivity.class)));
		tabs.setCurrentTab(0);
		// 是否有可用网络，提示
		if (!Tools.hasNetwork(this)) {
			// Only informs the user: the OK listener does nothing, and the screen stays open with
			// no sync task started.
			new AlertDialog.Builder(this)
					.setTitle(R.string.title_prompt)
					.setMessage(
							"请在有网络的环境下使用本软件，建议wifi环境下使用。")
					.setPositiveButton(R.string.btn_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
		// sp must be assigned before processLogic, which reads all of its values from it.
		sp = NSharedPreferences.getInstance(getApplicationContext());
		processLogic();
	}

	private void processLogic() {
		// Every key defaults to 0 when nothing is stored, which hides the button. Only a stored
		// status of exactly 1 shows it and passes the stored year, month and day to
		// MyAlertDialog.isFirstEntry.
		version_status = sp.get("version_status", 0);
		year = sp.get("current_year", 0);
		month = sp.get("current_month", 0);
		day = sp.get("current_day", 0);
		if (version_status == 1) {
			// 设置升级按钮visibility
			bt_remind_version.setVisibility(View.VISIBLE);
			// 提醒升级对话框
			new MyAlertDialog(sp, MainActivityGroup.this).isFirstEntry(year,
					month, day);
		} else {
			bt_remind_version.setVisibility(View.GONE);
		}
	}

	/**
	 * These three methods route through onClick with the matching layout, so the tab switch and
	 * the bar highlight can never get out of step.
	 */
	public void gotoHomeView() {
		onClick(layout1);
	}

	public void gotoMoreView() {
		onClick(layout5);
	}

	public void gotoMystockView() {
		onClick(layout2);
	}

	/**
	 * Each case selects one tab index, puts the strip on the chosen add_N only and clears the
	 * other four, and gives the chosen icon its h-prefixed drawable while the others get the plain
	 * one. For example, layout3 selects tab 2, sets add_3 and shows hhangqing. An id outside the
	 * five cases changes nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
			tabs.setCurrentTab(0);
			add_1.setBackgroundResource(R.drawable.stock_changebottom);
			add_2.setBackgroundDrawable(null);
			add_3.setBackgroundDrawable(null);
			add_4.setBackgroundDrawable(null);
			add_5.setBackgroundDrawable(null);

			tab1.setBackgroundResource(R.drawable.hshouye);
			tab2.setBackgroundResource(R.drawable.zixuan);
			tab3.setBackgroundResource(R.drawable.hangqing);
			tab4.setBackgroundResource(R.drawable.shequ);
			tab5.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout2:
			tabs.setCurrentTab(1);
			add_2.setBackgroundResource(R.drawable.stock_changebottom);
			add_1.setBackgroundDrawable(null);
			add_3.setBackgroundDrawable(null);
			add_4.setBackgroundDrawable(null);
			add_5.setBackgroundDrawable(null);

			tab1.setBackgroundResource(R.drawable.shouye);
			tab2.setBackgroundResource(R.drawable.hzixuan);
			tab3.setBackgroundResource(R.drawable.hangqing);
			tab4.setBackgroundResource(R.drawable.shequ);
			tab5.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout3:
			tabs.setCurrentTab(2); 
			add_3.setBackgroundResource(R.drawable.stock_changebottom);
			add_2.setBackgroundDrawable(null);
			add_1.setBackgroundDrawable(null);
			add_4.setBackgroundDrawable(null);
			add_5.setBackgroundDrawable(null);

			tab1.setBackgroundResource(R.drawable.shouye);
			tab2.setBackgroundResource(R.drawable.zixuan);
			tab3.setBackgroundResource(R.drawable.hhangqing);
			tab4.setBackgroundResource(R.drawable.shequ);
			tab5.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout4:
			tabs.setCurrentTab(3);
			add_4.setBackgroundResource(R.drawable.stock_changebottom);
			add_2.setBackgroundDrawable(null);
			add_3.setBackgroundDrawable(null);
			add_1.setBackgroundDrawable(null);
			add_5.setBackgroundDrawable(null);

			tab1.setBackgroundResource(R.drawable.shouye);
			tab2.setBackgroundResource(R.drawable.zixuan);
			tab3.setBackgroundResource(R.drawable.hangqing);
			tab4.setBackgroundResource(R.drawable.hshequ);
			tab5.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout5:
			tabs.setCurrentTab(4);
			add_5.setBackgroundResource(R.drawable.stock_changebottom);
			add_2.setBackgroundDrawable(null);
			add_3.setBackgroundDrawable(null);
			add_4.setBackgroundDrawable(null);
			add_1.setBackgroundDrawable(null);

			tab1.setBackgroundResource(R.drawable.shouye);
			tab2.setBackgroundResource(R.drawable.zixuan);
			tab3.setBackgroundResource(R.drawable.hangqing);
			tab4.setBackgroundResource(R.drawable.shequ);
			tab5.setBackgroundResource(R.drawable.hmore);
			break;
		}
	}

	/**
	 * Back is always consumed and opens the exit prompt. Every other key falls through to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			b = true;
			break;
		}
		if (!b) {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void findView() {
		layout = (RelativeLayout) this.findViewById(R.id.root);
		layout1 = (RelativeLayout) this.findViewById(R.id.layout1);
		layout2 = (RelativeLayout) this.findViewById(R.id.layout2);
		layout3 = (RelativeLayout) this.findViewById(R.id.layout3);
		layout4 = (RelativeLayout) this.findViewById(R.id.layout4);
		layout5 = (RelativeLayout) this.findViewById(R.id.layout5);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);

		add_1 = (RelativeLayout) this.findViewById(R.id.layout1_add);
		add_2 = (RelativeLayout) this.findViewById(R.id.layout2_add);
		add_3 = (RelativeLayout) this.findViewById(R.id.layout3_add);
		add_4 = (RelativeLayout) this.findViewById(R.id.layout4_add);
		add_5 = (RelativeLayout) this.findViewById(R.id.layout5_add);

		tab1 = (ImageView) this.findViewById(R.id.image1);
		tab2 = (ImageView) this.findViewById(R.id.image2);
		tab3 = (ImageView) this.findViewById(R.id.image3);
		tab4 = (ImageView) this.findViewById(R.id.image4);
		tab5 = (ImageView) this.findViewById(R.id.image5);
		bt_remind_version = (Button) this.findViewById(R.id.bt_remind_version);
	}

	/**
	 * OK finishes the group, which also ends its child tab activities. Cancel only dismisses the
	 * dialog.
	 */
	private void exit() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.title_prompt)
				.setMessage(R.string.msg_exit)
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								MainActivityGroup.this.finish();
							}
						})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// The framework calls this only when the activity is recreated for a configuration change.
		// On a normal finish taskRetained stays false, so onDestroy may cancel the task.
		taskRetained = qsAtask != null;
		return qsAtask;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a sync that is still pending or running so it does not keep working for a
		// destroyed activity, unless it was handed over to the next instance. A finished task
		// is left alone.
		if (!taskRetained && qsAtask != null && qsAtask.getStatus() != AsyncTask.Status.FINISHED) {
			qsAtask.cancel(true);
			qsAtask = null;
		}
	}
}
