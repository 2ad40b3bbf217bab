/*
 * StubServer: a stand-in for the app's stock server, for tests and for the app's start. The real
 * server cannot be had; this one speaks the same HTTP+JSON protocol (see the app's
 * com.talrito.app.web.impl.Connector) on the JDK's com.sun.net.httpserver, and answers every call
 * from a small market loaded from stubs/market.txt plus users, sessions and settings kept in memory.
 *
 * In tests: StubServer server = StubServer.start(0); Config.SERVER_URL = server.url(); ...
 * server.stop(). Alone: java stubserver.StubServer [port [market file]] (port 38080, the one the
 * app's assets name).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: lifecycle, HTTP plumbing and the dispatch table (path -> {@link Call.Handler}), which
 * each area fills with its endpoints ({@link Market}, {@link Users}, {@link QuotationSync}, {@link Quotation}). Calls
 * are served one at a time, so handlers and the test methods below share state without more locks.
 * A path not in the table answers 404.
 */
public final class StubServer {

	public static final int DEFAULT_PORT = 38080;

	private final Map<String, Call.Handler> routes = new HashMap<String, Call.Handler>();
	private final Market market;
	private final Users users = new Users();
	private final More more;
	private final MyStock myStock;
	private final Map<String, Integer> served = new HashMap<String, Integer>();
	private final Account account = new Account(users);
	private final Money money;
	private final Plan plan;
	private final HttpServer http;
	private final ExecutorService pool;
	private BigDecimal clientVersion = new BigDecimal("1.0");
	private String clientUrl, clientDescription;

