/*
 * Base screen that browses a list by month. Previous and next step date_mon one month at a time,
 * and the present button opens a wheel picker. Each accepted month is shown on the present button
 * and passed to the subclass through onDateChanged, and a month later than the current one is
 * refused with a toast. findView wires every button to onClick and must run after setContentView,
 * because it looks views up in that layout. startUpdate runs updateInBackground on a Timer thread
 * and reports back to mHandler on the main thread, which drives the progress dialog and calls
 * updateFinished on success.
 */
package com.talrito.stock.framwork;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrito.stock.R;
import com.talrito.stock.ui.widget.MyWheelView;
import com.talrito.stock.util.MyUtils;
import com.talrito.stock.util.Tools;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public abstract class
		LanBenActivity extends MenuActivity {
	private Button previous;
	private Button next;
	private Button present;
	private Button left;
	private Button right;
	private ListView listView;
	private MyWheelView dateWheel;
	private String date;
	private Timer timer;
	/**
	 * Selected month as dash-separated year-month text. onClick splits it on "-" and reads the
	 * first two parts as numbers, so the value from MyUtils.getDateMonth must have that form.
	 */
	String date_mon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_lanbenjin_detail);
		findView();
		date_mon = MyUtils.getDateMonth();
		present.setText(date_mon + "月");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open date wheel and consumes the key; only when the wheel is hidden
		// does it finish the screen. Other keys go on to MenuActivity, which handles the menu key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(dateWheel!=null&&dateWheel.getMyVisibility()==View.VISIBLE){
				dateWheel.setMyGone();
				return true;
			}else{
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs on the main thread for messages posted by the Timer task: -9 shows progress, 0
	 * dismisses it and calls updateFinished, and -1 only dismisses it.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				dismissProgress();
				break;
			case 0:
				dismissProgress();
				updateFinished();
				break;
			case -9:
				showProgress();
				break;
			}
		}

	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			String [] split = date_mon.split("-");
			String yearx = split[0];
			String yue = split[1];
			int i_yue = Integer.parseInt(yue);
			i_yue=i_yue-1;
			int year = Integer.parseInt(yearx);
			// Stepping back from January wraps to December of the prior year, e.g. 2020-01 becomes
			// 2019-12.
			if(i_yue==0){
				i_yue=12;
				year=year-1;
			}
			String yy;
			// Months below 10 get a leading zero, so date_mon keeps a two-digit month, e.g. month
			// 3 of 2021 gives "2021-03".
			if(i_yue>9){
				date_mon=year +"-"+i_yue;
				yy = year+"-"+i_yue+"月";
			}else{
				date_mon= year +"-0"+i_yue;
				yy = year+"-0"+i_yue+"月";
			}
			present.setText(yy);
			onDateChanged(date_mon);
			break;
		case R.id.present:
			dateWheel.setMyVisible();
			break;
		case R.id.next:
			String data_m = date_mon.replace(",", "-");
			// The check runs on date_mon as it stands, before the step below; when it reports a
			// month after the current one, the click stops here.
			boolean exceedToday2 = MyUtils.isExceedToday(data_m);
			if(exceedToday2){
				Tools.showToast(LanBenActivity.this, "月份不能大于当前月份");
				break;
			}
			String [] split1 = date_mon.split("-");
			String yearx2 = split1[0];
			String yue1 = split1[1];
			int i_yue1 = Integer.parseInt(yue1);
			i_yue1=i_yue1+1;
			int year1 = Integer.parseInt(yearx2);
			// Stepping past December wraps to January of the next year, e.g. 2020-12 becomes
			// 2021-01.
			if(i_yue1==13){
				i_yue1=1;
				year1=year1+1;
			}
			String yy2;
			if(i_yue1>9){
				date_mon=year1 +"-"+i_yue1;
				yy2 = year1+"-"+i_yue1+"月";
			}else{
				date_mon= year1 +"-0"+i_yue1;
				yy2= year1+"-0"+i_yue1+"月";
			}
			present.setText(yy2);
			onDateChanged(date_mon);
			break;
		case R.id.left:
			setOnLeftButtonClick(v);
			break;
		case R.id.right:
			setOnRightButtonClick(v);
			break;
		default:
			break;
		}

	}

	public void findView() {

		setTitile((TextView) findViewById(R.id.title));
		left = (Button) findViewById(R.id.left);
		left.setOnClickListener(this);
		setLeftButton(left);
		right = (Button) findViewById(R.id.right);
		right.setOnClickListener(this);
		setRightButton(right);

		previous = (Button) findViewById(R.id.previous);
		previous.setOnClickListener(this);
		present = (Button) findViewById(R.id.present);
		present.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);
		dateWheel = (MyWheelView) findViewById(R.id.datewheel);
        dateWheel.setWheelView(1);
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
	}
	
	
	/**
	 * Receives the wheel's pick as comma-separated text. Commas become dashes, and only the first
	 * two parts are kept as the new year-month.
	 */
	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger{
		@Override
		public void updataByChanger(String data) {
			String s = data.replace(",", "-");
			boolean exceedToday2 = isExceedToday(s);
			if(exceedToday2){
				Tools.showToast(LanBenActivity.this, "月份不能大于当前月份");
			}else{
				String replace = data.replace(",", "-");
				String [] split = replace.split("-");
				String year = split[0];
				String yue = split[1];
				String n_year=year +"-"+yue;
				date_mon=n_year;
				present.setText(n_year+"月");
				onDateChanged(n_year);
			}
		}
	}
	/**
	 * Compares only year and month with the current calendar: true when the year is later, or the
	 * year is the same and the month is later. E.g. with today in 2021-05, "2021-06" is true and
	 * "2021-05" is false. Non-numeric parts give false.
	 */
	private boolean isExceedToday(String date) {
		Calendar ca = Calendar.getInstance();
		// 得到年
		int year = ca.get(Calendar.YEAR);
		// 得到月，因为从0开始的，所以要加1
		int month = ca.get(Calendar.MONTH) + 1;
		// 得到天
		int day = ca.get(Calendar.DAY_OF_MONTH);
		boolean todaySuccess = false;
		String[] currs = date.split("-");
		if (currs != null && currs.length > 1) {
			int curr_year;
			try {
				curr_year = Integer.valueOf(currs[0]);
				int curr_month = Integer.valueOf(currs[1]);
				if (curr_year > year) {
					todaySuccess = true;
				} else if (curr_year == year) {
					if(curr_month > month){
						todaySuccess = true;
					}
				} 
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return todaySuccess;
	}
	public final ListView getListView() {
		return listView;
	}

	public String getDate() {
		return date_mon;
	}

	/**
	 * Cancels the previous timer before scheduling a new zero-delay run, so the screen holds one
	 * timer at a time.
	 */
	public final void startUpdate() {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = -9;
				try {
					mHandler.sendMessage(message);
					// A Message handed to sendMessage belongs to the queue and cannot be sent
					// again, so the result needs a fresh one.
					message = new Message();
					updateInBackground();
					message.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
			}
		}, 0);
	}

	public final void stopUpdate() {
		if (timer != null)
			timer.cancel();
	}

	@Override
	protected void onDestroy() {
		// The Timer's thread would otherwise outlive the screen.
		stopUpdate();
		super.onDestroy();
	}

	public abstract void setTitile(TextView title);

	public void setLeftButton(Button b) {

	}

	public abstract void setRightButton(Button b);

	/**
	 * Default left button action closes the screen; subclasses may override it.
	 */
	public void setOnLeftButtonClick(View b) {
		finish();
	}

	public abstract void setOnRightButtonClick(View v);

	public abstract void updateInBackground();

	public abstract void updateFinished();

	public abstract void onDateChanged(String date);

}
