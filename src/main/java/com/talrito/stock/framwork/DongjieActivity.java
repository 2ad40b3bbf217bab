/*
 * Base screen for a month-by-month list. It keeps the selected month in date_mon as
 * year-dash-month. The previous and next buttons step that month and the date wheel sets it. Each
 * change is shown on the middle button with 月 appended and passed to onDateChanged. Subclasses
 * supply the title, the right button and the loading. startUpdate runs updateInBackground on a
 * Timer thread, and a main-thread Handler shows progress, hides it and then calls updateFinished
 * on success.
 */
package com.talrito.stock.framwork;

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

public abstract class DongjieActivity extends MenuActivity {
	public abstract void setTitile(TextView title);

	public abstract void setRightButton(Button button);

	public void setLeftButton(Button b) {

	}

	private ListView listView;
	private Button previous;
	private Button present;// 本月份
	/**
	 * Holds the selected month as year-dash-month. The buttons zero-pad the month, while the wheel
	 * stores it as received. getDate returns this field.
	 */
	String date_mon;
	private Button next;
	private Button left;
	private Button right;
	
	private MyWheelView dateWheel;

	public void setOnLeftButtonClick(View b) {
		finish();
	}

	public abstract void setOnRightButtonClick(View b);

	public abstract void updateInBackground();

	public abstract void updateFinished();

	public abstract void onDateChanged(String month);

	public final ListView getListView() {
		return listView;
	}

	private String date;

	public String getDate() {
		return date_mon;
	}

	private Timer timer;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_dongjie2_detail);
		findView();
		date_mon = MyUtils.getDateMonth();
		present.setText(date_mon + "月");
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open date wheel and consumes the key. The screen finishes only
			// when the wheel is hidden.
			if (dateWheel != null && dateWheel.getMyVisibility() == View.VISIBLE) {
				dateWheel.setMyGone();
				return true;
			} else {
				finish();
				return false;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void findView() {
		setTitile((TextView) findViewById(R.id.title));
		left = (Button) findViewById(R.id.left);
		left.setOnClickListener(this);
		setLeftButton(left);
		right = (Button) findViewById(R.id.right);
		// This button is hidden and gets no click listener here. The right case in onClick runs
		// only if setRightButton shows the button and registers this activity as its listener.
		right.setVisibility(View.GONE);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			setOnLeftButtonClick(v);
			break;
		case R.id.right:
			setOnRightButtonClick(v);
			break;
		case R.id.previous:
			// Steps back one month. date_mon must split on a dash into at least two numeric parts,
			// or this throws. Month 01 becomes 0, which wraps to 12 while the year drops by one.
			String date_mon_previous = date_mon;
			String month_s[] = date_mon_previous.split("-");
			String year_s = month_s[0];
			String month_p = month_s[1];
			int month_p_i = Integer.parseInt(month_p);
			month_p_i--;
			int year_p_i = Integer.parseInt(year_s);
			if (month_p_i == 0) {
				month_p_i = 12;
				year_p_i--;
			}
			String yue_p = null;
			// Months below 10 get a leading zero, so month 3 is stored as 03. yue_p is the stored
			// value and date_mon_previous is the label with 月.
			if (month_p_i > 9) {
				yue_p = year_p_i + "-" + month_p_i;
				date_mon_previous = year_p_i + "-" + month_p_i + "月";
			} else {
				yue_p = year_p_i + "-" + "0" + month_p_i;
				date_mon_previous = year_p_i + "-" + "0" + month_p_i + "月";
			}
			date_mon = yue_p;
			present.setText(date_mon_previous);
			 onDateChanged(date_mon);
			break;
		case R.id.present:
			dateWheel.setMyVisible();
			break;
		case R.id.next:
			// The limit check uses the month held before stepping. When it reports that month as
			// past today, a toast is shown and nothing changes.
			String data_m = date_mon.replace(",", "-");
			boolean isCurrDate = MyUtils.isExceedToday(data_m);
			if (isCurrDate) {
				Tools.showToast(DongjieActivity.this, "月份不能大于当前月份");
			} else {
				String date_mon_next = date_mon;
				month_s = date_mon_next.split("-");
				year_s = month_s[0];
				month_p = month_s[1];
				month_p_i = Integer.parseInt(month_p);
				month_p_i++;
				year_p_i = Integer.parseInt(year_s);
				if (month_p_i == 13) {
					month_p_i = 1;
					year_p_i++;
				}
				yue_p = null;
				if (month_p_i > 9) {
					yue_p = year_p_i + "-" + month_p_i;
					date_mon_next = year_p_i + "-" + month_p_i + "月";
				} else {
					yue_p = year_p_i + "-" + "0" + month_p_i;
					date_mon_next = year_p_i + "-" + "0" + month_p_i + "月";
				}
				date_mon = yue_p;
				present.setText(date_mon_next);
			     onDateChanged(date_mon);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there. -9 shows
	 * progress, 0 hides it and calls updateFinished, and -1 only hides it.
	 */
	private final Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				dismissProgress();
				break;
			case -9:
				showProgress();
				break;
			case 0:
				dismissProgress();
				updateFinished();
				break;
			}
		}
	};

	/**
	 * Any earlier timer is cancelled and replaced. The new task runs once, with no delay, on the
	 * timer's own thread.
	 */
	public final void startUpdate() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = -9;
				mHandler.sendMessage(message);
				try {
					// A fresh Message is needed because the one just sent now belongs to the
					// queue. It ends as 0 on success or -1 if updateInBackground throws, and it is
					// sent either way.
					message = new Message();
					updateInBackground();
					message.what = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
			}
		}, 0);
	}

	/**
	 * Cancel stops future runs but does not interrupt a task already running, so that task's final
	 * message can still reach the Handler.
	 */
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

	/**
	 * 判断是否超过当前日期
	 */
	private boolean isExceedToday(String date) {
		// Returns true only when the given year is later than now, or the same year with a later
		// month; the day is not compared. Calendar months count from zero, hence the +1. Fewer
		// than two dash parts or a non-numeric part yields false.
		boolean isHigh = false;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(calendar.YEAR);
		int month = calendar.get(calendar.MONTH) + 1;
		int day = calendar.get(calendar.DAY_OF_MONTH);
		String[] currs = date.split("-");
		if (currs != null && currs.length > 1) {
			try {
				int curr_year = Integer.valueOf(currs[0]);
				int curr_month = Integer.valueOf(currs[1]);
				if (curr_year > year) {
					isHigh = true;
				} else if (curr_year == year && curr_month > month) {
					isHigh = true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return isHigh;
	}
	
	/**
	 * Wheel callback. Commas become dashes and a month after the current one is refused with a
	 * toast. Otherwise the first two parts become date_mon and the label.
	 */
	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			data = data.replace(",", "-");
			boolean isCurrDate = isExceedToday(data);
			if (isCurrDate) {
				Tools.showToast(DongjieActivity.this, "月份不能大于当前月份");
			} else {
				String[] month_s = data.replace(",", "-").split("-");
				String year_s = month_s[0];
				String month_p = month_s[1];
				String n_year = year_s + "-" + month_p;
				date_mon = n_year;
				present.setText(n_year + "月");
				onDateChanged(date_mon);
			}
		}

	}
}
