/*
 * Shows the account-information screen, which has a button that opens the password-change screen
 * and a back button. onCreate binds the views before attaching their listeners. It then starts a
 * background thread that calls getUserAccount on the CommunityServiceImpl instance. The return
 * value is discarded, so the call matters only for whatever that service does internally.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.talrito.app.web.service.CommunityServiceImpl;
import com.talrito.stock.R;

/*
 * 
 * 修改当前用户信息，如密码
 * */


public class MoreMyAccountUpdateActivity extends Activity {

	Button bt_updatePassword;
	Button back;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_updateinformation);
		findView();
		setListener();
		// The call runs on its own thread so onCreate returns without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CommunityServiceImpl.getInstance().getUserAccount();
			}
		}).start();

	}
	private void findView() {
		this.bt_updatePassword = (Button) this.findViewById(R.id.bt_account_updatepassword);
		this.back = (Button) this.findViewById(R.id.bt_back);
	}
	private void setListener() {
		this.bt_updatePassword.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreMyAccountUpdateActivity.this,MoreMyAccountUpdatePasswordActivity.class);
				startActivity(intent);
			}
		});
		this.back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}

	
}
