// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stub's articles, loaded from the data file (stubs/news.txt, whose comments give the line
 * format), and the endpoints that answer from them and from the market: the home tab's news
 * (/rest/article/getnewarticle), a stock's news, bulletins and research
 * (/rest/article/getarticlebystock), each article's page under /magnoliaPublic/news/, a user's
 * subscription settings and subscribed articles. Settings live in memory, per user.
 */
final class News {

	/** The data file when the working directory is the project (mvn, IDE). */
	static final File DEFAULT_FILE = new File("stubs/news.txt");
	/** Where the article pages hang under the server root, as the app's magnolia address. */
	static final String PAGES = "/magnoliaPublic";

	static final class Article {
		String id, title, abstracts, source, body, tag, time;
		int type, day;
		final List<Market.Security> stocks = new ArrayList<Market.Security>();

		String url() {
			return "/news/" + id + ".html";
		}

		/** yyyy-MM-dd of the day the article came out, counted from today. */
		String date() {
			return LocalDate.now().plusDays(day).toString();
		}

		String datetime() {
			return date() + " " + time;
		}
	}

	private final Market market;
	final List<Article> articles = new ArrayList<Article>();
	/** Per user: the subscription settings as last saved (topic key -> 0 or the topic's tag). */
	private final Map<String, JSONObject> subscriptions = new HashMap<String, JSONObject>();

	private News(Market market) {
		this.market = market;
	}

	static News load(File file, Market market) throws IOException {
		News n = new News(market);
		Market.read(file, "news", n::add);
		return n;
	}

	private void add(String line) {
		String[] f = line.split("\\|", -1);
		if (f.length != 11 || !f[0].trim().equals("article")) {
			throw new IllegalArgumentException("article needs 10 fields separated by |");
		}
		Article a = new Article();
		a.id = f[1].trim();
		a.type = Integer.parseInt(f[2].trim());
		a.day = Integer.parseInt(f[3].trim());
		a.time = f[4].trim();
		a.tag = f[5].trim();
		a.source = f[6].trim();
		if (!f[7].trim().equals("-")) {
			for (String member : f[7].trim().split(",")) {
				String[] cm = member.split("\\.");
				Market.Security s = cm.length == 2 ? market.find(cm[0], cm[1]) : null;
				if (s == null) {
					throw new IllegalArgumentException("no stock " + member);
				}
				a.stocks.add(s);
			}
		}
		a.title = f[8].trim();
		a.abstracts = f[9].trim();
		a.body = f[10].trim();
		for (Article b : articles) {
			if (b.id.equals(a.id)) {
				throw new IllegalArgumentException("article " + a.id + " exists");
			}
		}
		articles.add(a);
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/article/getnewarticle", this::newArticles);
		r.put("/rest/article/getarticlebyuser", this::byUser);
		r.put("/rest/article/getarticlebystock", this::byStock);
		r.put("/rest/stock/newssubscribe/querysettings", this::querySettings);
		r.put("/rest/stock/newssubscribe/updatesettings", this::updateSettings);
		for (Article a : articles) {
			r.put(PAGES + a.url(), c -> page(a));
		}
	}

	/** A copy of list by publishing time, newest or oldest first. */
	private static List<Article> sorted(List<Article> list, boolean newestFirst) {
		List<Article> out = new ArrayList<Article>(list);
		Comparator<Article> byTime = Comparator.comparing(Article::datetime);
		out.sort(newestFirst ? byTime.reversed() : byTime);
		return out;
	}

	/** The articles [start, start + limit) of list, newest first. */
	private static JSONArray newestFirst(List<Article> list, int start, int limit) {
		list = sorted(list, true);
		JSONArray out = new JSONArray();
		for (int i = start; i < list.size() && i < start + limit; i++) {
			out.add(vo(list.get(i)));
		}
		return out;
	}

