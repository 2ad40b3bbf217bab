/*
 * A base screen that shows one calendar month, lets the user step to the previous or next month or
 * pick one from a date wheel, and tells the subclass through onDateChanged whenever the month
 * changes. The current month is kept in date_mon as "yyyy-MM" and shown on the present button with
 * a "月" suffix. Subclasses supply the title, the right button and the data work: startUpdate runs
 * updateInBackground on a Timer thread, and mHandler brings the outcome back to show or hide
 * progress and call updateFinished.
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

public abstract class CashActivity extends  MenuActivity {

	private Timer timer;
	private Button present;
	private Button previous;
	private Button next;
	private MyWheelView dateWheel;
	private ListView listView;
	private String date;
	private Button left,right;
	String date_mon;

	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the UI
	 * thread; -9 shows progress, 0 means success and also calls updateFinished, -1 means failure
	 * and only hides progress.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -9:
				showProgress();
				break;
			case -1:
				dismissProgress();
				break;
			case 0:
				dismissProgress();
				updateFinished();
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_cash_detail);
		findView();
		// The same "yyyy-MM" text the month arithmetic in onClick splits on "-", so it must have
		// at least a year and a month part.
		date_mon=MyUtils.getDateMonth();
		present.setText(date_mon+"月");
	}

	/**
	 * Back first closes an open date wheel and consumes the key; only when the wheel is hidden
	 * does it finish the screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dateWheel!=null&&dateWheel.getMyVisibility()==View.VISIBLE) {
				dateWheel.setMyGone();
				return true;
			}else{
				finish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.previous:
			// Steps back one month, e.g. "Y-01" gives month 0, which rolls to "(Y-1)-12".
			String data_mm = date_mon;
			String[] split = data_mm.split("-");
			String yearx = split[0];
			String yue = split[1];
			int i_yue = Integer.parseInt(yue);
			i_yue--;
			int year = Integer.parseInt(yearx);
			if (i_yue==0) {
				year--;
				i_yue=12;
			}
			String yy;
			// Months below 10 get a leading zero so date_mon stays "yyyy-MM", e.g. month 3 becomes
			// "Y-03".
			if (i_yue>9) {
				date_mon=year+"-"+i_yue;
				yy = year+"-"+i_yue+"月";
			}else{
				date_mon=year+"-0"+i_yue;
				yy = year+"-0"+i_yue+"月";
			}
			present.setText(yy);
			onDateChanged(date_mon);
			break;
			
		case R.id.present:
			dateWheel.setMyVisible();
			break;
			
		case R.id.next:
			String data_m = date_mon;
			data_m = data_m.replace(",", "-");
			// The check is made on the month shown now, before stepping, and stepping is refused
			// with a toast when MyUtils.isExceedToday reports true.
			if (MyUtils.isExceedToday(data_m)) {
				Tools.showToast(this, "月份不能大于当前月份");
				return;
			}
			String[] split1 = date_mon.split("-");
			String yearx2 = split1[0];
			String yue1 = split1[1];
			int i_yue1 = Integer.parseInt(yue1);
			i_yue1++;
			int year1 = Integer.parseInt(yearx2);
			// Rolls over the year, e.g. "Y-12" becomes "(Y+1)-01".
			if (i_yue1==13) {
				year1++;
				i_yue1=1;
			}
			String yy2;
			if (i_yue1>9) {
				date_mon=year1+"-"+i_yue1;
				yy2 = year1+"-"+i_yue1+"月";
			}else{
				date_mon=year1+"-0"+i_yue1;
				yy2 = year1+"-0"+i_yue1+"月";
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
		// HeadView
		setTitile((TextView) findViewById(R.id.title));
		left = (Button)findViewById(R.id.left);
		left.setOnClickListener(this);
		setLeftButton(left);;
		right = (Button)findViewById(R.id.right);
		// Hidden here and given no click listener, so the right case in onClick only fires if
		// setRightButton wires it up.
		right.setVisibility(View.GONE);
		setRightButton(right);
		
		previous = (Button) findViewById(R.id.previous);
		previous.setOnClickListener(this);
		present = (Button) findViewById(R.id.present);
		present.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);
		// WheelView
		dateWheel = (MyWheelView) findViewById(R.id.datewheel);
		// The wheel reports picks through UpdateTime, which validates them before changing
		// date_mon.
		dateWheel.setWheelView(1);
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
	}
	
	/**
	 * 选择月份超出当前时间时提示
	 */
	private boolean isExceedToday(String date) {
		// Returns true only when the year is later than this year, or the same year with a later
		// month; the day is not compared, and input with fewer than two parts or non-numeric parts
		// yields false.
		boolean todaySuccess = false;
		// 获取当前时间
		Calendar today = Calendar.getInstance();
		int todayYear = today.get(Calendar.YEAR);
		int todayMonth = today.get(Calendar.MONTH) + 1;
		int todayDay = today.get(Calendar.DAY_OF_MONTH);
		String[] currs = date.split("-");
		if (currs != null && currs.length > 1) {
			try {
				int curr_year = Integer.valueOf(currs[0]);
				int curr_month = Integer.valueOf(currs[1]);
				if (curr_year > todayYear) {
					todaySuccess = true;
				} else if (curr_year == todayYear) {
					if (curr_month > todayMonth) {
						todaySuccess = true;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return todaySuccess;
	}

	public void setLeftButton(Button left) {
	}

	/**
	 * Default left-button action closes the screen; subclasses may override it.
	 */
	public void setOnLeftButtonClick(View left) {
		finish();
	}

	public abstract void setTitile(TextView tvName);

	public abstract void setRightButton(Button right);

	public abstract void setOnRightButtonClick(View right);

	/**
	 * get listView
	 */
	public final ListView getListView() {
		return listView;
	}

	/**
	 * refresh data
	 */
	public abstract void onDateChanged(String date);

	public String getDate() {
		return date_mon;
	}

	/**
	 * Cancelling the old Timer first drops any run that has not started yet, so repeated calls
	 * leave one scheduled run, which starts at once.
	 */
	public final void startUpdate() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Progress is shown before the work starts; a fresh Message is then used because
				// the first one has already been handed to the handler.
				Message msg = new Message();
				msg.what = -9;
				mHandler.sendMessage(msg);
				try {
					// The finally block always posts exactly one result, 0 or -1, so the progress
					// shown by -9 is dismissed either way.
					msg = new Message();
					updateInBackground();
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				} finally {
					mHandler.sendMessage(msg);
				}
			}
		}, 0);
	}

	public final void stopUpdate() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// The Timer's thread would otherwise outlive the screen.
		stopUpdate();
		super.onDestroy();
	}

	public abstract void updateInBackground();

	public abstract void updateFinished();

	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			// Turns comma-separated wheel output into dashes, then rejects months later than the
			// current one with a toast and leaves date_mon unchanged.
			data = data.replace(",", "-");
			if (isExceedToday(data)) {
				Tools.showToast(CashActivity.this, "月份不能大于当前月份");
				return;
			}
			data = data.replace(",", "-");
			String[] split = data.split("-");
			String year = split[0];
			String yue = split[1];
			
			// Keeps only the year and month parts, e.g. "Y,03,15" becomes "Y-03".
			String n_year = year+"-"+yue;
			date_mon=n_year;
			present.setText(n_year+"月");
			onDateChanged(n_year);
		}

	}
}
