// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A stock's sections of the stock screen, loaded from the data file (stubs/stock.txt, whose
 * comments give the line format and what is computed): research briefs (/rest/brief/getBrief),
 * F10 company data as the XML the app's F10InfoPullParser reads (/general/getf10), and consensus
 * forecasts (/rest/consensus/findConsensus, /rest/consensus/findConsensusInYear).
 */
final class Stock {

	/** The data file when the working directory is the project (mvn, IDE). */
	static final File DEFAULT_FILE = new File("stubs/stock.txt");

	/** One line of the data file: its kind, its stock and the fields after the stock. */
	private static final class Row {
		String kind;
		Market.Security stock;
		String[] f;
	}

	/** Each kind and how many fields follow its stock. */
	private static final Map<String, Integer> FIELDS = new HashMap<String, Integer>();
	static {
		FIELDS.put("brief", 4);
		FIELDS.put("concept", 1);
		FIELDS.put("capital", 3);
		FIELDS.put("holders", 2);
		FIELDS.put("forenotice", 4);
		FIELDS.put("finance", 6);
		FIELDS.put("bonus", 5);
		FIELDS.put("shareholder", 5);
		FIELDS.put("forecast", 2);
		FIELDS.put("view", 3);
	}

	private final Market market;
	private final List<Row> rows = new ArrayList<Row>();

	private Stock(Market market) {
		this.market = market;
	}

	static Stock load(File file, Market market) throws IOException {
		Stock st = new Stock(market);
		Market.read(file, "stock", st::add);
		return st;
	}

	private void add(String line) {
		String[] f = line.split("\\|", -1);
		for (int i = 0; i < f.length; i++) {
			f[i] = f[i].trim();
		}
		Integer n = FIELDS.get(f[0]);
		if (n == null) {
			throw new IllegalArgumentException("unknown kind " + f[0]);
		}
		if (f.length != n + 2) {
			throw new IllegalArgumentException(f[0] + " needs " + n + " fields after the stock");
		}
		String[] cm = f[1].split("\\.");
		Row r = new Row();
		r.kind = f[0];
		r.stock = cm.length == 2 ? market.find(cm[0], cm[1]) : null;
		if (r.stock == null) {
			throw new IllegalArgumentException("no stock " + f[1]);
		}
		r.f = new String[n];
		System.arraycopy(f, 2, r.f, 0, n);
		rows.add(r);
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/brief/getBrief", this::briefs);
		r.put("/general/getf10", this::f10);
		r.put("/rest/consensus/findConsensus", this::consensus);
		r.put("/rest/consensus/findConsensusInYear", this::consensusInYear);
	}

	/** The rows of a kind for the stock, in file order; stock null matches by code alone. */
	private List<Row> of(String kind, String code, String mkt) {
		List<Row> out = new ArrayList<Row>();
		for (Row r : rows) {
			if (r.kind.equals(kind) && r.stock.code.equals(code) && (mkt == null || r.stock.market.equalsIgnoreCase(mkt))) {
				out.add(r);
			}
		}
		return out;
	}

	/** The rows sorted by their first field (a date), newest first. */
	private static List<Row> newestFirst(List<Row> list) {
		list.sort(Comparator.comparing((Row r) -> r.f[0]).reversed());
		return list;
	}

	/**
	 * {"BreifReportQueryVO":{"marketCode","stockCode","start","limit"}} -> {"BreifReportVO":
	 * {"briefReportList":[{title, pubdate (yyyyMMddHHmmss), message}]}}: that page, newest first.
	 */
	private Object briefs(Call c) {
		JSONObject q = c.object("BreifReportQueryVO");
		int start = Call.number(q, "start"), limit = Call.number(q, "limit");
		if (start < 0 || limit < 0) {
			throw new Call.Fail(400, "start and limit must not be negative");
		}
		List<String[]> list = new ArrayList<String[]>();
		for (Row r : of("brief", Call.text(q, "stockCode"), Call.text(q, "marketCode"))) {
			String stamp = LocalDate.now().plusDays(Integer.parseInt(r.f[0])).toString().replace("-", "")
					+ r.f[1].replace(":", "");
			list.add(new String[] { stamp, r.f[2], r.f[3] });
		}
		list.sort(Comparator.comparing((String[] b) -> b[0]).reversed());
		JSONArray out = new JSONArray();
		for (int i = start; i < list.size() && i < start + limit; i++) {
			JSONObject b = new JSONObject(true);
			b.put("title", list.get(i)[1]);
			b.put("pubdate", list.get(i)[0]);
			b.put("message", list.get(i)[2]);
			out.add(b);
		}
		return Call.wrap("BreifReportVO", Call.wrap("briefReportList", out));
	}

