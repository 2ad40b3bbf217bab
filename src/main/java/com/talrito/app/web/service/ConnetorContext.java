/*
 * Supplies the connector with its settings and platform hooks: the server URL from Config, a fixed
 * licence and product id, the Android id as device id, key-value storage in NSharedPreferences,
 * certificate streams from raw resources, an exception handler and a login-screen launcher.
 * Storage, certificates and login go through the static ApplicationManager.instance, so only
 * getDeviceId depends on the Context given to the constructor.
 */
package com.talrito.app.web.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrito.app.web.IConnectorContext;
import com.talrito.app.web.IExceptionHandler;
import com.talrito.app.web.ILoginContext;
import com.talrito.app.web.ILoginView;
import com.talrito.stock.R;
import com.talrito.stock.ui.ApplicationManager;
import com.talrito.stock.ui.Login;
import com.talrito.stock.util.Config;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.io.InputStream;

public class ConnetorContext implements IConnectorContext{

	private static String apk_licence = "2011.11.25.000";
	private static boolean hasEnDeCodeProtocol = true;
	private Context context;

	public ConnetorContext(){}
	public ConnetorContext(Context c){
		context = c;
	}
	
	@Override
	public String getDeviceId() {
		String device = null;
		// With the no-argument constructor there is no context, and null is returned.
		if(context==null){
			return device;
		}else{
			device = Tools.getAndroidid(context);
			Log.e("----androidid---- : ",device);
		}
		return device;
	}

	@Override
	public String getUrlPrefix() {
		return Config.SERVER_URL;
	}

	@Override
	public String getLicence() {
		return apk_licence;
	}

	@Override
	public String getProductId() {
		return "stock";
	}

	@Override
	public void put(String key, String value) {
		NSharedPreferences sharedPref = NSharedPreferences.getInstance(ApplicationManager.instance);
			sharedPref.get(key, value);
			sharedPref.update(key, value);
	}

	@Override
	public String get(String key) {
		NSharedPreferences sharedPref = NSharedPreferences.getInstance(ApplicationManager.instance);
		// An absent key reads as an empty string rather than null.
		return sharedPref.get(key, "");
	}

	@Override
	public void remove(String key) {
		NSharedPreferences sharedPref = NSharedPreferences.getInstance(ApplicationManager.instance);
		sharedPref.remove(key);
		
	}

	@Override
	public IExceptionHandler getExceptionHandler() {
		// A new handler is created on each call; it keeps no state.
		return new ExceptionHandlerImpl();
	}

	@Override
	public InputStream getCientCert() {
		// openRawResource opens a fresh stream on every call, and closing it falls to the caller.
		return ApplicationManager.instance.getResources().openRawResource(R.raw.client);
	}

	@Override
	public InputStream getServerCert() {
		return ApplicationManager.instance.getResources().openRawResource(R.raw.server);
	}
	
	@Override
	public String getLoginUserNameType() {
		return "1";
	}

	private ILoginView view = new ILoginView() {
		
		@Override
		public void showLoginView(ILoginContext loginContext) {
			Intent intent = new Intent(ApplicationManager.instance,Login.class);
			// Required because the activity is started from the application context rather than
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationManager.instance.startActivity(intent);
		}
	};
	
	@Override
	public ILoginView getLoginview() {
		return view;
	}
	@Override
	public boolean hasEnDeCodeProtocol() {
		return hasEnDeCodeProtocol;
	}

}
