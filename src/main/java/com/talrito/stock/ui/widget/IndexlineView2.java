/*
 * Renders a dual-axis line chart onto a SurfaceView: a blue series from each entry's value, scaled
 * on the right, and a yellow series from each entry's price, scaled on the left, with dates along
 * the bottom. The list passed in is reversed in place before drawing. When the surface changes and
 * no drawing thread exists, one is started, and its run draws a single frame and ends.
 * notifyDataSetChanged redraws on the caller's thread through that same thread object. pause joins
 * and clears the thread when the surface is destroyed, so the next surface change starts a fresh
 * one.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.talrito.stock.bean.YiZhiYuQiByNiannei;
import com.talrito.stock.framwork.IBaseState;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

public class IndexlineView2 extends SurfaceView implements SurfaceHolder.Callback{

	public IBaseState state = null;
	public MySurfaceViewThread thread;
	Context context;
	private ArrayList<YiZhiYuQiByNiannei> niannei;
	/**
	 * Fractions of the container size: wBi sets the left and right margins at about 2/15 of the
	 * width each, hBi puts the plot's bottom edge at 80% of the height, and tBi puts its top edge
	 * at 16%.
	 */
	private final float wBi=0.13333334f;
	private final float hBi=0.80f;
	private final float tBi=0.16f;
	//支撑线视图中点坐标
	private float mStartX;
	/**
	 * mStartY is the plot's bottom edge and mEndY its top edge; y grows downward, so mStartY is
	 * the larger value.
	 */
	private float mStartY;
	private float mEndX;
	private float mEndY;
	/**
	 * These geometry fields are recomputed on every draw from the size that the layout reports at
	 * that moment.
	 */
	private float fenshiWidth;
	private float fenshiHeight;
	private LinearLayout ll;
	private float cWidth;
	private float cHeight;
	
	public IndexlineView2(Context context,LinearLayout ll, ArrayList<YiZhiYuQiByNiannei> n)
	{
		super(context);
		this.context=context;
		this.ll =ll;
		niannei=n;
		if(niannei!=null){
			// Reverses the caller's list in place, so the caller's order changes too; after this,
			// index 0 is drawn at the left edge.
			Collections.reverse(niannei);
		}
		
		SurfaceHolder holder= getHolder();
		holder.addCallback(this);
		
	}
	/**
	 * Replaces the list and reverses it in place like the constructor, but does not redraw; the
	 * new data shows after notifyDataSetChanged or when a new drawing thread starts.
	 */
	public void setData(ArrayList<YiZhiYuQiByNiannei> n){
		niannei=n;
		if(niannei!=null){
			Collections.reverse(niannei);
		}
	}
	/**
	 * Blocks until the drawing thread ends, then drops it so surfaceChanged will create a new one;
	 * since run draws one frame, the wait is at most one draw.
	 */
	public void pause()
	{
		if(thread!=null)
		{
			thread.requestExitAndWait();
			thread=null;
		}
	}

	/**
	 * Draws one frame per start, because run has no loop.
	 */
	public class MySurfaceViewThread extends Thread
	{
		private SurfaceHolder mHolder;

		public MySurfaceViewThread(SurfaceHolder surfaceHolder)
		{
			mHolder= surfaceHolder;
		}

		public void run()
		{
			// An exception while drawing, such as a date shorter than 10 chars,
			// is only printed; the finally block in updateCanvas still posts the canvas.
			try {
				updateCanvas();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		/**
		 * Locks the whole surface, paints the grey background, draws the chart and posts the
		 * frame, and the finally block posts a locked canvas even when drawing throws. When
		 * reached through notifyDataSetChanged this runs on the caller's thread, and any exception
		 * reaches that caller, since only run catches.
		 */
		public void updateCanvas()
		{
			Canvas canvas= null;
			try{
				// lockCanvas returns null when the surface is not available; drawColor then
				// throws, and finally skips the unlock because canvas is still null.
				canvas= mHolder.lockCanvas(null);
				canvas.drawColor(Color.parseColor("#e5e5e5"));
				//线程执行的代码 单独的drawXXX函数
				doDraw(canvas);
			}finally{
				if(canvas!=null)
					mHolder.unlockCanvasAndPost(canvas);
			}
		}
		
		//绘图在这里进行
		private void doDraw(Canvas canvas){
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#b6c5ca"));
			// Size comes from the container layout, not this surface: for a 600x400 layout the
			// plot spans x 80 to 520 and y 64 to 320, so fenshiWidth is 438 and fenshiHeight 256.
			cWidth=ll.getWidth();
			cHeight=ll.getHeight();
			
			//分时线视图中点坐标
			mStartX=cWidth*wBi;
			mStartY=cHeight*hBi;
			mEndX=cWidth-mStartX;
			mEndY=cHeight*tBi;
			//分时线视图中线宽度
			fenshiWidth=mEndX-mStartX-2;
			//分时线视图中线高度
			fenshiHeight=mStartY-mEndY;
			//画背景色
			RectF rect = new RectF(mStartX, mEndY-6,mEndX, mStartY+6);
			// The background box and the four solid frame lines below extend 6 px beyond the top
			// and bottom grid lines.
			canvas.drawRect(rect, paint);
			
			paint.setPathEffect(null);
			paint.setColor(Color.parseColor("#467cb8"));
			paint.setStyle(Paint.Style.STROKE);
			// Dash pattern of 2 px on and 2 px off, starting 1 px into the pattern.
			PathEffect effects = new DashPathEffect(new float[]{2,2,2,2},1); 
			paint.setPathEffect(effects);  
			// Five grid lines at quarter steps from mStartY up to mEndY; with fenshiHeight 256
			// they sit 64 px apart.
			for(int i=0;i<5;i++){
				canvas.drawLine(mStartX, mStartY-i*(fenshiHeight/4), mEndX, mStartY-i*(fenshiHeight/4), paint);
			}

			paint.setPathEffect(null);
			paint.setColor(Color.parseColor("#467cb8"));
			canvas.drawLine(mStartX, mEndY-6, mEndX, mEndY-6, paint);
			canvas.drawLine(mStartX, mStartY+6, mEndX, mStartY+6, paint);
			canvas.drawLine(mStartX, mStartY+6, mStartX, mEndY-6, paint);
			canvas.drawLine(mEndX, mStartY+6, mEndX, mEndY-6, paint);
			if(niannei!=null){
				int size=niannei.size();
				// Extremes are seeded from the first entry, so they always come from the data; an
				// empty list keeps the old seeds.
				double yz_max=size>0?niannei.get(0).value:0.0000000001;
				double yz_min=size>0?niannei.get(0).value:200;
				double p_max=size>0?niannei.get(0).price:0.0000000001;
				double p_min=size>0?niannei.get(0).price:2000;
				for(int i=0;i<size;i++){
					double yzyvalue=niannei.get(i).value;
					if(yzyvalue>yz_max){
						yz_max=yzyvalue;
					}
					if(yzyvalue<yz_min){
						yz_min=yzyvalue;
					}
					
					double pvalue=niannei.get(i).price;
					if(pvalue>p_max){
						p_max=pvalue;
					}
					if(pvalue<p_min){
						p_min=pvalue;
					}
				}
				
				// The ranges drive both the quarter-step labels and the point scaling; a zero
				// range leaves that series flat on the bottom edge and makes its five labels
				// equal.
				double yz_bi=yz_max-yz_min;
				double p_bi=p_max-p_min;
				//画间距
	    		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				paint.setColor(Color.parseColor("#467cb8"));
				paint.setTextAlign(Paint.Align.RIGHT);
				// Left labels step from p_max at the top to p_min at the bottom in quarters, one
				// per grid line; for prices 10 to 14 they read 14, 13, 12, 11, 10.
				canvas.drawText(Tools.formatDouble(p_max), mStartX-3, mEndY+3, paint);
				canvas.drawText(Tools.formatDouble(p_min+p_bi*3/4), mStartX-3, mEndY+3+(fenshiHeight/4), paint);
				canvas.drawText(Tools.formatDouble(p_min+p_bi*2/4), mStartX-3, mEndY+3+(fenshiHeight/2), paint);
				canvas.drawText(Tools.formatDouble(p_min+p_bi*1/4), mStartX-3, mEndY+3+(fenshiHeight*3/4), paint);
				canvas.drawText(Tools.formatDouble(p_min), mStartX-3, mStartY-1, paint);
		    	
				paint.setTextAlign(Paint.Align.LEFT);
				// Right labels do the same for value, left-aligned just outside the frame.
				canvas.drawText(Tools.formatDouble(yz_max), mEndX+3, mEndY+3, paint);
				canvas.drawText(Tools.formatDouble((yz_min+yz_bi*3/4)), mEndX+3, mEndY+3+(fenshiHeight/4), paint);
				canvas.drawText(Tools.formatDouble((yz_min+yz_bi*2/4)), mEndX+3, mEndY+3+(fenshiHeight/2), paint);
				canvas.drawText(Tools.formatDouble((yz_min+yz_bi*1/4)), mEndX+3, mEndY+3+(fenshiHeight*3/4), paint);
				canvas.drawText(Tools.formatDouble(yz_min), mEndX+3, mStartY-1, paint);
				
				paint.setTextAlign(Paint.Align.CENTER);
				//画时间
				if(size>0){
					String time0=niannei.get(0).date.substring(0, 10);
					canvas.drawText(time0,mStartX,mStartY+20, paint);
					String time2=niannei.get(size/2).date.substring(0, 10);
					canvas.drawText(time2,mStartX+(fenshiWidth/2),mStartY+20, paint);
					String time1=niannei.get(size-1).date.substring(0, 10);
					canvas.drawText(time1,mEndX,mStartY+20, paint);
				}
				
				
				paint.setColor(Color.parseColor("#467cb8"));
				// Each segment joins entry j to entry j+1. Entry 0 sits at mStartX+1 and the last
				// entry at mEndX-1. A single entry draws no segment, and size-1 is at least 1
				// inside the loop, so the division is defined.
				for(int j=0;j<size-1;j++){
					float start_y=mStartY;
					float stop_y=mStartY;
					if(yz_bi!=0){
						double value=niannei.get(j).value;
						// Maps linearly, with yz_min on mStartY and yz_max on mEndY: for min 2,
						// max 6 and height 256, a value of 3 lands 64 px above the bottom.
						start_y=(float) (mStartY-(value-yz_min)*fenshiHeight/yz_bi);
						value=niannei.get(j+1).value;
						stop_y=(float) (mStartY-(value-yz_min)*fenshiHeight/yz_bi);
					}
					
					float start_x=mStartX+j*fenshiWidth/(size-1)+1;
					float stop_x=mStartX+(j+1)*fenshiWidth/(size-1)+1;
					canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
				}
				// The price series repeats the same layout in yellow, scaled by p_min and p_bi.
				double price=0.0;
				paint.setColor(Color.parseColor("#ffe400"));
				for (int k = 0; k < size-1; k++) {
					float start_y=mStartY;
					float stop_y=mStartY;
					if(p_bi!=0){
						price=niannei.get(k).price;
						start_y=(float) (mStartY-(price-p_min)*fenshiHeight/p_bi);
						price=niannei.get(k+1).price;
						stop_y=(float) (mStartY-(price-p_min)*fenshiHeight/p_bi);
					}
					float start_x=mStartX+k*fenshiWidth/(size-1)+1;
					float stop_x=mStartX+(k+1)*fenshiWidth/(size-1)+1;
					canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
					
				}
			}
		}

		/**
		 * Waits for run to finish; an interrupt ends the wait quietly and pause still drops the
		 * reference.
		 */
		public void requestExitAndWait()
		{
			try {
				join();
			} catch (InterruptedException e) {

			}
		}

		public void onWindowResize(int w, int h)
		{
		}
	}

	/**
	 * The finished thread stays referenced until pause, so a later surfaceChanged draws nothing
	 * new; notifyDataSetChanged is then the way to redraw.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (thread == null) {
			thread = new MySurfaceViewThread(holder);
			thread.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Joining before the surface goes away keeps a pending draw from using it, and clearing
		// the field lets the next surfaceChanged start over.
		pause();
		
	}
	
	/**
	 * Redraws synchronously on the calling thread; it does nothing before the first surfaceChanged
	 * or after pause.
	 */
	public void notifyDataSetChanged()
	{
		if(thread!=null)
		{
			thread.updateCanvas();
		}
	}
}