	private StubServer(int port, Market market) throws IOException {
		this.market = market;
		myStock = new MyStock(market);
		market.routes(routes);
		users.routes(routes);
		account.routes(routes);
		(money = new Money(users, market, this::url, Money.DEFAULT_FILE)).routes(routes);
		new QuotationSync(market).routes(routes);
		Quote quote = new Quote(market);
		quote.routes(routes);
		myStock.routes(routes);
		new Quotation(market).routes(routes);
		News news = News.load(News.DEFAULT_FILE, market);
		news.routes(routes);
		new Remind(market, myStock, news).routes(routes);
		Longhu longhu = Longhu.load(Longhu.DEFAULT_FILE, market);
		longhu.routes(routes);
		new Picks(market, quote, longhu).routes(routes);
		Stock.load(Stock.DEFAULT_FILE, market).routes(routes);
		(plan = new Plan(market, money)).routes(routes);
		Community community = Community.load(Community.DEFAULT_FILE, market, users, this::url, plan.plans);
		community.routes(routes);
		new Contest(community).routes(routes);
		routes.put("/reset/vplan/getStocksCommunityTrend", community::trend);
		routes.put("/rest/client/getClientInfo", this::clientInfo);
		(more = new More(More.DEFAULT_FILE, () -> clientVersion)).routes(routes);

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server on port (0: any free one) with the market of stubs/market.txt. */
	public static StubServer start(int port) throws IOException {
		return start(port, Market.DEFAULT_FILE);
	}

	public static StubServer start(int port, File marketFile) throws IOException {
		return new StubServer(port, Market.load(marketFile));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The server root, e.g. http://127.0.0.1:38080, for Config.SERVER_URL. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	// ---- for tests ----

	/** Grants or withdraws a registered user's VIP (permis_001) and feature (permis_002) products. */
	public synchronized void setPaid(String user, boolean paid) {
		setVip(user, paid);
		setFeature(user, paid);
	}

	public synchronized void setVip(String user, boolean vip) {
		users.get(user).vip = vip;
	}

	public synchronized void setFeature(String user, boolean feature) {
		users.get(user).feature = feature;
	}

	/** Billing's answer for the user's open top-up orders: paid, their coins credited. */
	public synchronized void markPaid(String user) {
		money.markPaid(user);
	}

	/**
	 * A movement of amount (signed, e.g. "-20") on one of the user's balances, "cash", "coins",
	 * "frozen", "red" or "blue", at time (ms); the account details list it.
	 */
	public synchronized void credit(String user, String account, String amount, String description, long time) {
		money.credit(user, account, amount, description, time);
	}

	/** A withdrawal of amount from the user's cash to a bank card, at time (ms). */
	public synchronized void withdraw(String user, String amount, long time) {
		money.withdraw(user, amount, time);
	}

	/** Lets a micro-plan (by its number, e.g. "CSJH1001") run out, as if its days had passed. */
	public synchronized void finishPlan(String id) {
		plan.finish(id);
	}

	/** The verification code last sent to a phone number (the stub's SMS), or null. */
	public synchronized String sms(String mobile) {
		return account.sms(mobile);
	}

	/** The newest client version getClientInfo reports (1.0 at the start), its url and description. */
	public synchronized void setClientVersion(String version, String url, String description) {
		clientVersion = new BigDecimal(version);
		clientUrl = url;
		clientDescription = description;
	}

	/** The feedback received so far, oldest first, each as "type:content". */
	public synchronized List<String> feedback() {
		List<String> list = new ArrayList<String>();
		for (More.Feedback f : more.feedback) {
			list.add(f.type + ":" + f.content);
		}
		return list;
	}

	/**
	 * Adds an index or stock given as a line of the data file ("stock 600600 sh 1 青岛啤酒 QDPJ ..."
	 * or "index ..."); it takes the next sync id, so the app's quotation sync fetches it.
	 */
	public synchronized void addStock(String dataLine) {
		String kind = dataLine.trim().split("\\s+", 2)[0];
		if (!kind.equals("stock") && !kind.equals("index")) {
			throw new IllegalArgumentException("not a stock or index line: " + dataLine);
		}
		market.add(dataLine.trim());
	}

	/** Renames an index or stock (code, market as in the data file); the sync brings it to the app. */
	public synchronized void renameStock(String code, String marketCode, String name, String abbr) {
		Market.Security s = market.find(code, marketCode);
		if (s == null) {
			throw new IllegalArgumentException("no stock " + code + "." + marketCode);
		}
		s.name = name;
		s.abbr = abbr;
	}

	/** A registered user's my stocks on the server, as code.market in the order added. */
	public synchronized List<String> myStocks(String user) {
		return myStock.codes(user);
	}

	/** How many calls to a served path have arrived since the start, whatever their answer. */
	public synchronized int served(String path) {
		Integer n = served.get(path);
		return n == null ? 0 : n;
	}

	/**
	 * Trades an index or stock at a new price (code, market as in the data file): its quote, its
	 * last day, minutes and ticks follow; high and low widen to take the price in.
	 */
	public synchronized void setPrice(String code, String marketCode, double price) {
		Market.Security s = market.find(code, marketCode);
		if (s == null) {
			throw new IllegalArgumentException("no stock " + code + "." + marketCode);
		}
		s.price = price;
		s.high = Math.max(s.high, price);
		s.low = Math.min(s.low, price);
	}

	// ---- endpoints of its own ----

	/** {"ClientInfo":{"status"}} -> {"ClientInfo":{"version","url","description"}}. */
	private Object clientInfo(Call c) {
		JSONObject info = new JSONObject(true);
		info.put("version", clientVersion);
		info.put("url", clientUrl);
		info.put("description", clientDescription);
		return Call.wrap("ClientInfo", info);
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=UTF-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			Object body = body(read(ex.getRequestBody()));
			String session = session(ex.getRequestHeaders().getFirst("Cookie"));
			Call.Handler handler = routes.get(path);
			if (handler == null) {
				throw new Call.Fail(404, "no endpoint " + path);
			}
			Object answer;
			String setCookie;
			synchronized (this) {
				served.merge(path, 1, Integer::sum);
				Call call = new Call(path, query, body, session, users.session(session));
				answer = handler.handle(call);
				setCookie = call.setCookie;
			}
			if (setCookie != null) {
				ex.getResponseHeaders().add("Set-Cookie", setCookie);
			}
			if (answer instanceof byte[]) {
				type = "application/octet-stream";
				out = (byte[]) answer;
			} else if (answer instanceof Call.Page) {
				type = ((Call.Page) answer).type;
				out = ((Call.Page) answer).text.getBytes(StandardCharsets.UTF_8);
			} else {
				out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Call.Fail f) {
			status = f.status;
			type = "text/plain; charset=UTF-8";
			out = f.getMessage().getBytes(StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			status = 500;
			type = "text/plain; charset=UTF-8";
			out = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buffer.write(b, 0, n);
		}
		return buffer.toByteArray();
	}

	private static Object body(byte[] raw) {
		String text = new String(raw, StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return null;
		}
		try {
			return JSON.parse(text);
		} catch (RuntimeException e) {
			throw new Call.Fail(400, "bad JSON body");
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	/** The SESSION value of a Cookie header, or null. */
	private static String session(String cookie) {
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				c = c.trim();
				if (c.startsWith("SESSION=")) {
					return c.substring("SESSION=".length());
				}
			}
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
				args.length > 1 ? new File(args[1]) : Market.DEFAULT_FILE);
		System.out.println("stub server at " + server.url());
	}
}
