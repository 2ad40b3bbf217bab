/*
 * Validates the two fields and hands them to the inherited logoin; the register button opens
 * Register for a result under request code 1.
 */
package com.talrito.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talrito.stock.R;
import com.talrito.stock.framwork.NBaseLoginActivity;
import com.talrito.stock.util.Tools;

/**
 * 登录界面. NBaseLoginActivity does the login and finishes this screen with result 200; a
 * successful Register started from here also returns 200, which closes this screen too.
 */
public class Login extends NBaseLoginActivity {

	private EditText username;
	private EditText password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		username = (EditText) findViewById(R.id.et_username);
		password = (EditText) findViewById(R.id.et_password);
		// Both buttons go to onClick below, which tells them apart by id.
		findViewById(R.id.bt_logoin).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_logoin:
			// Trimmed first, so a name of only spaces counts as empty and is refused before any
			// request.
			String name = username.getText().toString().trim();
			if (name.length() < 1) {
				Tools.showToast(this, "请输入用户名");
				return;
			}
			// Leading and trailing spaces are stripped from the password too, so they are never
			// sent.
			String psd = password.getText().toString().trim();
			if (psd.length() < 1) {
				Tools.showToast(this, "请输入密码");
				return;
			}
			logoin(name, psd);
			break;
		case R.id.bt_register:
			startActivityForResult(new Intent(this, Register.class), 1);
			break;
		}
	}
}
