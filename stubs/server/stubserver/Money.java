package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The user's money: top-up orders (/rest/pay, billing's stand-in), buying coins with cash and the
 * account details (/rest/userAccount/get...List), each list derived from the account's movements.
 * A movement changes one balance of {@link Users.User} (cash, coins, frozen, red or blue principal)
 * and keeps the balance after it. An order is paid only by a test's call ({@link #markPaid}); its
 * pay page offers the way back to the app's callback address only then.
 */
final class Money {

	/** The balances a movement can change, as tests name them. */
	static final String CASH = "cash", COINS = "coins", FROZEN = "frozen", RED = "red", BLUE = "blue";

	static final class Movement {
		long id, time;
		String account, description;
		BigDecimal var, balance;
		/** A cash movement that is a withdrawal to a bank card (getExtractCashList). */
		boolean withdrawal;
	}

	/** A top-up: coins bought with money through billing, credited once paid. */
	static final class Order {
		String token, callback;
		Users.User user;
		BigDecimal money;
		boolean paid;
	}

	private final Users users;
	private final Supplier<String> root;
	private final Map<Users.User, List<Movement>> movements = new HashMap<Users.User, List<Movement>>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final SecureRandom random = new SecureRandom();
	private long nextId = 1;

	/** root: the server's address, for the pay pages' urls. */
	Money(Users users, Supplier<String> root) {
		this.users = users;
		this.root = root;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/pay/requestPayInfo", this::requestPay);
		r.put("/rest/pay/queryPayInfo", this::queryPay);
		r.put("/rest/pay/page", this::payPage);
		r.put("/rest/userAccount/supplementVCurrency", this::buyCoins);
		r.put("/rest/userAccount/getCashList", c -> list(c, "Cash", CASH, false));
		r.put("/rest/userAccount/getExtractCashList", c -> list(c, "ExtractCash", CASH, true));
		r.put("/rest/userAccount/getFrozenList", c -> list(c, "Frozen", FROZEN, false));
		r.put("/rest/userAccount/getRedPrincipalList", c -> list(c, "RedPrincipal", RED, false));
		r.put("/rest/userAccount/getBluePrincipalList", c -> list(c, "BluePrincipal", BLUE, false));
		r.put("/rest/userAccount/getVCurrencyList", c -> list(c, "VCurrency", COINS, false));
	}

	// ---- for tests ----

	/** Marks the user's unpaid orders paid (billing's answer) and credits their coins. */
	void markPaid(String user) {
		Users.User u = users.get(user);
		for (Order o : orders.values()) {
			if (o.user == u && !o.paid) {
				o.paid = true;
				move(u, COINS, o.money, "充值", System.currentTimeMillis(), false);
			}
		}
	}

	/** A movement of amount (signed) on one balance of the user, at time (ms). */
	void credit(String user, String account, String amount, String description, long time) {
		move(users.get(user), account, new BigDecimal(amount), description, time, false);
	}

	/** A withdrawal of amount from the user's cash to a bank card, at time (ms). */
	void withdraw(String user, String amount, long time) {
		move(users.get(user), CASH, new BigDecimal(amount).negate(), "提现", time, true);
	}

	// ---- endpoints ----

	/** {"PayInfo":{"money","callback_url"}} -> {"PayInfo":{"token","init_url","money"}}, a new unpaid order. */
	private Object requestPay(Call c) {
		Users.User u = c.user();
		JSONObject vo = c.object("PayInfo");
		Order o = new Order();
		o.user = u;
		o.money = amount(Call.text(vo, "money"));
		o.callback = Call.text(vo, "callback_url");
		o.token = new BigInteger(80, random).toString(32);
		orders.put(o.token, o);
		JSONObject info = new JSONObject(true);
		info.put("token", o.token);
		info.put("init_url", root.get() + "/rest/pay/page?token=" + o.token);
		info.put("money", o.money);
		return Call.wrap("PayInfo", info);
	}

	/** {"PayInfo":{"token"}} -> {"PayInfo":{"token","money","resulttype"}}: "0" paid, "1" not. */
	private Object queryPay(Call c) {
		Order o = order(c.user(), Call.text(c.object("PayInfo"), "token"));
		JSONObject info = new JSONObject(true);
		info.put("token", o.token);
		info.put("money", o.money);
		info.put("resulttype", o.paid ? "0" : "1");
		return Call.wrap("PayInfo", info);
	}

	/** The pay page of ?token=: the order and its state; once paid, the link back to the app. */
	private Object payPage(Call c) {
		Order o = orders.get(c.query.get("token"));
		if (o == null) {
			throw new Call.Fail(404, "no order");
		}
		StringBuilder html = new StringBuilder("<html><body><p>充值 ").append(o.money.toPlainString())
				.append(" 元</p>");
		if (o.paid) {
			html.append("<p>支付成功</p><a href=\"").append(o.callback).append("?token=").append(o.token)
					.append("\">返回</a>");
		} else {
			html.append("<p>未支付</p>");
		}
		return new Call.Page("text/html; charset=UTF-8", html.append("</body></html>").toString());
	}

