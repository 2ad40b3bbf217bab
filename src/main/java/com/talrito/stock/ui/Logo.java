/*
 * Startup screen that shows a five-page swipeable guide on the first launch, and otherwise shows a
 * splash layout for two seconds before opening MainActivityGroup. The preference show_new_count
 * picks the branch: 0 shows the guide, and tapping its last page sets it to 1. Both branches run
 * checkVersion first. It stores the installed version and then fetches the server's update info
 * asynchronously, so version_status may change after this screen has already gone. On the splash
 * path a worker thread sleeps and then posts to the Handler h, which runs on the main thread that
 * created the activity.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talrito.app.web.service.IStockService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.app.web.service.StockService;
import com.talrito.stock.R;
import com.talrito.stock.db.DAOFactory;
import com.talrito.stock.ui.widget.MYGallery;
import com.talrito.stock.util.NSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Logo extends Activity 
{
	/**
	 * Assigned in onCreate before any other use. The guide's click listener and the update task
	 * also write preferences through it.
	 */
	NSharedPreferences sp;
	private String versionName;
	/**
	 * Parsed from versionName, so the version name must be numeric. For example, "1.2" becomes
	 * 1.2, which is then compared with the server's version.
	 */
	private double localVersion;
	/**
	 * Guide pages in display order. Index 4 is the last page, which the click listener treats as
	 * the way out of the guide.
	 */
	final  int[] navigation_res=new int[] {
			R.drawable.xin1, R.drawable.xin2, R.drawable.xin3,
			R.drawable.xin4,R.drawable.xin5
	};
	/**
	 * One indicator dot per guide page.
	 */
	ImageView igv1,igv2,igv3,igv4,igv5;
	private Handler h=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// The splash thread sends 0 after a completed sleep and -1 when the sleep threw.
			switch (msg.what) {
			case -1:
				finish();
				break;
			case 0:
				DAOFactory.getDAO(Logo.this, 2);
				// REORDER_TO_FRONT brings an existing MainActivityGroup forward instead of
				// stacking another one. finish() removes this screen so back cannot return to it.
				startActivity(new Intent(Logo.this, MainActivityGroup.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		sp=NSharedPreferences.getInstance(getApplicationContext());
		
		checkVersion(); // 检查是否有新版本 并保存该版本信息
		
		// The default of 0 means an install that has never stored the key shows the guide.
		int num=sp.get("show_new_count", 0);
		if(num==0){
		   setContentView(R.layout.show_new);
		    
		    igv1=(ImageView) findViewById(R.id.gallery_iv1);
			igv2=(ImageView) findViewById(R.id.gallery_iv2);
			igv3=(ImageView) findViewById(R.id.gallery_iv3);
			igv4=(ImageView) findViewById(R.id.gallery_iv4);
		    igv5=(ImageView) findViewById(R.id.gallery_iv5);
		   
			MYGallery g=(MYGallery) findViewById(R.id.shownew);
			ImaAdapter adapter=new ImaAdapter(navigation_res, 0, false, true);
			g.setAdapter(adapter);
			g.setSelection(0);
			g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id){
				   if(position==4){
					   DAOFactory.getDAO(Logo.this, 2);
					   // Storing 1 before leaving sends every later launch down the splash branch.
					   sp.update("show_new_count", 1);
					   startActivity(new Intent(Logo.this, MainActivityGroup.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
					   finish();
				   }
				}
			 });
			
			g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Exactly one of the five dots gets the selected background. A position
					// outside 0..4 changes nothing.
					if(position==0){
						igv1.setBackgroundResource(R.drawable.gundong_selected);
						igv2.setBackgroundResource(R.drawable.gundong);
						igv3.setBackgroundResource(R.drawable.gundong);
						igv4.setBackgroundResource(R.drawable.gundong);
						igv5.setBackgroundResource(R.drawable.gundong);
					}else if(position==1){
						igv1.setBackgroundResource(R.drawable.gundong);
						igv2.setBackgroundResource(R.drawable.gundong_selected);
						igv3.setBackgroundResource(R.drawable.gundong);
						igv4.setBackgroundResource(R.drawable.gundong);
						igv5.setBackgroundResource(R.drawable.gundong);
					}else if(position==2){
						igv1.setBackgroundResource(R.drawable.gundong);
						igv2.setBackgroundResource(R.drawable.gundong);
						igv3.setBackgroundResource(R.drawable.gundong_selected);
						igv4.setBackgroundResource(R.drawable.gundong);
						igv5.setBackgroundResource(R.drawable.gundong);
					}else if(position==3){
						igv1.setBackgroundResource(R.drawable.gundong);
						igv2.setBackgroundResource(R.drawable.gundong);
						igv3.setBackgroundResource(R.drawable.gundong);
						igv4.setBackgroundResource(R.drawable.gundong_selected);
						igv5.setBackgroundResource(R.drawable.gundong);
					}else if(position==4){
						igv1.setBackgroundResource(R.drawable.gundong);
						igv2.setBackgroundResource(R.drawable.gundong);
						igv3.setBackgroundResource(R.drawable.gundong);
						igv4.setBackgroundResource(R.drawable.gundong);
						igv5.setBackgroundResource(R.drawable.gundong_selected);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		  
		}else{
		  
		  setContentView(R.layout.logo);
		  new Thread(){
			public void run() {
				super.run();
				Message message=new Message();
				try {
					Thread.sleep(2000);
					message.what=0;
				} catch (Exception e) {
					// The return does not skip the finally block, so the message is still sent and
					// the activity finishes instead of staying on the splash screen.
					message.what=-1;
					return;
				}
				finally
				{
					h.sendMessage(message);
				}
			};
		}.start(); 
		}
	}
	//检查是否有新版本 并保存该版本信息
	private void checkVersion() {
		try {
			// If NameNotFoundException is thrown here, nothing is stored and no update request is
			// made.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			localVersion = Double.parseDouble(versionName);
			sp.update("version_number",versionName); // 当前版本号存入数据库
			// This is reset on every launch, so a flag left from an earlier run clears unless the
			// server reports a newer version again.
			sp.update("version_status",0); // 默认是无新版本
			new AsyncTask<Void,Void,String>() { // 获取最新版本信息
				private String downloadUrl; // 下载路径
				private double networkVersion; // 网络版本
				private String strNetworkVersion; // 网络版本
				private String description; // 新版本升级说明
				@Override
				protected String doInBackground(Void... params) {
					return ((StockService) ServiceLocater.getService(IStockService.class)).getUpdate(null);
				}
				@Override
				protected void onPostExecute(String result) {
					Log.i("version_logo", "json--------------" + result);
					if (result != null) {
						try {  
							// A missing ClientInfo object throws JSONException, which is caught
							// below, and nothing more is stored.
							JSONObject obj = new JSONObject(result).getJSONObject("ClientInfo");
							if(obj.has("url")){
								downloadUrl = obj.getString("url");
							}
							if(obj.has("version")){
								networkVersion = obj.getDouble("version");
								strNetworkVersion = String.valueOf(networkVersion);
							}
							
							if(obj.has("description")){
								description = obj.getString("description");
							}
							// If "version" is absent, networkVersion stays 0.0 and this check is
							// false. With local 1.2 and server 1.3, the status becomes 1 and the
							// url, "1.3" and the description are saved.
							if (localVersion < networkVersion) {
								sp.update("version_status",1); // 1：有新版本
								sp.update("version_url",downloadUrl); 
								sp.update("networkVersion",strNetworkVersion); 
								sp.update("description",description); 
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}.execute();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a new full-size ImageView for each position, with no reuse of convertView.
	 */
	public class ImaAdapter extends BaseAdapter {
		private int[] res;
		ImaAdapter(int[] pres,int rowindex,boolean ploop,boolean pisnav)
		{
			res=pres;
			
		}
		public int getCount() 
		{
			return res.length;
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position) 
		{
			// The id is simply the position.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ImageView imageView = new ImageView(Logo.this);	
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(getResources().getDrawable(res[position]));
			return imageView;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the whole process with status 1 and reports the key as handled. Every
			// other key gets the default handling.
			System.exit(1);
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}
}
