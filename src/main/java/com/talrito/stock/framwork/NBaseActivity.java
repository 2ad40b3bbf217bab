/*
 * Base activity that puts a permission check in front of navigation and manages one shared
 * progress dialog. startActivityForResult stores the intent and request code, then launches at
 * once when NPermissionManager reports the permission, or asks it to obtain the permission.
 * onActivityResult then retries the stored launch. The progress methods show, hide and dismiss pd,
 * which later calls reuse.
 */
package com.talrito.stock.framwork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.permission.NPermissionManager;

public abstract class NBaseActivity extends
		Activity implements IProgress, View.OnClickListener {
	private int requestCode;
	private Intent intent;
    private boolean isStartActivity = false;// 是否是startActivity
	private ProgressDialog pd;
	private NPermissionManager pm;

	/**
	 * 统一维护目标带提示的跳转
	 * 
	 * @param intent
	 * @param p_nPermissionInfo
	 */
	public final void startActivity(Intent intent,
			NeedPermissionInfo p_nPermissionInfo) {
		// -1 as the request code makes the launch behave like a plain startActivity, with no
		// result delivered back.
		startActivityForResult(intent, -1, p_nPermissionInfo);
	}

	/**
	 * 统一维护目标带提示的startActivityForResult
	 * 
	 * @param intent
	 * @param requestCode
	 * @param p_nPermissionInfo
	 */
	public final void startActivityForResult(Intent intent, int requestCode,
			NeedPermissionInfo p_nPermissionInfo) {
		this.intent = intent;
		this.requestCode = requestCode;
        isStartActivity = true;
		
		pm = new NPermissionManager(p_nPermissionInfo);
		if(pm.hasPermission()){
			startActivityForResult(intent, requestCode);
		}else{
			
			pm.getPermission(this);
		}
	}
	
	/*
	 * 获取权限返回后，继续之前的跳转
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Retries only for request code 911 with result 200 after a checked launch. pm is set
		// whenever isStartActivity is true, so it is not null here. Without permission it asks
		// again.
		if(requestCode==911){
			if(resultCode==200){
				if(isStartActivity){
					if(pm.hasPermission()){
						startActivityForResult(intent, this.requestCode);
					}else{
						pm.getPermission(this);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public final void showProgress() {
		// Reuses the first dialog, so later calls keep its original loading text;
		// showProgress(String) is the way to change the text.
		if (pd == null) {
			pd = ProgressDialog.show(this, "", "载入中...", true, true);
		} else
			pd.show();
	}

	@Override
	public void showProgress(String content) {
		// Cancels any open dialog before creating one with the new text, so one dialog stays on
		// screen.
		if(pd!=null)
			pd.cancel();
		pd = ProgressDialog.show(this, "", content, true, true);
		pd.show();
	}

	@Override
	public final void hideProgress() {
		if (pd != null)
			pd.hide();
	}

	@Override
	public final void dismissProgress() {
		if (pd != null) {
			pd.dismiss();
		}
	}
}