	/**
	 * {"VCurrency":{"var"}}: moves var from cash to coins -> {"VCurrency":{"id","var"}}, the id of
	 * the coins' movement; more than the cash held is refused with an empty id.
	 */
	private Object buyCoins(Call c) {
		Users.User u = c.user();
		BigDecimal var = amount(Call.text(c.object("VCurrency"), "var"));
		JSONObject vo = new JSONObject(true);
		vo.put("var", var);
		if (var.compareTo(u.cash) > 0) {
			vo.put("id", "");
			vo.put("resultInfo", "现金余额不足");
			return Call.wrap("VCurrency", vo);
		}
		long now = System.currentTimeMillis();
		move(u, CASH, var.negate(), "购买雪球币", now, false);
		vo.put("id", String.valueOf(move(u, COINS, var, "现金购买", now, false).id));
		return Call.wrap("VCurrency", vo);
	}

	/**
	 * {"param":{"startTime","endTime","page","limit"}} (seconds, page from 1) -> [{head:{...}}]: the
	 * movements of one balance in that time, newest first, one page.
	 */
	private Object list(Call c, String head, String account, boolean withdrawals) {
		Users.User u = c.user();
		JSONObject p = c.object("param");
		long start = Long.parseLong(Call.text(p, "startTime")) * 1000;
		long end = Long.parseLong(Call.text(p, "endTime")) * 1000 + 999;
		int page = Call.number(p, "page"), limit = Call.number(p, "limit");
		List<Movement> found = new ArrayList<Movement>();
		for (Movement m : movements(u)) {
			if (m.account.equals(account) && (!withdrawals || m.withdrawal) && m.time >= start && m.time <= end) {
				found.add(m);
			}
		}
		found.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id));
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (page - 1) * limit); i < Math.min(found.size(), page * limit); i++) {
			out.add(Call.wrap(head, withdrawals ? withdrawal(found.get(i)) : row(found.get(i), account)));
		}
		return out;
	}

	private static JSONObject row(Movement m, String account) {
		JSONObject o = new JSONObject(true);
		o.put("date", String.valueOf(m.time));
		String var = (m.var.signum() > 0 ? "+" : "") + m.var.toPlainString();
		if (account.equals(FROZEN)) {
			o.put("frozenProject", m.description);
			o.put("description", (m.var.signum() > 0 ? "冻结" : "解冻") + m.var.abs().toPlainString() + "，余"
					+ m.balance.toPlainString());
		} else {
			o.put("var", var);
			o.put("balance", m.balance.toPlainString());
			o.put("description", m.description);
		}
		return o;
	}

	/** A withdrawal as ExtractCash: its amount, no charge or tax here, status 1 (done). */
	private static JSONObject withdrawal(Movement m) {
		JSONObject o = new JSONObject(true);
		o.put("date", String.valueOf(m.time));
		o.put("value", m.var.negate().toPlainString());
		o.put("charge", "0");
		o.put("tax", "0");
		o.put("status", 1);
		return o;
	}

	// ---- state ----

	private Order order(Users.User u, String token) {
		Order o = orders.get(token);
		if (o == null || o.user != u) {
			throw new Call.Fail(404, "no order " + token);
		}
		return o;
	}

	private List<Movement> movements(Users.User u) {
		List<Movement> list = movements.get(u);
		if (list == null) {
			movements.put(u, list = new ArrayList<Movement>());
		}
		return list;
	}

	private Movement move(Users.User u, String account, BigDecimal var, String description, long time,
			boolean withdrawal) {
		BigDecimal balance = balance(u, account).add(var);
		if (balance.signum() < 0) {
			throw new IllegalArgumentException(account + " would fall below 0");
		}
		switch (account) {
		case CASH:
			u.cash = balance;
			break;
		case COINS:
			u.coins = balance;
			break;
		case FROZEN:
			u.frozen = balance;
			break;
		case RED:
			u.redPrincipal = balance;
			break;
		default:
			u.bluePrincipal = balance;
		}
		Movement m = new Movement();
		m.id = nextId++;
		m.time = time;
		m.account = account;
		m.var = var;
		m.balance = balance;
		m.description = description;
		m.withdrawal = withdrawal;
		movements(u).add(m);
		return m;
	}

	private static BigDecimal balance(Users.User u, String account) {
		switch (account) {
		case CASH:
			return u.cash;
		case COINS:
			return u.coins;
		case FROZEN:
			return u.frozen;
		case RED:
			return u.redPrincipal;
		case BLUE:
			return u.bluePrincipal;
		default:
			throw new IllegalArgumentException("no account " + account);
		}
	}

	/** A positive whole amount, else 400. */
	private static BigDecimal amount(String text) {
		try {
			BigDecimal a = new BigDecimal(text.trim());
			if (a.signum() > 0 && a.stripTrailingZeros().scale() <= 0) {
				return a;
			}
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new Call.Fail(400, "bad amount " + text);
	}
}
