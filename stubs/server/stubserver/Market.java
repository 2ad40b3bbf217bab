// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.Map;

/**
 * The stub's market, loaded from the data file (stubs/market.txt, whose comments give the line
 * format): indexes and stocks ("securities", in sync id order) and plates, and the /rest/stock
 * endpoints that answer from them. Prices, amounts and rates go out as integers scaled as the app's
 * ParseJSON reads them.
 */
final class Market {

	/** The data file when the working directory is the project (mvn, IDE). */
	static final File DEFAULT_FILE = new File("stubs/market.txt");
	/** Quote status the app shows as suspended. */
	static final int SUSPENDED = 2;

	/** One index or stock. Type "0" is an index, as in the app's stock tables. */
	static final class Security {
		int syncId;
		String code, market, type, name, abbr;
		/** Index only: the market whose stocks it counts, or "*". */
		String scope;
		double close, open, high, low, price, amount, eps;
		long volume, capital, vol5;

		boolean isIndex() {
			return "0".equals(type);
		}
	}

	static final class Plate {
		long id;
		String name;
		final List<Security> members = new ArrayList<Security>();
	}

	String time;
	int startId = 1, increment = 25, childrenNum = 5;
	final List<Security> securities = new ArrayList<Security>();
	final List<Plate> plates = new ArrayList<Plate>();

	static Market load(File file) throws IOException {
		Market m = new Market();
		read(file, "market", m::add);
		return m;
	}

