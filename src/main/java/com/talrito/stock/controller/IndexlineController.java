/*
 * Feeds one chart screen from three loads, each tagged in arg1 so onCompleted's type tells them
 * apart. The inherited timed load fetches the minute line and tags it 1. startUpdateKLines fetches
 * K-lines once and tags them with the chart type. startUpdate5DayLines fetches five-day minute
 * lines and tags them 2. setKLines must run before either start method, since both read stock.
 */
package com.talrito.stock.controller;

import android.os.Message;

import com.talrito.stock.bean.MinuteLine;
import com.talrito.stock.bean.Stock;

import java.util.Timer;
import java.util.TimerTask;

public class IndexlineController extends AbstractController {

	public String code, market;
	private Stock stock;
	private int type;
	public MinuteLine mLine;
	/**
	 * This timer is separate from the base one, so stopUpdate does not cancel it.
	 */
	private Timer timer;

	public IndexlineController(String code, String market) {
		this.code = code;
		this.market = market;
	}

	protected long getPeriod() {
		return 15 * 1000;
	}

	public void setKLines(Stock stock, int type) {
		this.stock = stock;
		this.type = type;
	}

	/**
	 * The -9 message is sent from the calling thread before the fetch is scheduled, so onStart
	 * fires only once per call.
	 */
	public void startUpdateKLines() {
		Message message = new Message();
		message.what = -9;
		mHandler.sendMessage(message);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Scheduled with only a delay of 0, this runs a single time and does not repeat.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					message.obj = service.getKLine(stock, type);
					message.arg1 = type;
					message.what = 0;
				} catch (Exception e) {
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
			}
		}, 0);
	}

	@Override
	public void doInBackground(Message message) {
		message.arg1 = 1;
		message.obj = service.getMinuteLine(code, market);

	}

	public void startUpdate5DayLines() {
		Message message = new Message();
		message.what = -9;
		mHandler.sendMessage(message);
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					// what is set to 0 before the fetch; a throw replaces it with -1 in the catch.
					message.what = 0;
					message.arg1 = 2;
					message.obj = service.get5DayMinuteLine(stock.code,
							stock.market);
				} catch (Exception e) {
					message.what = -1;
				} finally {
					mHandler.sendMessage(message);
				}
				super.run();
			}
		}.start();
	}
}
