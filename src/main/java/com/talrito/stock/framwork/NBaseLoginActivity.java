/*
 * Logs a user in on a worker thread, then reloads that user's watch list into the local database,
 * and reports each stage to a main-thread Handler by message code. A subclass calls logoin with
 * the entered credentials. Codes 0, 1 and 2 mean logging in, logged in and data loaded, while -1
 * and -2 mean failure. The loaded and load-failed paths both set result 200 and close the screen,
 * and onActivityResult passes a 200 from any child screen up in the same way.
 */
package com.talrito.stock.framwork;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talrito.app.web.impl.Connector;
import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.RemindSettingsStock;
import com.talrito.stock.bean.StockInfo;
import com.talrito.stock.db.MyStockDAO;
import com.talrito.stock.db.StockDAO;
import com.talrito.stock.permission.NPermissionManager;
import com.talrito.stock.util.NSharedPreferences;
import com.talrito.stock.util.Tools;

import java.util.ArrayList;

public abstract class NBaseLoginActivity extends NBaseActivity{

	/**
	 * Bound to the looper of the thread that builds the activity, normally the main thread, so the
	 * worker thread can hand UI work to it.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Every message first closes the current dialog, so each stage's progress text
			// replaces the one before it.
			dismissProgress();
			switch (msg.what) {
			case 0: // logging in
				showProgress("登录中,请稍侯...");
				break;
			case 1: // login succeeded
				Tools.showToast(NBaseLoginActivity.this, "登录成功");
				
				showProgress("用户数据载入中,请稍侯...");	
				NPermissionManager pm = new NPermissionManager(NBasePermission.BINDPHONENUMBER);
				pm.synchronizePermission();
				break;
			case -1: // login failed
				// obj carries the exception message, and a null message is shown as a network
				// failure.
				String error = (String) msg.obj;
				if (error == null) {
					Tools.showToast(NBaseLoginActivity.this, "网络不通。");
				} else if (error.equals("username_error")) {
					Tools.showToast(NBaseLoginActivity.this, "用户名错误。");
				} else if (error.equals("passwd_error")) {
					Tools.showToast(NBaseLoginActivity.this, "密码错误。");
				} else if (error.equals("licence_error")) {
	
				}
				break;
			case 2: // user data loaded
				Tools.showToast(NBaseLoginActivity.this, "载入完毕");
				setResult(200);
				finish();
				break;
			case -2: // loading user data failed
				Tools.showToast(NBaseLoginActivity.this, "载入数据失败");
				setResult(200);
				finish();
				break;
			}
		};
	};
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Result 200 means a later screen finished the login flow, so this screen closes too and
		// passes the code on.
		if (resultCode == 200) {
			setResult(200);
			this.finish();
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void logoin(final String username,final String password) {
		
		new Thread(){

			public void run() {
				final Message mess = new Message();
				try {

					Message message = new Message();
					message.what = 0;
					mHandler.sendMessage(message);

					// Runs on the worker thread; any exception from here on lands in the catch and
					// becomes code -1.
					boolean login = Connector.getInstance().login(username,
							password);
					if (login) {
						NSharedPreferences sp = NSharedPreferences.getInstance(NBaseLoginActivity.this);
						sp.get("current_user_name", "_wxxrwxxr_dc");
						// Stores the name that just logged in under current_user_name.
						sp.update("current_user_name", username);
						
						Message message1 = new Message();
						message1.what = 1;
						mHandler.sendMessage(message1);
						
						IStockService service = (IStockService) ServiceLocater.getService(IStockService.class);
						ArrayList<RemindSettingsStock> stocks = service.getMyStockAndRemindSettings();
						if(stocks == null){
							Message message2 = new Message();
							message2.what = -2;
							mHandler.sendMessage(message2);
						}else{
							
							StockDAO stockDao = (StockDAO)StockDAO.getInstance(getApplicationContext());
							MyStockDAO myStockDao = (MyStockDAO)MyStockDAO.getInstance(getApplicationContext());
							// Clears the local list before refilling it from the service result,
							// with one insert per returned stock.
							myStockDao.Clear();
							int n = stocks.size();
							for(int i=0;i<n;i++){
								StockInfo s1 = stocks.get(i);
								stockDao.setName(s1);
								
								myStockDao.insert2(s1);
							}
							Message message2 = new Message();
							message2.what = 2;
							mHandler.sendMessage(message2);
						}
						
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.obj = e.getMessage();
					Log.i("NBaseLoginActivity", "error------------------" + e.getMessage());
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}
	

}
