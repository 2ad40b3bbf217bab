/*
 * Registry mapping interface class names to service instances that are created once, when the
 * class loads.
 */
package com.talrito.app.web.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocater {
	private static Map<String,Object> services = new HashMap<String, Object>();
	static{
		services.put(IStockService.class.getName(), new StockService());
		services.put(ICommunityService.class.getName(), CommunityServiceImpl.getInstance());
		services.put(IPermissionService.class.getName(), new PermissionService());
		services.put(IWeijihuaService.class.getName(), new WeijihuaService());
	}
	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> clazz){
		Object obj = services.get(clazz.getName());
		return (T)obj;
	}
}
