/*
 * Started by an alarm, this service copies the server's three permission flags into shared
 * preferences when the user is logged in, then stops itself.
 */
package com.talrito.stock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.Permission;
import com.talrito.stock.util.NSharedPreferences;

public class PermissionService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(Connector.getInstance().islogin()){
			IPermissionService service = ServiceLocater.getService(IPermissionService.class);
			Permission p = service.synchronizePermission();
			// A null result leaves every stored flag unchanged.
			if(p != null){
				NSharedPreferences sp = NSharedPreferences.getInstance(this);
				// Each flag is written only when it differs from the stored value, which is read
				// with a default of false.
				if(sp.get("bindphonenumber", false) != p.bindphonenumber){
					sp.update("bindphonenumber", p.bindphonenumber);
				}
				if(sp.get("vip", false) != p.vip){
					sp.update("vip", p.vip);
				}
				if(sp.get("feature", false) != p.feature){
					sp.update("feature", p.feature);
				}
			}
		}
		// Reached whether or not the user was logged in, so each alarm-driven start ends here
		// unless an exception is thrown first.
		stopSelf();
	}

}
