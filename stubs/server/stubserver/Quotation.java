// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The quotation tab's rankings, computed from the market: indexes (/rest/stock/index), stocks
 * (/rest/stock/stocktaxis), plates (/rest/stock/platetaxis), a plate's member stocks
 * (/rest/stock/blocStockkHQ) and the plates of given stocks (/rest/stock/refBlockHQ). The figures
 * are those of the market's quotes (Market.quote), in its scale; a ranking sorts on the field its
 * body names, ties by code, and answers the rows from start to start + limit. The concept plates
 * of stubs/quotation.txt join the market's industry plates.
 */
final class Quotation {

	/** The concept plates when the working directory is the project (mvn, IDE). */
	static final File PLATES_FILE = new File("stubs/quotation.txt");

	private final Market market;

	Quotation(Market market) throws IOException {
		this.market = market;
		Market.read(PLATES_FILE, "plate", line -> {
			if (!line.startsWith("plate")) {
				throw new IllegalArgumentException("only plates belong here");
			}
			market.add(line);
		});
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/stock/index", this::indexes);
		r.put("/rest/stock/stocktaxis", this::stocks);
		r.put("/rest/stock/platetaxis", this::plates);
		r.put("/rest/stock/blocStockkHQ", this::members);
		r.put("/rest/stock/refBlockHQ", this::platesOf);
	}

	/** The ranking request: {"taxis":{"taxis","orderby","start","limit"[,"blockId"]}}. */
	private static final class Order {
		final String field;
		final boolean desc;
		final int start, limit;

		Order(Call c) {
			JSONObject t = c.object("taxis");
			field = Call.text(t, "taxis");
			String by = Call.text(t, "orderby");
			if (!by.equals("asc") && !by.equals("desc")) {
				throw new Call.Fail(400, "orderby is asc or desc");
			}
			desc = by.equals("desc");
			start = Call.number(t, "start");
			limit = Call.number(t, "limit");
			if (start < 0 || limit < 0) {
				throw new Call.Fail(400, "start and limit must not be negative");
			}
		}

		/** Sorts rows on the field (a missing one counts as 0), ties by code, then pages. */
		JSONArray apply(List<JSONObject> rows, Set<String> fields) {
			if (!fields.contains(field)) {
				throw new Call.Fail(400, "cannot sort on " + field);
			}
			Comparator<JSONObject> by = field.equals("stockcode")
					? Comparator.comparing((JSONObject o) -> o.getString("code"))
					: Comparator.comparingLong((JSONObject o) -> o.getLongValue(field));
			if (desc) {
				by = by.reversed();
			}
			rows.sort(by.thenComparing(o -> o.getString("code")).thenComparing(o -> o.getString("market")));
			JSONArray page = new JSONArray();
			for (int i = start; i < rows.size() && i < (long) start + limit; i++) {
				page.add(rows.get(i));
			}
			return page;
		}
	}

	private static Set<String> fields(String... names) {
		Set<String> s = new LinkedHashSet<String>();
		for (String n : names) {
			s.add(n);
		}
		return s;
	}

	private static final Set<String> STOCK_FIELDS = fields("newprice", "risefallrate", "secuamount", "lb",
			"handrate", "profitrate", "marketvalue");

	/** The ranking row of a stock or index: its quote's figures, with its name. */
	private JSONObject row(Market.Security s) {
		JSONObject q = market.quote(s, s.code, s.market);
		JSONObject row = new JSONObject(true);
		row.put("name", s.name);
		row.put("code", s.code);
		row.put("market", s.market);
		for (String f : new String[] { "close", "newprice", "risefallrate", "secuamount", "lb", "handrate",
				"profitrate", "marketvalue" }) {
			if (q.containsKey(f)) {
				row.put(f, q.get(f));
			}
		}
		return row;
	}

	/** Indexes; an index's volume ratio is that of the stocks it counts (see Market.quote). */
	private Object indexes(Call c) {
		Order o = new Order(c);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Market.Security s : market.securities) {
			if (s.isIndex()) {
				rows.add(row(s));
			}
		}
		return Call.wrap("list", Call.wrap("list",
				o.apply(rows, fields("stockcode", "newprice", "risefallrate", "secuamount", "lb"))));
	}

	private Object stocks(Call c) {
		Order o = new Order(c);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Market.Security s : market.securities) {
			if (!s.isIndex()) {
				rows.add(row(s));
			}
		}
		return Call.wrap("list", Call.wrap("list", o.apply(rows, STOCK_FIELDS)));
	}

	/**
	 * A plate: id, name, its change (the mean of its members' changes) and its leading stock (the
	 * member that rose most) as code, market and stockname.
	 */
	private JSONObject plate(Market.Plate p) {
		long sum = 0;
		JSONObject lead = null;
		for (Market.Security s : p.members) {
			JSONObject r = row(s);
			sum += r.getLongValue("risefallrate");
			if (lead == null || r.getLongValue("risefallrate") > lead.getLongValue("risefallrate")) {
				lead = r;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("id", p.id);
		o.put("name", p.name);
		o.put("risefallrate", Math.round((double) sum / p.members.size()));
		o.put("code", lead.getString("code"));
		o.put("market", lead.getString("market"));
		o.put("stockname", lead.getString("name"));
		return o;
	}

	private Object plates(Call c) {
		Order o = new Order(c);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Market.Plate p : market.plates) {
			rows.add(plate(p));
		}
		return Call.wrap("list", Call.wrap("list", o.apply(rows, fields("risefallrate"))));
	}

	/** A plate's member stocks, each as {"StockCondition":{...}}; an unknown plate answers 404. */
	private Object members(Call c) {
		Order o = new Order(c);
		long id;
		try {
			id = Long.parseLong(Call.text(c.object("taxis"), "blockId"));
		} catch (NumberFormatException e) {
			throw new Call.Fail(400, "blockId is no number");
		}
		Market.Plate plate = null;
		for (Market.Plate p : market.plates) {
			if (p.id == id) {
				plate = p;
			}
		}
		if (plate == null) {
			throw new Call.Fail(404, "no plate " + id);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Market.Security s : plate.members) {
			rows.add(row(s));
		}
		JSONArray answer = new JSONArray();
		for (Object r : o.apply(rows, STOCK_FIELDS)) {
			answer.add(Call.wrap("StockCondition", r));
		}
		return answer;
	}

	/** Body [{"param":{"code","market"}}, ...]: the plates holding any of these stocks, in data order. */
	private Object platesOf(Call c) {
		JSONArray list = new JSONArray();
		for (Market.Plate p : market.plates) {
			boolean holds = false;
			for (Object item : c.array()) {
				if (!(item instanceof JSONObject) || !(((JSONObject) item).get("param") instanceof JSONObject)) {
					throw new Call.Fail(400, "items need {\"param\":{\"code\",\"market\"}}");
				}
				JSONObject param = ((JSONObject) item).getJSONObject("param");
				Market.Security s = market.find(Call.text(param, "code"), Call.text(param, "market"));
				holds |= s != null && p.members.contains(s);
			}
			if (holds) {
				list.add(plate(p));
			}
		}
		return Call.wrap("list", Call.wrap("list", list));
	}
}
