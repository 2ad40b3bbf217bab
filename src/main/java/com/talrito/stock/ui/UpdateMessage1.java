/*
 * Offers two account rows and a back button. One row opens MoreMyAccountUpdatePasswordActivity
 * directly. The create row opens CreateNickNameActivity only when NPermissionManager reports
 * permission; otherwise it asks the manager to obtain it.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrito.stock.R;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.permission.NPermissionManager;

/**
 * This class is to Modify.
 * 
 */
public class UpdateMessage1 extends Activity {
	LinearLayout rl;
	LinearLayout rl_create;
	Button back;
	NPermissionManager pm;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_updateinformation_y1);
        // pm is built before setListener, so the create row's handler can query it on every tap.
        pm = new NPermissionManager(new NeedPermissionInfo(true, true, false, false));
		rl = (LinearLayout) findViewById(R.id.rl_account_update2_messgae);
		rl_create = (LinearLayout) findViewById(R.id.rl_account_update1_create);
		back = (Button)findViewById(R.id.bt_back); 
		
		setListener();

	}

	private void setListener() {
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateMessage1.this,MoreMyAccountUpdatePasswordActivity.class);
				startActivity(intent);

			}
		});
		rl_create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs on each tap; when permission is missing, that tap only requests
				// it and does not open the nickname screen.
				if (pm.hasPermission()) {
					Intent intent = new Intent(UpdateMessage1.this,CreateNickNameActivity.class);
					startActivity(intent);
				}else {
					pm.getPermission(UpdateMessage1.this);
				}

			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
