// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The quote screens' series: minute line, five-day minute line, day, week and month K-lines and the
 * tick list of each index and stock.
 *
 * The series are generated from the market data (stubs/market.txt), the same every run:
 * <ul>
 * <li>Days: the {@link #DAYS} weekdays ending on the market's date (its "time"). The last day is
 * the market line itself (open, high, low, price as close, volume, amount; its close as the close
 * before; a suspended one, volume 0, stays at that close). Each earlier day closes at the
 * close-before of the day after it and lies at most 1.5% from its own close-before; that change,
 * open, high, low and volume come from a Random seeded by code, market and date, so every run
 * gives the same days.</li>
 * <li>Minutes: 241 points, 9:30-11:30 and 13:00-15:00, of every day: a path from the open through
 * the day's high and low (the extreme nearer the open first) to the close, with a small wiggle
 * kept inside [low, high]; the day's volume split in lots over a U-shaped curve, each minute's
 * amount its volume times its price; the average price is the running amount over volume. An
 * index's last day also carries, each minute, the mean change of the stocks it counts.</li>
 * <li>Weeks and months: the days of one ISO week or calendar month joined (first open, last close,
 * highest high, lowest low, sums of volume and amount), dated by their last day.</li>
 * <li>Ticks: the last {@link #TICKS} minutes of the last day, newest first, one trade each: the
 * minute's price and volume, a buy when the price rose from the minute before, a sell when it
 * fell.</li>
 * </ul>
 * Prices and amounts go out multiplied by 1000 (as ParseJSON reads them), volumes in shares.
 */
final class Quote {

	/** Trading days generated for each index and stock. */
	static final int DAYS = 60;
	/** Minutes of a trading day's chart: 9:30 to 15:00 with the midday break left out. */
	static final int MINUTES = 241;
	/** Ticks the tick list answers. */
	static final int TICKS = 20;

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	/** One day, week or month of a security. */
	static final class Bar {
		String date;
		double before, open, high, low, close, amount;
		long volume;
	}

	/** One minute of a day's chart. */
	static final class Minute {
		double price, average, amount;
		long volume;
	}

	private final Market market;

	Quote(Market market) {
		this.market = market;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/stock/minuteline", this::minuteLine);
		r.put("/rest/stock/fivedayminuteline", this::fiveDays);
		r.put("/rest/stock/dayline", c -> kLine(c, days(security(c))));
		r.put("/rest/stock/weekline", c -> kLine(c, join(days(security(c)), true)));
		r.put("/rest/stock/monthline", c -> kLine(c, join(days(security(c)), false)));
		r.put("/rest/live/tradeDetail", this::ticks);
	}

	// ---- series ----

	/** The security of the body {"param":{"code","market"}}; an unknown one answers 404. */
	private Market.Security security(Call c) {
		JSONObject p = c.object("param");
		Market.Security s = market.find(Call.text(p, "code"), Call.text(p, "market"));
		if (s == null) {
			throw new Call.Fail(404, "no stock " + p.get("code") + "." + p.get("market"));
		}
		return s;
	}

	private static String key(Market.Security s) {
		return s.code + "." + s.market.toLowerCase();
	}

	/** The security's days, oldest first; the last is the market day as the market holds it now. */
	List<Bar> days(Market.Security s) {
		// Dates: weekdays back from the market day, oldest first.
		String[] dates = new String[DAYS];
		LocalDate day = LocalDateTime.parse(market.time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate();
		for (int i = DAYS - 1; i >= 0; i--) {
			dates[i] = DATE.format(day);
			do {
				day = day.minusDays(1);
			} while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
		}
		Bar[] bars = new Bar[DAYS];
		Bar last = new Bar();
		last.date = dates[DAYS - 1];
		last.before = s.close;
		last.open = s.open;
		last.high = s.high;
		last.low = s.low;
		last.close = s.price;
		last.volume = s.volume;
		last.amount = s.amount;
		if (s.volume == 0) {
			// Suspended: no trade, the day stays at the close before.
			last.open = last.high = last.low = last.close = s.close;
		}
		bars[DAYS - 1] = last;
		long usual = s.vol5 > 0 ? s.vol5 : s.volume;
		for (int i = DAYS - 2; i >= 0; i--) {
			Random r = random(s, dates[i].hashCode());
			Bar b = new Bar();
			b.date = dates[i];
			b.close = bars[i + 1].before;
			b.before = cent(b.close / (1 + (r.nextDouble() - 0.5) * 0.03));
			b.open = cent(b.before * (1 + (r.nextDouble() - 0.5) * 0.01));
			b.high = cent(Math.max(b.open, b.close) * (1 + r.nextDouble() * 0.01));
			b.low = cent(Math.min(b.open, b.close) * (1 - r.nextDouble() * 0.01));
			b.volume = Math.round(usual * (0.7 + 0.6 * r.nextDouble()) / 100) * 100;
			b.amount = Math.round(b.volume * (b.open + b.high + b.low + b.close) / 4);
			bars[i] = b;
		}
		return java.util.Arrays.asList(bars);
	}

	/**
	 * The Random of one security's day: seeded by its code, market and the day, the seed spread by an
	 * odd multiplier so that near days (near hash codes) do not start with near draws.
	 */
	private static Random random(Market.Security s, long salt) {
		return new Random(((key(s).hashCode() * 31L) ^ salt) * 0x9E3779B97F4A7C15L);
	}

	private static double cent(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** Weeks (ISO) or months of the days, oldest first. */
	static List<Bar> join(List<Bar> days, boolean weeks) {
		Map<String, Bar> groups = new LinkedHashMap<String, Bar>();
		for (Bar d : days) {
			LocalDate date = LocalDate.parse(d.date, DATE);
			String group = weeks ? date.get(IsoFields.WEEK_BASED_YEAR) + "W" + date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
					: d.date.substring(0, 7);
			Bar g = groups.get(group);
			if (g == null) {
				g = new Bar();
				g.before = d.before;
				g.open = d.open;
				g.high = d.high;
				g.low = d.low;
				groups.put(group, g);
			}
			g.high = Math.max(g.high, d.high);
			g.low = Math.min(g.low, d.low);
			g.close = d.close;
			g.volume += d.volume;
			g.amount += d.amount;
			g.date = d.date;
		}
		return new ArrayList<Bar>(groups.values());
	}

	/** The 241 minutes of a day; the same for the same day each time. */
	List<Minute> minutes(Market.Security s, Bar day) {
		Random r = random(s, day.date.hashCode());
		boolean highFirst = Math.abs(day.high - day.open) < Math.abs(day.open - day.low);
		int first = 40 + r.nextInt(40), second = 150 + r.nextInt(50);
		double[] at = {0, first, second, MINUTES - 1};
		double[] to = {day.open, highFirst ? day.high : day.low, highFirst ? day.low : day.high, day.close};
		double[] price = new double[MINUTES];
		double[] weight = new double[MINUTES];
		double weights = 0;
		for (int i = 0; i < MINUTES; i++) {
			int k = i < first ? 0 : i < second ? 1 : 2;
			double p = to[k] + (to[k + 1] - to[k]) * (i - at[k]) / (at[k + 1] - at[k]);
			if (i != at[k] && i != MINUTES - 1) {
				p += (r.nextDouble() - 0.5) * (day.high - day.low) * 0.1;
			}
			price[i] = cent(Math.max(day.low, Math.min(day.high, p)));
			double u = (i - 120) / 120.0;
			weight[i] = (1 + 2 * u * u) * (0.8 + 0.4 * r.nextDouble());
			weights += weight[i];
		}
		List<Minute> list = new ArrayList<Minute>();
		long lots = day.volume / 100, given = 0;
		for (int i = 0; i < MINUTES; i++) {
			Minute m = new Minute();
			m.price = price[i];
			m.volume = i == MINUTES - 1 ? day.volume - given : (long) (lots * weight[i] / weights) * 100;
			given += m.volume;
			list.add(m);
		}
		double amount = 0;
		long volume = 0;
		for (Minute m : list) {
			m.amount = m.volume * m.price;
			amount += m.amount;
			volume += m.volume;
			m.average = volume > 0 ? amount / volume : m.price;
		}
		return list;
	}

	/** "HHmm" of minute i of the chart (0 is 9:30, 120 is 11:30 and 13:00, 240 is 15:00). */
	static String clock(int i) {
		int t = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + i - 120;
		return String.format("%02d%02d", t / 60, t % 60);
	}

	/**
	 * {"StockMinuteK":{"close","date","minute":[{"price","avprice","secuamount","secuvolume" and,
	 * given rates, "avgChangeRate"}]}}
	 */
	private JSONObject minuteK(Market.Security s, Bar day, int step, long[] rates) {
		JSONObject k = new JSONObject(true);
		k.put("close", Market.milli(day.before));
		k.put("date", day.date);
		JSONArray points = new JSONArray();
		List<Minute> minutes = minutes(s, day);
		for (int i = 0; i < minutes.size(); i += step) {
			Minute m = minutes.get(i);
			JSONObject p = new JSONObject(true);
			p.put("price", Market.milli(m.price));
			p.put("avprice", Market.milli(m.average));
			p.put("secuamount", Market.milli(m.amount));
			p.put("secuvolume", m.volume);
			if (rates != null) {
				p.put("avgChangeRate", rates[i]);
			}
			points.add(p);
		}
		k.put("minute", points);
		return Call.wrap("StockMinuteK", k);
	}

	/** The last day's minutes; an index's carry the mean change of its stocks (see {@link #rates}). */
	private Object minuteLine(Call c) {
		Market.Security s = security(c);
		List<Bar> d = days(s);
		return minuteK(s, d.get(d.size() - 1), 1, s.isIndex() ? rates(s) : null);
	}

	/**
	 * An index's equal-weighted change each minute of the last day: the mean over the stocks it
	 * counts (its scope), suspended ones left out, of (price - close) / close, in hundred-thousandths.
	 */
	private long[] rates(Market.Security index) {
		double[] sum = new double[MINUTES];
		int n = 0;
		for (Market.Security t : market.securities) {
			if (t.isIndex() || t.volume == 0 || t.close == 0
					|| !(index.scope.equals("*") || index.scope.equalsIgnoreCase(t.market))) {
				continue;
			}
			List<Bar> d = days(t);
			List<Minute> minutes = minutes(t, d.get(d.size() - 1));
			for (int i = 0; i < MINUTES; i++) {
				sum[i] += (minutes.get(i).price - t.close) / t.close;
			}
			n++;
		}
		long[] rates = new long[MINUTES];
		for (int i = 0; i < MINUTES && n > 0; i++) {
			rates[i] = Math.round(sum[i] / n * 100000);
		}
		return rates;
	}

	/** The last five days, newest first, every fifth minute (49 points a day). */
	private Object fiveDays(Call c) {
		Market.Security s = security(c);
		List<Bar> d = days(s);
		JSONArray list = new JSONArray();
		for (int i = d.size() - 1; i >= Math.max(0, d.size() - 5); i--) {
			list.add(minuteK(s, d.get(i), 5, null));
		}
		return list;
	}

	/**
	 * Body {"param":{"code","market","start","limit"}}: bars newest first from start, at most limit,
	 * as {"list":{"list":[{"date","close" (the close before),"open","high","low","price","secuvolume",
	 * "secuamount"}]}}.
	 */
	private Object kLine(Call c, List<Bar> bars) {
		JSONObject p = c.object("param");
		int start = p.containsKey("start") ? Call.number(p, "start") : 0;
		int limit = p.containsKey("limit") ? Call.number(p, "limit") : bars.size();
		JSONArray list = new JSONArray();
		for (int i = bars.size() - 1 - start; i >= 0 && list.size() < limit; i--) {
			Bar b = bars.get(i);
			JSONObject o = new JSONObject(true);
			o.put("date", b.date);
			o.put("close", Market.milli(b.before));
			o.put("open", Market.milli(b.open));
			o.put("high", Market.milli(b.high));
			o.put("low", Market.milli(b.low));
			o.put("price", Market.milli(b.close));
			o.put("secuvolume", b.volume);
			o.put("secuamount", Market.milli(b.amount));
			list.add(o);
		}
		return Call.wrap("list", Call.wrap("list", list));
	}

	/** [{"TradeDetail":{"hqTime" (HHmmss),"price","jyfx" (1 buy, -1 sell, 0),"buyvol","sellvol"}}] */
	private Object ticks(Call c) {
		Market.Security s = security(c);
		List<Bar> d = days(s);
		List<Minute> minutes = minutes(s, d.get(d.size() - 1));
		JSONArray list = new JSONArray();
		for (int i = minutes.size() - 1; i >= Math.max(1, minutes.size() - TICKS); i--) {
			Minute m = minutes.get(i);
			double before = minutes.get(i - 1).price;
			int way = m.price > before ? 1 : m.price < before ? -1 : 0;
			JSONObject t = new JSONObject(true);
			t.put("hqTime", clock(i) + "00");
			t.put("price", Market.milli(m.price));
			t.put("jyfx", way);
			t.put("buyvol", way > 0 ? m.volume : way < 0 ? 0 : m.volume / 2);
			t.put("sellvol", way < 0 ? m.volume : way > 0 ? 0 : m.volume - m.volume / 2);
			list.add(Call.wrap("TradeDetail", t));
		}
		return list;
	}
}
