/*
 * Polls the server for reminders newer than the last one seen, saves each in the local database
 * and raises one notification. Two preferences keyed by the current user name carry state across
 * runs: the highest reminder id received and a running unread count. onStart updates both before
 * calling showNotification, which reads the count back to choose its text.
 */
package com.talrito.stock.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.Remind;
import com.talrito.stock.db.DAO;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.ui.MyRemind;
import com.talrito.stock.util.NSharedPreferences;

import java.util.ArrayList;

public class RemindService extends Service{
	
	private NSharedPreferences sp ;
	/**
	 * Set in onStart before showNotification runs; showNotification builds its preference key from
	 * this value.
	 */
	String current_user ;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		sp = NSharedPreferences.getInstance(getApplicationContext());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(!Connector.getInstance().islogin()){return;}
		
		// A stored remindidlock of true skips polling for this alarm tick.
		if(sp.get("remindidlock", false) == true){//提醒线程是否锁定
			return;
		}
		
		try {
			// With no stored user name, the fixed default name builds the keys instead.
			current_user = sp.get("current_user_name", "_wxxrwxxr_dc");
			IStockService service = ServiceLocater.getService(IStockService.class);
			// The stored highest id, 0 when absent, tells the server where to start.
			ArrayList<Remind> remindList = service.getRemind(sp.get("remind_id"+current_user, 0l));
			if(remindList != null){
				int size = remindList.size();
				for (int i = 0; i < size; i++) {
					Remind r = remindList.get(i);
					// Keeps only the maximum, so ids arriving as 7 then 5 leave 7 stored.
					if(r.id > sp.get("remind_id"+current_user, 0l)){
						sp.update("remind_id"+current_user, r.id);
					}
					r.state = 2;
					
					//保存提醒
					StockDAO stockDao = (StockDAO)StockDAO.getInstance(getApplicationContext());
					stockDao.setName(r);
					DAO<Remind> dao = DAOFactory.getDAO(getApplicationContext(), 4);
					dao.insert(r);
					
					// The count is never reset in this method: 2 stored plus 3 new reminders gives
					// 5.
					sp.update("remind_count"+current_user, sp.get("remind_count"+current_user, 0)+1);
				}
				if(size > 0){
					// Only the last reminder in the list is passed on, and nothing is shown for an
					// empty list.
					showNotification(remindList.get(size-1));
				}
			}
		} catch (Exception e) {
			// Ids and counts updated before a failure stay stored.
			e.printStackTrace();
		}
		
	}
	
	private void showNotification(Remind r){
		Notification notifi = new Notification(R.drawable.ic_launcher, "股票提醒",System.currentTimeMillis());
		notifi.defaults = Notification.DEFAULT_ALL;

		Intent i;
		PendingIntent pIntent;
		int count = sp.get("remind_count"+current_user, 0);
		
		i = new Intent(this,MyRemind.class);
		i.putExtra("from", "RemindService");
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		pIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		// A count of 1 shows that reminder's stock name and content. Any other count shows a
		// summary, such as 5 unread reminders.
		if(count == 1){
			notifi.number = count;
			notifi.setLatestEventInfo(this, "股票：" + r.name, r.content, pIntent);
		}else{
			notifi.number = count;
			notifi.setLatestEventInfo(this, "股票提醒：", "您有" + count + "条未读提醒", pIntent);
		}
		
		// 通过通知管理器来发起通知
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The same id is used on every call, so each new notification replaces the previous one.
		nm.notify(R.string.app_name, notifi);
	}

}
