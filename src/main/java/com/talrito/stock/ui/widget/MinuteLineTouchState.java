/*
 * Draws the landscape crosshair for the minute chart. doTouch records the touch x, and doDraw,
 * called later with the chart bounds, draws a vertical line there and labels the price, volume and
 * time of the matching minute. Touches left of the chart or past stopX draw nothing.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.framwork.TouchBaseState;
import com.talrito.stock.util.Tools;

public class MinuteLineTouchState extends TouchBaseState {

	private Paint mPaint = null;
	private float x;
	private MinuteLine minuteLine;
	private int count;
	private Context context;

	public MinuteLineTouchState(Context context, MinuteLine minuteLine) {
		this.context = context;
		this.minuteLine = minuteLine;
		mPaint = new Paint();
	}

	@Override
	public void doTouch(MotionEvent event) {
		super.doTouch(event);
		x = event.getX();
	}

	@Override
	public void doDraw(Canvas canvas, float left, float right, float top, float botton, float stopX) {
		super.doDraw(canvas, left, right, top, botton, stopX);

		if (!Tools.isPortrait(context)) {
			mPaint.setColor(Color.WHITE);
		} else {
			mPaint.setColor(Color.BLACK);
		}

		if (x < left || x > stopX) {
			return;
		}
		canvas.drawLine(x, top - 6, x, botton, mPaint);
		// Maps x to one of 240 minute slots; with a 480-pixel width, a point 130 pixels in gives
		// slot 65, shown as 10:35. The perminutes list must hold an entry at that slot.
		count = (int) ((x - left) * 240 / (right - left));
		canvas.drawText("最新价：" + Tools.formatDouble(minuteLine.perminutes.get(count).newprice), left + 10, top - 8, mPaint);
		canvas.drawText("成交量：" + Tools.formatNum(minuteLine.perminutes.get(count).secuvolume / 100l), left + 110, top - 8, mPaint);
		String time = "";
		// Slots 0 to 119 are the morning from 9:30 and slots 120 to 239 the afternoon from 13:00.
		// Minutes under ten get a leading zero, and slot 240, reached only at the right edge,
		// reads 15:00.
		if (count < 30) {
			// 9:30~9:59
			time = "9:" + (count + 30);
		} else if (count < 90) {
			// 10:0~10:59
			time = "10:" + (count - 30);
			if (count - 30 < 10) {
				time = "10:0" + (count - 30);
			}
		} else if (count < 120) {
			// 11:0~11:29
			time = "11:" + (count - 90);
			if (count - 90 < 10) {
				time = "11:0" + (count - 90);
			}
		} else if (count < 180) {
			// 13:0~13:59
			time = "13:" + (count - 120);
			if (count - 120 < 10) {
				time = "13:0" + (count - 120);
			}
		} else if (count < 240) {
			// 14:0~14:59
			time = "14:" + (count - 180);
			if (count - 180 < 10) {
				time = "14:0" + (count - 180);
			}
		} else if (count == 240) {
			time = "15:00";
		}
		canvas.drawText("时间：" + time, left + 215, top - 8, mPaint);
	}

}
