/*
 * Draws a five-day intraday chart. Each day's per-minute price line goes in one fifth of the
 * width, with volume bars below, price labels on the left, percentage labels on the right, and day
 * labels above the volume area. On every doDraw, setData scans all points to centre the price
 * scale on the close of the last MinuteLine and to find the peak volume. Day index 0 takes the
 * rightmost slot. After drawing, the horizontal bounds of the plotted days are passed to
 * FiveDayLineTouchState, which draws the touch readout, and touches are forwarded to that same
 * object.
 */
package com.talrito.stock.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Perminute;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.FiveDayBaseState;
import com.talrito.stock.framwork.TouchBaseState;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class FiveDayLineState extends FiveDayBaseState {

	/**
	 * 价格与收盘价的最大偏差
	 */
	private double maxCha;

	/**
	 * 这段日期中最大成交数
	 */
	private long maxSecuvolume;

	/**
	 * 绘线用的坐标点
	 */
	private float startX, stopX, startY, stopY;

	/**
	 * 日均数据
	 */
	public ArrayList<MinuteLine> mLines = null;

	/**
	 * 自定义画笔
	 */
	private Paint mPaint = null;

	/**
	 * 记录手势触发的状态
	 */
	public TouchBaseState touchState;

	/**
	 * 收盘价
	 */
	private double close;

	private Stock stock;

	private boolean zhishu = false;

	public FiveDayLineState(ArrayList<MinuteLine> mLines, Stock stock,
			boolean zhishu) {
		super(mLines);
		this.mLines = mLines;
		this.stock = stock;
		this.zhishu = zhishu;
		mPaint = new Paint();

		touchState = new FiveDayLineTouchState(mLines);
	}

	/**
	 * Returns early on a null or empty list, leaving the earlier scale values in place.
	 */
	private void setData() {

		if (mLines == null || mLines.size() < 1) {
			return;
		}

		// 初始化数据
		close = mLines.get(mLines.size() - 1).close;
		// minprice starts at 60000, so prices above that can never become the minimum.
		double maxprice = 0, minprice = 60000, newprice, averageprice;
		long secuvolume;

		for (int i = 0; i < mLines.size(); i++) {
			ArrayList<Perminute> perminutes = mLines.get(i).perminutes;
			int m = perminutes.size();
			for (int j = 0; j < m; j++) {
				newprice = perminutes.get(j).newprice;

				averageprice = perminutes.get(j).averageprice;

				if (maxprice < newprice) {
					maxprice = newprice;
				}

				if (minprice > newprice) {
					minprice = newprice;
				}

				// For non-index stocks (zhishu false), the non-zero average prices also widen the
				// range. For an index, only newprice counts.
				if (!zhishu && averageprice != 0) {
					if (maxprice < averageprice) {
						maxprice = averageprice;
					}

					if (minprice > averageprice) {
						minprice = averageprice;
					}
				}

				secuvolume = perminutes.get(j).secuvolume;
				// maxSecuvolume is never reset, so across repeated draws it keeps the largest
				// volume seen.
				if (maxSecuvolume < secuvolume) {
					maxSecuvolume = secuvolume;
				}
			}
		}

		// maxCha is the larger distance from the close to either extreme. Example: close 10, max
		// 10.6, min 9.8 gives maxCha 0.6, and the left labels run 10.6, 10.4, 10.2, 10, 9.8, 9.6,
		// 9.4.
		maxCha = Math.abs(maxprice - close) >= Math.abs(close - minprice) ? Math
				.abs(maxprice - close) : Math.abs(close - minprice);

		// If every price equals the close, the scale falls back to ±10% of the close, for example
		// 1.0 when the close is 10. This keeps the later divisions from using zero.
		if (maxCha == 0) {
			maxCha = Math.abs(close * 0.1);
		}

	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);

		if (mLines == null) {
			return;
		}

		setData();

		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// -----------价格刻度-----------
		if (cWidth >= 570) {
			// The text size steps down by canvas width, in bands at 570, 450 and 330.
			mPaint.setTextSize(17);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(15);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(10);
		} else {
			mPaint.setTextSize(9);
		}
		mPaint.setTextAlign(Paint.Align.RIGHT);
		mPaint.setColor(Color.RED);
		// mEndY is the top of the price area and mStartY its bottom. The seven labels sit at
		// sixths of fenshiHeight, with the close in the middle.
		canvas.drawText(formatDouble(close + maxCha), mStartX - 3, mEndY + 3,
				mPaint);

		canvas.drawText(formatDouble(close + maxCha * 2 / 3), mStartX - 3, mEndY
				+ 3 + fenshiHeight / 6, mPaint);

		canvas.drawText(formatDouble(close + maxCha * 1 / 3), mStartX - 3, mEndY
				+ 3 + fenshiHeight / 3, mPaint);

		mPaint.setColor(Color.WHITE);
		canvas.drawText(formatDouble(close), mStartX - 3, mEndY + 3
				+ fenshiHeight / 2, mPaint);// pre close

		mPaint.setColor(Color.GREEN);
		canvas.drawText(formatDouble(close - maxCha * 1 / 3), mStartX - 3, mEndY
				+ 3 + fenshiHeight / 6 * 4, mPaint);

		canvas.drawText(formatDouble(close - maxCha * 2 / 3), mStartX - 3, mEndY
				+ 3 + fenshiHeight / 6 * 5, mPaint);

		canvas.drawText(formatDouble(close - maxCha), mStartX - 3, mStartY - 1,
				mPaint);

		mPaint.setTextAlign(Paint.Align.LEFT);
		// 百分比
		mPaint.setColor(Color.RED);
		// The percentage labels mirror the price labels as a fraction of the close: with maxCha
		// 0.6 and close 10, the top label is 0.6/10*100 = 6.
		canvas.drawText(
				"+" + Tools.formatDouble(maxCha / close * 100) + "%", mEndX
						+ 3, mEndY + 3, mPaint);

		canvas.drawText("+"
				+ Tools.formatDouble(maxCha * 2 / 3 / close * 100) + "%",
				mEndX + 3, mEndY + 3 + fenshiHeight / 6, mPaint);

		canvas.drawText("+"
				+ Tools.formatDouble(maxCha * 1 / 3 / close * 100) + "%",
				mEndX + 3, mEndY + 3 + fenshiHeight / 3, mPaint);

		mPaint.setColor(Color.WHITE);
		canvas.drawText("  0.00%", mEndX + 3, mEndY + 3 + fenshiHeight / 2,
				mPaint);// pre close

		mPaint.setColor(Color.GREEN);
		canvas.drawText("-"
				+ Tools.formatDouble(maxCha * 1 / 3 / close * 100) + "%",
				mEndX + 3, mEndY + 3 + fenshiHeight / 6 * 4, mPaint);

		canvas.drawText("-"
				+ Tools.formatDouble(maxCha * 2 / 3 / close * 100) + "%",
				mEndX + 3, mEndY + 3 + fenshiHeight / 6 * 5, mPaint);

		canvas.drawText("-" + Tools.formatDouble(maxCha / close * 100) + "%",
				mEndX + 3, mStartY - 1, mPaint);

		// ---------日期-----------//

		if (cWidth >= 570) {
			mPaint.setTextSize(10);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(8);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(7);
		} else {
			mPaint.setTextSize(5);
		}

		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(Color.WHITE);

		for (int i = 0; i < mLines.size(); i++) {
			// Day i is centred at fraction 0.9 - 0.2*i of fenshiWidth, so i=0 sits at 0.9
			// (rightmost slot) and i=4 at 0.1. Any sixth day would land left of mStartX.
			canvas.drawText(mLines.get(i).datetime, (float) (mStartX
					+ fenshiWidth * (0.9 - i * 0.2)), zzTopY - 2, mPaint);
		}

		// ---------成交量-----------//
		if (cWidth >= 570) {
			mPaint.setTextSize(16);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(15);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(10);
		} else {
			mPaint.setTextSize(9);
		}

		mPaint.setTextAlign(Paint.Align.RIGHT);
		// y坐标
		canvas.drawText(Tools.formatNum(maxSecuvolume / 100), mStartX - 3,
				zzTopY + 13, mPaint);// x
		canvas.drawText(Tools.formatNum(maxSecuvolume / 200), mStartX - 3,
				zzTopY + (zzBottomY - zzTopY) / 2 + 9, mPaint);// x/2
		mPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("单位:手", mEndX + 3,
				zzBottomY - 3, mPaint);

		// 画线
		mPaint.setColor(Color.WHITE);
		int m;
		// 获取x轴最大边界
		float right = mEndX;
		for (int i = 0; i < mLines.size(); i++) {
			MinuteLine mLine = mLines.get(i);
			// 分时线
			 m = mLine.perminutes.size() - 1;
			for (int j = 0; j < m; j++) {
				double newprice = mLine.perminutes.get(j).newprice;
				// Maps a price to y so that the close sits at the middle line and close±maxCha
				// reach the edges; the two factors of 10000 cancel. Example: fenshiHeight 200,
				// close 10, maxCha 0.6, price 10.3 gives mEndY + 100 - 0.3*100/0.6 = mEndY + 50.
				startY = (float) (mEndY + fenshiHeight / 2 + (close - newprice)
						* 10000 * (fenshiHeight / 2) / (maxCha * 10000));
				newprice = mLine.perminutes.get(j + 1).newprice;
				stopY = (float) (mEndY + fenshiHeight / 2 + (close - newprice)
						* 10000 * (fenshiHeight / 2) / (maxCha * 10000));
				// Day i fills slot 4 - i, and each slot is split into 48 steps. A day with 49
				// points exactly spans its slot, and more points run into the next slot. The loop
				// draws size-1 segments.
				startX = (float) (mStartX + (fenshiWidth / 5) * (4 - i) + (j)
						* fenshiWidth / 5 / 48 + 1);
				stopX = (float) (mStartX + (fenshiWidth / 5) * (4 - i)
						+ (j + 1) * fenshiWidth / 5 / 48 + 1);

				canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			}

			// 设置x轴最大边界
			if (i == 0) {
				right = stopX;
			}
		}

		mPaint.setColor(Color.parseColor("#ffe400"));
		float secuvolume;
		// 成交量
		for (int i = 0; i < mLines.size(); i++) {
			MinuteLine mLine = mLines.get(i);
			m = mLine.perminutes.size() - 1;
			for (int j = 0; j < m; j++) {
				secuvolume = mLine.perminutes.get(j).secuvolume;
				if (secuvolume != 0) {
					// secuvolume is a float, so the ratio is computed in floating point and bars
					// scale to the peak. Zero volumes are skipped, so a zero maxSecuvolume never
					// gets used as a divisor. The final point of each day is not drawn.
					stopY = (float) (zzBottomY - secuvolume / maxSecuvolume
							* (zzBottomY - zzTopY));
					startX = (float) (mStartX + (fenshiWidth / 5)
							* (4 - i) + (j)
							* fenshiWidth / 5 / 48);
					canvas
							.drawLine(startX, zzBottomY, startX, stopY, mPaint);
				}
			}
		}
		// The canvas is restored before the touch overlay is drawn, so the draw filter set earlier
		// does not apply to the overlay.
		canvas.restore();

		// 五日线的左边界
		float left = mEndX - (fenshiWidth / 5) * mLines.size();
		// 记录点击的区域并画出相应参数
		touchState.doDraw(canvas, left, right, mEndY, zzBottomY, stopX);

	}

	@Override
	public void doTouch(MotionEvent event) {
		touchState.doTouch(event);
	}

	private String formatDouble(double s) {

		// Codes starting with "9" are formatted with Tools.formatDouble3 and all others with
		// Tools.formatDouble. An empty code makes substring throw.
		if (stock.code.substring(0, 1).equals("9")) {
			return Tools.formatDouble3(s);
		} else {
			return Tools.formatDouble(s);
		}
	}
}
