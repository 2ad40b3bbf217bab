/*
 * Draws an intraday chart for one stock or index on a canvas, sized from the LinearLayout it is
 * given. Each onDraw first recomputes the layout from that layout's current size with setData. It
 * then draws dashed grid lines and solid borders for a price area and a volume area below it. Only
 * when the previous close is non-zero, setData2 scans the per-minute list for the price range and
 * largest volume. Axis labels, the average or index line, the price line and the volume bars
 * follow. In landscape the touch state draws an overlay over the result and receives touch events.
 */
package com.talrito.stock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Perminute;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.IBaseState2;
import com.talrito.stock.framwork.TouchBaseState;
import com.talrito.stock.ui.widget.MinuteLineTouchState;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public class ChangeStockDrawViews extends View implements IBaseState2{
	// 实定属性
	public float cWidth;
	public float cHeight;
	public float mStartX;
	public float mStartY;
	public float mEndX;
	public float mEndY;
	/**
	 * Fractions of the layout size that place the chart: with a 960x440 layout, the price area
	 * spans x 130..830 and y 40..304, and volume spans y 336..426.
	 */
	private final float widthRatio = 0.13541667f;
	private final float heightRatio = 0.69090909f;
	private final float topRatio = 0.09090909f; //10/110
	public float fenshiWidth;
	public float fenshiHeight;
	public float zzTopY;
	public float zzBottomY;
	private ArrayList<Perminute> perminutes;
	/**
	 * Largest distance of any plotted value from close; the price axis runs from close - maxCha at
	 * the bottom to close + maxCha at the top.
	 */
	private double maxCha;
	private double close;
	/**
	 * Not reset in setData2, so it holds the largest volume seen over every call on this view.
	 */
	private long maxSecuvolume;
	private int size;
	private final float volumeTopRatio = 0.76363635f;
	private final float volumeBottomRatio = 0.9681818f;
	private Paint mPaint;
	private MinuteLine minuteLine;
	/**
	 * True when the minute line's type is "0"; it switches off the average-price line and its
	 * range, and allows the per-code index lines.
	 */
	private boolean zhishu=false;
	private Context context;
	private	float startX,startY,stopX,stopY;
	private Stock stock;
	LinearLayout l;
	private Paint gridPaint=new Paint();
	public TouchBaseState touchState;
	
	public ChangeStockDrawViews(Context context,LinearLayout l,MinuteLine minuteLine,Stock stock) {
		super(context);
		setContext(context);
		this.l = l;
		this.minuteLine = minuteLine;
		this.context = context;
		this.stock = stock;
		this.touchState = new MinuteLineTouchState(context,minuteLine);
		if(minuteLine.type.equals("0")){
			zhishu=true;
		}
		mPaint = new Paint();
	}
	/**
	 * Reads the layout size on every draw, so the chart follows size changes. fenshiWidth is 2 px
	 * narrower than the border width, which leaves room for the +1 x offset the lines use.
	 */
	private void setData(){
		cWidth = l.getWidth();
		cHeight = l.getHeight();
		mStartX = cWidth * widthRatio;
		mStartY = cHeight * heightRatio;
		mEndX = cWidth - mStartX;
		mEndY = cHeight * topRatio;
		zzTopY = cHeight * volumeTopRatio;
		zzBottomY = cHeight  * (volumeBottomRatio);
		fenshiWidth = mEndX - mStartX  - 2;
		fenshiHeight = mStartY - mEndY;
	}
	/**
	 * newprice always feeds the price range; averageprice does so only for non-index data and when
	 * non-zero. minprice starts at 60000, so it only moves for lower values. If every value equals
	 * close, maxCha becomes 10% of close, which keeps the y scale finite.
	 */
	private void setData2(){
		close = minuteLine.close;
		perminutes = minuteLine.perminutes;
		size = perminutes.size();
		double maxprice = 0;
		double minprice = 60000;
		for (int i = 0; i < size; i++) {
			double newprice =  perminutes.get(i).newprice;
			double averageprice =  perminutes.get(i).averageprice;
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
			long secuvolume =  perminutes.get(i).secuvolume;
			if (maxSecuvolume < secuvolume) {
				maxSecuvolume = secuvolume;
			}
		}
		// For the two index codes checked here, each row's zhangdiexian is turned into a price,
		// close * (1 + value / 100000.0), and widens the range so that line stays inside the
		// chart.
		if (zhishu && stock.code.equals("000001")) {
			for (int i = 0; i < size; i++) {
				double dd =  perminutes.get(i).zhangdiexian /100000.0;
				double pinjun_zhangdie = close * (1.0 + dd);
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
				double dd =  perminutes.get(i).zhangdiexian /100000.0;
				double pinjun_zhangdie = close * (1.0 + dd);
				if (maxprice < pinjun_zhangdie) {
					maxprice = pinjun_zhangdie;
				}
				if (minprice > pinjun_zhangdie) {
					minprice = pinjun_zhangdie;
				}
			}
		}
		// Example: close 10, max 10.5, min 9.8 gives distances 0.5 and 0.2, so maxCha is 0.5 and
		// the labels run from 10.5 down to 9.5.
		maxCha = ((Math.abs(maxprice - close) >= Math.abs(close - minprice)) ? Math
				.abs(maxprice - close) : Math.abs(close - minprice));
		if (maxCha == 0) {
			maxCha = Math.abs(close * 0.1);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setData();
		//画网格
		gridPaint.setColor(Color.RED);
		gridPaint.setStyle(Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1);
		gridPaint.setPathEffect(effects);
		// Seven dashed lines cut the price area into six bands, one per label row. A single line
		// halves the volume area.
		for(int i=0;i<7;i++)
			canvas.drawLine(mStartX, mStartY-i*(fenshiHeight/6), mEndX, mStartY-i*(fenshiHeight/6), gridPaint);
		canvas.drawLine(mStartX, zzTopY+(zzBottomY-zzTopY)/2, mEndX, zzTopY+(zzBottomY-zzTopY)/2, gridPaint);
		// Three vertical lines split both areas into quarters, matching the time labels below.
		for(int i=1; i<4; i++){
			float x=mStartX+i*(fenshiWidth/4);
			canvas.drawLine(x, mStartY+6, x, mEndY-6, gridPaint);
			canvas.drawLine(x, zzTopY, x, zzBottomY, gridPaint);
		}
		// The path effect is cleared so the borders below are solid. Each border sits 6 px outside
		// the price area.
		gridPaint.setPathEffect(null); 
		gridPaint.setColor(Color.RED);
		canvas.drawLine(mStartX, mEndY - 6, mEndX, mEndY - 6, gridPaint);
		canvas.drawLine(mStartX, mStartY + 6, mEndX, mStartY + 6, gridPaint);
		canvas.drawLine(mStartX, mStartY + 6, mStartX, mEndY - 6, gridPaint);
		canvas.drawLine(mEndX, mStartY + 6, mEndX, mEndY - 6, gridPaint);
		canvas.drawLine(mStartX, zzTopY, mEndX, zzTopY, gridPaint);
		canvas.drawLine(mStartX, zzBottomY, mEndX, zzBottomY, gridPaint);
		canvas.drawLine(mStartX, zzBottomY, mStartX, zzTopY, gridPaint);
		canvas.drawLine(mEndX, zzBottomY, mEndX, zzTopY, gridPaint);
		//画文字和曲线
		canvas.save();
		// With a zero close the scale and percentages cannot be computed, so only the grid is
		// drawn.
		if(minuteLine.close != 0){
			setData2();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			// Text size steps down with view width, here for the price and percent labels.
			if (cWidth >= 570) 
				mPaint.setTextSize(17);
			else if (cWidth >= 450)
				mPaint.setTextSize(15);
			else if (cWidth >= 330) 
				mPaint.setTextSize(10);
			else 
				mPaint.setTextSize(9);
			mPaint.setTextAlign(Align.RIGHT);
			mPaint.setColor(Color.RED);
			// Left labels, right-aligned 3 px before the chart, show close plus or minus thirds of
			// maxCha. Red is used above close, white at close and green below.
			canvas.drawText(formatDouble(close + maxCha), mStartX -3, mEndY+3, mPaint);
			canvas.drawText(formatDouble(close + maxCha * 2.0 / 3.0), mStartX -3, mEndY+3+ fenshiHeight/6, mPaint);
			canvas.drawText(formatDouble(close + maxCha * 1.0 / 3.0), mStartX -3, mEndY+3+ fenshiHeight/3, mPaint);
			if (!Tools.isPortrait(context)) {
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(Color.WHITE);
			}
			canvas.drawText(formatDouble(close), mStartX - 3, mEndY+3 + fenshiHeight/2, mPaint);
			mPaint.setColor(Config.GREEN_FONT);
			canvas.drawText(formatDouble(close - maxCha * 1.0 / 3.0), mStartX - 3, mEndY+3 + fenshiHeight/6*4, mPaint);
			canvas.drawText(formatDouble(close - maxCha * 2.0 / 3.0), mStartX - 3, mEndY+3 + fenshiHeight/6*5, mPaint);
			canvas.drawText(formatDouble(close - maxCha), mStartX - 3, mStartY - 1, mPaint);
			mPaint.setTextAlign(Align.LEFT);
			mPaint.setColor(Color.RED);
			// Right labels show the same steps as percents of close: with close 10 and maxCha 0.5,
			// the top value is 5 and the thirds are about 3.33 and 1.67.
			canvas.drawText("+" + Tools.formatDouble(maxCha / close * 100) + "%", mEndX + 3, mEndY+3, mPaint);
			canvas.drawText("+" + Tools.formatDouble((maxCha * 2.0 / 3.0) / close * 100) + "%", mEndX + 3, mEndY+3+ fenshiHeight/6, mPaint);
			canvas.drawText("+" + Tools.formatDouble((maxCha * 1.0 / 3.0) / close * 100) + "%", mEndX + 3, mEndY+3+ fenshiHeight/3, mPaint);
			if (!Tools.isPortrait(context)) {
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(Color.WHITE);
			}
			canvas.drawText("  0.00%", mEndX + 3, mEndY+3 + fenshiHeight/2, mPaint);
			mPaint.setColor(Config.GREEN_FONT);
			canvas.drawText("-" + Tools.formatDouble((maxCha * 1.0 / 3.0) / close * 100) + "%", mEndX + 3, mEndY+3+ fenshiHeight/6*4, mPaint);
			canvas.drawText("-" + Tools.formatDouble((maxCha * 2.0 / 3.0) / close * 100) + "%", mEndX + 3, mEndY+3+fenshiHeight/6*5, mPaint);
			canvas.drawText("-" + Tools.formatDouble((maxCha / close * 100)) + "%", mEndX + 3, mStartY - 1, mPaint);
			if (cWidth >= 570) 
				mPaint.setTextSize(10);
			else if (cWidth >= 450)
				mPaint.setTextSize(8);
			else if (cWidth >= 330) 
				mPaint.setTextSize(7);
			else 
				mPaint.setTextSize(5);
			mPaint.setTextAlign(Align.CENTER);
			if (!Tools.isPortrait(context)) {
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(Color.WHITE);
			}
			// Five time labels sit at the quarter lines just above the volume area.
			canvas.drawText("09:30", mStartX, zzTopY-2, mPaint);
			canvas.drawText("10:30", mStartX + (fenshiWidth * 1.0f / 4), zzTopY-2, mPaint);
			canvas.drawText("11:30/13:00", mStartX + (fenshiWidth * 1.0f / 2), zzTopY-2, mPaint);
			canvas.drawText("14:00", mStartX + 3 * (fenshiWidth / 4), zzTopY-2, mPaint);
			canvas.drawText("15:00", mEndX, zzTopY-2, mPaint);
			if (cWidth >= 570) 
				mPaint.setTextSize(16);
			else if (cWidth >= 450)
				mPaint.setTextSize(15);
			else if (cWidth >= 330) 
				mPaint.setTextSize(10);
			else 
				mPaint.setTextSize(9);
			mPaint.setTextAlign(Align.RIGHT);
			// Volume labels give the maximum and half of it, both divided by 100 in long
			// arithmetic, so fractions are truncated.
			canvas.drawText(Tools.formatNum(maxSecuvolume / 100), mStartX - 3, zzTopY + 13, mPaint);
			canvas.drawText(Tools.formatNum(maxSecuvolume / 200), mStartX - 3, zzTopY + (zzBottomY-zzTopY) / 2 + 9, mPaint);
			mPaint.setTextAlign(Align.LEFT);
			canvas.drawText("单位:手", mEndX + 3, zzBottomY - 3, mPaint);
			if (!zhishu) { // 均价线
				mPaint.setColor(Config.YELLOW_LINE);
				for (int i = 0; i < size - 1; i++) {
					if (i <= 239) {
						// The x axis has 240 steps, so only points up to index 240 are drawn. y =
						// mEndY + fenshiHeight/2 + (close - price) * fenshiHeight / (2 * maxCha);
						// the two factors of 10000 cancel. A price of close + maxCha lands on
						// mEndY and close - maxCha lands on mStartY.
						startX = mStartX + i * fenshiWidth / 240 + 1;
						startY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - perminutes.get(i).averageprice) * 10000)
								* (fenshiHeight) / 2 / (maxCha * 10000));
						stopX = mStartX + (i + 1) * fenshiWidth / 240 + 1;
						stopY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - perminutes.get(i + 1).averageprice) * 10000)
								* (fenshiHeight) / 2 / (maxCha * 10000));
						// Segments that start at a zero average price are skipped. A zero end
						// point is still drawn toward, at the y that price 0 maps to.
						if(perminutes.get(i).averageprice != 0)
							canvas.drawLine(startX, startY, stopX, stopY, mPaint);
					}
				}
			}
			if (zhishu && stock.code.equals("000001")) {
				mPaint.setColor(Config.YELLOW_LINE);
				for (int i = 0; i <  size - 1; i++) {
					if (i <= 239) {
						double dd = perminutes.get(i).zhangdiexian /100000.0;
						double need_data = close * (1.0 + dd);
						startY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - need_data) * 10000) * (fenshiHeight)
								/ 2 / (maxCha * 10000));
						double dd2 = perminutes.get(i + 1).zhangdiexian /100000.0;
						double need_data2 = close * (1.0 + dd2);
						stopY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - need_data2) * 10000) * (fenshiHeight)
								/ 2 / (maxCha * 10000));
						startX = mStartX + i * fenshiWidth / 240 + 1;
						stopX = mStartX + (i + 1) * fenshiWidth / 240 + 1;
						canvas.drawLine(startX, startY, stopX, stopY, mPaint);
					}
				}
			}
			if (zhishu && stock.code.equals("399001")) {
				mPaint.setColor(Config.YELLOW_LINE);
				for (int i = 0; i < size - 1; i++) {
					if (i <= 239) {
						double dd = perminutes.get(i).zhangdiexian /100000.0;
						double need_data = close * (1.0 + dd);
						startY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - need_data) * 10000) * (fenshiHeight)
								/ 2 / (maxCha * 10000));
						double dd2 = perminutes.get(i + 1).zhangdiexian /100000.0;
						double need_data2 = close * (1.0 + dd2);
						stopY = (float) (fenshiHeight / 2 + mEndY
								+ ((close - need_data2) * 10000) * (fenshiHeight)
								/ 2 / (maxCha * 10000));
						startX = mStartX + i * fenshiWidth / 240 + 1;
						stopX = mStartX + (i + 1) * fenshiWidth / 240 + 1;
						canvas.drawLine(startX, startY, stopX, stopY, mPaint);
					}
				}
			}
			if (!Tools.isPortrait(context)) {
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(Color.WHITE);
			}
			// The price line is drawn last among the lines, so it sits on top. Its final stopX is
			// the right end of this line and is what the touch overlay receives.
			for (int i = 0; i < size - 1; i++) {
				if (i <= 239) {
					double newprice =  perminutes.get(i).newprice;
					startY = (float) (fenshiHeight / 2 + mEndY
							+ ((close - newprice) * 10000) * (fenshiHeight) / 2
							/ (maxCha * 10000));
					newprice =  perminutes.get(i + 1).newprice;
					stopY = (float) (fenshiHeight / 2 + mEndY
							+ ((close - newprice) * 10000) * (fenshiHeight) / 2
							/ (maxCha * 10000));
					startX = mStartX + i * fenshiWidth / 240 + 1;
					stopX = mStartX + (i + 1) * fenshiWidth / 240 + 1;
					canvas.drawLine(startX, startY, stopX, stopY, mPaint);
				}
			}
			mPaint.setColor(Color.parseColor("#ffe400"));
			// Volume bars start at index 1 and skip zero volumes. The bar height is the volume's
			// fraction of maxSecuvolume, so the largest bar reaches zzTopY.
			for (int i = 1; i < size; i++) {
				if (i <= 239) {
					float secuvolume =  perminutes.get(i).secuvolume;
					if (secuvolume != 0) {
						stopY = zzBottomY - secuvolume / maxSecuvolume * (zzBottomY - zzTopY);
						startX = mStartX + i * fenshiWidth / 240;
						canvas.drawLine(startX, zzBottomY, startX, stopY,
								mPaint);
					}
				}
			}
			canvas.restore();
			if(!Tools.isPortrait(context)){
				this.touchState.doDraw(canvas,mStartX,mEndX,mEndY,zzBottomY,stopX);
			}
		}
	}
	private String formatDouble(double n){
		// Codes whose first character is "9" are formatted with formatDouble3; every other code
		// uses formatDouble. An empty code makes substring throw.
		return minuteLine.code.substring(0, 1).equals("9") ? Tools.formatDouble3(n) : Tools.formatDouble(n);
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	public void doTouch(MotionEvent event) {
		// Touch is forwarded only in landscape, the same condition under which the overlay is
		// drawn.
		if(!Tools.isPortrait(context))
			touchState.doTouch(event);
	}

	
}
