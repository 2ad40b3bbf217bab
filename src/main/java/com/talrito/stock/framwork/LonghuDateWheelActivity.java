/*
 * Base screen that browses a list by day. Previous and next move date one day through
 * Tools.getdatebynumber, and the present button opens a wheel picker. Each accepted date is shown
 * on the present button and passed to onDateChanged, and a date after today is refused with a
 * toast. startUpdate runs updateInBackground on a Timer thread and reports to mHandler on the main
 * thread, which drives the progress dialog and calls updateFinished on success.
 * setAndGetPreviousGongzuoDate moves date to the latest weekday before today.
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

public abstract class
		LonghuDateWheelActivity extends NBaseActivity {
	private Button previous;
	private Button next;
	private Button present;
	private Button left;
	private Button right;
	private ListView listView;
	public MyWheelView dateWheel;
	private View emptyView;
	/**
	 * Selected day as dash-separated text. It starts at Tools.getToday and changes through the
	 * step buttons, the wheel or setAndGetPreviousGongzuoDate.
	 */
	private String date;
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_datewheel_change_longhu);
		findView();
		date = Tools.getToday();
		present.setText(date);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open date wheel and consumes the key; only when the wheel is hidden
		// does it finish the screen.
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
	 * Main-thread receiver for the Timer task: -9 shows progress, 0 dismisses it and calls
	 * updateFinished, and -1 only dismisses it.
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
			date = Tools.getdatebynumber(date, -1);
			present.setText(date);
			onDateChanged(date);
			break;
		case R.id.present:
			dateWheel.setMyVisible();
			break;
		case R.id.next:
			// The next day is computed first and adopted only when it is not after today, so this
			// button never moves date past the current day.
			String nextDatenumber = Tools.getdatebynumber(date, 1);
			boolean exceedToday = isExceedToday(nextDatenumber);
			if(exceedToday){
				Tools.showToast(this, "日期不能大于当前日期");
				break;
			}
			date = nextDatenumber;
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
		emptyView = findViewById(android.R.id.empty);
		dateWheel = (MyWheelView) findViewById(R.id.datewheel);
		dateWheel.setWheelView(1);
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
	}
	
	
	private class UpdateTime implements MyWheelView.OnWheelViewDataChanger{
		@Override
		public void updataByChanger(String data) {
			String s = data.replace(",", "-");
			boolean exceedToday2 = isExceedToday(s);
			if(exceedToday2){
				Tools.showToast(LonghuDateWheelActivity.this, "日期不能大于当前日期");
			}else{
				// Commas from the wheel become dashes so the text matches the format isExceedToday
				// and the step buttons read.
				date = data.replace(",", "-");
				present.setText(date);
				onDateChanged(date);
			}
		}
	}
	
	/**
	 * Compares year, then month, then day with today, and is true only when date lies after today.
	 * E.g. with today 2021-05-10, "2021-05-11" is true and "2021-05-10" is false. Non-numeric
	 * parts give false.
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
				int curr_day = Integer.valueOf(currs[2]);
				if (curr_year > year) {
					todaySuccess = true;
				} else if (curr_year == year) {
					if(curr_month > month){
						todaySuccess = true;
					}else if (curr_month == month) {	
						if(curr_day > day){
							todaySuccess = true;
						}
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

	public final View getEmptyView() {
		return emptyView;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Sets date to the latest weekday before today, shows it and returns it. On Monday it goes
	 * back three days; otherwise it moves to tomorrow, then goes back three days when tomorrow is
	 * Monday and two days otherwise. E.g. Sunday goes to Monday and then Friday, Saturday goes to
	 * Sunday and then Friday, and Wednesday goes to Thursday and then Tuesday.
	 */
	public String setAndGetPreviousGongzuoDate() {
		Calendar ca = Calendar.getInstance();// 当前系统日期
		// DAY_OF_WEEK uses Calendar constants, so this test matches Monday in any locale.
		int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK); // 搜到当天是星期几
		if (dayOfWeek == Calendar.MONDAY) {
			ca.add(Calendar.DAY_OF_YEAR, -3);
		} else {
			// add carries into the year, so a step back from the first days of January reaches
			// the previous year.
			ca.add(Calendar.DAY_OF_YEAR, 1);
			dayOfWeek = ca.get(Calendar.DAY_OF_WEEK); // 搜到当天是星期几
			if (dayOfWeek == Calendar.MONDAY) {
				ca.add(Calendar.DAY_OF_YEAR, -3);
			} else {
				ca.add(Calendar.DAY_OF_YEAR, -2);
			}
		}
		Date d = ca.getTime();
		SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
		// The formatted text replaces date, so later previous and next steps start from this day.
		date = formater.format(d);
		present.setText(date);		
		return date;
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
					// A Message that has been sent belongs to the queue and cannot be reused, so
					// the result needs a fresh one.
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
