package com.talrito.app.web;

/**
 * Shown when a call needs a login.
 */
public interface ILoginView {

	void showLoginView(ILoginContext loginContext);
}
