/*
 * Gates a feature on a stored bindphonenumber flag. hasPermission reads that flag from
 * NSharedPreferences, defaulting to false. getPermission shows a prompt asking the user to bind a
 * phone, and its confirm button opens PermissionBindPhoneNumber for a result.
 */
package com.talrito.stock.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrito.stock.R;
import com.talrito.stock.framwork.IPermission;
import com.talrito.stock.ui.ApplicationManager;
import com.talrito.stock.ui.PermissionBindPhoneNumber;
import com.talrito.stock.util.NSharedPreferences;

public class BindPhoneNumberPermission implements IPermission {

	public boolean hasPermission() {
		return NSharedPreferences.getInstance(ApplicationManager.instance)
				.get("bindphonenumber", false);
	}

	public void getPermission(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.title_prompt)
				.setMessage("请先绑定手机。")
				.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The calling activity receives the outcome in onActivityResult under
						// request code 911.
						activity.startActivityForResult(new Intent(activity,
								PermissionBindPhoneNumber.class).setFlags(0x00020000), 911);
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
