/*
 * Draws an intraday minute chart on a canvas. It has a price area with price and percent scales
 * centred on the close, an average-price line for non-zhishu data, an extra line for two specific
 * index codes, the price line, and volume bars below. Each doDraw call recomputes the ranges
 * through setData and then paints in a fixed order. The touch state holds its own reference to the
 * same MinuteLine; it is drawn last and receives touches only in landscape. Layout fields such as
 * mStartX, mEndY, fenshiWidth, fenshiHeight, zzTopY, zzBottomY and cWidth come from BaseState.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Perminute;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.BaseState;
import com.talrito.stock.framwork.TouchBaseState;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class MinuteLineState extends BaseState {

	private MinuteLine minuteLine;
	private Stock stock;
	private ArrayList<Perminute> perminutes;
	/**
	 * The largest per-minute volume found by setData; volume bar heights and the volume scale are
	 * measured against it.
	 */
	private long maxSecuvolume;
	/**
	 * Half the vertical price span: the larger distance from close to the highest or lowest
	 * plotted value, which keeps the chart symmetric around close.
	 */
	private double maxCha;
	private int size;
	/**
	 * True when minuteLine.type is "0". Such data leaves average price out of both the range scan
	 * and the drawing.
	 */
	private boolean zhishu = false;
	private int down = 0;
	private int move = 0;
	private Paint mPaint;
	private Context context;
	private double close;
	public TouchBaseState touchState;
	/**
	 * Endpoints of the segment being drawn. After the price-line loop, stopX holds the right end
	 * of the last plotted minute, which bounds the touch crosshair.
	 */
	private float startX, startY, stopX, stopY;

	public MinuteLineState(Context context, MinuteLine minuteLine, Stock stock) {
		super(minuteLine);
		this.minuteLine = minuteLine;
		this.stock = stock;
		this.context = context;
		super.setContext(context);
		touchState = new MinuteLineTouchState(context, minuteLine);
		if(minuteLine.type.equals("0")){
			zhishu = true;
		}
		mPaint = new Paint();
	}

	/**
	 * Scans every minute for the highest and lowest new price, and also the average price when not
	 * zhishu and nonzero, plus the largest volume, then derives maxCha. For example, close 10 with
	 * a high of 10.5 and a low of 9.8 gives maxCha 0.5, since 0.5 exceeds 0.2.
	 */
	private void setData() {
		close = minuteLine.close;
		perminutes = minuteLine.perminutes;
		size = perminutes.size();
		double maxprice = 0;
		double minprice = 60000;
		for (int i = 0; i < this.size; i++) {
			double newprice = perminutes.get(i).newprice;
			double averageprice = perminutes.get(i).averageprice;
			if (maxprice < newprice) {
				maxprice = newprice;
			}
			if (minprice > newprice) {
				minprice = newprice;
			}
			if (!zhishu && averageprice != 0) {
				if (maxprice < averageprice) {
					maxprice = averageprice;
				}
				if (minprice > averageprice) {
					minprice = averageprice;
				}
			}

			long secuvolume = perminutes.get(i).secuvolume;
			if (maxSecuvolume < secuvolume) {
				maxSecuvolume = secuvolume;
			}
		}

		if (zhishu && stock.code.equals("000001")) {
			for (int i = 0; i < size; i++) {
				// zhangdiexian is divided by 100000 to give a fraction of close, so 1500 gives
				// close times 1.015. These values also widen the range, so the line drawn later
				// stays inside the price area.
				double dd = perminutes.get(i).zhangdiexian / 100000.0;
				double pinjun_zhangdie = close * (1 + dd);
				if (maxprice < pinjun_zhangdie) {
					maxprice = pinjun_zhangdie;
				}
				if (minprice > pinjun_zhangdie) {
					minprice = pinjun_zhangdie;
				}

			}
		}
		if (zhishu && stock.code.equals("399001")) {
			for (int i = 0; i < size; i++) {
				double dd = perminutes.get(i).zhangdiexian / 100000.0;
				double pinjun_zhangdie = close * (1 + dd);
				if (maxprice < pinjun_zhangdie) {
					maxprice = pinjun_zhangdie;
				}
				if (minprice > pinjun_zhangdie) {
					minprice = pinjun_zhangdie;
				}
			}
		}
		maxCha = Math.abs(maxprice - close) >= Math.abs(close - minprice) ? Math.abs(maxprice - close) : Math.abs(close - minprice);
		// A flat day would give a zero span and a division by zero in the mapping below, so ten
		// percent of close is used instead.
		if(maxCha==0){
			maxCha = Math.abs(close*0.1);
		}
	}

	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		// With no close there is no centre line and the percent labels would divide by zero, so
		// nothing beyond the base drawing is painted.
		if (minuteLine.close == 0) {
			return;
		}
		this.setData();
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Text size steps with canvas width: 17 at 570 or more, 15 at 450 or more, 10 at 330 or
		// more, and 9 below that.
		if (cWidth >= 570) {
			mPaint.setTextSize(17);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(15);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(10);
		} else {
			mPaint.setTextSize(9);
		}
		mPaint.setTextAlign(Align.RIGHT);
		// 画左边的点
		mPaint.setColor(Color.RED);
		// Seven price labels sit at sixths of the price area, from close plus maxCha at the top
		// down to close minus maxCha at the bottom, stepping by a third of maxCha. With close 10
		// and maxCha 0.5 they read 10.50, 10.33, 10.17, 10.00, 9.83, 9.67 and 9.50.
		canvas.drawText(formatDouble(close + maxCha), mStartX - 3, mEndY + 3, mPaint);
		canvas.drawText(formatDouble(maxCha * 2 / 3f + close), mStartX - 3, mEndY + 3 + fenshiHeight / 6f, mPaint);
		canvas.drawText(formatDouble(maxCha * 1 / 3f + close), mStartX - 3, mEndY + 3 + fenshiHeight / 3f, mPaint);

		if (!Tools.isPortrait(context)) {
			mPaint.setColor(Color.WHITE);
		} else {
			mPaint.setColor(Color.WHITE);
		}
		canvas.drawText(formatDouble(close), mStartX - 3, mEndY + 3 + fenshiHeight / 2, mPaint);

		mPaint.setColor(Config.GREEN_FONT);
		canvas.drawText(formatDouble(close - maxCha * 1 / 3f), mStartX - 3, mEndY + 3 + fenshiHeight / 6f * 4, mPaint);
		canvas.drawText(formatDouble(close - maxCha * 2 / 3f), mStartX - 3, mEndY + 3 + fenshiHeight / 6f * 5, mPaint);
		canvas.drawText(formatDouble(close - maxCha), mStartX - 3, mStartY - 1, mPaint);

		// 画右边的点
		mPaint.setTextAlign(Align.LEFT);
		mPaint.setColor(Color.RED);
		// The percent labels mirror the price labels as maxCha over close. With close 10 and
		// maxCha 0.5 the top reads +5.00%, and each sixth steps by about 1.67 points.
		canvas.drawText("+" + Tools.formatDouble(maxCha / close * 100f) + "%", mEndX + 3, mEndY + 3, mPaint);
		canvas.drawText("+" + Tools.formatDouble(maxCha * 2 / 3f / close * 100f) + "%", mEndX + 3, mEndY + 3 + fenshiHeight / 6f, mPaint);
		canvas.drawText("+" + Tools.formatDouble(maxCha * 1 / 3f / close * 100f) + "%", mEndX + 3, mEndY + 3 + fenshiHeight / 3f, mPaint);

		if (!Tools.isPortrait(context)) {
			mPaint.setColor(Color.WHITE);
		} else {
			mPaint.setColor(Color.WHITE);
		}
		canvas.drawText("  0.00%", mEndX + 3, mEndY + 3 + fenshiHeight / 2, mPaint);

		mPaint.setColor(Config.GREEN_FONT);
		canvas.drawText("-" + Tools.formatDouble(maxCha * 1 / 3f / close * 100f) + "%", mEndX + 3, mEndY + 3 + fenshiHeight / 6f * 4, mPaint);
		canvas.drawText("-" + Tools.formatDouble(maxCha * 2 / 3f / close * 100f) + "%", mEndX + 3, mEndY + 3 + fenshiHeight / 6f * 5, mPaint);
		canvas.drawText("-" + Tools.formatDouble(maxCha / close * 100f) + "%", mEndX + 3, mStartY - 1, mPaint);

		// 画底下的文字
		if (cWidth >= 570) {
			mPaint.setTextSize(10);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(8);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(7);
		} else {
			mPaint.setTextSize(5);
		}
		mPaint.setTextAlign(Align.CENTER);

		if (!Tools.isPortrait(context)) {
			mPaint.setColor(Color.WHITE);
		} else {
			mPaint.setColor(Color.WHITE);
		}

		// The 240 minute slots span fenshiWidth, so the quarter marks fall every 60 minutes and
		// the midpoint joins the morning close to the afternoon open.
		canvas.drawText("09:30", mStartX, zzTopY - 2, mPaint);
		canvas.drawText("10:30", mStartX + fenshiWidth / 4f, zzTopY - 2, mPaint);
		canvas.drawText("11:30/13:00", mStartX + fenshiWidth / 2f, zzTopY - 2, mPaint);
		canvas.drawText("14:00", mStartX + fenshiWidth / 4f * 3, zzTopY - 2, mPaint);
		canvas.drawText("15:00", mEndX, zzTopY - 2, mPaint);

		if (cWidth >= 570) {
			mPaint.setTextSize(16);
		} else if (cWidth >= 450) {
			mPaint.setTextSize(15);
		} else if (cWidth >= 330) {
			mPaint.setTextSize(10);
		} else {
			mPaint.setTextSize(9);
		}
		mPaint.setTextAlign(Align.RIGHT);
		// 画成交量刻度
		canvas.drawText(Tools.formatNum(maxSecuvolume / 100l), mStartX - 3, zzTopY + 13, mPaint);
		canvas.drawText(Tools.formatNum(maxSecuvolume / 200l), mStartX - 3, zzTopY + (zzBottomY - zzTopY) / 2f + 9, mPaint);
		mPaint.setTextAlign(Align.LEFT);
		canvas.drawText("单位:手", mEndX + 3, zzBottomY - 3, mPaint);

		// 画均价线
		if (!zhishu) {
			mPaint.setColor(Config.YELLOW_LINE);
			for (int i = 0; i < size - 1; i++) {
				if (i <= 239) {
					// Minute i maps to an x offset of i times fenshiWidth/240. A price p maps to y
					// = mEndY + fenshiHeight/2 + (close - p) * fenshiHeight/2/maxCha, where the
					// two factors of 10000 cancel. A price equal to close lands at mid-height and
					// close plus maxCha at mEndY. Only the first 240 slots are drawn.
					startX = mStartX + i * fenshiWidth / 240f + 1;
					startY = (float) (fenshiHeight / 2f + mEndY + (close - perminutes.get(i).averageprice) * 10000 * fenshiHeight / 2 / (maxCha * 10000));
					stopX = mStartX + (i + 1) * fenshiWidth / 240f + 1;
					stopY = (float) (fenshiHeight / 2f + mEndY + (close - perminutes.get(i + 1).averageprice) * 10000 * fenshiHeight / 2 / (maxCha * 10000));
					// A segment whose starting average is zero is skipped, so missing values do
					// not pull the line down to the bottom.
					if (perminutes.get(i).averageprice != 0) {
						canvas.drawLine(startX, startY, stopX, stopY, mPaint);
					}
				}
			}
		}

		// 画指数涨跌线

		if ((zhishu && stock.code.equals("000001")) || (zhishu && stock.code.equals("399001"))) {
			mPaint.setColor(Config.YELLOW_LINE);
			for (int i = 0; i < size - 1; i++) {
				if (i <= 239) {
					double dd = perminutes.get(i).zhangdiexian / 100000.0;
					double need_data = close * (1 + dd);
					startY = (float) (fenshiHeight / 2f + mEndY + (close - need_data) * 10000 * fenshiHeight / 2 / (maxCha * 10000));

					dd = perminutes.get(i + 1).zhangdiexian / 100000.0;
					need_data = close * (1 + dd);

					stopY = (float) (fenshiHeight / 2f + mEndY + (close - need_data) * 10000 * fenshiHeight / 2 / (maxCha * 10000));
					startX = mStartX + i * fenshiWidth / 240f + 1;
					stopX = mStartX + (i + 1) * fenshiWidth / 240f + 1;
					canvas.drawLine(startX, startY, stopX, stopY, mPaint);
				}
			}
		}

		// 画新价格线
		if (!Tools.isPortrait(context)) {
			mPaint.setColor(Color.WHITE);
		} else {
			mPaint.setColor(Color.WHITE);
		}
		// Drawn after the other lines so that it sits on top; it also leaves stopX at the last
		// plotted minute.
		for (int i = 0; i < size - 1; i++) {
			if (i <= 239) {
				double newprice = perminutes.get(i).newprice;
				startY = (float) (fenshiHeight / 2f + mEndY + (close - newprice) * 10000 * fenshiHeight / 2 / (maxCha * 10000));
				newprice = perminutes.get(i + 1).newprice;
				stopY = (float) (fenshiHeight / 2f + mEndY + (close - newprice) * 10000 * fenshiHeight / 2 / (maxCha * 10000));
				startX = mStartX + i * fenshiWidth / 240f + 1;
				stopX = mStartX + (i + 1) * fenshiWidth / 240f + 1;
				canvas.drawLine(startX, startY, stopX, stopY, mPaint);
			}
		}

		// 画成交量
		mPaint.setColor(Color.parseColor("#ffe400"));
		// Bars run from index 1 to size-1. Float volume makes the ratio fractional instead of
		// integer-truncated.
		for (int i = 1; i < size; i++) {
			if (i <= 239) {
				float secuvolume = perminutes.get(i).secuvolume;
				if (secuvolume != 0) {
					// Bar height is the volume's share of maxSecuvolume times the volume area
					// height: 5000 out of 20000 reaches a quarter of the way up from zzBottomY.
					stopY = zzBottomY - secuvolume / maxSecuvolume * (zzBottomY - zzTopY);
					startX = mStartX + i * fenshiWidth / 240f;
					canvas.drawLine(startX, zzBottomY, startX, stopY, mPaint);
				}
			}

		}
		canvas.restore();
		// The crosshair is drawn after restore, outside the draw-filter state, and only in
		// landscape; doTouch forwards events only in landscape as well.
		if (!Tools.isPortrait(context)) {
			touchState.doDraw(canvas, mStartX, mEndX, mEndY, zzBottomY, stopX);
		}
	}

	@Override
	public void doTouch(MotionEvent event) {
		if (!Tools.isPortrait(context)) {
			touchState.doTouch(event);
		}
	}

	/**
	 * Codes starting with "9" use Tools.formatDouble3, and all other codes use Tools.formatDouble.
	 */
	private String formatDouble(double value) {
		if (minuteLine.code.substring(0, 1).equals("9")) {
			return Tools.formatDouble3(value);
		}
		return Tools.formatDouble(value);
	}
}
