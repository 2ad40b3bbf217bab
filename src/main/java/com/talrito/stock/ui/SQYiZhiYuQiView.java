/*
 * Draws a two-series line chart from a list of dated entries: value is scaled on the right axis
 * and price on the left. The plot bounds come from the parent LinearLayout's current size through
 * fixed ratios and are recomputed on every draw. Each series is scaled to its own min–max range
 * over five grid lines. Dates from the first, middle and last entries label the x axis. The
 * constructor and setData reverse the given list in place before drawing.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.view.View;
import android.widget.LinearLayout;

import com.talrito.stock.bean.YiZhiYuQiByNiannei;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Plot bounds use Android's downward y axis: mStartY is the bottom edge and mEndY is the top edge.
 */
public class SQYiZhiYuQiView extends View {

	/**
	 * 宽、高比例
	 */
	private final float wBi = 0.13333333333f;
	/**
	 * The plot bottom sits at 0.8 of the height and the top at 0.16. For a height of 500, mStartY
	 * is 400, mEndY is 80, and fenshiHeight is 320.
	 */
	private final float hBi = 0.8f;
	/**
	 * 上空余比例
	 */
	private final float tBi = 0.16f;

	private float mStartX;
	private float mStartY;
	private float mEndX;
	private float mEndY;
	private float cWidth;
	private float cHeight;

	/**
	 * 分时图宽高
	 * 
	 */
	private float fenshiWidth;
	private float fenshiHeight;

	private Paint p = new Paint();

	private ArrayList<YiZhiYuQiByNiannei> niannei;
	private LinearLayout l;

	public SQYiZhiYuQiView(Context context, ArrayList<YiZhiYuQiByNiannei> n,
			LinearLayout l) {
		super(context);

		niannei = n;
		if (niannei != null) {
			// Reverses the caller's own list, so passing the same list twice brings back its
			// original order.
			Collections.reverse(niannei);
		}
		this.l = l;
	}

