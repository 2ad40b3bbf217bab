package com.talrito.app.web;

import java.io.InputStream;

/**
 * What the connector needs from the app: server address, device and product identity, storage
 * for the login state, and the views and handlers it reports to.
 */
public interface IConnectorContext {

	String getDeviceId();

	String getUrlPrefix();

	String getLicence();

	String getProductId();

	void put(String key, String value);

	String get(String key);

	void remove(String key);

	IExceptionHandler getExceptionHandler();

	InputStream getCientCert();

	InputStream getServerCert();

	String getLoginUserNameType();

	ILoginView getLoginview();

	boolean hasEnDeCodeProtocol();
}
