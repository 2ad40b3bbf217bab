package com.talrito.stock.framwork;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.view.MotionEvent;

import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.MinuteLine;

import java.util.ArrayList;

/**
 * Draws the chart grid shared by the minute and K-line charts: a price area above and a volume
 * area below, both scaled from the canvas size. Subclasses call super.doDraw first and then paint
 * their data using the geometry fields.
 */
public abstract class BaseState implements IBaseState {

	public float zzTopY;
	public float zzBottomY;
	private final float leftRatio = 0.13541667f;// 左缩进所占的比例
	public float mStartX;// 起点坐标
	public float mStartY;
	public float mEndX;// 终点坐标
	public float mEndY;

	public float cWidth;
	public float cHeight;
	public float fenshiHeight;
	public float fenshiWidth;
	private final float bottomRatio = 0.6909091f;// 起点Y坐标
	private final float topRatio = 0.09090909f;// 终点Y坐标

	private final float zzTopRatio = 0.76363635f;// 成交量图起点Y坐标
	private final float zzBottomRatio = 0.9681818f;// 成交量图终点Y坐标
	private Paint paint = new Paint();
	private Context context;

	public BaseState(MinuteLine minuteLine) {

	}

	public BaseState(ArrayList<KLine> kLines) {

	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Geometry is derived from the canvas on every draw. For a 960x440 canvas: mStartX 130, mEndX
	 * 830, mStartY 304 (the bottom edge, since y grows downward), mEndY 40, zzTopY 336, zzBottomY
	 * 426, fenshiWidth 698, fenshiHeight 264.
	 */
	private void setData(Canvas canvas) {
		this.cWidth = canvas.getWidth();
		this.cHeight = canvas.getHeight();
		this.mStartX = cWidth * leftRatio;
		this.mStartY = cHeight * bottomRatio;
		this.mEndX = cWidth - mStartX;
		this.mEndY = cHeight * topRatio;
		this.zzTopY = cHeight * zzTopRatio;
		this.zzBottomY = cHeight * zzBottomRatio;
		this.fenshiWidth = mEndX - mStartX - 2;
		this.fenshiHeight = mStartY - mEndY;
	}

	@Override
	public void doDraw(Canvas canvas) {
		setData(canvas);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1);
		paint.setPathEffect(effects);
		// Seven dashed lines split the price area into six equal bands, one per price label.
		for (int i = 0; i < 7; i++) {
			canvas.drawLine(mStartX, mStartY - i * (fenshiHeight / 6.0f), mEndX, mStartY - i * (fenshiHeight / 6.0f), paint);
		}
		// 成交量中线
		canvas.drawLine(mStartX, zzTopY + (zzBottomY - zzTopY) / 2.0f, mEndX, zzTopY + (zzBottomY - zzTopY) / 2.0f, paint);
		// Three inner vertical lines split both areas into quarters, matching the time labels.
		for (int i = 1; i < 4; i++) {
			float x = mStartX + i * (fenshiWidth / 4.0f);
			canvas.drawLine(x, mStartY + 6, x, mEndY - 6, paint);
			canvas.drawLine(x, zzTopY, x, zzBottomY, paint);
		}
		paint.setPathEffect(null);
		// The solid frame sits 6 pixels outside the top and bottom grid lines.
		canvas.drawLine(mStartX, mEndY - 6, mEndX, mEndY - 6, paint);
		canvas.drawLine(mStartX, mStartY + 6, mEndX, mStartY + 6, paint);
		canvas.drawLine(mStartX, mStartY + 6, mStartX, mEndY - 6, paint);
		canvas.drawLine(mEndX, mStartY + 6, mEndX, mEndY - 6, paint);
		// 成交量边框
		canvas.drawLine(mStartX, zzTopY, mEndX, zzTopY, paint);
		canvas.drawLine(mStartX, zzBottomY, mEndX, zzBottomY, paint);
		canvas.drawLine(mStartX, zzBottomY, mStartX, zzTopY, paint);
		canvas.drawLine(mEndX, zzBottomY, mEndX, zzTopY, paint);
	}

	@Override
	public abstract void doTouch(MotionEvent event);
}