	public void setData(ArrayList<YiZhiYuQiByNiannei> n) {
		niannei = n;
		if (niannei != null) {
			Collections.reverse(niannei);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		cWidth = l.getWidth();
		cHeight = l.getHeight();
		mStartX = cWidth * wBi;
		mStartY = cHeight * hBi;
		mEndX = cWidth - mStartX;
		mEndY = cHeight * tBi;
		// The width is 2 px narrower than the frame, and the x positions below add 1, so every
		// curve stays 1 px inside the left and right edges.
		fenshiWidth = mEndX - mStartX - 2;
		fenshiHeight = mStartY - mEndY;

		p.setColor(Color.parseColor("#467cb8"));
		p.setStyle(Paint.Style.STROKE);

		PathEffect effects = new DashPathEffect(
				new float[] { 2f, 2f, 2f, 2f }, 1);
		p.setPathEffect(effects);

		// 内横线
		for (int i = 0; i < 5; i++) {
			// i from 0 to 4 places dashed lines at quarter steps from the bottom (i = 0) to the
			// top (i = 4), matching the five axis labels.
			canvas.drawLine(mStartX, mStartY - i * (fenshiHeight / 4f), mEndX,
					mStartY - i * (fenshiHeight / 4f), p);
		}

		p.setPathEffect(null);
		/**
		 * 画线
		 */
		p.setColor(Color.parseColor("#467cb8"));
		// 上横线
		canvas.drawLine(mStartX, mEndY - 6, mEndX, mEndY - 6, p);
		// 下横线
		canvas.drawLine(mStartX, mStartY + 6, mEndX, mStartY + 6, p);
		// 左竖线
		canvas.drawLine(mStartX, mStartY + 6, mStartX, mEndY - 6, p);
		// 右竖线
		canvas.drawLine(mEndX, mStartY + 6, mEndX, mEndY - 6, p);

		/**
		 * 分时曲线
		 */
		if (niannei != null && !niannei.isEmpty()) {
			// Extremes are seeded from the first entry, so they always come from the data.
			double maxValue = niannei.get(0).value;
			double minValue = niannei.get(0).value;

			double maxPrice = niannei.get(0).price;
			double minPrice = niannei.get(0).price;

			int size = niannei.size();

			for (int i = 0; i < size; i++) {
				double temp = niannei.get(i).value;
				if (temp > maxValue) {
					maxValue = temp;
				}
				if (temp < minValue) {
					minValue = temp;
				}
				temp = niannei.get(i).price;
				if (temp > maxPrice) {
					maxPrice = temp;
				}
				if (temp < minPrice) {
					minPrice = temp;
				}
			}

			double maxCha = maxValue - minValue;

			double maxPriceCha = maxPrice - minPrice;

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			p.setColor(Color.parseColor("#467cb8"));
			p.setTextAlign(Paint.Align.RIGHT);
			// Price labels are right-aligned so they end 3 px left of the plot. Each sits at the
			// value of its grid line, for example minPrice plus three quarters of the range at one
			// quarter down from the top.
			canvas.drawText(Tools.formatDouble(maxPrice), mStartX - 3,
					mEndY + 3, p);
			canvas.drawText(Tools.formatDouble(minPrice + 3 * maxPriceCha / 4),
					mStartX - 3, 3 + mEndY + (fenshiHeight / 4), p);
			canvas.drawText(Tools.formatDouble(minPrice + 2 * maxPriceCha / 4),
					mStartX - 3, 3 + mEndY + (fenshiHeight / 2), p);
			canvas.drawText(
					Tools.formatDouble(minPrice + 1 * maxPriceCha / 4),
					mStartX - 3, 3 + mEndY
							+ (3f * (float) fenshiHeight / 4f), p);
			canvas.drawText(Tools.formatDouble(minPrice), mStartX - 3,
					mStartY - 1, p);

			p.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(Tools.formatDouble(maxValue), mEndX + 3, mEndY + 3,
					p);
			canvas.drawText(Tools.formatDouble(minValue + 3 * maxCha / 4),
					mEndX + 3, 3 + mEndY + fenshiHeight / 4, p);
			canvas.drawText(Tools.formatDouble(minValue + 2 * maxCha / 4),
					mEndX + 3, 3 + mEndY + fenshiHeight / 2, p);
			canvas.drawText(Tools.formatDouble(minValue + 1 * maxCha / 4),
					mEndX + 3, 3 + mEndY + 3f * fenshiHeight / 4, p);
			canvas.drawText(Tools.formatDouble(minValue), mEndX + 3,
					mStartY - 1, p);

			// 画X坐标
			p.setTextAlign(Paint.Align.CENTER);
			// Each entry's date must have at least 10 characters, since the first 10 are drawn as
			// the label.
			String date = niannei.get(0).date.substring(0, 10);
			canvas.drawText(date, mStartX, mStartY + 20, p);

			// With 5 entries, index 2 is drawn at the horizontal centre. With 1 entry, all three
			// labels come from the same entry.
			date = niannei.get(size / 2).date.substring(0, 10);
			canvas.drawText(date, mStartX + fenshiWidth / 2, mStartY + 20, p);

			date = niannei.get(size - 1).date.substring(0, 10);
			canvas.drawText(date, mEndX, mStartY + 20, p);

			// 第一条曲线

			p.setColor(Color.parseColor("#467cb8"));

			float startY;
			float stopY;
			// Draws size − 1 segments, so a single entry yields no curve.
			for (int i = 0; i < size - 1; i++) {
				startY = mStartY;
				stopY = mStartY;
				if (maxCha != 0) {
					double value = niannei.get(i).value;
					// Maps value linearly into the plot: with min 10, max 20, value 15,
					// fenshiHeight 320 and mStartY 400, y = 400 − 320·5/10 = 240. When all values
					// are equal (range 0), the line is drawn flat along the bottom instead of
					// dividing by zero.
					startY = (float) (mStartY - (fenshiHeight * (value - minValue)) / (maxCha));
					value = niannei.get(i + 1).value;
					stopY = (float) (mStartY - (fenshiHeight * (value - minValue)) / (maxCha));
				}
				// Points are spaced evenly across fenshiWidth by index, not by date.
				float startX = mStartX + i * fenshiWidth / (size - 1) + 1;
				float stopX = mStartX + (i + 1) * fenshiWidth / (size - 1) + 1;
				canvas.drawLine(startX, startY, stopX, stopY, p);
			}

			// 第二条曲线

			p.setColor(Color.parseColor("#f48a00"));

			for (int i = 0; i < size - 1; i++) {
				startY = mStartY;
				stopY = mStartY;
				// Price is scaled against its own range, independent of value, and a zero range
				// again gives a flat line at the bottom.
				if (maxPriceCha != 0) {
					double price = niannei.get(i).price;
					startY = (float) (mStartY - (fenshiHeight * (price - minPrice))
							/ (maxPriceCha));
					price = niannei.get(i + 1).price;
					stopY = (float) (mStartY - (fenshiHeight * (price - minPrice))
							/ (maxPriceCha));
				}
				float startX = mStartX + i * fenshiWidth / (size - 1) + 1;
				float stopX = mStartX + (i + 1) * fenshiWidth / (size - 1) + 1;
				canvas.drawLine(startX, startY, stopX, stopY, p);
			}
		}

	}

}
