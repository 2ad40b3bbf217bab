package com.talrito.app.web;

import com.talrito.app.web.impl.HttpRequest;

/**
 * Handed to the login view when the server refuses a call for want of a login: the refused
 * request.
 */
public interface ILoginContext {

	HttpRequest getRequest();
}
