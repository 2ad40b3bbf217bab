// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One request as an endpoint sees it: path, query, the parsed JSON body and the session's user. An
 * endpoint answers with a JSON value (200) or throws {@link Fail} for another status.
 */
final class Call {

	/** One endpoint of the dispatch table. */
	interface Handler {
		Object handle(Call call);
	}

	/** An answer other than 200, with a short text body. */
	static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** An answer that is not JSON (an article's page): its content type and text. */
	static final class Page {
		final String type, text;

		Page(String type, String text) {
			this.type = type;
			this.text = text;
		}
	}

	final String path;
	final Map<String, String> query;
	/** JSONObject, JSONArray or null (no body). */
	final Object body;
	/** The SESSION cookie sent, or null. */
	final String session;
	private final Users.User user;
	/** A Set-Cookie header for the answer, or null. */
	String setCookie;

	Call(String path, Map<String, String> query, Object body, String session, Users.User user) {
		this.path = path;
		this.query = query;
		this.body = body;
		this.session = session;
		this.user = user;
	}

	/** The logged-in user; without a valid session the call answers 401. */
	Users.User user() {
		if (user == null) {
			throw new Fail(401, "not logged in");
		}
		return user;
	}

	/** The body's object under key, as in {"key":{...}}. */
	JSONObject object(String key) {
		if (body instanceof JSONObject && ((JSONObject) body).get(key) instanceof JSONObject) {
			return ((JSONObject) body).getJSONObject(key);
		}
		throw new Fail(400, "body needs {\"" + key + "\":{...}}");
	}

	/** The body as a JSON array. */
	JSONArray array() {
		if (body instanceof JSONArray) {
			return (JSONArray) body;
		}
		throw new Fail(400, "body needs a JSON array");
	}

	static String text(JSONObject o, String key) {
		Object v = o.get(key);
		if (v == null) {
			throw new Fail(400, "missing " + key);
		}
		return v.toString();
	}

	static int number(JSONObject o, String key) {
		try {
			return Integer.parseInt(text(o, key));
		} catch (NumberFormatException e) {
			throw new Fail(400, key + " is no number");
		}
	}

	static JSONObject wrap(String key, Object value) {
		JSONObject o = new JSONObject(true);
		o.put(key, value);
		return o;
	}
}
