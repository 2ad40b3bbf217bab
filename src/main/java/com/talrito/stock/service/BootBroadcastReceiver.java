/*
 * After boot completes, schedules two repeating wakeup alarms that start RemindService every 30
 * seconds and PermissionService every three minutes, both starting right away.
 */
package com.talrito.stock.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcasts that reach this receiver schedule nothing.
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			//同步提醒
			synchronizeRemind(context);
			//同步权限
			synchronizePermission(context);
		}
	}
	
	/**
	 * 同步提醒
	 */
	private void synchronizeRemind(Context context){
		Intent in = new Intent(context,RemindService.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0,in,0);
		long firstTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching PendingIntent first clears any alarm already set for this
		// service before the new schedule is set.
		am.cancel(mAlarmSender);
		// The interval is 1000 * 30 ms, so 30 seconds. firstTime is the current elapsed time, so
		// the first start is immediate. The wakeup type fires even while the device sleeps.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1000 * 30, mAlarmSender);
	}
	
	/**
	 * 同步权限
	 */
	private void synchronizePermission(Context context){
		Intent in = new Intent(context,PermissionService.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0,in,0);
		long firstTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(mAlarmSender);
		// The interval is 1000 * 30 * 6 = 180,000 ms, three minutes between permission syncs.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1000 * 30 * 6, mAlarmSender);
	}

}