	/**
	 * Hands each line of a data file to add, blank lines and # comments left out; a line that add
	 * refuses (a RuntimeException) fails the load with the file and line number.
	 */
	static void read(File file, String what, Consumer<String> add) throws IOException {
		if (!file.isFile()) {
			throw new IOException(what + " data file not found: " + file.getAbsolutePath());
		}
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				add.accept(line);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + (i + 1) + ": " + e.getMessage(), e);
			}
		}
	}

	/** Adds one record in the data file's format; an index or stock gets the next sync id. */
	void add(String line) {
		String kind = line.split("\\s+", 2)[0];
		if (kind.equals("time")) {
			time = fields(line, 2)[1];
		} else if (kind.equals("sync")) {
			if (!securities.isEmpty()) {
				throw new IllegalArgumentException("sync must come before the indexes and stocks");
			}
			String[] f = fields(line, 4);
			startId = Integer.parseInt(f[1]);
			increment = Integer.parseInt(f[2]);
			childrenNum = Integer.parseInt(f[3]);
			if (increment < 1 || childrenNum < 2) {
				throw new IllegalArgumentException("sync needs increment >= 1 and children >= 2");
			}
		} else if (kind.equals("index")) {
			String[] f = fields(line, 13);
			Security s = security(f[1], f[2], "0", f[3], f[4]);
			s.scope = f[5];
			prices(s, f, 6);
		} else if (kind.equals("stock")) {
			String[] f = fields(line, 16);
			Security s = security(f[1], f[2], f[3], f[4], f[5]);
			prices(s, f, 6);
			s.capital = Long.parseLong(f[13]);
			s.eps = Double.parseDouble(f[14]);
			s.vol5 = Long.parseLong(f[15]);
		} else if (kind.equals("plate")) {
			String[] f = fields(line, 4);
			Plate p = new Plate();
			p.id = Long.parseLong(f[1]);
			p.name = f[2];
			for (String member : f[3].split(",")) {
				String[] cm = member.split("\\.");
				Security s = cm.length == 2 ? find(cm[0], cm[1]) : null;
				if (s == null) {
					throw new IllegalArgumentException("no stock " + member);
				}
				p.members.add(s);
			}
			plates.add(p);
		} else {
			throw new IllegalArgumentException("unknown kind " + kind);
		}
	}

	private static String[] fields(String line, int n) {
		String[] f = line.trim().split("\\s+", n);
		if (f.length != n) {
			throw new IllegalArgumentException(f[0] + " needs " + (n - 1) + " fields");
		}
		return f;
	}

	private Security security(String code, String market, String type, String name, String abbr) {
		if (find(code, market) != null) {
			throw new IllegalArgumentException(code + "." + market + " exists");
		}
		Security s = new Security();
		s.syncId = securities.isEmpty() ? startId : securities.get(securities.size() - 1).syncId + 1;
		s.code = code;
		s.market = market;
		s.type = type;
		s.name = name;
		s.abbr = abbr;
		securities.add(s);
		return s;
	}

	/** close open high low price volume amount, from f[i] on. */
	private static void prices(Security s, String[] f, int i) {
		s.close = Double.parseDouble(f[i]);
		s.open = Double.parseDouble(f[i + 1]);
		s.high = Double.parseDouble(f[i + 2]);
		s.low = Double.parseDouble(f[i + 3]);
		s.price = Double.parseDouble(f[i + 4]);
		s.volume = Long.parseLong(f[i + 5]);
		s.amount = Double.parseDouble(f[i + 6]);
	}

	/** The security of that code and market; the market's letter case does not matter. */
	Security find(String code, String market) {
		for (Security s : securities) {
			if (s.code.equals(code) && s.market.equalsIgnoreCase(market)) {
				return s;
			}
		}
		return null;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/stock/all", this::all);
		r.put("/rest/stock/quotation", this::quotation);
	}

	/** Every index and stock as the sync list entry the app's stock tables are filled from. */
	private Object all(Call c) {
		JSONArray list = new JSONArray();
		for (Security s : securities) {
			list.add(syncVo(s));
		}
		return list;
	}

	static JSONObject syncVo(Security s) {
		JSONObject vo = new JSONObject(true);
		vo.put("syncId", s.syncId);
		vo.put("quotationName", s.name);
		vo.put("quotationCode", s.code);
		vo.put("quotationAbbrC", s.abbr);
		vo.put("marketCode", s.market);
		vo.put("type", Integer.parseInt(s.type));
		return Call.wrap("QuotationSyncVo", vo);
	}

	/**
	 * Body [{"param":{"code","market"}}, ...]; answers {"list":{"list":[quote, ...]}}, with a lone
	 * quote as an object instead of a one-element array (the app's single-quote parsers read it so).
	 * Unknown stocks are left out. A quote carries code and market as the request spelled them.
	 */
	private Object quotation(Call c) {
		JSONArray quotes = new JSONArray();
		for (Object o : c.array()) {
			if (!(o instanceof JSONObject) || !(((JSONObject) o).get("param") instanceof JSONObject)) {
				throw new Call.Fail(400, "items need {\"param\":{\"code\",\"market\"}}");
			}
			JSONObject p = ((JSONObject) o).getJSONObject("param");
			String code = Call.text(p, "code"), market = Call.text(p, "market");
			Security s = find(code, market);
			if (s != null) {
				quotes.add(quote(s, code, market));
			}
		}
		return Call.wrap("list", Call.wrap("list", quotes.size() == 1 ? quotes.get(0) : quotes));
	}

	JSONObject quote(Security s, String code, String market) {
		JSONObject q = new JSONObject(true);
		q.put("code", code);
		q.put("market", market);
		// The app reads the quote time as yyyyMMddHHmmss.
		q.put("datetime", time.replaceAll("[^0-9]", ""));
		q.put("status", s.volume == 0 ? SUSPENDED : 0);
		q.put("close", milli(s.close));
		q.put("open", milli(s.open));
		q.put("high", milli(s.high));
		q.put("low", milli(s.low));
		q.put("newprice", milli(s.price));
		q.put("risefallprice", milli(s.price - s.close));
		q.put("risefallrate", s.close == 0 ? 0 : Math.round((s.price - s.close) / s.close * 100000));
		q.put("secuvolume", s.volume);
		q.put("secuamount", milli(s.amount));
		if (s.isIndex()) {
			// An index's volume ratio is that of the stocks it counts.
			int rise = 0, fall = 0, flat = 0;
			long volume = 0, vol5 = 0;
			for (Security t : securities) {
				if (!t.isIndex() && (s.scope.equals("*") || s.scope.equalsIgnoreCase(t.market))) {
					volume += t.volume;
					vol5 += t.vol5;
					if (t.price > t.close) {
						rise++;
					} else if (t.price < t.close) {
						fall++;
					} else {
						flat++;
					}
				}
			}
			q.put("szjs", rise);
			q.put("xdjs", fall);
			q.put("ppjs", flat);
			if (vol5 > 0) {
				q.put("lb", milli((double) volume / vol5));
			}
			return q;
		}
		if (s.volume > 0) {
			q.put("averageprice", milli(s.amount / s.volume));
		}
		if (s.vol5 > 0) {
			q.put("lb", milli((double) s.volume / s.vol5));
		}
		if (s.eps != 0) {
			q.put("profitrate", milli(s.price / s.eps));
		}
		if (s.capital > 0) {
			q.put("handrate", milli(100.0 * s.volume / s.capital));
			q.put("marketvalue", milli(s.price * s.capital));
			q.put("capital", s.capital * 1000);
		}
		if (s.volume > 0) {
			// Outer (active buy) volume grows with where the price sits between low and high.
			double at = s.high > s.low ? (s.price - s.low) / (s.high - s.low) : 0.5;
			long out = Math.round(s.volume * at / 100) * 100;
			q.put("buysum", out);
			q.put("sellsum", s.volume - out);
			// Five levels a cent apart around the price, lots thinning away from it.
			long lot = Math.max(100, s.volume / 200000 * 100);
			for (int i = 1; i <= 5; i++) {
				q.put("buyprice" + i, milli(s.price - 0.01 * (i - 1)));
				q.put("buyvolume" + i, lot * (6 - i));
				q.put("sellprice" + i, milli(s.price + 0.01 * i));
				q.put("sellvolume" + i, lot * (6 - i));
			}
		}
		return q;
	}

	static long milli(double value) {
		return Math.round(value * 1000);
	}
}
