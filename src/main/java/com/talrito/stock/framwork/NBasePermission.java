/*
 * Checks user permissions either as a single type chosen by id or as a set of requirements from a
 * NeedPermissionInfo, and copies server-side permission flags into shared preferences. Each check
 * builds a fresh IPermission for its id and keeps it in a field. So getPermission acts on
 * whichever type was checked last, which after a failed combined check is the first missing one.
 * getPermission therefore needs a hasPermission call first.
 */
package com.talrito.stock.framwork;

import android.app.Activity;

import com.talrito.app.web.service.IPermissionService;
import com.talrito.app.web.service.ServiceLocater;
import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.bean.Permission;
import com.talrito.stock.permission.BindPhoneNumberPermission;
import com.talrito.stock.permission.FeaturePermission;
import com.talrito.stock.permission.LogoinPermission;
import com.talrito.stock.permission.VipPermission;
import com.talrito.stock.ui.ApplicationManager;
import com.talrito.stock.util.NSharedPreferences;

public abstract class NBasePermission implements IPermission {

	public static final int LOGOIN = 1;
	public static final int BINDPHONENUMBER = 2;
	public static final int VIP = 3;
	public static final int FEATURE = 4;
	
	private NeedPermissionInfo permissionInfo;
	private int permissionId;
	  private IPermission permission;
	
	public NBasePermission(NeedPermissionInfo permissionInfo){
		this.permissionInfo = permissionInfo;
		this.permissionId = 0;
	}
	
	public NBasePermission(int permissionId){
		this.permissionId = permissionId;
		this.permissionInfo = null;
	}
	
	public IPermission getInstance(){
		return getInstance(permissionId);
	}
	
	/**
	 * Returns null for any id other than the four constants, including the 0 set by the
	 * NeedPermissionInfo constructor.
	 */
	public IPermission getInstance(int permissionId) {
		IPermission p = null;
		switch (permissionId) {
		case LOGOIN:
			p = new LogoinPermission();
			break;
		case BINDPHONENUMBER:
			p = new BindPhoneNumberPermission();
			break;
		case VIP:
			p = new VipPermission();
			break;
		case FEATURE:
			p = new FeaturePermission();
			break;
		default:
			break;
		}
		return p;
	}

	@Override
	public boolean hasPermission() {
		// Without requirement info, the single id from the constructor decides.
		if(permissionInfo == null){
			return hasPermission(permissionId);
		}
		
		// Checks run in the order login, phone binding, VIP, feature, and stop at the first
		// missing one, leaving that one in permission.
		if(permissionInfo.needLogoin && !hasPermission(LOGOIN) ){
			return false;
		}
		
		if(permissionInfo.needBindphonenumber && !hasPermission(BINDPHONENUMBER)){
			return false;
		}
		
		if(permissionInfo.needVip && !hasPermission(VIP)){
			return false;
		}
		
		if(permissionInfo.needFeature && !hasPermission(FEATURE)){
			return false;
		}
		
		return true;
	}
	
	public boolean hasPermission(int permissionId) {
		this.permission = getInstance(permissionId);
		return permission.hasPermission();
	}

	@Override
	public void getPermission(Activity context) {
		permission.getPermission(context);
	}
	
	public void synchronizePermission() {
		
		
		new Thread() {
			
			public void run() {
				IPermissionService service = (IPermissionService) ServiceLocater
						.getService(IPermissionService.class);
				// A null result leaves the stored flags as they are.
				Permission p = service.synchronizePermission();
				if (p != null) {
					NSharedPreferences sp = NSharedPreferences.getInstance(ApplicationManager.instance);
					// Each flag defaults to false when absent and is written only when it differs
					// from the server value.
					boolean bindphonenumber = sp.get("bindphonenumber", false);
					if (bindphonenumber != p.bindphonenumber) {
						sp.update("bindphonenumber", p.bindphonenumber);

					}
					boolean vip = sp.get("vip", false);
					if (vip != p.vip) {
						sp.update("vip", p.vip);

					}
					boolean feature = sp.get("feature", false);
					if (feature != p.feature) {
						sp.update("feature", p.feature);
					}
					
				}
				
				super.run();
			}
		}.start();

	}

}
