/*
 * Lets the user change the password. It shows the phone number and head image passed in the
 * starting Intent, checks the three password fields, and submits valid input through
 * CommunityServiceImpl.updatePwd. onCreate reads the extras before findView, because findView
 * displays phone_nm. A background AsyncTask loads the head image from the headurl extra and falls
 * back to a drawable. The confirm button runs its checks in order and stops at the first one that
 * fails; only input that passes every check starts a second AsyncTask, and its JSON reply decides
 * between returning to MainActivityGroup and showing an error dialog.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 用户修改密码
 * */
public class MoreMyAccountUpdatePasswordActivity extends Activity {

	Button bt_sure;
	Button back;
	/**
	 * Holds whichever dialog was created last; each dialog's button dismisses through this field.
	 */
	Dialog dialog;
	LayoutInflater inflater;
	EditText et_RawPWD ;
	EditText et_newPWD ;
	EditText et_againPWD;
	TextView loginname;
	RelativeLayout rl_name;
	
	/**
	 * Taken from the "headurl" extra; if it is missing, new URL(null) throws in doInBackground,
	 * the exception is caught, and the default icon is shown.
	 */
	String url;
	String bt_text;
	
	SharedPreferences sp;
	ImageView iv_head;
	String phone_nm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_update_password);
		inflater=LayoutInflater.from(this);
		Intent intent = getIntent();
		phone_nm = intent.getStringExtra("phone");
		url = intent.getStringExtra("headurl");
		bt_text = intent.getStringExtra("text");
		
		sp= getSharedPreferences("cc_account", MODE_PRIVATE);
		findView();
		setListener();
		
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				try {
					// A null result comes from a failed download or a stream BitmapFactory could
					// not decode; both cases show user_icons.
					if(result!=null){
					iv_head.setImageBitmap(result);
					}else{
						iv_head.setImageResource(R.drawable.user_icons);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap Bitmap=null;
				try {
					URL urls = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
					// The nested finally blocks close the stream and then disconnect, even if
					// decoding throws.
					try {
						InputStream is = conn.getInputStream();
						try {
							Bitmap = BitmapFactory.decodeStream(is);
						} finally {
							is.close();
						}
					} finally {
						conn.disconnect();
					}
					
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return Bitmap;
			}

		}.execute();
		
	}

	
	private void findView() {
		
		this.rl_name=(RelativeLayout) findViewById(R.id.ll_name);
		this.iv_head=(ImageView) findViewById(R.id.iv_head);
		
		this.bt_sure = (Button) this.findViewById(R.id.bt_password_sure);
		this.et_RawPWD=(EditText) findViewById(R.id.et_update1);
		this.et_newPWD=(EditText) findViewById(R.id.et_update2);
		this.et_againPWD=(EditText) findViewById(R.id.et_update3);
		this.back = (Button) this.findViewById(R.id.bt_back);
		this.loginname=(TextView) this.findViewById(R.id.tv_account_update_password_username1);
		// A missing or empty phone extra is shown as "**".
		if("".equals(phone_nm)||phone_nm==null){
			phone_nm="**";
		}
		this.loginname.setText(phone_nm);
		
	}

	private void setListener() {
		this.back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		this.bt_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shown before validation, so it appears on every press, including ones that fail
				// a check.
				showToast("确认中……");
				final String rawContent = et_RawPWD.getText().toString().trim();
				final String newContent = et_newPWD.getText().toString().trim();
				String againContent = et_againPWD.getText().toString().trim();
				// The fields are already trimmed, so a value made only of spaces counts as empty
				// here.
				if("".equals(rawContent.trim())||rawContent==null){
					showToast("原密码不能为空");
				}else if("".equals(newContent.trim())||newContent==null){
					showToast("新密码不能为空");
				}else if("".equals(againContent.trim())||againContent==null){
					showToast("确认新密码不能为空");
				}else if(newContent.length()<6||newContent.length()>12){
					showToast("密码长度为6~12位");
				}else if(newContent.equals(rawContent)){
					showToast("新密码不能与原密码相同");
					et_newPWD.setText("");
					et_againPWD.setText("");
					et_newPWD.requestFocus();
				}else if(!newContent.equals(againContent)){
					// When the confirmation differs, a dialog opens; its button clears both
					// new-password fields and closes the dialog through the shared field.
					AlertDialog.Builder builder=new AlertDialog.Builder(MoreMyAccountUpdatePasswordActivity.this);
					View dialogview=inflater.inflate(R.layout.more_account_password_not_same, null);
					builder.setView(dialogview);
					Button mButtonNotSame=(Button) dialogview.findViewById(R.id.bt_password_notsame);
					mButtonNotSame.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							et_newPWD.setText("");
							et_againPWD.setText("");
							et_newPWD.requestFocus();
							dialog.dismiss();
						}
						
					});
					dialog=builder.create();
					dialog.show();
				}else{
					
					new AsyncTask<Void, Void, String>() {

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}

						@Override
						protected void onPostExecute(String result) {
							try {
								// Null covers both an empty reply and a null reply from the
								// service, since doInBackground maps "" to null.
								if(result==null){
									showToast("修改密码失败");
								}else{
									JSONObject mJsonObject = new JSONObject(result);
									// Expects {"ResultBaseVO":{"resulttype":...}}. Only "1" counts
									// as success and any other value shows the error dialog.
									// Malformed JSON throws, is caught, and shows the failure toast.
									JSONObject jsonobject = mJsonObject.getJSONObject("ResultBaseVO"); 
									String back_result = jsonobject.getString("resulttype");
									if("1".equals(back_result)){
									Toast.makeText(MoreMyAccountUpdatePasswordActivity.this, "修改密码成功", 0).show();
									Intent intent=new Intent(MoreMyAccountUpdatePasswordActivity.this,MainActivityGroup.class);
									// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
									// existing MainActivityGroup in the task instead of stacking a
									// new copy on top.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									// After starting MainActivityGroup, this switches it to the
									// more view through the static instence reference.
									MainActivityGroup.instence.gotoMoreView();
									MoreMyAccountUpdatePasswordActivity.this.finish();
									}else{
										AlertDialog.Builder builder=new AlertDialog.Builder(MoreMyAccountUpdatePasswordActivity.this);
										View dialogview=inflater.inflate(R.layout.more_account_password_error, null);
										builder.setView(dialogview);
										Button mButtonNotSame=(Button) dialogview.findViewById(R.id.bt_password_errorsure);
										mButtonNotSame.setOnClickListener(new OnClickListener(){
											@Override
											public void onClick(View v) {
												// A rejected change clears only the old-password
												// field, on the assumption that the old password was
												// wrong; the new-password fields keep their values.
												et_RawPWD.setText("");
												et_RawPWD.requestFocus();
												dialog.dismiss();
											}
											
										});
										dialog=builder.create();
										dialog.show();
									}
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("修改密码失败");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						protected String doInBackground(Void... params) {
							// updatePwd takes the new password first and the old one second.
							String content = CommunityServiceImpl.getInstance().updatePwd(newContent, rawContent);
							if("".equals(content)||content==null){
								content = null;
							}
							return content;
						}

					}.execute();
					
					
				}
			}
		});
	}


	public void showToast(String text){
		// Uses the application context with duration 0, which is Toast.LENGTH_SHORT.
		Toast.makeText(getApplicationContext(), text, 0).show();
	}

}
