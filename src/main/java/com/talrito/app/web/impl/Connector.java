/*
 * Every call, sync or async, goes through send, which opens an HttpURLConnection on the context's
 * url prefix, attaches the stored session cookie, writes any JSON body and reads the whole answer
 * into a Response. The synchronous service adds the 401 handling, and the callback form runs it on
 * a new thread. login and logout wrap send with fixed paths and update the keys in the context.
 * getInstance returns null until createConnector has run.
 */
package com.talrito.app.web.impl;

import com.alibaba.fastjson.JSONObject;
import com.talrito.app.web.ICallBack;
import com.talrito.app.web.IConnector;
import com.talrito.app.web.IConnectorContext;
import com.talrito.app.web.IHttpResponse;
import com.talrito.app.web.ILoginContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The one connection to the stock server. Requests go to the context's url prefix as JSON; the
 * session cookie that the login answer sets is kept in the context under "session" and sent with
 * every later request, beside the login state the screens read ("LOGIN_STATUS_KEY" = "SUCESSED",
 * "UserName"). A 401 answer means the call needs a login: the session is dropped and the
 * context's login view is shown. A refused login throws with the server's reason
 * ("username_error", "passwd_error"; none when the server was not reached).
 */
public class Connector implements IConnector {

	private static final String SESSION = "session";
	private static final String LOGIN_STATUS = "LOGIN_STATUS_KEY";
	private static final String USER_NAME = "UserName";
	/**
	 * Replaced by each createConnector call; getInstance hands back the latest one.
	 */
	private static Connector instance;
	private IConnectorContext context;

	private Connector(IConnectorContext context) {
		this.context = context;
	}

	public static IConnector createConnector(IConnectorContext context) {
		instance = new Connector(context);
		return instance;
	}

	public static IConnector getInstance() {
		return instance;
	}

	@Override
	public IHttpResponse service(final HttpRequest request) {
		Response response = send(request);
		// Only 401 leads to the login view; any other failure goes back to the caller unchanged.
		if (response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
			clear();
			// The view is called on the calling thread, which is a background thread when the
			// callback form of service is used.
			context.getLoginview().showLoginView(new ILoginContext() {
				@Override
				public HttpRequest getRequest() {
					return request;
				}
			});
		}
		return response;
	}

	@Override
	public void service(final HttpRequest request, final ICallBack<IHttpResponse> callback) {
		// Each call gets a new thread, and both callbacks run on it, not on the UI thread.
		new Thread() {
			@Override
			public void run() {
				IHttpResponse response = service(request);
				if (response.isSuccess()) {
					callback.onSuccess(response);
				} else {
					callback.onFailed(response);
				}
			}
		}.start();
	}

	@Override
	public boolean login(String userName, String password) {
		JSONObject vo = new JSONObject();
		vo.put("userName", userName);
		vo.put("password", password);
		vo.put("type", context.getLoginUserNameType());
		JSONObject body = new JSONObject();
		body.put("LoginVO", vo);
		Response response = send(new HttpPostRequest("/rest/user/login", body.toJSONString()));
		// Success needs both a 200 and a Set-Cookie header; a 200 without one returns false and
		// stores nothing.
		if (response.isSuccess() && response.cookie != null) {
			context.put(SESSION, response.cookie);
			context.put(LOGIN_STATUS, "SUCESSED");
			context.put(USER_NAME, userName);
			return true;
		}
		if (!response.isSuccess()) {
			// The message is the server's body only for a 403, e.g. "passwd_error"; status -1
			// after an IO failure, or any other status, throws with a null message.
			throw new IllegalStateException(response.status == HttpURLConnection.HTTP_FORBIDDEN ? response.getBody() : null);
		}
		return false;
	}

	@Override
	public boolean logout() {
		// The logout post is sent while the session still exists, so it carries the cookie; clear
		// follows whether or not the post succeeded.
		if (islogin()) {
			send(new HttpPostRequest("/rest/user/logout", "{}"));
		}
		clear();
		return true;
	}

	private void clear() {
		context.remove(SESSION);
		context.remove(LOGIN_STATUS);
		context.remove(USER_NAME);
	}

	@Override
	public boolean islogin() {
		String session = context.get(SESSION);
		return session != null && session.length() > 0;
	}

	private Response send(HttpRequest request) {
		Response response = new Response();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(context.getUrlPrefix() + request.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(request.getMethod());
			// Sends the stored name=value pair, as cut down by the Set-Cookie handling below.
			if (islogin()) {
				conn.setRequestProperty("Cookie", context.get(SESSION));
			}
			// Requests without a body, such as HttpGetRequest, skip the output step, so no content
			// type is sent.
			if (request.getBody() != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(request.getBody().getBytes("UTF-8"));
				out.close();
			}
			response.status = conn.getResponseCode();
			String cookie = conn.getHeaderField("Set-Cookie");
			if (cookie != null) {
				// Keeps only the part before the first ';', e.g. "SID=ab; Path=/" becomes
				// "SID=ab".
				response.cookie = cookie.split(";")[0];
			}
			// From 400 up the body comes from the error stream, which may be null; in that case
			// output stays empty.
			InputStream in = response.status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buffer.write(b, 0, n);
				}
				in.close();
			}
			response.output = buffer.toByteArray();
		} catch (IOException e) {
			// Any status read earlier is overwritten, so callers see -1 for every IO failure.
			response.status = -1;
			context.getExceptionHandler().handle(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

	private static class Response implements IHttpResponse {
		/**
		 * A failed send leaves -1 and an empty array, so getBody then gives an empty string.
		 */
		int status = -1;
		byte[] output = new byte[0];
		String cookie;

		@Override
		public int getStatus() {
			return status;
		}

		@Override
		public boolean isSuccess() {
			return status == HttpURLConnection.HTTP_OK;
		}

		@Override
		public String getBody() {
			try {
				// UTF-8 is always supported, so this catch exists only for the checked exception.
				return new String(output, "UTF-8");
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		public byte[] getOutput() {
			return output;
		}

		@Override
		public String toString() {
			return status + " " + getBody();
		}
	}
}
