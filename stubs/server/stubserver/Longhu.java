// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The long-hu (dragon-tiger) list: listing records loaded from stubs/longhu.txt (whose comments
 * give the line format and the rules) and the /reset/lhdate endpoints, which compute department
 * ratings, the daily selection pool, listing details and the selection statistics from them.
 */
final class Longhu {

	static final File DEFAULT_FILE = new File("stubs/longhu.txt");
	/** A net-buying department rated at least this brings its stock into the pool. */
	static final double POOL_RATING = 60;

	/** One department's row of a listing. */
	static final class Seat {
		String department;
		double buy, sell;
	}

	/** One stock on the list for one day. */
	static final class Listing {
		String id, day, code, market, reason;
		double close;
		/** Null while unknown. */
		Double next;
		long volume;
		double amount;
		final List<Seat> seats = new ArrayList<Seat>();
	}

	private final Market market;
	private final Map<String, Listing> listings = new LinkedHashMap<String, Listing>();

	private Longhu(Market market) {
		this.market = market;
	}

	static Longhu load(File file, Market market) throws IOException {
		Longhu l = new Longhu(market);
		Market.read(file, "long-hu", line -> l.add(line.split("\\s+")));
		return l;
	}

	private void add(String[] f) {
		if (f[0].equals("list") && f.length == 10) {
			Listing li = new Listing();
			li.id = f[1];
			li.day = LocalDate.parse(f[2]).toString();
			li.code = f[3];
			li.market = f[4];
			li.close = Double.parseDouble(f[5]);
			li.next = f[6].equals("-") ? null : Double.valueOf(f[6]);
			li.volume = Long.parseLong(f[7]);
			li.amount = Double.parseDouble(f[8]);
			li.reason = f[9];
			if (listings.put(li.id, li) != null) {
				throw new IllegalArgumentException("listing " + li.id + " exists");
			}
		} else if (f[0].equals("seat") && f.length == 5) {
			Listing li = listings.get(f[1]);
			if (li == null) {
				throw new IllegalArgumentException("no listing " + f[1]);
			}
			Seat s = new Seat();
			s.department = f[2];
			s.buy = Double.parseDouble(f[3]);
			s.sell = Double.parseDouble(f[4]);
			li.seats.add(s);
		} else {
			throw new IllegalArgumentException("expected list (9 fields) or seat (4 fields)");
		}
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/reset/lhdate/findLHStockPoolByDate", this::poolByDate);
		r.put("/reset/lhdate/lhDataSummary", this::summary);
		r.put("/reset/lhdate/findLHStockPoolBydeptseatname", this::byDepartment);
		r.put("/reset/lhdate/findLHClosingDetailsByID", this::details);
		r.put("/reset/lhdate/lhStatistics", this::statistics);
		r.put("/reset/lhdate/findLHStockPoolByStockcode", this::poolByStock);
		r.put("/reset/lhdate/findLHMsgDataByStockcode", this::listingsByStock);
	}

	// ---- computed figures ----

	/** The next-day change in percent, or null while unknown. */
	private Double change(Listing li) {
		if (li.next != null) {
			return round2((li.next - li.close) / li.close * 100);
		}
		Market.Security s = live(li);
		return s == null || s.close == 0 ? null : round2((s.price - s.close) / s.close * 100);
	}

	/** The stock whose live quote gives the change: its next weekday is the market's quote day. */
	private Market.Security live(Listing li) {
		if (li.next != null || market.time == null) {
			return null;
		}
		LocalDate quoteDay = LocalDate.parse(market.time.substring(0, 10));
		return nextWeekday(LocalDate.parse(li.day)).equals(quoteDay) ? market.find(li.code, li.market) : null;
	}

	private static LocalDate nextWeekday(LocalDate d) {
		do {
			d = d.plusDays(1);
		} while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
		return d;
	}

	/** Share (0..100, one decimal) of the department's net buys with a known outcome that rose. */
	private double rating(String department) {
		int buys = 0, wins = 0;
		for (Listing li : listings.values()) {
			Double change = change(li);
			for (Seat s : li.seats) {
				if (s.department.equals(department) && s.buy > s.sell && change != null) {
					buys++;
					if (change > 0) {
						wins++;
					}
				}
			}
		}
		return buys == 0 ? 0 : Math.round(wins * 1000.0 / buys) / 10.0;
	}

	/** The listing's pool departments: net buyers rated POOL_RATING or more. */
	private List<Seat> poolSeats(Listing li) {
		List<Seat> out = new ArrayList<Seat>();
		for (Seat s : li.seats) {
			if (s.buy > s.sell && rating(s.department) >= POOL_RATING) {
				out.add(s);
			}
		}
		return out;
	}

	private List<Listing> onDay(String day) {
		List<Listing> out = new ArrayList<Listing>();
		for (Listing li : listings.values()) {
			if (li.day.equals(day)) {
				out.add(li);
			}
		}
		return out;
	}

	// ---- endpoints ----

