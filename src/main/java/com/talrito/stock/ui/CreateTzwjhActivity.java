/*
 * Shows the user's name, nickname, avatar and available balance, and creates a plan funded with a
 * whole-number amount typed by the user. onCreate starts a user name load and a user info load in
 * parallel; the user info load then fills the nickname and balance and starts the avatar download.
 * The create button validates the amount, then calls the service with a progress indicator. A
 * success opens WeijihuaTradeActivity with the new plan's id and type.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.IWeijihuaService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.R;
import com.talrito.stock.bean.UserInfo;
import com.talrito.stock.bean.Weijihua;
import com.talrito.stock.framwork.NBaseActivity;
import com.talrito.stock.util.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CreateTzwjhActivity extends NBaseActivity {
	/**
	 * Input for the amount to commit. It is read and parsed only when the create button is
	 * pressed.
	 */
	private EditText et_xueqiubi;

	private TextView keyongxueqiubi;
	private TextView username;
	private TextView nickname;
	private ImageView usericon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_tzwjh);
		findView();


        new AsyncTask<Void, Void, String>() {
          @Override
          protected String doInBackground(Void... arg0) {
            IPermissionService service = ServiceLocater.getService(IPermissionService.class);
            return service.getUserName();
          }

          @Override
          protected void onPostExecute(String result) {
            if(result != null){
              username.setText(result);
            }
            super.onPostExecute(result);
          }
          
        }.execute();

		  // If the user info comes back null, the nickname, balance and avatar all keep their
		  // layout defaults.
		  new AsyncTask<Void, Void, UserInfo>() {
	          @Override
	          protected UserInfo doInBackground(Void... arg0) {
	            IPermissionService service = ServiceLocater.getService(IPermissionService.class);
	            return service.getUserInfo();
	          }

	          @Override
	          protected void onPostExecute(final UserInfo result) {
	        	if (result != null) {
	        		nickname.setText(result.nickname);
	        		// The available balance is shown with a unit suffix appended to the raw
	        		// number.
	        		keyongxueqiubi.setText(result.xueqiubi+"枚");
		        	// Started only after the user info arrives, because the avatar URL comes from
		        	// it.
		        	new AsyncTask<Void, Void, Bitmap>() {
		                @Override
		                protected Bitmap doInBackground(Void... arg0) {
		                	URL url = null;  
		                	InputStream is = null;  
		                	HttpURLConnection conn1 = null;
		                	Bitmap bitmap = null;  
		                	try {  
		                	 url = new URL(result.usericonurl);  
		                	 conn1 = (HttpURLConnection) url.openConnection();     
		                	 is = conn1.getInputStream();     
		                	 bitmap = BitmapFactory.decodeStream(is);   
		                	 } catch (Exception e) {  
		                	e.printStackTrace();  
		                	} finally {
		                		if (is != null) {
		                			try {
		                				is.close();
		                			} catch (Exception ignored) {
		                			}
		                		}
		                		if (conn1 != null) {
		                			conn1.disconnect();
		                		}
		                	}
	                	return bitmap;
		                	
		                }

		                @Override
		                protected void onPostExecute(Bitmap result) {
		                  if(result != null){
		                	usericon.setImageBitmap(result);
		                  }
		                  super.onPostExecute(result);
		                }
		                
		              }.execute();
		                
	        		
	        	}
	            super.onPostExecute(result);
	          }
	          
	        }.execute();
		  
	}
	
	private void findView() {
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.create).setOnClickListener(this);
		et_xueqiubi = (EditText) findViewById(R.id.et_xueqiubi);
		username = (TextView) findViewById(R.id.username);
	    nickname = (TextView) findViewById(R.id.nickname);
	    usericon = (ImageView) findViewById(R.id.usericons);
	    keyongxueqiubi = (TextView) findViewById(R.id.keyongxueqiubi);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.create:
			// The input is trimmed first, so for example " 30 " becomes 30, while an all-space
			// entry counts as empty and gets the prompt toast.
			String temp = et_xueqiubi.getText().toString().trim();
			if (temp == null || temp.equals("")) {
				Tools.showToast(this,"请输入雪球币数");
			} else {
				final int xueqiubi;
				// Non-numeric text such as "12a", or a number too large for an int, throws
				// NumberFormatException here.
				try {
					xueqiubi = Integer.parseInt(temp);
				} catch (NumberFormatException e) {
					Tools.showToast(this,"请输入雪球币数");
					// Leaves the switch without starting the request; the user sees the same
					// prompt as for empty input.
					break;
				}
				// xueqiubi is final so the anonymous task can capture it. The progress indicator
				// covers the whole request and is dismissed before the result is examined.
				new AsyncTask<Void, Void, Weijihua>() {
					@Override
					protected Weijihua doInBackground(Void... params) {
						IWeijihuaService service = ServiceLocater
								.getService(IWeijihuaService.class);
						return service.CreateTzwjh(xueqiubi);
					}

					@Override
					protected void onPostExecute(Weijihua result) {
						CreateTzwjhActivity.this.dismissProgress();
						if (result == null) {
							Tools.showToast(CreateTzwjhActivity.this,"创建失败，可能是网络原因造成的");
						} else {
							// resultType 1 is success and forwards vplan_id and vplan_type to the
							// trade screen; otherwise only the server's message is shown.
							if (result.resultType == 1) {
								Tools.showToast(CreateTzwjhActivity.this,result.resulrInfo);
								Intent i = new Intent(CreateTzwjhActivity.this,
										WeijihuaTradeActivity.class);
								i.putExtra("vplan_id", result.vplan_id);
								i.putExtra("vplan_type", result.vplan_type);
								CreateTzwjhActivity.this.startActivity(i);
							}else{
								Tools.showToast(CreateTzwjhActivity.this,result.resulrInfo);
							}
							super.onPostExecute(result);
						}
					}

					@Override
					protected void onPreExecute() {
						CreateTzwjhActivity.this.showProgress();
						super.onPreExecute();
					}
				}.execute();
			}
			break;
		}
	}

}
