// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's own account: password change, nickname and balances, and the phone binding
 * with its verification codes. A code is "sent" by keeping it here for the number (the stub's SMS:
 * tests read it with {@link #sms}); binding or changing checks the code sent to that number for
 * that user.
 */
final class Account {

	/** A code sent to a number, for the user who asked for it. */
	private static final class Code {
		final Users.User user;
		final String code;

		Code(Users.User user, String code) {
			this.user = user;
			this.code = code;
		}
	}

	private final Users users;
	private final Map<String, Code> codes = new HashMap<String, Code>();
	private final SecureRandom random = new SecureRandom();

	Account(Users users) {
		this.users = users;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/user/updatePwd", this::updatePassword);
		r.put("/rest/user/verify", this::verify);
		r.put("/rest/user/getmobile", this::mobile);
		r.put("/rest/user/bindmobile", this::bind);
		r.put("/rest/user/changebindmobile", this::change);
		r.put("/rest/userAccount/getUserAccount", c -> account(c.user()));
		r.put("/rest/userAccount/updateNickName", this::nickName);
	}

	/** The last code sent to a number, or null. */
	String sms(String mobile) {
		Code c = codes.get(mobile);
		return c == null ? null : c.code;
	}

	/** {"UpdatePwdVO":{"password","oldPwd"}}: 1 when the old password is right, else -1. */
	private Object updatePassword(Call c) {
		Users.User u = c.user();
		JSONObject vo = c.object("UpdatePwdVO");
		if (!u.password.equals(Call.text(vo, "oldPwd"))) {
			return result(-1, "原密码错误");
		}
		u.password = Call.text(vo, "password");
		return result(1, "修改成功");
	}

	/** {"VerifyVO":{"passwd"}}: 1 when it is the user's password, else -1. */
	private Object verify(Call c) {
		Users.User u = c.user();
		return u.password.equals(Call.text(c.object("VerifyVO"), "passwd")) ? result(1, "验证成功")
				: result(-1, "密码错误");
	}

	/** {"UserBaseInfoVO":{"userName","bindPhoneNum"}}, the number left out while none is bound. */
	private Object mobile(Call c) {
		Users.User u = c.user();
		JSONObject vo = new JSONObject(true);
		vo.put("userName", u.name);
		vo.put("bindPhoneNum", u.mobile);
		return Call.wrap("UserBaseInfoVO", vo);
	}

	/**
	 * {"BindMobileVO":{"mobileNum","code","type"}}. Type 1 with no code sends one (2), or answers 0
	 * when another account holds the number; with a code it binds (1) or refuses (-1). Type 2 binds
	 * through an account of the broker's trading service, which this server has none of (-1).
	 */
	private Object bind(Call c) {
		Users.User u = c.user();
		JSONObject vo = c.object("BindMobileVO");
		if (!"1".equals(Call.text(vo, "type"))) {
			return result(-1, "没有该手机号的操盘账户");
		}
		return bindWith(u, Call.text(vo, "mobileNum"), Call.text(vo, "code"));
	}

	/**
	 * {"ChangeBindMobileVO":{"newBindMobile","verifCode"}}: as bindmobile type 1, for a user who has
	 * a number bound already.
	 */
	private Object change(Call c) {
		Users.User u = c.user();
		if (u.mobile == null) {
			return result(-1, "尚未绑定手机号");
		}
		JSONObject vo = c.object("ChangeBindMobileVO");
		return bindWith(u, Call.text(vo, "newBindMobile"), Call.text(vo, "verifCode"));
	}

	private Object bindWith(Users.User u, String mobile, String code) {
		Users.User holder = users.byMobile(mobile);
		if (holder != null && holder != u) {
			return result(0, "该手机号已绑定其他账户");
		}
		if (code.isEmpty()) {
			codes.put(mobile, new Code(u, String.format("%06d", random.nextInt(1000000))));
			return result(2, "验证码已发送");
		}
		Code sent = codes.get(mobile);
		if (sent == null || sent.user != u || !sent.code.equals(code)) {
			return result(-1, "验证码错误");
		}
		codes.remove(mobile);
		u.mobile = mobile;
		return result(1, "绑定成功");
	}

	/** {"account":{"nickName","headPortraitPath","remainVAmount",... balances}}. */
	private static Object account(Users.User u) {
		JSONObject a = new JSONObject(true);
		a.put("nickName", u.nickName);
		// No picture: the screens show their own icon.
		a.put("headPortraitPath", "");
		a.put("remainVAmount", u.coins);
		a.put("bluePrincipalVolume", u.bluePrincipal);
		a.put("redPrincipalVolume", u.redPrincipal);
		a.put("frozenAmount", u.frozen);
		a.put("cash", u.cash);
		a.put("modifyTime", u.nickNameTime);
		return Call.wrap("account", a);
	}

	/** {"account":{"nickName"}} -> the account, with the time of the change as modifyTime. */
	private Object nickName(Call c) {
		Users.User u = c.user();
		String name = Call.text(c.object("account"), "nickName").trim();
		if (name.isEmpty()) {
			throw new Call.Fail(400, "昵称不能为空");
		}
		u.nickName = name;
		u.nickNameTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return account(u);
	}

	/** {"ResultBaseVO":{"resulttype","resultInfo"}} */
	private static Object result(int type, String info) {
		JSONObject r = new JSONObject(true);
		r.put("resulttype", type);
		r.put("resultInfo", info);
		return Call.wrap("ResultBaseVO", r);
	}
}
