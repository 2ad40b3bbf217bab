/*
 * Base screen for a month-by-month list. Buttons step the selected month back or forward, a date
 * wheel picks one directly, and each change reaches the subclass through onDateChanged as a
 * year-month string. date_mon holds that selection and is shared by the buttons, the wheel
 * listener and getDate. startUpdate runs the subclass's updateInBackground on a Timer thread, and
 * the Handler turns the outcome into progress-dialog changes and a main-thread updateFinished
 * call.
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

public abstract class XueQiuBiActivity extends MenuActivity {



	private Button previous;
	private Button present;
	private Button next;
	private ListView listView;
	private String date;// 当前日期。
	private MyWheelView dateWheel;
	private Button left;
	private Button right;
	private Timer timer;
	String date_mon;

	/**
	 * Code -9 shows progress, 0 closes it and calls updateFinished, and -1 only closes it; all
	 * three come from the task in startUpdate.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -9: // update started
				showProgress();
				break;
			case 0: // update finished
				dismissProgress();
				updateFinished();
				break;
			case -1: // update failed
				dismissProgress();
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_my_account_xueqiubi_detail);

		findView();
		// date_mon must hold a year and a month separated by "-", because onClick reads the first
		// two parts of its split.
		date_mon = MyUtils.getDateMonth();
		present.setText(date_mon+"月");
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open date wheel and consumes the key; otherwise it finishes the
			// screen.
			if (dateWheel != null && dateWheel.getMyVisibility() == View.VISIBLE) {
				dateWheel.setMyGone();
				return true;
			} else
				XueQiuBiActivity.this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击事件。
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.previous:
			String[] split = date_mon.split("-");
			String yearx = split[0];
			String yue = split[1];
			String yy;
			int i_yue = Integer.parseInt(yue);
			// Stepping back from month 1 gives 0, which wraps to month 12 of the previous year.
			i_yue--;
			int year = Integer.parseInt(yearx);
			if (i_yue == 0) {
				i_yue = 12;
				year--;
			}
			// Months below 10 get a leading zero, so month 9 becomes "09".
			if (i_yue > 9) {
				date_mon = year + "-" + i_yue;
				yy = year + "-" + i_yue + "月";
				;

			} else {
				date_mon = year + "-" + "0" + i_yue;
				yy = year + "-" + "0" + i_yue + "月";
				;
			}
			present.setText(yy);
			onDateChanged(date_mon);
			break;

		case R.id.present:

			dateWheel.setMyVisible();
			break;

		case R.id.next:
			String data_m = date_mon.replace(",", "-");
			if (MyUtils.isExceedToday(data_m)) {
				Tools.showToast(XueQiuBiActivity.this, "月份不能大于当前月份");
				return ;
			}
			String[] split1 = date_mon.split("-");
			String yearx2 = split1[0];
			String yue1 = split1[1];
			String yy2;
			int i_yue1 = Integer.parseInt(yue1);
			i_yue1++;
			int year1 = Integer.parseInt(yearx2);
			// Month 13 wraps to month 1 of the next year, and the same leading-zero rule as the
			// previous button follows.
			if (i_yue1 == 13) {
				i_yue1 = 1;
				year1++;
			}
			if (i_yue1 > 9) {
				date_mon = year1 + "-" + i_yue1;
				yy2 = year1 + "-" + i_yue1+ "月";

			} else {
				date_mon = year1 + "-" + "0" + i_yue1;
				yy2 = year1 + "-" + "0" + i_yue1+ "月";
			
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
		}
	}

	public void findView() {
		TextView title = (TextView) findViewById(R.id.title);
		setTitile(title);

		left = (Button) findViewById(R.id.left);
		left.setOnClickListener(this);
		setLeftButton(left);

		right = (Button) findViewById(R.id.right);
		// The right button is hidden before setRightButton receives it, so a subclass has to make
		// it visible itself if it wants it shown.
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
		// Dates picked on the wheel arrive in UpdateTime.
		dateWheel.setOnWheelViewDataChanger(new UpdateTime());
		dateWheel.setTitle("选择日期");
	}

	/**
	 * 当前日期比当前日期大 返回true
	 * 
	 * @param date
	 *            yyyy - MM - dd
	 * @return
	 */
	private boolean isExceedToday(String date) {
		Calendar today = Calendar.getInstance();
		int todayYear = today.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 to compare against a month written 1 to 12.
		int todayMonth = today.get(Calendar.MONTH) + 1;
		int todayDay = today.get(Calendar.DAY_OF_MONTH);
		boolean todaySuccess = false;
		String[] currs = date.split("-");
		// Only the year and month are compared, so any day part is ignored. With the current month
		// 6, the current year followed by 07 gives true and followed by 06 gives false. A
		// non-numeric year or month is caught and gives false.
		if (currs != null && currs.length > 1) {
			try {
				int curr_year = Integer.valueOf(currs[0]);
				int curr_month = Integer.valueOf(currs[1]);
				if (curr_year > todayYear) {// 年大于本年
					todaySuccess = true;
				} else if (curr_year == todayYear) {// 年与本年相等
					if (curr_month > todayMonth) {// 月大于本月
						todaySuccess = true;
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return todaySuccess;
	}

	public abstract void updateInBackground();

	public abstract void updateFinished();

	public abstract void onDateChanged(String date);

	public abstract void setTitile(TextView title);

	/**
	 * 设置左边的按钮。 设置显示隐藏，文字等。
	 * 
	 * @param button
	 */
	public void setLeftButton(Button button) {

	}

	/**
	 * 设置按钮的点击事件。
	 * 
	 * @param view
	 */
	public void setOnLeftButtonClick(View view) {
		// The default left-button action closes the screen.
		finish();
	}

	/**
	 * 设置右边的按钮。 设置显示隐藏，文字等。
	 * 
	 * @param button
	 */
	public abstract void setRightButton(Button button);

	/**
	 * 设置按钮的点击事件。
	 * 
	 * @param view
	 */
	public abstract void setOnRightButtonClick(View view);

	/**
	 * 日期更改的监听。
	 * 
	 * 
	 */
	private class UpdateTime implements
			MyWheelView.OnWheelViewDataChanger {

		@Override
		public void updataByChanger(String data) {
			// Wheel data separates its fields with commas, which become "-" before the
			// future-month check and the split.
			String s = data.replace(",", "-");
			String n_year;
			if (isExceedToday(s)) {
				Tools.showToast(XueQiuBiActivity.this, "月份不能大于当前月份");
				return ;
			}
			
			String[] split = data.replace(",", "-").split("-");
			String year = split[0];
			String yue = split[1];
			// Only the first two fields, year and month, are kept for date_mon.
			n_year = year + "-" + yue;
			XueQiuBiActivity.this.date_mon=n_year;
			present.setText(n_year+"月");
			onDateChanged(n_year);
		}

	}

	public final ListView getListView() {
		return listView;
	}

	/**
	 * 当前日期。 yyyy-mm-dd
	 * 
	 * @return
	 */
	public String getDate() {
		return date_mon;
	}

	/**
	 * 开始更新关注度。
	 */
	public final void startUpdate() {
		// Any previous timer is cancelled before a new one replaces it, and stopUpdate cancels the
		// same field.
		if (timer != null)
			timer.cancel();

		timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = -9;
				mHandler.sendMessage(message);
				try {
					// A fresh Message is made before the call, so the finally block always sends
					// exactly one outcome: 0 on success or -1 after an exception.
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

	/**
	 * 停地更新关注度。
	 */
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
}
