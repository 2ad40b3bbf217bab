/*
 * Displays the more_my_account_unlogin layout and does nothing else; it binds no views and sets no
 * listeners.
 */
package com.talrito.stock.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talrito.stock.R;

public class MoreMyAccountUnloginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_my_account_unlogin);
	}
	
}