	/** ?stockCode= -> the stock's F10 as GBK XML; 404 for a stock without F10 data. */
	private Object f10(Call c) {
		String code = c.query.get("stockCode");
		List<Row> concept = of("concept", code, null);
		if (code == null || concept.isEmpty()) {
			throw new Call.Fail(404, "no F10 for " + code);
		}
		List<Row> capitals = newestFirst(of("capital", code, null));
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\"?>\n<f10>\n");
		x.append(tag("concept", concept.get(0).f[0]));
		x.append("<capitals>\n");
		for (Row r : capitals.subList(0, Math.min(2, capitals.size()))) {
			long limited = Long.parseLong(r.f[1]), outstanding = Long.parseLong(r.f[2]);
			x.append("<capital>").append(tag("reportdate", r.f[0])).append(tag("total", String.valueOf(limited + outstanding)))
					.append(tag("limite", r.f[1])).append(tag("outastanding", r.f[2])).append("</capital>\n");
		}
		x.append("</capitals>\n<stockholders>\n");
		List<Row> holders = newestFirst(of("holders", code, null));
		for (int i = 0; i < holders.size() && i < 2; i++) {
			Row r = holders.get(i);
			long count = Long.parseLong(r.f[1]);
			String change = i + 1 < holders.size()
					? String.format(Locale.ROOT, "%.2f", (count - Long.parseLong(holders.get(i + 1).f[1])) * 100.0
							/ Long.parseLong(holders.get(i + 1).f[1]))
					: "--";
			String average = "--";
			for (Row cap : capitals) {
				if (cap.f[0].compareTo(r.f[0]) <= 0) {
					average = String.valueOf(Long.parseLong(cap.f[2]) * 10000 / count);
					break;
				}
			}
			x.append("<stockholder>").append(tag("reportdate", r.f[0])).append(tag("atotal", r.f[1]))
					.append(tag("average", average)).append(tag("changepercent", change)).append("</stockholder>\n");
		}
		x.append("</stockholders>\n<forenotices>\n");
		for (Row r : first2(newestFirst(of("forenotice", code, null)))) {
			x.append("<forenotice>").append(tag("reportdate", r.f[0])).append(tag("noticedate", r.f[1]))
					.append(tag("noticetype", r.f[2])).append(tag("summary", r.f[3])).append("</forenotice>\n");
		}
		x.append("</forenotices>\n<finances>\n");
		for (Row r : first2(newestFirst(of("finance", code, null)))) {
			x.append("<finance>").append(tag("reportdate", r.f[0])).append(tag("eps", r.f[1])).append(tag("pb", r.f[2]))
					.append(tag("percash", r.f[3])).append(tag("netassetsincomerate", r.f[4]))
					.append(tag("debttoassets", r.f[5])).append("</finance>\n");
		}
		x.append("</finances>\n<bonuss>\n");
		for (Row r : first2(newestFirst(of("bonus", code, null)))) {
			x.append("<bonus>").append(tag("noticedate", r.f[0])).append(tag("bonusdate", r.f[1])).append(tag("scheme", r.f[2]))
					.append(tag("checkindate", r.f[3])).append(tag("exrightsdate", r.f[4])).append("</bonus>\n");
		}
		x.append("</bonuss>\n<shareholders>\n");
		List<Row> holdersTop = of("shareholder", code, null);
		holdersTop.sort(Comparator.comparing((Row r) -> Long.parseLong(r.f[3])).reversed());
		for (Row r : holdersTop) {
			String percent = "--";
			for (Row cap : capitals) {
				if (cap.f[0].equals(r.f[0])) {
					percent = String.format(Locale.ROOT, "%.2f", Long.parseLong(r.f[3]) * 100.0
							/ (Long.parseLong(cap.f[1]) + Long.parseLong(cap.f[2])));
				}
			}
			x.append("<shareholder>").append(tag("reportdate", r.f[0])).append(tag("holdername", r.f[1]))
					.append(tag("holdertype", r.f[2])).append(tag("number", r.f[3])).append(tag("changeinfo", r.f[4]))
					.append(tag("percent", percent)).append("</shareholder>\n");
		}
		x.append("</shareholders>\n</f10>\n");
		return x.toString().getBytes(Charset.forName("GBK"));
	}

	private static List<Row> first2(List<Row> list) {
		return list.subList(0, Math.min(2, list.size()));
	}

	private static String tag(String name, String text) {
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	/** The year of the market's quote day. */
	private int quoteYear() {
		return Integer.parseInt(market.time.substring(0, 4));
	}

	private static JSONObject consensusVo(String dateKey, String date, double value, double price) {
		JSONObject o = new JSONObject(true);
		o.put(dateKey, date);
		o.put("value", value);
		o.put("price", Math.round(price * 1000));
		return Call.wrap("Consensus", o);
	}

	/**
	 * {"Consensus":{"code","market"}} -> the last finished year (the market's EPS and yesterday's
	 * close) and the forecast years, each {"Consensus":{year, value, price (yuan x 1000)}}; [] for a
	 * stock without forecasts.
	 */
	private Object consensus(Call c) {
		featured(c);
		JSONObject q = c.object("Consensus");
		Market.Security s = market.find(Call.text(q, "code"), Call.text(q, "market"));
		JSONArray out = new JSONArray();
		List<Row> forecasts = s == null ? new ArrayList<Row>() : of("forecast", s.code, s.market);
		if (forecasts.isEmpty()) {
			return out;
		}
		forecasts.sort(Comparator.comparing((Row r) -> r.f[0]));
		out.add(consensusVo("year", String.valueOf(quoteYear() - 1), s.eps, s.close));
		for (Row r : forecasts) {
			out.add(consensusVo("year", r.f[0], Double.parseDouble(r.f[1]), s.close));
		}
		return out;
	}

	/**
	 * {"Consensus":{"code","market"}} -> the consensus views of the quote day's year, oldest first,
	 * each {"Consensus":{createdDate, value, price (yuan x 1000)}}.
	 */
	private Object consensusInYear(Call c) {
		featured(c);
		JSONObject q = c.object("Consensus");
		List<Row> views = of("view", Call.text(q, "code"), Call.text(q, "market"));
		views.removeIf(r -> Integer.parseInt(r.f[0].substring(0, 4)) != quoteYear());
		views.sort(Comparator.comparing((Row r) -> r.f[0]));
		JSONArray out = new JSONArray();
		for (Row r : views) {
			out.add(consensusVo("createdDate", r.f[0], Double.parseDouble(r.f[1]), Double.parseDouble(r.f[2])));
		}
		return out;
	}

	/** The forecasts are featured data: only a logged-in buyer of it (permis_002) gets them. */
	private static void featured(Call c) {
		if (!c.user().feature) {
			throw new Call.Fail(403, "请先开通特色数据服务");
		}
	}
}
