/*
 * Builds a panel of side-by-side wheel pickers with OK and Cancel buttons. The panel starts hidden
 * and can slide in and out. setWheelView fills the group with wheels whose ids are the group id
 * plus 1, 2, 3 and so on, and later methods use those computed ids to find the year, month and day
 * columns (or the China columns) again. In CHINA and CALENDAR modes, scrolling any column except
 * the last one calls onChanged, which in calendar mode rebuilds the day column for the chosen
 * month and year. Pressing OK joins each wheel's current item into one string for the registered
 * OnWheelViewDataChanger, and any button click then hides the panel.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.stock.R;

import java.util.Calendar;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelView;

/*
 * 自定义多列选择视图
 */
public class MyWheelView extends LinearLayout implements OnWheelChangedListener, View.OnClickListener {

	// view
	private LinearLayout mMainView;
	/**
	 * Both buttons route to onClick; only OK publishes data, and both hide the panel.
	 */
	private Button mOk, mCancel;
	private TextView mTitle;
	// 组成wheelview的容器
	private LinearLayout mWheelViewGroup;

	// 个数限制WheelView的布局文件
	private LinearLayout.LayoutParams mParams;

	// 动画
	private Animation mPush_in, mPush_out;
	/**
	 * The inflater is kept only for init(), which inflates the panel into mMainView.
	 */
	private LayoutInflater mInflater;

	// context
	private Context context;

	// 0、表示为 中国选择框、1、表示时间日历
	private int mType;

	// 数据类型 int类型
	public static final int DATATYPE_INT = 1;

	// 数据类型 String类型
	public static final int DATATYPE_STRING = 2;

	// 调整性适配
	private Calendar calendar;

	// 中国行政区
	public static final int CHINA = 0;

	// 时间日历
	public static final int CALENDAR = 1;

	// 常态化
	public static final int OTHER = 100;

	// 通过 button点击所获得的 值，来改变 其它view的值
	private LinearLayout view;

	// 通过 edittext 所获得的 值，来改变 edittext的值
	private EditText editText;

	// 背景图片
	private Drawable click, noclick;

	// 是否有滑动效果，默认会有滑动效果
	private Boolean isSlide = true;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MyWheelView(Context context) {
		super(context);
		// The context is stored before init() because init() inflates the layout and loads the
		// animations from it; the second constructor does the same.
		this.context = context;
		init();
	}

	public MyWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * 改变 模式的所在的view
	 * 
	 * @param view
	 * @param click
	 *            需要在该view下 执行的显示
	 * @param noclick
	 *            需要在该view下 执行的隐藏
	 */
	public void setChangerView(LinearLayout view, Drawable click,
			Drawable noclick) {
		// setMyVisible applies click and setMyGone applies noclick; if the view or the needed
		// drawable is null, the background swap is skipped.
		this.view = view;
		this.click = click;
		this.noclick = noclick;
	}

	/**
	 * 改变 edittext
	 * 
	 * @param editText
	 */
	public void setChangerEditText(EditText editText) {
		// setMyVisible makes this EditText non-focusable while the panel is shown, and setMyGone
		// makes it focusable again, including in touch mode.
		this.editText = editText;
	}

	public void setTitle(String title) {
		// mTitle comes from init(), which both constructors run, so it is set before any caller
		// can reach this.
		mTitle.setText(title);
	}

	// 设置 是否有滑动效果
	public void setSlide(boolean slide) {
		// The flag is read on every show and hide. With false, visibility changes at once, and
		// setMyVisible leaves the linked view and EditText untouched.
		isSlide = slide;
	}

	/**
	 * 初始化内容
	 */
	private void init() {
		// The steps are ordered so that the panel is inflated first, then its buttons, title and
		// group are looked up in it. After that it is added to this layout and hidden through
		// setMyGone.
		mInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMainView = (LinearLayout) mInflater.inflate(R.layout.my_wheelview,
				null);

		// 确定 、取消按钮
		mOk = (Button) mMainView.findViewById(R.id.my_wheelview_ok);
		mCancel = (Button) mMainView.findViewById(R.id.my_wheelview_cancel);
		// 标题
		mTitle = (TextView) mMainView.findViewById(R.id.my_wheelview_title);
		// 点击事件
		mOk.setOnClickListener(this);
		// mParams gives every wheel weight 1, so wheels without explicit layouts share the width
		// equally.
		mCancel.setOnClickListener(this);

		// 通用的params
		mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0f);