	/** {"newsquery":{"start","limit","type"}} -> that page of the type's articles, newest first. */
	private Object newArticles(Call c) {
		JSONObject q = c.object("newsquery");
		int start = Call.number(q, "start"), limit = Call.number(q, "limit"), type = Call.number(q, "type");
		if (start < 0 || limit < 0) {
			throw new Call.Fail(400, "start and limit must not be negative");
		}
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles) {
			if (a.type == type) {
				list.add(a);
			}
		}
		return newestFirst(list, start, limit);
	}

	/**
	 * {"stockarticlequery":{"stockId","marketCode","type","start","limit"}} -> that page of the
	 * articles naming the stock whose type is one of the digits of "type", newest first.
	 */
	private Object byStock(Call c) {
		JSONObject q = c.object("stockarticlequery");
		String code = Call.text(q, "stockId"), mkt = Call.text(q, "marketCode"), types = Call.text(q, "type");
		int start = Call.number(q, "start"), limit = Call.number(q, "limit");
		if (start < 0 || limit < 0) {
			throw new Call.Fail(400, "start and limit must not be negative");
		}
		Market.Security s = market.find(code, mkt);
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles) {
			if (s != null && a.stocks.contains(s) && types.indexOf(Character.forDigit(a.type, 10)) >= 0) {
				list.add(a);
			}
		}
		return newestFirst(list, start, limit);
	}

	/**
	 * {"ArticlesVo":{...}} as the app's ParseJSON.parseNews reads it: stock as "code,market;..."
	 * and, with no thumbnail, thumbnailsInfo as the first named stock's code.
	 */
	static JSONObject vo(Article a) {
		JSONObject vo = new JSONObject(true);
		vo.put("title", a.title);
		vo.put("abstracts", a.abstracts);
		vo.put("articleUrl", a.url());
		vo.put("source", a.source);
		if (!a.stocks.isEmpty()) {
			StringBuilder stock = new StringBuilder();
			for (Market.Security s : a.stocks) {
				stock.append(stock.length() == 0 ? "" : ";").append(s.code).append(',').append(s.market);
			}
			vo.put("stock", stock.toString());
			vo.put("thumbnailsInfo", a.stocks.get(0).code);
		}
		vo.put("articleCreateDate", a.datetime());
		vo.put("tag", a.tag);
		return Call.wrap("ArticlesVo", vo);
	}

	/** The article's page: title, date and source, text, and its stocks with their prices. */
	private Object page(Article a) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(esc(a.title))
				.append("</title></head>\n<body>\n<h1>").append(esc(a.title)).append("</h1>\n<p class=\"info\">")
				.append(esc(a.datetime())).append(" 来源：").append(esc(a.source)).append("</p>\n");
		for (String p : a.body.split(" / ")) {
			html.append("<p>").append(esc(p.trim())).append("</p>\n");
		}
		if (!a.stocks.isEmpty()) {
			html.append("<ul class=\"stocks\">\n");
			for (Market.Security s : a.stocks) {
				double change = s.close == 0 ? 0 : (s.price - s.close) / s.close * 100;
				html.append("<li>").append(esc(s.name)).append(" (").append(s.code).append(") ")
						.append(String.format(Locale.ROOT, "%.2f %+.2f%%", s.price, change)).append("</li>\n");
			}
			html.append("</ul>\n");
		}
		html.append("</body></html>\n");
		return new Call.Page("text/html; charset=UTF-8", html.toString());
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The logged-in user's settings; {} until saved. */
	private JSONObject settings(Call c) {
		JSONObject s = subscriptions.get(c.user().name);
		return s == null ? new JSONObject(true) : s;
	}

	/** -> {"subscription":{key: "0" or the topic's tag, ...}} as last saved. */
	private Object querySettings(Call c) {
		JSONObject out = new JSONObject(true);
		for (Map.Entry<String, Object> e : settings(c).entrySet()) {
			out.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return Call.wrap("subscription", out);
	}

	/** {"subscription":{key: 0 (off) or the topic's tag (on), ...}}: replaces the user's settings. */
	private Object updateSettings(Call c) {
		JSONObject s = c.object("subscription");
		JSONObject saved = new JSONObject(true);
		for (Map.Entry<String, Object> e : s.entrySet()) {
			if (e.getValue() == null) {
				throw new Call.Fail(400, "no value for " + e.getKey());
			}
			saved.put(e.getKey(), e.getValue());
		}
		subscriptions.put(c.user().name, saved);
		return querySettings(c);
	}

	/**
	 * {"userArticleQueryBO":{"userid","queryDate","type"}} -> the articles of queryDate whose tag
	 * the user has subscribed, oldest first.
	 */
	private Object byUser(Call c) {
		JSONObject q = c.object("userArticleQueryBO");
		String date = Call.text(q, "queryDate");
		Set<String> tags = new LinkedHashSet<String>();
		for (Object v : settings(c).values()) {
			if (!"0".equals(String.valueOf(v))) {
				tags.add(String.valueOf(v));
			}
		}
		JSONArray out = new JSONArray();
		for (Article a : sorted(articles, false)) {
			if (a.date().equals(date) && tags.contains(a.tag)) {
				out.add(vo(a));
			}
		}
		return out;
	}
}
