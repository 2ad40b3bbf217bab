package com.talrito.stock.longhu;

import android.app.Activity;
import android.widget.LinearLayout;

import com.talrito.stock.R;
import com.talrito.stock.ui.widget.MyWheelView;

import kankan.wheel.widget.WheelView;

/** Picks a day on a screen's date wheel as a person does: open it, turn the columns, tap OK. */
final class DateWheel {

	private DateWheel() {
	}

	/** year from 2012, month 1..12, day from 1 */
	static void pick(Activity screen, int year, int month, int day) {
		screen.findViewById(R.id.present).performClick();
		MyWheelView wheel = (MyWheelView) screen.findViewById(R.id.datewheel);
		LinearLayout columns = wheel.getWheelViewGroup();
		((WheelView) columns.getChildAt(0)).setCurrentItem(year - 2012);
		((WheelView) columns.getChildAt(1)).setCurrentItem(month - 1);
		((WheelView) columns.getChildAt(2)).setCurrentItem(day - 1);
		screen.findViewById(R.id.my_wheelview_ok).performClick();
	}
}
