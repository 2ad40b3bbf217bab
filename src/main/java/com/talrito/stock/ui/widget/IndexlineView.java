/*
 * A SurfaceView that draws one MinuteLine through a MinuteLineState. surfaceCreated builds the
 * state, and surfaceChanged starts a single thread whose run draws one frame and then ends. Later
 * redraws, triggered by touches or notifyDataSetChanged, run updateCanvas directly on the calling
 * thread. They only happen while a thread object exists, which is between surfaceChanged and pause
 * or surfaceDestroyed. The surface background is dark grey in portrait and black in landscape.
 */
package com.talrito.stock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Stock;
import com.talrito.stock.framwork.IBaseState;
import com.talrito.stock.util.Tools;

public class IndexlineView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * 当前画图的状态
	 */
	public IBaseState state = null;

	/**
	 * 绘图线程
	 */
	public MySurfaceViewThread thread;

	Context context;
	private MinuteLine minuteLine;
	private Stock stock;

	public IndexlineView(Context context, MinuteLine minuteLine, Stock stock) {
		super(context);
		this.context = context;
		this.minuteLine = minuteLine;
		this.stock = stock;
		SurfaceHolder holder = getHolder();
		// 为holder添加回调
		holder.addCallback(this);
	}

	public void pause() {
		if (thread != null) {
			thread.requestExitAndWait();
			thread = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		state = new MinuteLineState(context, minuteLine, stock);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// surfaceCreated has already set state by this point, so the new thread's first draw has
		// something to delegate to.
		if (thread == null) {
			thread = new MySurfaceViewThread(holder);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		pause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are dropped until the thread exists. Returning true consumes every event, so the
		// view keeps receiving the rest of each gesture.
		if (thread != null) {
			thread.doTouch(event);
		}
		return true;
	}

	public void notifyDataSetChanged() {
		if (thread != null) {
			thread.updateCanvas();
		}
	}

	public class MySurfaceViewThread extends Thread {

		/**
		 * surfaceview的holder
		 */
		private SurfaceHolder mHolder;

		public MySurfaceViewThread(SurfaceHolder surfaceHolder) {
			mHolder = surfaceHolder;
		}

		@Override
		public void run() {
			try {
				updateCanvas();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 锁定画布 在画布上画图，结束绘制并释放画布
		 */
		public void updateCanvas() {
			Canvas c = null;

			try {

				// lockCanvas returns null when the surface is not available; the finally block
				// posts only a non-null canvas.
				c = mHolder.lockCanvas(null);
				if (Tools.isPortrait(context)) {
					c.drawColor(Color.parseColor("#212121"));
				} else {
					c.drawColor(Color.BLACK);
				}
					doDraw(c);
			} finally {
				if (c != null) {
					mHolder.unlockCanvasAndPost(c);
				}
			}
		}

		/**
		 * 交给当前状态绘制
		 */
		private void doDraw(Canvas canvas) {
			state.doDraw(canvas);
		}

		public void onWindowResize(int w, int h) {

		}

		public void doTouch(MotionEvent event) {
			// Updates the state from the touch, then redraws immediately on the caller's thread.
			state.doTouch(event);
			updateCanvas();
		}

		public void requestExitAndWait() {
			try {
				// Waits for run to finish its single draw. An interrupt ends the wait silently.
				join();
			} catch (InterruptedException ex) {
			}
		}
	}
}
