/*
 * Stores the x of the last touch and, during KLineState's draw, maps it to a candle slot. At that
 * slot it draws a white vertical line and a row of date, open, high, low and close text above the
 * plot. x starts at 0, below left, so nothing is drawn before the first touch.
 */
package com.talrito.stock.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talrito.stock.bean.KLine;

import java.util.ArrayList;

public class KLineTouchState {
	
	public KLineTouchState(ArrayList<KLine> kLines) {
		this.kLines = kLines;
		mPaint = new Paint();
	}

	private Paint mPaint = null;
	private ArrayList<KLine> kLines;
	
	private float x;
	private int count;
	private float startX;
	
	public void doTouch(MotionEvent event){
		x=event.getX();
	}
	
	public void doDraw(Canvas canvas, float left, float right,float top,float botton,int size,float w){
		mPaint.setColor(Color.WHITE);
		
		// The slot comes from the 3w pitch: with left 80, w 4 and a touch at 110, count is 2 and
		// the line sits at 80+4+24=108, the centre of that body.
		count=(int)((x-left)/w/3);
		if(x>=left&&x<=right&&count<size){
			startX = left + w + count * 3 * w;
			canvas.drawLine(startX, top-6, startX, botton, mPaint);
			canvas.drawText("日期："+kLines.get(count).date, left, top-8, mPaint);
			canvas.drawText("开盘："+kLines.get(count).open, left+100, top-8, mPaint);
			double high = Double.parseDouble(kLines.get(count).high);
			// Highs of 1000 or more get wider spacing for the last three fields.
			if (high >= 1000) {
				canvas.drawText("最高："+kLines.get(count).high, left+190, top-8, mPaint);
				canvas.drawText("最低："+kLines.get(count).low, left+280, top-8, mPaint);
				canvas.drawText("收盘："+kLines.get(count).newprice, left+370, top-8, mPaint);
			}else{
				canvas.drawText("最高："+kLines.get(count).high, left+170, top-8, mPaint);
				canvas.drawText("最低："+kLines.get(count).low, left+240, top-8, mPaint);
				canvas.drawText("收盘："+kLines.get(count).newprice, left+310, top-8, mPaint);
			}
			
		}
	
	}
	
	
}
