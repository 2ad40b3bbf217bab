/*
 * A base screen that shows one day, starting at today, lets the user step a day back or forward or
 * pick one from a date wheel, and calls the subclass's onDateChanged when the day changes. The day
 * is kept in date as "yyyy-MM-dd" and shown on the present button; days after today are refused
 * with a toast. Subclasses supply the title, the buttons' behaviour and the data work, which
 * startUpdate runs on a Timer thread while mHandler shows progress and then calls updateFinished
 * on success.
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
import com.talrito.stock.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class DateWheelActivity extends MenuActivity {

	private Timer timer;
	private Button present;
	private Button previous;
	private Button next;
	private MyWheelView dateWheel;
	private ListView listView;
	private View emptyView;
	private String date;
	private Button left,right;

	/**
	 * Bound to the UI thread because it is built during activity construction; -9 shows progress,
	 * 0 hides it and calls updateFinished, -1 only hides it.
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
		setContentView(R.layout.base_datewheel);
		findView();
		// The starting date comes from Tools.getToday and is stepped by Tools.getdatebynumber, so
		// both must agree on the format that isExceedToday splits on "-".
		date = Tools.getToday();
		present.setText(date);
	}

	/**
	 * An open wheel is closed by back and the key is consumed; otherwise the screen finishes.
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
			// Going back is never limited, so no date check is made here.
			date = Tools.getdatebynumber(date, -1);
			present.setText(date);
			onDateChanged(date);
			break;
			
		case R.id.present:
			dateWheel.setMyVisible();
			break;
			
		case R.id.next:
			// The candidate day is checked before date changes, so a refused step leaves the shown
			// date as it was.
			String nextdate = Tools.getdatebynumber(date, +1);
			if (isExceedToday(nextdate)) {
				Tools.showToast(this, "日期不能大于当前日期");
				return;
			}
			date = nextdate;
			present.setText(date);
			onDateChanged(date);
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
		// Unlike the month screen, the right button is clickable here and is routed to
		// setOnRightButtonClick.
		right.setOnClickListener(this);
		setRightButton(right);
		previous = (Button) findViewById(R.id.previous);
		previous.setOnClickListener(this);
		present = (Button) findViewById(R.id.present);
		present.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);
		// Found by the standard empty id so subclasses can fetch it with getEmptyView.
		emptyView = findViewById(android.R.id.empty);
		// WheelView
		dateWheel = (MyWheelView) findViewById(R.id.datewheel);
		dateWheel.setWheelView(1);
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
	}
	
	/**
	 * 选择日期超出当前时间时提示
	 */
	private boolean isExceedToday(String date) {
		// Compares year, then month, then day against the current calendar and returns true only
		// for a strictly later day; today itself is allowed, and non-numeric parts yield false.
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
				int curr_day = Integer.valueOf(currs[2]);
				if (curr_year > todayYear) {
					todaySuccess = true;
				} else if (curr_year == todayYear) {
					if (curr_month > todayMonth) {
						todaySuccess = true;
					} else if (curr_month == todayMonth) {
						if (curr_day > todayDay)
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
	 * get emptyView
	 */
	public final View getEmptyView() {
		return emptyView;
	}

	/**
	 * refresh data
	 */
	public abstract void onDateChanged(String date);

	public String getDate() {
		return date;
	}

	/**
	 * 新交易日设置为最近的一个工作日
	 */

	public String setAndGetPreviousGongzuoDate() {
		// Finds the most recent weekday before today: Monday goes back to Friday, Sunday to
		// Friday, Saturday to Friday, and Tuesday to Friday each go back one day.
		String todate = "";
		Calendar cal = Calendar.getInstance();

		// 按星期几回滚日期
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		// Monday minus 3 days is the previous Friday.
		if (weekDay == Calendar.MONDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -3);
		} else {
			// Looking one day ahead detects Sunday, since only Sunday is followed by Monday; the
			// net change is then -2 (Sunday to Friday) or -1 for every other day, e.g. Saturday +1
			// -2 gives Friday.
			cal.add(Calendar.DAY_OF_YEAR, 1);
			weekDay = cal.get(Calendar.DAY_OF_WEEK);
			if (weekDay == Calendar.MONDAY) {
				cal.add(Calendar.DAY_OF_YEAR, -3);
			} else {
				cal.add(Calendar.DAY_OF_YEAR, -2);
			}
		}

		Date d = cal.getTime();
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		todate = formater.format(d);
		date = todate;
		// Updates the shown date and date, but does not call onDateChanged, so the caller must
		// trigger any refresh.
		present.setText(date);
		return todate;
	}

	public final void startUpdate() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// The progress message is sent before the work; a new Message is needed afterwards
				// because the first is already queued.
				Message msg = new Message();
				msg.what = -9;
				mHandler.sendMessage(msg);
				try {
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

	/**
	 * Converts commas to dashes and refuses a day after today with a toast; an accepted pick
	 * replaces date and triggers onDateChanged.
	 */
	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			data = data.replace(",", "-");
			if (isExceedToday(data)) {
				Tools.showToast(DateWheelActivity.this, "日期不能大于当前日期");
				return;
			}
			date = data.replace(",", "-");
			present.setText(date);
			onDateChanged(date);
		}

	}
}