		// 加载动画
		mPush_in = AnimationUtils.loadAnimation(context, R.anim.push_in);
		// Both animations are loaded once and reused; setMyGone attaches a new end listener to
		// mPush_out on each hide.
		mPush_out = AnimationUtils.loadAnimation(context, R.anim.push_out);

		// 初始化 拥有wheelview的容器
		mWheelViewGroup = (LinearLayout) mMainView
				.findViewById(R.id.my_wheelview_group);

		// 加入容器
		this.addView(mMainView);

		// 默认隐藏
		setMyGone();
	}

	/**
	 * 初始化 获得wheelviews
	 */
	public LinearLayout getWheelViewGroup() {
		// Exposes the container so callers can read the wheels as its children.
		return mWheelViewGroup;
	}

	/**
	 * 重写均匀 wheelView布局
	 * 
	 * @param type
	 */
	public void setWheelView(int type) {

		// Only CHINA and CALENDAR are handled; any other type adds no wheels. CHINA builds two
		// equally weighted string columns with no item arrays.
		switch (type) {
		case CHINA:
			// 两列 等比例 布局
			setWheelView(CHINA, 2, null, DATATYPE_STRING);
			break;
		case CALENDAR:
			// 三列 等比例布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 7.0f);
			// The calendar weights are 7, 7 and 8, so the day column gets a slightly larger share
			// than year and month.
			LinearLayout.LayoutParams params_02 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 8.0f);
			LinearLayout.LayoutParams[] items = { params, params, params_02 };
			setWheelView(CALENDAR, 3, items, DATATYPE_INT);
			break;

		}
	}

	/**
	 * 初始化 wheelview
	 * 
	 * @param type
	 *            0为china 1为calendar
	 * @param count
	 *            wheelview个数
	 * @param layout
	 *            LinearLayout.LayoutParams.........
	 * 
	 * @param items
	 *            初始化wheelviews 数据源
	 */
	public void setWheelView(int type, int count,
			LinearLayout.LayoutParams[] layout, int dataType, Object[]... items) {
		// 类型类型 初始别
		mType = type;

		// 重新调 取当前 年份
		if (mType == CALENDAR) {
			// The calendar is captured once per build, so the default year, month and day reflect
			// the moment the wheels were created, not when the panel is shown.
			long s = System.currentTimeMillis();
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(s);
		}

		// 循环构建wheelviews
		for (int i = 0; i < count; i = i + 1) {

			// wheelview
			WheelView wheelView = new WheelView(context);

			// 设置column_id
			wheelView.setId(mWheelViewGroup.getId() + i + 1);

			// 设置 布局
			if (layout == null) {
				// When layout is given, it must have at least count entries, indexed by column.
				wheelView.setLayoutParams(mParams);
			} else {
				wheelView.setLayoutParams(layout[i]);
			}

			// 可视子view 个数
			wheelView.setVisibleItems(5);

			// 设置 数据源
			if (mType != OTHER) {
				// The last column gets no listener. With the three calendar columns, only year
				// (group id + 1) and month (group id + 2) trigger onChanged, and scrolling the day
				// triggers nothing.
				if (i != count - 1) {
					// 最后 一列 不添加监听
					wheelView.addChangingListener(this);

				}
				// 指定数据源的情况
				initWheelView(i, wheelView);
			} else {
				// 常态化 项目组的数据源
				if (dataType == DATATYPE_INT) {
					// In OTHER mode each items[i] is {min, max} as Integers; for example {1, 31}
					// gives a numeric wheel from 1 to 31. Columns past items.length get no
					// adapter, and no listeners are added, so onChanged never fires.
					if (items.length > i) {
						Object[] object = items[i];
						wheelView.setAdapter(new NumericWheelAdapter(
								((Integer) object[0]).intValue(),
								((Integer) object[1]).intValue()));
					}
				} else if (dataType == DATATYPE_STRING) {
					// For the string type, each items[i] must be a String[].
					if (items.length > i) {
						wheelView.setAdapter(new ArrayWheelAdapter<String>(
								(String[]) items[i]));
					}
				}

			}

			// 加入 容器
			mWheelViewGroup.addView(wheelView);
		}
		// Only the preset modes get initial positions; OTHER wheels keep the position their
		// adapter starts with.
		if (mType != OTHER) {
			// 初始加位置
			initMoveWheelView();
		}

	}

	/**
	 * 初始化数据源
	 * 
	 * @param id
	 */
	private void initWheelView(int id, WheelView wheelView) {
		// china 初始化 由pickView 来初始化。
		if (mType == CHINA) {

		}
		// calendar 初始化 由adapter 来初始化，最后将索引移至 当前时间。
		else if (mType == CALENDAR) {
			// Column index picks the range: 0 is years 2012 to 2020 or the current year if later,
			// 1 is months 01 to 12, 2 is days 01 to the last day of the current month. Year and
			// month are positioned later in initMoveWheelView.
			switch (id) {
			// 2012 - max(2020, current year)
			case 0:
				// Years start at 2012 and end at the later of 2020 and the current year, so index
				// 0 is always 2012; a current year before 2020 still gives nine items.
				wheelView.setAdapter(new NumericWheelAdapter(2012, Math.max(2020,
						calendar.get(Calendar.YEAR))));
				break;
			// 12 months
			case 1:
				// The months run from 1 to 12 shown with two digits, so index 0 is month 1. This
				// matches the zero-based Calendar.MONTH used in initMoveWheelView.
				wheelView.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
				break;
			// days of the current month
			case 2:
				// The day count is the current month's real length, and the current day is
				// selected as day minus 1; for example, day 15 selects index 14.
				wheelView.setAdapter(new NumericWheelAdapter(1, calendar
						.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
				if (calendar != null) {
					int current_day = calendar.get(Calendar.DAY_OF_MONTH);
					wheelView.setCurrentItem(current_day - 1);
					wheelView.setLabel("日");
					wheelView.setCyclic(true);
				}
				break;
			}
		}
	}

	/**
	 * 移动wheelview
	 */
	private void initMoveWheelView() {
		// china
		if (mType == CHINA) {
			// The first China column (group id + 1) with 3 or 4 items selects index 1, with 5 or
			// more selects index 0, and with fewer than 3 it is not moved.
			WheelView wheelView = (WheelView) mWheelViewGroup
					.findViewById(mWheelViewGroup.getId() + 1);

			// 判断是否移位
			int count = wheelView.getAdapter().getItemsCount();
			if (count >= 3 && count < 5) {

				wheelView.setCurrentItem(1);
			} else if (count >= 5) {
				wheelView.setCurrentItem(0);
			}
		}

		// 移动 year、month
		else if (mType == CALENDAR) {
			if (calendar != null) {
				// 移至当前年，2012 为初始年
				WheelView yearWheelView = (WheelView) mWheelViewGroup
						.findViewById(mWheelViewGroup.getId() + 1);
				int currentY = calendar.get(Calendar.YEAR);
				// Subtracting 2012, the first year on the wheel, gives the index; for example, a
				// current year of 2015 selects index 3.
				yearWheelView.setCurrentItem(currentY - 2012);
				yearWheelView.setLabel("年");

				// 移至当前月
				WheelView monthWheelView = (WheelView) mWheelViewGroup
						.findViewById(mWheelViewGroup.getId() + 2);
				int currentM = calendar.get(Calendar.MONTH);
				// Calendar.MONTH is zero-based like the wheel, so March (2) selects index 2, which
				// shows 03.
				monthWheelView.setCurrentItem(currentM);
				monthWheelView.setLabel("月");
				monthWheelView.setCyclic(true);
			}
		}
	}

	/**
	 * 设置 visible
	 */
	public void setMyVisible() {

		// 加入动画
		if (isSlide) {
			// The slide-in plays only when the panel is GONE, so repeated calls don't replay it;
			// the background and focus changes still run on every call while sliding is on.
			if (this.getMyVisibility() == View.GONE) {
				mMainView.startAnimation(mPush_in);
				mMainView.setVisibility(View.VISIBLE);
			}
			// 如果 是隐藏就 是显示
			if (view != null && click != null) {
				view.setBackgroundDrawable(click);
			}

			if (editText != null) {
				editText.setFocusable(false);
			}
		}

		// 没有 动画效果
		else {
			mMainView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置gone
	 */
	public void setMyGone() {
		// 加入动画

		if (isSlide && this.getMyVisibility() == View.VISIBLE) {
			// With sliding, visibility becomes GONE only when the animation ends, so
			// getMyVisibility still reports VISIBLE meanwhile. If sliding is on and the panel is
			// already hidden, visibility is left alone.
			mMainView.startAnimation(mPush_out);
			// 监听离开相关执行命令
			mPush_out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// 设置消失
					mMainView.setVisibility(View.GONE);
				}
			});
		} else if (!isSlide) {
			mMainView.setVisibility(View.GONE);
		}

		// 如果 是隐藏就 是显示
		if (view != null && noclick != null) {
			// The linked view and EditText are restored on every call, whatever the slide mode or
			// current visibility.
			view.setBackgroundDrawable(noclick);
		}

		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
		}

	}

	/**
	 * 判断view是否存在
	 * 
	 * @return
	 */
	public int getMyVisibility() {
		// This reports the inner panel's visibility, not that of this layout itself.
		return mMainView.getVisibility();
	}

	/**
	 * Registered only on the non-last columns of CHINA and CALENDAR builds.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// 格式话内容
		formatWheelView(wheel, oldValue, newValue);

	}

	/**
	 * 格式话数据
	 * 
	 * @param oldValue
	 * @param oldValue
	 */
	private boolean formatWheelView(WheelView wheel, int oldValue, int newValue) {

		// Dispatches by the mode set in setWheelView; onChanged ignores the returned flag.
		if (mType == CHINA) {
			formatChina(wheel, oldValue, newValue);
			return true;
		} else if (mType == CALENDAR) {
			formatCalendar(wheel, oldValue, newValue);
			return true;
		}
		return false;
	}

	/**
	 * 中国格式调整,并实时加载相关数据
	 * 
	 * @param oldValue
	 * @param newValue
	 */
	private void formatChina(WheelView wheel, int oldValue, int newValue) {
		WheelView mTowns;
		// When the changed wheel is the second China column, the third column (group id + 3) gets
		// a one-entry adapter holding an empty string and is moved back to index 0.
		if (wheel.getId() - mWheelViewGroup.getId() == 2) {
			mTowns = (WheelView) mWheelViewGroup.findViewById(mWheelViewGroup
					.getId() + 3);
			String[] towns = { "" };
			mTowns.setAdapter(new ArrayWheelAdapter<String>(towns));
			// 第二个字符位移位
			mTowns.setCurrentItem(1);
			mTowns.setCurrentItem(0);

		} else {
			mTowns = null;
		}

		// 判断是否移位
		if (mTowns != null) {
			int count = mTowns.getAdapter().getItemsCount();
			// For the third column, 3 or 4 items select index 1 and 5 or more select index 2.
			if (count >= 3 && count < 5) {
				mTowns.setCurrentItem(1);
			} else if (count >= 5) {
				mTowns.setCurrentItem(2);
			}
		}

	}

	/**
	 * 时间调整，天自由调整内容。
	 * 
	 * @param oldValue
	 * @param newValue
	 */
	private void formatCalendar(WheelView wheel, int oldValue, int newValue) {
		// The calendar is null unless a CALENDAR build has run, and in that case nothing is
		// adjusted.
		if (calendar != null) {
			int day_in_month = 0;
			// 判断月份
			// 这里mWheelViewGroup.getId() + 2为固定的 MONTH_ID
			if (wheel.getId() - mWheelViewGroup.getId() == 2) {
				// The month number is the index plus 1. Months 1, 3, 5, 7, 8, 10 and 12 get 31
				// days, months 4, 6, 9 and 11 get 30, and February takes the year from the year
				// wheel (index + 2012).
				int current_really_month = wheel.getCurrentItem() + 1;

				// 判断大小月及是否闰年,用来确定"日"的数据
				if (current_really_month == 1 || current_really_month == 3
						|| current_really_month == 5
						|| current_really_month == 7
						|| current_really_month == 8
						|| current_really_month == 10
						|| current_really_month == 12) {
					day_in_month = 31;

				} else if (current_really_month == 4
						|| current_really_month == 6
						|| current_really_month == 9
						|| current_really_month == 11) {
					day_in_month = 30;
				} else {
					// 闰年
					WheelView year_wv = (WheelView) mWheelViewGroup
							.findViewById(mWheelViewGroup.getId() + 1);
					// 2012 为初始年
					int year_num = year_wv.getCurrentItem() + 2012;
					day_in_month = getFebruaryOfDay(year_num);
				}
				updateDay(day_in_month);
			}

			// “年”
			// 这里mWheelViewGroup.getId() + 1 为YEAR_ID
			else if (wheel.getId() - mWheelViewGroup.getId() == 1) {
				WheelView wv = (WheelView) mWheelViewGroup
						.findViewById(mWheelViewGroup.getId() + 2);
				// 这里mWheelViewGroup.getId() + 2 为MONTH_ID
				int current_really_month = wv.getCurrentItem() + 1;

				// A year change only matters in February; for example, year index 0 (2012) gives
				// 29 days.
				if (current_really_month == 2) {
					// 2012+初始年限
					int real_year = wheel.getCurrentItem() + 2012;
					day_in_month = getFebruaryOfDay(real_year);
					updateDay(day_in_month);
				}
			}

		}

	}

	/**
	 * 通过追加天数，来调整day
	 * 
	 * @param day
	 */
	private void updateDay(int day) {
		// 这里mWheelViewGroup.getId() + 3 为DAY_ID
		WheelView dayWv = (WheelView) mWheelViewGroup
				.findViewById(mWheelViewGroup.getId() + 3);
		// 取老位置
		int old_pos = dayWv.getCurrentItem();
		// 设置新加的值
		dayWv.setAdapter(new NumericWheelAdapter(1, day, "%02d"));

		// 判断 current是否为0
		if (old_pos == 0) {
			// Index 0 keeps the first day selected.
			dayWv.setCurrentItem(0);
		}

		// 不用挪动天数的情况
		else if (dayWv.getCurrentItem() > 0) {
			// The old index is read before the new adapter is set. If it no longer fits, the
			// selection moves to the last day; for example, index 30 (day 31) moving to a 30-day
			// month becomes index 29.
			if (old_pos >= dayWv.getAdapter().getItemsCount()) {
				dayWv.setCurrentItem(dayWv.getAdapter().getItemsCount() - 1,
						true);
			} else {

				dayWv.setCurrentItem(old_pos);
			}
		}

	}

	/**
	 * 返回 2月的 天数
	 */

	private int getFebruaryOfDay(int year) {
		// The Gregorian rule is applied: a multiple of 400 gives 29 days, other century years give
		// 28, and other multiples of 4 give 29, so 2012 gives 29 and 2100 gives 28.
		int day_in_month = 0;
		// 闰年
		if (year % 400 == 0)
			day_in_month = 29;
		else if (year % 100 == 0)
			day_in_month = 28;
		else if (year % 4 == 0)
			day_in_month = 29;
		else
			day_in_month = 28;
		return day_in_month;
	}

	// 监听相应的点击事件
	@Override
	public void onClick(View v) {
		// Only OK calls flashData; Cancel or any other click just hides the panel if it is
		// visible.
		switch (v.getId()) {
		case R.id.my_wheelview_ok:
			// 获得数据 并刷新
			flashData();
			break;
		default:
			break;
		}
		if (mMainView != null && mMainView.getVisibility() == View.VISIBLE) {
			setMyGone();
		}

	}

	// 调整别外的view的内容
	public void flashData() {
		// Items are joined with commas and indexes likewise, so items A and B at indexes 0 and 1
		// give data "A,B" and number "0,1". A null item becomes an empty string but keeps its
		// comma slot.
		String data = "";
		String number = "";
		// 判断 false
		if (listener != null) {
			for (int i = 0; i < mWheelViewGroup.getChildCount(); i++) {
				WheelView wheelView = (WheelView) mWheelViewGroup
						.getChildAt(i);

				// 得到相应的数据
				WheelAdapter adapter = wheelView.getAdapter();
				// 当前值
				String wvData = (String) adapter.getItem(wheelView
						.getCurrentItem());
				// 常态化情况下，也有些项目要通过wheelview的数字来做一些动作。（本来是可以通过 数字来拓展。根据序列号做 。现在做 不到了）
				String wvNumber = wheelView.getCurrentItem() + "";

				if (i != 0) {
					data += ",";
					number += ",";
				}

				if (wvData == null) {
					wvData = "";
				}
				data += wvData;
				number += wvNumber;

			}
		}
		if (mType == CHINA && !"".equals(data)) {
			// In CHINA mode the indexes follow a separator, giving "A,B&#&0,1".
			data += "&#&" + number;
		}

		// With no listener, nothing is collected or sent, and data stays empty.
		if (listener != null) {
			listener.updataByChanger(data);
		}

	}

	// 监听
	private OnWheelViewDataChanger listener;

	// 设置 监听数据源
	public void setOnWheelViewDataChanger(OnWheelViewDataChanger listener) {
		this.listener = listener;
	}

	/**
	 * Receives the string built by flashData.
	 */
	public interface OnWheelViewDataChanger {
		// 返回值格式 "ok,cancel,11"
		public void updataByChanger(String value);
	}
}
