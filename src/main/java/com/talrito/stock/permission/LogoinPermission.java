/*
 * Gates a service on login. hasPermission returns the Connector singleton's islogin result.
 * getPermission shows a dialog saying login is required, and its confirm button opens Login for a
 * result.
 */
package com.talrito.stock.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrito.app.web.impl.Connector;
import com.talrito.stock.R;
import com.talrito.stock.framwork.IPermission;
import com.talrito.stock.ui.Login;

public class LogoinPermission implements IPermission {

	public boolean hasPermission() {
		return Connector.getInstance().islogin();
	}

	public void getPermission(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.title_prompt)
				.setMessage("本服务需要登录后才可使用。")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The calling activity receives the outcome in onActivityResult under
						// request code 911.
						activity.startActivityForResult(new Intent(activity,
								Login.class).setFlags(0x00020000),911);
					}
				})
				.setNegativeButton(R.string.btn_cancel,
						new DialogInterface.OnClickListener() {
							// Cancel adds no action; the dialog simply closes.
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
}