	/**
	 * {"LHDataQuery":{"datestr","start","limit"}}: the day's pool, one row per stock and pool
	 * department, by net buy descending: [{"LHStockPool":{deptseatname,starrate,drjmr,stockCode}}].
	 */
	private Object poolByDate(Call c) {
		JSONObject q = c.object("LHDataQuery");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Listing li : onDay(day(Call.text(q, "datestr")))) {
			for (Seat s : poolSeats(li)) {
				JSONObject o = new JSONObject(true);
				o.put("deptseatname", s.department);
				o.put("starrate", rating(s.department));
				o.put("drjmr", s.buy - s.sell);
				o.put("stockCode", li.code);
				rows.add(o);
			}
		}
		rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("drjmr")).reversed());
		return page(rows, "LHStockPool", Call.number(q, "start"), Call.number(q, "limit"));
	}

	/**
	 * {"LhDataSummaryQuery":{"datestr","start","limit","orderby","orderType"}}: the day's pool, one
	 * row per stock, sorted by orderby (0 departments, 1 total buy, 2 next-day change; unknown changes
	 * last) in orderType asc or desc: [{"LhStockPoolSummary":{stockCode,tradedate,starrate (mean of
	 * its departments),totalBuy,live,increase (left out while unknown),deptseat:[...]}}].
	 */
	private Object summary(Call c) {
		JSONObject q = c.object("LhDataSummaryQuery");
		int orderby = Call.number(q, "orderby");
		boolean desc = !"asc".equals(Call.text(q, "orderType"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Listing li : onDay(day(Call.text(q, "datestr")))) {
			List<Seat> pool = poolSeats(li);
			if (pool.isEmpty()) {
				continue;
			}
			JSONArray seats = new JSONArray();
			double total = 0, ratings = 0;
			for (Seat s : pool) {
				JSONObject o = new JSONObject(true);
				o.put("deptseatname", s.department);
				o.put("buy", s.buy);
				o.put("starrate", rating(s.department));
				seats.add(o);
				total += s.buy;
				ratings += rating(s.department);
			}
			JSONObject o = new JSONObject(true);
			o.put("stockCode", li.code);
			o.put("tradedate", li.day);
			o.put("starrate", Math.round(ratings / pool.size() * 10) / 10.0);
			o.put("totalBuy", total);
			o.put("live", live(li) != null ? 1 : 0);
			Double change = change(li);
			if (change != null) {
				o.put("increase", change);
			}
			o.put("deptseat", seats);
			rows.add(o);
		}
		Comparator<JSONObject> by;
		if (orderby == 0) {
			by = Comparator.comparingInt((JSONObject o) -> o.getJSONArray("deptseat").size());
		} else if (orderby == 1) {
			by = Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("totalBuy"));
		} else {
			by = Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("increase"));
		}
		Comparator<JSONObject> known = Comparator.comparing((JSONObject o) -> orderby == 2 && !o.containsKey("increase"));
		rows.sort(known.thenComparing(desc ? by.reversed() : by));
		return page(rows, "LhStockPoolSummary", Call.number(q, "start"), Call.number(q, "limit"));
	}

	/**
	 * {"LHDataQuery":{"deptseatname","start","limit"}}: the department's listings, newest first:
	 * [{"LHStockPool":{tradedate,stockCode,gpzdfydid,trend (left out while unknown),starrate}}].
	 */
	private Object byDepartment(Call c) {
		JSONObject q = c.object("LHDataQuery");
		String department = Call.text(q, "deptseatname");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Listing li : newestFirst()) {
			for (Seat s : li.seats) {
				if (s.department.equals(department)) {
					JSONObject o = new JSONObject(true);
					o.put("tradedate", li.day);
					o.put("stockCode", li.code);
					o.put("gpzdfydid", li.id);
					Double change = change(li);
					if (change != null) {
						o.put("trend", change);
					}
					o.put("starrate", rating(department));
					rows.add(o);
				}
			}
		}
		return page(rows, "LHStockPool", Call.number(q, "start"), Call.number(q, "limit"));
	}

	/**
	 * {"LHDataQuery":{"id"}}: {"LHData":{reason,tradedate,amount,deal,LHClosingDetailsVOs:[{deptseatname,
	 * buy,sell,flag}]}}, the five largest buyers (flag 1) then the five largest sellers (flag 2).
	 */
	private Object details(Call c) {
		Listing li = listings.get(Call.text(c.object("LHDataQuery"), "id"));
		if (li == null) {
			throw new Call.Fail(404, "no listing");
		}
		JSONArray vos = new JSONArray();
		top(li, Comparator.comparingDouble((Seat s) -> s.buy), 1, vos);
		top(li, Comparator.comparingDouble((Seat s) -> s.sell), 2, vos);
		JSONObject o = new JSONObject(true);
		o.put("reason", li.reason);
		o.put("tradedate", li.day);
		o.put("amount", li.amount);
		o.put("deal", li.volume);
		o.put("LHClosingDetailsVOs", vos);
		return Call.wrap("LHData", o);
	}

	private static void top(Listing li, Comparator<Seat> by, int flag, JSONArray out) {
		List<Seat> seats = new ArrayList<Seat>(li.seats);
		seats.sort(by.reversed());
		for (Seat s : seats.subList(0, Math.min(5, seats.size()))) {
			JSONObject o = new JSONObject(true);
			o.put("deptseatname", s.department);
			o.put("buy", s.buy);
			o.put("sell", s.sell);
			o.put("flag", flag);
			out.add(o);
		}
	}

	/**
	 * {"StatisticsQueryVO":{"days"}}: the pool stocks of the last days weekdays up to the newest
	 * listing day, newest first, with the share that rose the next day and the mean next-day change
	 * over those whose change is known: {"LhStatistics":{morrowHighs,morrowAvgHighs,lastUpdate,
	 * stock:[{stockCode,tradeDate,highs (left out while unknown)}]}}.
	 */
	private Object statistics(Call c) {
		int days = Call.number(c.object("StatisticsQueryVO"), "days");
		List<Listing> all = newestFirst();
		JSONObject o = new JSONObject(true);
		JSONArray stocks = new JSONArray();
		int known = 0, rose = 0;
		double sum = 0;
		if (!all.isEmpty() && days > 0) {
			LocalDate from = LocalDate.parse(all.get(0).day);
			for (int i = 1; i < days; i++) {
				do {
					from = from.minusDays(1);
				} while (from.getDayOfWeek() == DayOfWeek.SATURDAY || from.getDayOfWeek() == DayOfWeek.SUNDAY);
			}
			for (Listing li : all) {
				if (LocalDate.parse(li.day).isBefore(from) || poolSeats(li).isEmpty()) {
					continue;
				}
				JSONObject s = new JSONObject(true);
				s.put("stockCode", li.code);
				s.put("tradeDate", li.day);
				Double change = change(li);
				if (change != null) {
					s.put("highs", change);
					known++;
					sum += change;
					if (change > 0) {
						rose++;
					}
				}
				stocks.add(s);
			}
			o.put("lastUpdate", all.get(0).day);
		}
		o.put("morrowHighs", known == 0 ? 0 : Math.round(rose * 100.0 / known));
		o.put("morrowAvgHighs", known == 0 ? 0 : round2(sum / known));
		o.put("stock", stocks);
		return Call.wrap("LhStatistics", o);
	}

	/**
	 * {"LHDataQuery":{"code"}}: the stock's pool departments over its listings, newest first:
	 * [{"LHStockPool":{deptseatname,starrate,drjmr,tradedate}}].
	 */
	private Object poolByStock(Call c) {
		String code = Call.text(c.object("LHDataQuery"), "code");
		JSONArray rows = new JSONArray();
		for (Listing li : newestFirst()) {
			if (li.code.equals(code)) {
				for (Seat s : poolSeats(li)) {
					JSONObject o = new JSONObject(true);
					o.put("deptseatname", s.department);
					o.put("starrate", rating(s.department));
					o.put("drjmr", s.buy - s.sell);
					o.put("tradedate", li.day);
					rows.add(Call.wrap("LHStockPool", o));
				}
			}
		}
		return rows;
	}

	/** {"LHDataQuery":{"code"}}: the stock's listings, newest first: [{"LHData":{tradedate,reason,gpzdfydid}}]. */
	private Object listingsByStock(Call c) {
		String code = Call.text(c.object("LHDataQuery"), "code");
		JSONArray rows = new JSONArray();
		for (Listing li : newestFirst()) {
			if (li.code.equals(code)) {
				JSONObject o = new JSONObject(true);
				o.put("tradedate", li.day);
				o.put("reason", li.reason);
				o.put("gpzdfydid", li.id);
				rows.add(Call.wrap("LHData", o));
			}
		}
		return rows;
	}

	// ---- helpers ----

	/** The stocks of the newest listing day's pool (for the my-picks summary). */
	List<Market.Security> newestPool() {
		List<Market.Security> out = new ArrayList<Market.Security>();
		List<Listing> all = newestFirst();
		for (Listing li : all.isEmpty() ? all : onDay(all.get(0).day)) {
			Market.Security s = market.find(li.code, li.market);
			if (s != null && !poolSeats(li).isEmpty()) {
				out.add(s);
			}
		}
		return out;
	}

	private List<Listing> newestFirst() {
		List<Listing> all = new ArrayList<Listing>(listings.values());
		all.sort(Comparator.comparing((Listing li) -> li.day).reversed());
		return all;
	}

	/** A day sent as yyyy-MM-dd or yyyyMMdd, as yyyy-MM-dd. */
	private static String day(String text) {
		try {
			return text.length() == 8 ? LocalDate.parse(text, DateTimeFormatter.BASIC_ISO_DATE).toString()
					: LocalDate.parse(text).toString();
		} catch (RuntimeException e) {
			throw new Call.Fail(400, "datestr is no day");
		}
	}

	/** Rows start .. start+limit, each wrapped under key. */
	private static JSONArray page(List<JSONObject> rows, String key, int start, int limit) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, start); i < rows.size() && i < start + limit; i++) {
			out.add(Call.wrap(key, rows.get(i)));
		}
		return out;
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
