// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Accounts and sessions, in memory: the /rest/user endpoints. Registering creates an account;
 * logging in opens a session whose random token goes out as the SESSION cookie.
 */
final class Users {

	static final class User {
		final String name;
		/** Changed by /rest/user/updatePwd. */
		String password;
		/** Set by /rest/userAccount/updateNickName; empty until then, with its time. */
		String nickName = "", nickNameTime;
		/** Balances of /rest/userAccount/getUserAccount: coins, blue and red principal, frozen, cash. */
		BigDecimal coins = BigDecimal.ZERO, bluePrincipal = BigDecimal.ZERO, redPrincipal = BigDecimal.ZERO,
				frozen = BigDecimal.ZERO, cash = BigDecimal.ZERO;
		/** Paid products, set only by tests: permis_001 (VIP) and permis_002 (feature). */
		boolean vip, feature;
		/** The bound phone number (permis_003), null while none is bound. */
		String mobile;

		User(String name, String password) {
			this.name = name;
			this.password = password;
		}
	}

	private final Map<String, User> accounts = new HashMap<String, User>();
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final SecureRandom random = new SecureRandom();

	/** The user of a session token, or null. */
	User session(String token) {
		return token == null ? null : sessions.get(token);
	}

	User get(String name) {
		User u = accounts.get(name);
		if (u == null) {
			throw new IllegalArgumentException("no user " + name);
		}
		return u;
	}

	/** The account the number is bound to, or null. */
	User byMobile(String mobile) {
		for (User u : accounts.values()) {
			if (mobile.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/user/regist", this::register);
		r.put("/rest/user/login", this::login);
		r.put("/rest/user/logout", this::logout);
		r.put("/rest/user/info", c -> info(c.user()));
		r.put("/rest/user/getuserpermis", this::permissions);
	}

	/** {"RegistVO":{"userName","password"}}; a taken name answers 409 with the text to show. */
	private Object register(Call c) {
		JSONObject vo = c.object("RegistVO");
		String name = Call.text(vo, "userName").trim(), password = Call.text(vo, "password");
		if (name.isEmpty() || password.isEmpty()) {
			throw new Call.Fail(400, "用户名和密码不能为空");
		}
		if (accounts.containsKey(name)) {
			throw new Call.Fail(409, "用户名已存在");
		}
		User u = new User(name, password);
		accounts.put(name, u);
		return info(u);
	}

	/**
	 * {"LoginVO":{"userName","password","type"}}; success sets the SESSION cookie, else 403 with
	 * the field that is wrong, "username_error" or "passwd_error" (the login screen's codes).
	 */
	private Object login(Call c) {
		JSONObject vo = c.object("LoginVO");
		User u = accounts.get(Call.text(vo, "userName"));
		if (u == null) {
			throw new Call.Fail(403, "username_error");
		}
		if (!u.password.equals(Call.text(vo, "password"))) {
			throw new Call.Fail(403, "passwd_error");
		}
		String token = new BigInteger(130, random).toString(32);
		sessions.put(token, u);
		c.setCookie = "SESSION=" + token + "; Path=/";
		return info(u);
	}

	/** Drops the session sent, if any. */
	private Object logout(Call c) {
		if (c.session != null) {
			sessions.remove(c.session);
		}
		return new JSONObject();
	}

	/** {"UserBaseInfoVO":{"userName"}} */
	private static Object info(User u) {
		JSONObject vo = new JSONObject(true);
		vo.put("userName", u.name);
		return Call.wrap("UserBaseInfoVO", vo);
	}

	/** {"UserPermisVO":{"permis":"permis_001=0;permis_002=0;permis_003=0"}}, 1 where granted. */
	private Object permissions(Call c) {
		User u = c.user();
		String permis = "permis_001=" + (u.vip ? 1 : 0) + ";permis_002=" + (u.feature ? 1 : 0)
				+ ";permis_003=" + (u.mobile != null ? 1 : 0);
		return Call.wrap("UserPermisVO", Call.wrap("permis", permis));
	}
}
