/*
 * Gates a feature on a stored vip flag. hasPermission reads that flag from NSharedPreferences,
 * defaulting to false. getPermission shows a prompt saying VIP must be enabled, and its confirm
 * button opens VipSettingsActivity for a result.
 */
package com.talrito.stock.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talrito.stock.R;
import com.talrito.stock.framwork.IPermission;
import com.talrito.stock.ui.ApplicationManager;
import com.talrito.stock.ui.VipSettingsActivity;
import com.talrito.stock.util.NSharedPreferences;

public class VipPermission implements IPermission {

	public boolean hasPermission() {
		return NSharedPreferences.getInstance(ApplicationManager.instance)
				.get("vip", false);
	}

	public void getPermission(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.title_prompt)
				.setMessage("需开通VIP功能。")
				.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The calling activity receives the outcome in onActivityResult under
						// request code 911.
						activity.startActivityForResult(new Intent(activity,
								VipSettingsActivity.class).setFlags(0x00020000), 911);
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
