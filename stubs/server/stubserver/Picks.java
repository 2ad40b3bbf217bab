// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stock picks derived from the daily series of {@link Quote#days}: strong new highs and star
 * stocks, their next-day and 20-day statistics, and the my-picks summary (/rest/mychoice/list),
 * which also counts the long-hu pool.
 *
 * <ul>
 * <li>A strong new high: a stock's day whose close is above every close of the {@link #WINDOW}
 * days before it.</li>
 * <li>A star: a stock's day that closes up for the third day or more in a row; its stars are the
 * length of that run, five at most.</li>
 * <li>A pick's next day: highs is the next day's high, change its close, both in percent of the
 * pick day's close; live (1) when that next day is the market day, whose quote still moves.</li>
 * <li>The lists (strongStock, starStock) hold each stock's latest pick of the last WINDOW days,
 * achieveDays being its picks in those days, twentyDaysChange the change from the pick's close
 * to the close WINDOW days later or the latest one.</li>
 * <li>Next-day statistics cover the picks of the last {@link #NEXT_DAYS} days whose next day is
 * known; the 20-day statistics those of the last WINDOW days before the market day, each with
 * its largest gain (the highest high after it, at most WINDOW days) and the days it took.</li>
 * </ul>
 */
final class Picks {

	/** Days a new high looks back and the lists and 20-day statistics look at. */
	static final int WINDOW = 20;
	/** Pick days the next-day statistics cover. */
	static final int NEXT_DAYS = 5;
	/** Rising closes in a row that make a star. */
	static final int STAR_RUN = 3;

	/** One pick: a stock on one day of its series. */
	static final class Pick {
		Market.Security security;
		List<Quote.Bar> days;
		int day;
		int stars;

		Quote.Bar bar() {
			return days.get(day);
		}

		boolean nextKnown() {
			return day + 1 < days.size();
		}

		double nextHighs() {
			return percent(days.get(day + 1).high, bar().close);
		}

		double nextChange() {
			return percent(days.get(day + 1).close, bar().close);
		}
	}

	private final Market market;
	private final Quote quote;
	private final Longhu longhu;

	Picks(Market market, Quote quote, Longhu longhu) {
		this.market = market;
		this.quote = quote;
		this.longhu = longhu;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/mychoice/list", this::myChoice);
		r.put("/rest/strong/strongStock", c -> list(c, "StrongStockQuery", "StrongStock", false));
		r.put("/rest/star/starStock", c -> list(c, "StarStockQuery", "StarStock", true));
		r.put("/rest/strong/strongStockNextDay", c -> nextDay(false));
		r.put("/rest/star/starStatisticsNextDay", c -> nextDay(true));
		r.put("/rest/strong/strongStockTw", c -> twenty(false));
		r.put("/rest/star/starStatisticsTw", c -> twenty(true));
	}

	// ---- picks ----

	/** Every pick of every stock, in market order then by day. */
	private List<Pick> picks(boolean star) {
		List<Pick> out = new ArrayList<Pick>();
		for (Market.Security s : market.securities) {
			if (s.isIndex()) {
				continue;
			}
			List<Quote.Bar> days = quote.days(s);
			int run = 0;
			for (int i = 0; i < days.size(); i++) {
				Quote.Bar b = days.get(i);
				run = b.close > b.before ? run + 1 : 0;
				boolean pick;
				if (star) {
					pick = run >= STAR_RUN;
				} else {
					pick = i >= WINDOW;
					for (int j = i - WINDOW; pick && j < i; j++) {
						pick = b.close > days.get(j).close;
					}
				}
				if (pick) {
					Pick p = new Pick();
					p.security = s;
					p.days = days;
					p.day = i;
					p.stars = Math.min(run, 5);
					out.add(p);
				}
			}
		}
		return out;
	}

	/** The index of the market day in every series. */
	private static int lastDay() {
		return Quote.DAYS - 1;
	}

	/** Picks of the days from .. to (indexes in the series). */
	private static List<Pick> between(List<Pick> picks, int from, int to) {
		List<Pick> out = new ArrayList<Pick>();
		for (Pick p : picks) {
			if (p.day >= from && p.day <= to) {
				out.add(p);
			}
		}
		return out;
	}

	/** Each stock's latest pick of the last WINDOW days, with its count of picks there. */
	private List<JSONObject> latest(boolean star) {
		List<Pick> recent = between(picks(star), lastDay() - WINDOW + 1, lastDay());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < recent.size(); i++) {
			Pick p = recent.get(i);
			if (i + 1 < recent.size() && recent.get(i + 1).security == p.security) {
				continue;
			}
			int count = 0;
			for (Pick q : recent) {
				if (q.security == p.security) {
					count++;
				}
			}
			JSONObject o = new JSONObject(true);
			o.put("stockCode", p.security.code);
			o.put("tradedate", p.bar().date);
			if (star) {
				o.put("stars", p.stars);
			} else {
				o.put("recentHigh", p.bar().close);
			}
			if (p.nextKnown()) {
				o.put("dayHighs", p.nextHighs());
				o.put("dayChange", p.nextChange());
				int to = Math.min(p.day + WINDOW, lastDay());
				o.put("twentyDaysChange", percent(p.days.get(to).close, p.bar().close));
			}
			o.put("achieveDays", String.valueOf(count));
			o.put("live", p.day + 1 == lastDay() ? 1 : 0);
			rows.add(o);
		}
		return rows;
	}

	// ---- endpoints ----

	/**
	 * {"<query>":{"start","limit","orderby","orderType"}}: the latest picks, sorted by orderby (10
	 * pick day, 0 new high or stars, 1 next-day high, 2 next-day change, 3 change since, 4 picks in
	 * the window; unknown values last) in orderType asc or desc, then paged:
	 * [{"<key>":{stockCode,tradedate,recentHigh|stars,dayHighs,dayChange,twentyDaysChange
	 * (these three left out while unknown),achieveDays,live}}].
	 */
	private Object list(Call c, String query, String key, boolean star) {
		JSONObject q = c.object(query);
		int orderby = Call.number(q, "orderby");
		boolean desc = !"asc".equals(Call.text(q, "orderType"));
		String field;
		switch (orderby) {
		case 10:
			field = "tradedate";
			break;
		case 0:
			field = star ? "stars" : "recentHigh";
			break;
		case 1:
			field = "dayHighs";
			break;
		case 2:
			field = "dayChange";
			break;
		case 3:
			field = "twentyDaysChange";
			break;
		case 4:
			field = "achieveDays";
			break;
		default:
			throw new Call.Fail(400, "orderby " + orderby + " is unknown");
		}
		List<JSONObject> rows = latest(star);
		Comparator<JSONObject> by = orderby == 10 ? Comparator.comparing((JSONObject o) -> o.getString(field))
				: Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue(field));
		Comparator<JSONObject> known = Comparator.comparing((JSONObject o) -> !o.containsKey(field));
		rows.sort(known.thenComparing(desc ? by.reversed() : by));
		int start = Call.number(q, "start"), limit = Call.number(q, "limit");
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, start); i < rows.size() && i < start + limit; i++) {
			out.add(Call.wrap(key, rows.get(i)));
		}
		return out;
	}

	/**
	 * The picks of the last NEXT_DAYS days with a known next day: the share (percent) whose next
	 * day's high and close were above the pick's close, the mean of each, and both lists, best
	 * first: {"StongStatistics"|"StarStatistics":{lastUpdate,morrowHighs,morrowAvgHighs,
	 * morrowChange,morrowAvgChange,strongHighsHighs|redStarsHighs:[{stockCode,tradeDate,highs}],
	 * strongHighsChange|redStarsChange:[...]}}.
	 */
	private Object nextDay(boolean star) {
		List<Pick> picks = between(picks(star), lastDay() - NEXT_DAYS, lastDay() - 1);
		JSONObject o = new JSONObject(true);
		o.put("lastUpdate", market.time.substring(0, 10));
		o.put("morrowHighs", share(picks, Pick::nextHighs));
		o.put("morrowAvgHighs", mean(picks, Pick::nextHighs));
		o.put("morrowChange", share(picks, Pick::nextChange));
		o.put("morrowAvgChange", mean(picks, Pick::nextChange));
		o.put(star ? "redStarsHighs" : "strongHighsHighs", rows(picks, p -> new double[] { p.nextHighs() }));
		o.put(star ? "redStarsChange" : "strongHighsChange", rows(picks, p -> new double[] { p.nextChange() }));
		return Call.wrap(star ? "StarStatistics" : "StongStatistics", o);
	}

	/**
	 * The picks of the last WINDOW days before the market day, each with its largest gain within
	 * WINDOW days after it (highs) and the days that took (achieveDays), largest first, and their
	 * mean: {"StongStatisticsTw":{lastUpdate,maxChange,stock:[...]}} or
	 * {"StarStatisticsTw":{lastUpdate,maxAvgChange,stock:[...]}}.
	 */
	private Object twenty(boolean star) {
		List<Pick> picks = between(picks(star), lastDay() - WINDOW, lastDay() - 1);
		JSONObject o = new JSONObject(true);
		o.put("lastUpdate", market.time.substring(0, 10));
		o.put(star ? "maxAvgChange" : "maxChange", mean(picks, p -> largestGain(p)[0]));
		o.put("stock", rows(picks, Picks::largestGain));
		return Call.wrap(star ? "StarStatisticsTw" : "StongStatisticsTw", o);
	}

	/** The pick's largest gain (percent) within WINDOW days after it and the days it took. */
	private static double[] largestGain(Pick p) {
		double best = Double.NEGATIVE_INFINITY;
		int days = 0;
		for (int i = p.day + 1; i < p.days.size() && i <= p.day + WINDOW; i++) {
			double g = percent(p.days.get(i).high, p.bar().close);
			if (g > best) {
				best = g;
				days = i - p.day;
			}
		}
		return new double[] { best, days };
	}

	/**
	 * {"MyChoiceQuery":{"type":"1,2,3"}}: per type asked, in that order (1 long-hu pool of its
	 * newest day, 2 star stocks, 3 strong new highs, both of the market day), the count and a
	 * summary naming the stocks: [{"MyChoice":{total,summary}}].
	 */
	private Object myChoice(Call c) {
		JSONArray out = new JSONArray();
		for (String type : Call.text(c.object("MyChoiceQuery"), "type").split(",")) {
			List<String> names = new ArrayList<String>();
			String what;
			switch (type.trim()) {
			case "1":
				for (Market.Security s : longhu.newestPool()) {
					names.add(s.name);
				}
				what = "龙虎榜选股";
				break;
			case "2":
			case "3":
				boolean star = type.trim().equals("2");
				for (Pick p : between(picks(star), lastDay(), lastDay())) {
					names.add(p.security.name);
				}
				what = star ? "全天明星" : "强势新高";
				break;
			default:
				throw new Call.Fail(400, "type " + type + " is unknown");
			}
			JSONObject o = new JSONObject(true);
			o.put("total", names.size());
			o.put("summary", names.isEmpty() ? what + "暂无入选股票" : what + "入选" + names.size() + "只："
					+ String.join("、", names));
			out.add(Call.wrap("MyChoice", o));
		}
		return out;
	}

	// ---- helpers ----

	/**
	 * The picks as [{stockCode,tradeDate,achieveDays,highs}] by highs descending: value gives the
	 * highs and, when it gives a second number, the achieveDays.
	 */
	private static JSONArray rows(List<Pick> picks, Function<Pick, double[]> value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Pick p : picks) {
			double[] v = value.apply(p);
			JSONObject o = new JSONObject(true);
			o.put("stockCode", p.security.code);
			o.put("tradeDate", p.bar().date);
			if (v.length > 1) {
				o.put("achieveDays", String.valueOf((int) v[1]));
			}
			o.put("highs", v[0]);
			rows.add(o);
		}
		rows.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("highs")).reversed());
		return new JSONArray(new ArrayList<Object>(rows));
	}

	/** Whole percent of the picks whose value is above 0. */
	private static int share(List<Pick> picks, Function<Pick, Double> value) {
		int up = 0;
		for (Pick p : picks) {
			if (value.apply(p) > 0) {
				up++;
			}
		}
		return picks.isEmpty() ? 0 : (int) Math.round(up * 100.0 / picks.size());
	}

	/** The mean of the values, two decimals. */
	private static double mean(List<Pick> picks, Function<Pick, Double> value) {
		double sum = 0;
		for (Pick p : picks) {
			sum += value.apply(p);
		}
		return picks.isEmpty() ? 0 : round2(sum / picks.size());
	}

	private static double percent(double price, double base) {
		return round2((price - base) / base * 100);
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}
}
