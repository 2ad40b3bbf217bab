package com.talrito.app.web;

import java.io.IOException;

/**
 * Told of every IO failure the connector meets.
 */
public interface IExceptionHandler {

	void handle(IOException exception);
}
