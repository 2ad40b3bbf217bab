/*
 * Draws a candlestick chart with a volume panel for up to the first 50 entries, on top of whatever
 * the base state draws. Each doDraw scans those entries for the highest high, lowest low and
 * largest volume. It then labels seven price levels, three dates and two volume levels, and lays
 * out candles three slot-widths apart. Touches go to a KLineTouchState that shares the same list,
 * and it draws its marker within this pass. Text sizes step with the inherited cWidth.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.talrito.stock.bean.KLine;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.BaseState;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class KLineState extends BaseState{

	private Context context;
	private Paint mPaint;
	private ArrayList<KLine> kLines;
	public KLineTouchState touchState;
	/**
	 * count is how many entries are drawn, capped at 50; size holds the full list length.
	 */
	private int count=50;
	private int size;
	/**
	 * setData only widens these extremes and never resets them, so they carry over between draws.
	 */
	private double maxPrice=0.0;
	private double minPrice=20000;
	private double maxSecuvolume=0.0;
	private Stock stock;
	public KLineState(Context c,ArrayList<KLine> kLines,Stock stock){
		super(kLines);
		context=c;
		this.kLines=kLines;
		super.setContext(c);
		this.stock=stock;
		touchState=new KLineTouchState(kLines);
		mPaint=new Paint();
		
	}
	
	/**
	 * Parses the high, low and secuvolume strings of the first count entries; a non-numeric string
	 * throws NumberFormatException out of doDraw.
	 */
	private void setData(){
		size=kLines.size();
		count=size<=50?size:50;
		for(int i=0;i<count;i++){
			double temp=Double.parseDouble(kLines.get(i).high);
			if(maxPrice<temp){
				maxPrice=temp;
			}
			temp=Double.parseDouble(kLines.get(i).low);
			if(minPrice>temp){
				minPrice=temp;
			}
			temp=Double.parseDouble(kLines.get(i).secuvolume);
			if(maxSecuvolume<temp){
				maxSecuvolume=temp;
			}
		}
	}
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		// A null or empty list draws only the base layer, and this return also keeps setData and
		// the get(0) calls below from running.
		if(kLines==null||kLines.size()==0){
			return;
		}
		
		setData();
		mPaint.setPathEffect(null);
		canvas.save();
		
			
		// Price label size steps down with width: 17 at 570 and over, 15 from 450, 10 from 330,
		// and 9 below that.
		if(cWidth >=  570){
			mPaint.setTextSize(17);
		}else if(cWidth>=450){
			mPaint.setTextSize(15);
		}else if(cWidth>=330){
			mPaint.setTextSize(10);
		}else{
			mPaint.setTextSize(9);
		}
		
			mPaint.setTextAlign(Paint.Align.RIGHT);
			
		
			mPaint.setColor(Color.WHITE);
			// Seven labels split the range into sixths from maxPrice down to minPrice; for 10 to
			// 16 they read 16, 15, 14, 13, 12, 11, 10.
			double p1=maxPrice;
			double p2=minPrice+((maxPrice-minPrice)*5/6);
			double p3=minPrice+((maxPrice-minPrice)*2/3);
			double p4=minPrice+((maxPrice-minPrice)/2);
			double p5=minPrice+((maxPrice-minPrice)/3);
			double p6=minPrice+((maxPrice-minPrice)/6);
			double p7=minPrice;
			
			//分时线视图Y坐标
			canvas.drawText(formatDouble(p1), mStartX-3, mEndY+3, mPaint);
	    	canvas.drawText(formatDouble(p2), mStartX-3, mEndY+3+fenshiHeight/6, mPaint);
	    	canvas.drawText(formatDouble(p3), mStartX-3, mEndY+3+fenshiHeight/3, mPaint);
	    	canvas.drawText(formatDouble(p4), mStartX-3, mEndY+3+fenshiHeight/2, mPaint);
	    	canvas.drawText(formatDouble(p5), mStartX-3, mEndY+3+fenshiHeight/6*4, mPaint);
	    	canvas.drawText(formatDouble(p6), mStartX-3, mEndY+3+fenshiHeight/6*5, mPaint);
	    	canvas.drawText(formatDouble(p7), mStartX-3, mStartY-1, mPaint);
		
		if(cWidth >= 570){
			mPaint.setTextSize(10);
		}else if(cWidth>=450){
			mPaint.setTextSize(8);
		}else if(cWidth>=330){
			mPaint.setTextSize(7);
		}else{
			mPaint.setTextSize(5);
		}
		
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setColor(Color.WHITE);
		
		// Dates of the first, middle (count/2) and last drawn entries sit just above the volume
		// panel; with count 50 the middle one is index 25.
		canvas.drawText(kLines.get(0).date, mStartX, zzTopY-1, mPaint);
		canvas.drawText(kLines.get(count/2).date, mStartX+(fenshiWidth/2), zzTopY-1, mPaint);
		canvas.drawText(kLines.get(count-1).date, mEndX, zzTopY-1, mPaint);
    	
    	if(cWidth >=570){
    		mPaint.setTextSize(16);
		}
		else if(cWidth>=450){
			mPaint.setTextSize(15);
		}else if(cWidth>=330){
			mPaint.setTextSize(10);
		}else{
			mPaint.setTextSize(9);
		}
		mPaint.setTextAlign(Paint.Align.RIGHT);
    	
    	// Volume labels show the maximum divided by 100 at the panel top and by 200 at its middle,
    	// in line with the 单位:手 unit text.
    	canvas.drawText(Tools.formatNum(maxSecuvolume/100), mStartX-3, zzTopY+10, mPaint);
    	canvas.drawText(Tools.formatNum(maxSecuvolume/200), mStartX-3, zzTopY+(zzBottomY-zzTopY)/2+8, mPaint);
    	mPaint.setTextAlign(Paint.Align.LEFT);
    	canvas.drawText("单位:手", mEndX+3, zzBottomY-3, mPaint);
    	
		mPaint.setPathEffect(null);
		canvas.save();
		
		
		//画K线图
		float left=mStartX;
		mPaint.setStyle(Paint.Style.FILL);
		// Each entry takes three slots of width w, two for the body and one as a gap: with
		// fenshiWidth 600 and 50 entries, w is 4, giving 8 px bodies on a 12 px pitch.
		float w=(float)fenshiWidth/(count*3);
		
		// The marker is drawn before the candles, so candles paint over it.
		touchState.doDraw(canvas, mStartX, mEndX, mEndY,zzBottomY,count,w);
		
		float right=0;
		for(int i=0;i<count;i++){
			float rect1Top;
			float rect1Bottom;
			
			double todayOpen=Double.parseDouble(kLines.get(i).open);
			double todayHigh=Double.parseDouble(kLines.get(i).high);
			double todayLow=Double.parseDouble(kLines.get(i).low);
			double todayNewprice=Double.parseDouble(kLines.get(i).newprice);
			double todaySecuvolume=Double.parseDouble(kLines.get(i).secuvolume);
			// A close below the open is green with the open on top, and otherwise red with the
			// close on top; y uses the same map as the labels, with minPrice at mStartY and
			// maxPrice at mEndY.
			if(todayOpen>todayNewprice){
				mPaint.setColor(Color.GREEN);
				
				rect1Top=(float) (mStartY-(todayOpen-minPrice)*fenshiHeight/(maxPrice-minPrice));
				rect1Bottom=(float) (mStartY-(todayNewprice-minPrice)*fenshiHeight/(maxPrice-minPrice));
			}else{
				mPaint.setColor(Color.RED);
				rect1Top=(float) (mStartY-(todayNewprice-minPrice)*fenshiHeight/(maxPrice-minPrice));
				rect1Bottom=(float) (mStartY-(todayOpen-minPrice)*fenshiHeight/(maxPrice-minPrice));
			}
			right=left+2*w;
			// A flat candle, or one whose top and bottom truncate to the same pixel row, is drawn
			// as a line so it still shows.
			if(todayOpen==todayNewprice||(int)rect1Top==(int)rect1Bottom){
				canvas.drawLine(left, rect1Top, right, rect1Bottom, mPaint);
			}else{
				canvas.drawRect(left, rect1Top, right, rect1Bottom, mPaint);
			}
			
			
			
			if(todaySecuvolume!=0){
				// Bar height is volume/maxSecuvolume of the panel height, shifted down 1 px, so
				// the largest volume reaches zzTopY+1; bars take the candle's colour.
				float rect2Top=(float) (zzBottomY-(zzBottomY-zzTopY)*todaySecuvolume/maxSecuvolume+1);
				
				canvas.drawRect(left, rect2Top, right, zzBottomY, mPaint);
			}
			
			// The high-low wick runs through the body's centre in the same colour.
			float lineX=left+(right-left)/2;
			float lineY=(float) (mStartY-(todayHigh-minPrice)*fenshiHeight/(maxPrice-minPrice));
			float lineStopY=(float) (mStartY-(todayLow-minPrice)*fenshiHeight/(maxPrice-minPrice));
			canvas.drawLine(lineX, lineY, lineX, lineStopY , mPaint);
			
			left=left+3*w;
		}
		
		canvas.restore();
		
	}
	
	/**
	 * Codes starting with "9" use formatDouble3 and all others formatDouble; an empty stock.code
	 * makes substring throw.
	 */
	private String formatDouble(double d){
		if(stock.code.substring(0, 1).equals("9")){
			return Tools.formatDouble3(d);
		}else{
			return Tools.formatDouble(d);
		}
	}
	
	
	@Override
	public void doTouch(MotionEvent event){
		touchState.doTouch(event);
	}

}
