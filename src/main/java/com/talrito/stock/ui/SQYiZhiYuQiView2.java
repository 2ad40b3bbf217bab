/*
 * Fills one solid rectangle using the same ratios and 6 px padding as the frame that
 * SQYiZhiYuQiView outlines, recomputed from the parent layout's current size on each draw.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

public class SQYiZhiYuQiView2 extends View {
	
	/**
	 * 宽、高比例
	 */
	private final float wBi = 0.13333333333f;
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
	private LinearLayout l;

	public SQYiZhiYuQiView2(Context context,LinearLayout l) {
		super(context);
		
		this.l = l;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.parseColor("#b6c5ca")); 
		
		cWidth = l.getWidth();
		cHeight = l.getHeight();
		mStartX = cWidth * wBi;
		mStartY = cHeight * hBi;
		mEndX = cWidth - mStartX;
		mEndY = cHeight * tBi;
		
		RectF f = new RectF(mStartX, mEndY - 6, mEndX, mStartY + 6);
		canvas.drawRect(f, p);
	}

}
