// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The users' reminders: the /remind endpoints. Nothing is stored up front; before answering, the
 * caller's remind settings (kept by {@link MyStock}) are checked against the market's prices and
 * the articles ({@link News}), and each alert met for the first time becomes a reminder with the
 * next id, dated the day the stub runs. An alert is met once per stock, kind and setting (a new
 * threshold can be met again), an article once per stock. Reminder types as the app reads them:
 * 1 change, 2 price, 3 trading important (suspended, limit up or down), 4 trading common (volume
 * ratio), 5 an article that names the stock (links to it). Also serves the article the app opens
 * from a reminder, /rest/article/getarticlebyId.
 */
final class Remind {

	/** The daily limit the exchange sets, in percent; a change this big is limit up or down. */
	static final double LIMIT = 9.9;
	/** A volume ratio (today's volume over the mean of the last 5 days) at least this is news. */
	static final double VOLUME_RATIO = 2;

	static final class Item {
		long id;
		String user, code, market, type, content, articleType, articleId;
		int date;
	}

	private final Market market;
	private final MyStock myStock;
	private final News news;
	private final List<Item> items = new ArrayList<Item>();
	/** The alerts already met, as user|code.market|kind|setting. */
	private final Set<String> met = new HashSet<String>();
	private long lastId;

	Remind(Market market, MyStock myStock, News news) {
		this.market = market;
		this.myStock = myStock;
		this.news = news;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/remind/findById", this::findById);
		r.put("/remind/findByIdNCode", this::findByCode);
		r.put("/remind/findDateInMonth", this::datesInMonth);
		r.put("/remind/findRemindsByDate", this::byDate);
		r.put("/rest/article/getarticlebyId", this::article);
	}

	private static int today() {
		return Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
	}

	/** Checks the user's settings now and records every alert met for the first time. */
	private void check(String user) {
		for (MyStock.Entry e : myStock.list(user)) {
			Market.Security s = market.find(e.code, e.market);
			if (s == null) {
				continue;
			}
			String unit = s.isIndex() ? "点" : "元";
			double rate = s.close == 0 ? 0 : (s.price - s.close) / s.close * 100;
			boolean suspended = s.volume == 0;
			if (e.change != 0 && !suspended && Math.abs(rate) >= e.change / 100.0) {
				add(user, e, "1", "change" + e.change, String.format(Locale.ROOT, "%s%s%.2f%%，达到您设定的涨跌幅%.2f%%",
						s.name, rate >= 0 ? "涨" : "跌", Math.abs(rate), e.change / 100.0), null);
			}
			double target = Math.abs(Double.parseDouble(e.price)) / 1000;
			if (target != 0 && !suspended && (e.price.startsWith("-") ? s.price <= target : s.price >= target)) {
				add(user, e, "2", "price" + e.price, String.format(Locale.ROOT, "%s最新价%.2f%s，%s您设定的到价%.3f%s",
						s.name, s.price, unit, e.price.startsWith("-") ? "跌破" : "达到", target, unit), null);
			}
			if (e.transaction != 0 && suspended) {
				add(user, e, "3", "suspended", s.name + "今日停牌", null);
			} else if (e.transaction != 0 && Math.abs(rate) >= LIMIT) {
				add(user, e, "3", "limit", s.name + (rate > 0 ? "涨停" : "跌停"), null);
			}
			if (e.business != 0 && s.vol5 > 0 && (double) s.volume / s.vol5 >= VOLUME_RATIO) {
				add(user, e, "4", "volume", String.format(Locale.ROOT, "%s放量，量比%.2f", s.name,
						(double) s.volume / s.vol5), null);
			}
			if (e.news != 0) {
				for (News.Article a : news.articles) {
					if (a.stocks.contains(s) && a.day <= 0) {
						add(user, e, "5", "article" + a.id, a.title, a);
					}
				}
			}
		}
	}

