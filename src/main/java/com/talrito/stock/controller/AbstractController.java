/*
 * Base for background loaders whose subclasses fill a Message in doInBackground off the main
 * thread. The base then posts that Message through mHandler, so the listener's callbacks run on
 * the Looper of the thread that built the controller. startUpdate repeats the load on a Timer,
 * first at once and then every getPeriod() ms, while refresh runs it once on a new thread. Each
 * load first sends what -9, which calls onStart. It then sends 0 on success or -1 if
 * doInBackground threw, which calls onCompleted with arg1 and obj. l must be set before any load,
 * since handleMessage calls it directly.
 */
package com.talrito.stock.controller;

import android.os.Handler;
import android.os.Message;

import com.talrito.app.web.service.ICommunityService;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;

import java.util.Timer;
import java.util.TimerTask;

public  abstract class AbstractController {

	public IStockService service = ServiceLocater
			.getService(IStockService.class);
	public ICommunityService mservice = ServiceLocater.getService(ICommunityService.class);
	/**
	 * 15 * 1000 = 15000 ms between timed loads; a subclass changes the gap by overriding
	 * getPeriod.
	 */
	private static final long period = 15 * 1000;

	private Timer timer;
	public OnUpdateListener l;

	public AbstractController() {

	}
	public AbstractController(OnUpdateListener listener) {
		this.l = listener;
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		this.l = listener;
	}

	protected long getPeriod() {
		return period;
	}

	public final void startUpdate() {
		// Cancelling the old timer first keeps one repeating load per controller, so a second
		// startUpdate restarts the schedule.
		if (timer != null) {
			timer.cancel();

		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = -9;
				mHandler.sendMessage(message);
				try {

					// A new Message is needed because the -9 one was already handed to the queue.
					message = new Message();
					doInBackground(message);
					message.what = 0;

				} catch (Exception e) {
					// On a throw, obj and arg1 keep whatever doInBackground set before failing.
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);

				}

			}

		}, 0, getPeriod());
	}

	public final void stopUpdate() {
		if (timer != null) {
			timer.cancel();
		}
	}

	public final void refresh() {
		new Thread() {

			public void run() {
				Message message = new Message();
				message.what = -9;
				mHandler.sendMessage(message);
				try {

					message = new Message();
					doInBackground(message);
					message.what = 0;

				} catch (Exception e) {
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}

			}

		}.start();

	}

	public abstract void doInBackground(Message message);

	public final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Codes 0 and -1 make the same onCompleted call, so the listener only sees arg1 and
			// obj.
			switch (msg.what) {
			case 0:
				l.onCompleted(msg.arg1, msg.obj);

				break;
			case -1:
				// 错误码-1 为客户端本地错误信息
				l.onCompleted(msg.arg1, msg.obj);

				break;
			case -9:
		        l.onStart();
				break;
			default:
				break;
			}

		};
	};

	public interface OnUpdateListener {
		void onStart();
		void onCompleted(int type, Object object);
	}
}
