/*
 * Receives IOExceptions from the connector and does nothing with them.
 */
package com.talrito.app.web.service;

import com.talrito.app.web.IExceptionHandler;

import java.io.IOException;

public class ExceptionHandlerImpl implements IExceptionHandler {

	@Override
	public void handle(IOException exception) {
	}

}
