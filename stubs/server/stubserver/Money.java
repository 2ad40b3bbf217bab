// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The user's money: top-up orders (/rest/pay, billing's stand-in), buying coins with cash and the
 * account details (/rest/userAccount/get...List), each list derived from the account's movements.
 * A movement changes one balance of {@link Users.User} (cash, coins, frozen, red or blue principal)
 * and keeps the balance after it. An order is paid only by a test's call ({@link #markPaid}); its
 * pay page offers the way back to the app's callback address only then.
 *
 * Coins buy the rest: the monthly products of /rest/customize (VIP, featured data), which grant
 * the user's VIP or feature flag only when the month's fee is paid from the coins held, and the
 * props of /rest/community (each purchase a coins movement). A VIP user keeps up to three VIP
 * remind stocks. Products and props come from stubs/money.txt, whose comments give the line format.
 */
final class Money {

	static final File DEFAULT_FILE = new File("stubs/money.txt");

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

	/** A monthly product of /rest/customize. */
	static final class Product {
		String code, name;
		BigDecimal fee;
	}

	static final class Prop {
		long id;
		String name, property, rules;
		int coins, days;
	}

	private final Users users;
	private final Market market;
	private final Supplier<String> root;
	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	private final List<Prop> props = new ArrayList<Prop>();
	/** Each user's VIP remind stocks, market+code as the app sends them. */
	private final Map<Users.User, List<String>> vipStocks = new HashMap<Users.User, List<String>>();
	private final Map<Users.User, List<Movement>> movements = new HashMap<Users.User, List<Movement>>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final SecureRandom random = new SecureRandom();
	private long nextId = 1;

