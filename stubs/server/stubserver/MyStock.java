// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each user's my stocks with their remind settings, in memory: the /rest/stock/mystock endpoints.
 * A stock is kept with code and market as the client spelled them, in the order it was added; the
 * settings are stored in the units the app sends (change in hundredths of a percent, price as a
 * signed text in thousandths, "+" at or above and "-" below, transaction/business/news 0 or 1).
 */
final class MyStock {

	static final class Entry {
		final String code, market;
		int change, transaction, business, news;
		String price = "0";

		Entry(String code, String market) {
			this.code = code;
			this.market = market;
		}

		boolean is(String code, String market) {
			return this.code.equals(code) && this.market.equalsIgnoreCase(market);
		}
	}

	private final Market market;
	private final Map<String, List<Entry>> lists = new HashMap<String, List<Entry>>();

	MyStock(Market market) {
		this.market = market;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/stock/mystock/findbyUserid", this::find);
		r.put("/rest/stock/mystock/updatesettings", this::update);
		r.put("/rest/stock/mystock/delete", this::delete);
		r.put("/rest/stock/mystock/clearByUserID", this::clearReminds);
		r.put("/rest/stock/mystock/querysettings", this::query);
	}

	/** The user's stocks, as code.market, for tests. */
	List<String> codes(String user) {
		List<String> out = new ArrayList<String>();
		for (Entry e : list(user)) {
			out.add(e.code + "." + e.market);
		}
		return out;
	}

	private List<Entry> list(Call c) {
		return list(c.user().name);
	}

	/** The user's stocks with their settings, in the order added (the reminders read them). */
	List<Entry> list(String user) {
		List<Entry> l = lists.get(user);
		if (l == null) {
			l = new ArrayList<Entry>();
			lists.put(user, l);
		}
		return l;
	}

	private static Entry entry(List<Entry> l, String code, String marketCode) {
		for (Entry e : l) {
			if (e.is(code, marketCode)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * The user's stocks in their order: [{"remind":{"code","market","change","price",...}}, ...];
	 * an empty list for a caller without a session (MyStockManager asks logged out too).
	 */
	private Object find(Call c) {
		JSONArray out = new JSONArray();
		if (c.session == null) {
			return out;
		}
		for (Entry e : list(c)) {
			JSONObject r = new JSONObject(true);
			r.put("code", e.code);
			r.put("market", e.market);
			r.put("change", e.change);
			r.put("price", e.price);
			r.put("transaction", e.transaction);
			r.put("business", e.business);
			r.put("news", e.news);
			out.add(Call.wrap("remind", r));
		}
		return out;
	}

	/**
	 * {"remind":{"code","market"}} -> {"remind":{"change","price","transaction","business","news"}}
	 * as stored; {"remind":""} when the stock is not among the user's, or for a caller without a
	 * session (the quote screens ask logged out too).
	 */
	private Object query(Call c) {
		JSONObject r = c.object("remind");
		Entry e = c.session == null ? null : entry(list(c), Call.text(r, "code"), Call.text(r, "market"));
		if (e == null) {
			return Call.wrap("remind", "");
		}
		JSONObject out = new JSONObject(true);
		out.put("change", e.change);
		out.put("price", e.price);
		out.put("transaction", e.transaction);
		out.put("business", e.business);
		out.put("news", e.news);
		return Call.wrap("remind", out);
	}

	/**
	 * {"remind":{"code","market","txFlag", settings...}}: txFlag "false" adds the stock (refused
	 * when it is already there), "true" sets its remind settings, adding it when missing.
	 */
	private Object update(Call c) {
		JSONObject r = c.object("remind");
		String code = Call.text(r, "code"), marketCode = Call.text(r, "market");
		if (market.find(code, marketCode) == null) {
			throw new Call.Fail(404, "no stock " + code + "." + marketCode);
		}
		List<Entry> l = list(c);
		Entry e = entry(l, code, marketCode);
		boolean settings = "true".equals(Call.text(r, "txFlag"));
		if (e != null && !settings) {
			return result(0, "该股已存在");
		}
		if (e == null) {
			e = new Entry(code, marketCode);
			l.add(e);
		}
		if (settings) {
			e.change = r.containsKey("change") ? Call.number(r, "change") : 0;
			e.price = r.containsKey("price") ? Call.text(r, "price") : "0";
			e.transaction = r.containsKey("transaction") ? Call.number(r, "transaction") : 0;
			e.business = r.containsKey("business") ? Call.number(r, "business") : 0;
			e.news = r.containsKey("news") ? Call.number(r, "news") : 0;
		}
		return result(1, settings ? "设置成功" : "添加成功");
	}

	/** {"remind":{"code","market"}}: drops the stock and its settings; 404 when it is not there. */
	private Object delete(Call c) {
		JSONObject r = c.object("remind");
		String code = Call.text(r, "code"), marketCode = Call.text(r, "market");
		for (Iterator<Entry> it = list(c).iterator(); it.hasNext();) {
			if (it.next().is(code, marketCode)) {
				it.remove();
				return result(1, "删除成功");
			}
		}
		throw new Call.Fail(404, "no stock " + code + "." + marketCode + " in my stocks");
	}

	/** Turns every remind setting of the user's stocks off; the stocks stay. */
	private Object clearReminds(Call c) {
		int n = 0;
		for (Entry e : list(c)) {
			e.change = e.transaction = e.business = e.news = 0;
			e.price = "0";
			n++;
		}
		return result(1, "已取消" + n + "只股票的提醒");
	}

	private static Object result(int type, String info) {
		JSONObject ro = new JSONObject(true);
		ro.put("resulttype", type);
		ro.put("resultInfo", info);
		return Call.wrap("ResultRO", ro);
	}
}
