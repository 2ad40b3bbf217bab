/*
 * Shows one account row that opens MoreMyAccountUpdatePasswordActivity, plus a back button that
 * finishes the screen.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrito.stock.R;

/**
 * This class is to Modify.
 * 
 */
public class UpdateMessage2 extends Activity {
	LinearLayout rl;
	Button back;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_updateinformation_y2);
		
		getIntent();
		
		rl = (LinearLayout) findViewById(R.id.rl_account_update2_u2);
		
		back = (Button)findViewById(R.id.bt_back); 
		
		// Must follow the findViewById calls, because it attaches listeners to rl and back.
		setListener();

	}

	private void setListener() {
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UpdateMessage2.this,
						MoreMyAccountUpdatePasswordActivity.class);
				
				startActivity(intent);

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
