package com.talrito.stock;

import com.talrito.stock.util.Config;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the stub stock server once per test sandbox and points the app at it before each test.
 */
public class StubServerRule extends ExternalResource {

	private static StubServer server;

	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		return server;
	}

	@Override
	protected void before() throws Throwable {
		Config.SERVER_URL = server().url();
		Config.MAGNOLIA_URL = server().url() + "/magnoliaPublic";
	}
}
