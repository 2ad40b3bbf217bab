/*
 * Application subclass that, when the process starts, publishes itself through a static instance,
 * sets up Config and the web Connector, and keeps a stored day-of-month value current. It then
 * schedules two repeating wake-up alarms: RemindService every 30 seconds and PermissionService
 * every 3 minutes, both first firing at the current elapsed time.
 */
package com.talrito.stock.ui;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.ConnetorContext;
import com.talrito.stock.bean.XuanGuDept;
import com.talrito.stock.service.PermissionService;
import com.talrito.stock.service.RemindService;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.Debug;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;
import java.util.Calendar;

public class ApplicationManager extends Application {
	
	public static ApplicationManager instance;
	
	public ArrayList<XuanGuDept> alist;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		
		// Set first, so code reached from the calls below can already read
		// ApplicationManager.instance.
		instance = this;
		Config.init(this);
		Connector.createConnector(new ConnetorContext(this));
		int iday = Calendar.getInstance().get(Calendar.DATE);
	    NSharedPreferences sp = NSharedPreferences.getInstance(this);
		sp.get("day", iday);
		// If the value read for "day" differs from today's day of month (1–31), it is overwritten
		// with today's.
		if( sp.get("day", iday) != iday ){
			sp.update("day", iday);
		}
		
		Debug.LLog.v("ApplicationManager", "ApplicationManager onCreate()");
		
		synchronizePermission(this);
		synchronizeRemind(this);
	}

	public void showIOException() {
		Tools.showToast(this, "网络异常，请检查网络。");
	}
	
	private void synchronizeRemind(Context context) {
		Intent in = new Intent(context, RemindService.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		// synchronizePermission also uses request code 0, but the two PendingIntents stay distinct
		// because they target different service classes.
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0, in, 0);
		long firstTime = SystemClock.elapsedRealtime();

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling first clears any alarm still set for this same PendingIntent before
		// rescheduling. The interval is 30 * 1000 = 30,000 ms.
		am.cancel(mAlarmSender);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 30 * 1000, mAlarmSender);
	}
	
	private void synchronizePermission(Context context){
		Intent in = new Intent(context, PermissionService.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0, in, 0);
		long firstTime = SystemClock.elapsedRealtime();

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(mAlarmSender);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 3*60 * 1000, mAlarmSender); 
	}
}