	/** root: the server's address, for the pay pages' urls; file: products and props. */
	Money(Users users, Market market, Supplier<String> root, File file) throws IOException {
		this.users = users;
		this.market = market;
		this.root = root;
		Market.read(file, "money", line -> {
			String[] f = line.split("\\|");
			if (f[0].equals("product") && f.length == 4) {
				Product p = new Product();
				p.code = f[1];
				p.fee = new BigDecimal(f[2]);
				p.name = f[3];
				products.put(p.code, p);
			} else if (f[0].equals("prop") && f.length == 7) {
				Prop p = new Prop();
				p.id = Long.parseLong(f[1]);
				p.name = f[2];
				p.coins = Integer.parseInt(f[3]);
				p.days = Integer.parseInt(f[4]);
				p.property = f[5];
				p.rules = f[6];
				props.add(p);
			} else {
				throw new IllegalArgumentException("bad line: " + line);
			}
		});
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
		r.put("/rest/customize/customize", this::customize);
		r.put("/rest/customize/uncustomize", this::uncustomize);
		r.put("/rest/stock/mystock/findVIPUserQuotation", this::vipStocks);
		r.put("/rest/stock/mystock/updateVIPSettings", this::updateVipStocks);
		r.put("/rest/community/getAllTools", this::props);
		r.put("/rest/community/buyTool", this::buyProp);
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

	/**
	 * {"CustomizeVO":{"productCode"}}: opens a product for the user, the month's fee paid from the
	 * coins held -> ResultBaseVO 1; -2 when the coins fall short, -1 when it is open already.
	 */
	private Object customize(Call c) {
		Users.User u = c.user();
		Product p = product(c);
		if (has(u, p)) {
			return result(-1, p.name + "已开通");
		}
		if (u.coins.compareTo(p.fee) < 0) {
			return result(-2, "雪球币余额不足");
		}
		move(u, COINS, p.fee.negate(), p.name + "月费", System.currentTimeMillis(), false);
		grant(u, p, true);
		return result(1, p.name + "开通成功");
	}

	/** {"CustomizeVO":{"productCode"}}: closes an open product (the month paid is not refunded). */
	private Object uncustomize(Call c) {
		Users.User u = c.user();
		Product p = product(c);
		if (!has(u, p)) {
			return result(-1, p.name + "尚未开通");
		}
		grant(u, p, false);
		return result(1, p.name + "已退订");
	}

	private Product product(Call c) {
		Product p = products.get(Call.text(c.object("CustomizeVO"), "productCode"));
		if (p == null) {
			throw new Call.Fail(404, "no such product");
		}
		return p;
	}

	private static boolean has(Users.User u, Product p) {
		return p.code.equals("001") ? u.vip : u.feature;
	}

	private static void grant(Users.User u, Product p, boolean on) {
		if (p.code.equals("001")) {
			u.vip = on;
		} else {
			u.feature = on;
		}
	}

	/** A VIP user's remind stocks -> [{"remind":{"code","market"}}]; 403 for a user without VIP. */
	private Object vipStocks(Call c) {
		Users.User u = vip(c);
		JSONArray out = new JSONArray();
		for (String s : list(vipStocks, u)) {
			JSONObject o = new JSONObject(true);
			o.put("code", code(s));
			o.put("market", s.substring(0, s.length() - code(s).length()));
			out.add(Call.wrap("remind", o));
		}
		return out;
	}

	/**
	 * {"remind":{"codes":"sh600000,sz000001"}}: a VIP user's remind stocks, up to three of the
	 * market's stocks -> ResultBaseVO 1, else -1 with the reason.
	 */
	private Object updateVipStocks(Call c) {
		Users.User u = c.user();
		if (!u.vip) {
			return result(-1, "请先开通VIP包月服务");
		}
		List<String> chosen = new ArrayList<String>();
		for (String s : Call.text(c.object("remind"), "codes").split(",")) {
			s = s.trim();
			if (s.isEmpty() || chosen.contains(s)) {
				continue;
			}
			String code = code(s);
			if (market.find(code, s.substring(0, s.length() - code.length())) == null) {
				return result(-1, "没有该股票：" + s);
			}
			chosen.add(s);
		}
		if (chosen.size() > 3) {
			return result(-1, "不能超过三只");
		}
		vipStocks.put(u, chosen);
		return result(1, "设置成功");
	}

	private static Users.User vip(Call c) {
		Users.User u = c.user();
		if (!u.vip) {
			throw new Call.Fail(403, "请先开通VIP包月服务");
		}
		return u;
	}

	/** The digits at the end of market+code. */
	private static String code(String marketCode) {
		int i = marketCode.length();
		while (i > 0 && Character.isDigit(marketCode.charAt(i - 1))) {
			i--;
		}
		return marketCode.substring(i);
	}

	/** The prop shop -> [{"Tools":{"id","toolName","description","period","property","price","currency"}}]. */
	private Object props(Call c) {
		JSONArray out = new JSONArray();
		for (Prop p : props) {
			JSONObject o = new JSONObject(true);
			o.put("id", p.id);
			o.put("toolName", p.name);
			o.put("description", p.rules);
			o.put("period", String.valueOf(p.days));
			o.put("property", p.property);
			o.put("price", p.coins);
			o.put("currency", p.coins);
			out.add(Call.wrap("Tools", o));
		}
		return out;
	}

	/**
	 * {"param":{"personalProp":count,"goodsId":id}}: buys count of a prop with coins -> ResultBaseVO
	 * 1, or 0 when the coins held fall short of count times its price.
	 */
	private Object buyProp(Call c) {
		Users.User u = c.user();
		JSONObject p = c.object("param");
		int count = Call.number(p, "personalProp");
		long id = Call.number(p, "goodsId");
		Prop prop = null;
		for (Prop each : props) {
			if (each.id == id) {
				prop = each;
			}
		}
		if (prop == null || count <= 0) {
			throw new Call.Fail(400, "no such prop or count");
		}
		BigDecimal cost = BigDecimal.valueOf((long) prop.coins * count);
		if (u.coins.compareTo(cost) < 0) {
			return result(0, "雪球币余额不足");
		}
		move(u, COINS, cost.negate(), "购买" + prop.name + "×" + count, System.currentTimeMillis(), false);
		return result(1, "购买成功");
	}

	/** {"ResultBaseVO":{"resulttype","resultInfo"}} */
	private static Object result(int type, String info) {
		JSONObject r = new JSONObject(true);
		r.put("resulttype", type);
		r.put("resultInfo", info);
		return Call.wrap("ResultBaseVO", r);
	}

	// ---- state ----

	private static <T> List<T> list(Map<Users.User, List<T>> map, Users.User u) {
		List<T> list = map.get(u);
		return list == null ? new ArrayList<T>() : list;
	}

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
