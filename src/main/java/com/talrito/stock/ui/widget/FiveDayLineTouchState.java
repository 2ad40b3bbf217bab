/*
 * Draws a vertical crosshair and a price/volume readout for the point under the last touch on the
 * five-day chart. The constructor flattens every per-minute point into one list, starting with the
 * last MinuteLine. That matches left-to-right screen order, because the chart puts index 0 on the
 * right. The list is a snapshot, so later changes to mLines are not seen.
 */
package com.talrito.stock.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Perminute;
import com.talrito.stock.framwork.TouchBaseState;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class FiveDayLineTouchState extends TouchBaseState {

	/**
	 * 自定义画笔
	 */
	private Paint mPaint = null;

	/**
	 * 当前触控点的x坐标
	 */
	private float x;

	private ArrayList<Perminute> perminutes = new ArrayList<Perminute>();

	private int count;

	public FiveDayLineTouchState(ArrayList<MinuteLine> mLines) {
		if (mLines!=null) {
			for (int i = (mLines.size())-1; i >= 0; i--) {
				MinuteLine mLine=mLines.get(i);
				int m=mLine.perminutes.size();
				for (int j = 0; j<m; j++) {
					perminutes.add(mLine.perminutes.get(j));
				}
			}
		}
		mPaint = new Paint();
	}

	@Override
	public void doTouch(MotionEvent event) {
		super.doTouch(event);

		// x starts at 0 until the first touch, so nothing is drawn unless left is at or below 0.
		x = event.getX();
	}

	@Override
	public void doDraw(Canvas canvas, float left, float right, float top,
			float botton, float stopX) {
		super.doDraw(canvas, left, right, top, botton,stopX);
		
		mPaint.setColor(Color.WHITE);
		if (x >= left && x <= right) {
			canvas.drawLine(x, top-6, x, botton, mPaint);

			// Maps the touch's share of the width to a list index. Example: left 0, right 400, 240
			// points and x=100 give count 60.
			count = (int) ((x - left) * perminutes.size() / (right - left));
			// 触点在右边界时下标会等于列表长度
			if (count >= perminutes.size()) {
				count = perminutes.size() - 1;
			}
			if (count < 0) {
				return;
			}
			canvas.drawText(
					"最新价："
							+ perminutes.get(count).newprice, left + 10,
					top - 8, mPaint);
			canvas.drawText("成交量："
							+ Tools.formatNum(perminutes.get(count).secuvolume / 100),
					left + 110, top - 8, mPaint);
		}
	}
}