	private void add(String user, MyStock.Entry e, String type, String setting, String content, News.Article a) {
		if (!met.add(user + "|" + e.code + "." + e.market + "|" + type + "|" + setting)) {
			return;
		}
		Item i = new Item();
		i.id = ++lastId;
		i.user = user;
		i.code = e.code;
		i.market = market.find(e.code, e.market).market;
		i.type = type;
		i.content = content;
		i.date = today();
		if (a != null) {
			i.articleType = String.valueOf(a.type);
			i.articleId = a.id;
		}
		items.add(i);
	}

	/** The caller's reminders, oldest first, after checking their settings. */
	private List<Item> of(Call c) {
		String user = c.user().name;
		check(user);
		List<Item> out = new ArrayList<Item>();
		for (Item i : items) {
			if (i.user.equals(user)) {
				out.add(i);
			}
		}
		return out;
	}

	/** As ParseJSON.parseRemind reads it: [{"message":{...}}, ...]. */
	private static JSONObject message(Item i) {
		JSONObject m = new JSONObject(true);
		m.put("id", i.id);
		m.put("content", i.content);
		m.put("qcode", i.code);
		m.put("mcode", i.market);
		m.put("type", i.type);
		m.put("createdDate", i.date);
		if (i.articleId != null) {
			JSONArray entry = new JSONArray();
			entry.add(pair("articleType", i.articleType));
			entry.add(pair("articleId", i.articleId));
			m.put("attributes", Call.wrap("entry", entry));
		}
		return Call.wrap("message", m);
	}

	private static JSONObject pair(String key, String value) {
		JSONObject p = new JSONObject(true);
		p.put("key", key);
		p.put("value", value);
		return p;
	}

	private static long id(JSONObject q) {
		try {
			return Long.parseLong(Call.text(q, "id"));
		} catch (NumberFormatException e) {
			throw new Call.Fail(400, "id is no number");
		}
	}

	/** {"message":{"id"}} -> the caller's reminders newer than id, oldest first. */
	private Object findById(Call c) {
		long after = id(c.object("message"));
		JSONArray out = new JSONArray();
		for (Item i : of(c)) {
			if (i.id > after) {
				out.add(message(i));
			}
		}
		return out;
	}

	/** {"message":{"id","qcode","mcode"}} -> that stock's reminders newer than id, newest first. */
	private Object findByCode(Call c) {
		JSONObject q = c.object("message");
		long after = id(q);
		String code = Call.text(q, "qcode"), marketCode = Call.text(q, "mcode");
		JSONArray out = new JSONArray();
		for (Item i : of(c)) {
			if (i.id > after && i.code.equals(code) && i.market.equalsIgnoreCase(marketCode)) {
				out.add(0, message(i));
			}
		}
		return out;
	}

	/** The days of this month that have reminders of the caller: [{"simple":{"data":"yyyyMMdd"}}, ...]. */
	private Object datesInMonth(Call c) {
		int month = today() / 100;
		Set<Integer> days = new TreeSet<Integer>();
		for (Item i : of(c)) {
			if (i.date / 100 == month) {
				days.add(i.date);
			}
		}
		JSONArray out = new JSONArray();
		for (int d : days) {
			out.add(Call.wrap("simple", Call.wrap("data", String.valueOf(d))));
		}
		return out;
	}

	/** {"simple":{"data":"yyyyMMdd"}} -> the caller's reminders of that day, newest first. */
	private Object byDate(Call c) {
		String day = Call.text(c.object("simple"), "data");
		JSONArray out = new JSONArray();
		for (Item i : of(c)) {
			if (String.valueOf(i.date).equals(day)) {
				out.add(0, message(i));
			}
		}
		return out;
	}

	/** ?articleId=&type= -> {"ArticlesVo":{...}} of that article; 404 when there is none. */
	private Object article(Call c) {
		String id = c.query.get("articleId"), type = c.query.get("type");
		for (News.Article a : news.articles) {
			if (a.id.equals(id) && String.valueOf(a.type).equals(type)) {
				return News.vo(a);
			}
		}
		throw new Call.Fail(404, "no article " + id);
	}
}
