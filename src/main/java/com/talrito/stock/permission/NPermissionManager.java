/*
 * Concrete NBasePermission that takes either a permission id or a NeedPermissionInfo and passes it
 * straight to the base constructor.
 */
package com.talrito.stock.permission;

import com.talrito.stock.bean.NeedPermissionInfo;
import com.talrito.stock.framwork.NBasePermission;

/**
 * 权限管理类
 */
public class NPermissionManager extends NBasePermission {

	public NPermissionManager(int permissionId) {
		super(permissionId);
	}

	public NPermissionManager(NeedPermissionInfo permission) {
		super(permission);
	}

	
}
