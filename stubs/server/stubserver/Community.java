// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * The community area, from stubs/community.txt (whose comments give the line format) and what
 * clients write: the aces' articles (/rest/community/getAllProficient), the community news (the
 * community types of /rest/article/getnewarticle), a player's personal page
 * (/reset/myCometitionPlan/getUserFetchInfo, getHistoricalRecordList: the player and its finished
 * plans), the questions and answers (/rest/community/getAllQuestion, getQuestionInAnswer,
 * getMyQuestionAndAnswer, answerQuestion), a stock's community trend (getStocksCommunityTrend, with
 * the micro-plans clients run) and the pictures and pages of all of them under
 * /magnoliaPublic/community/, drawn and written from the data.
 */
final class Community {

	static final File DEFAULT_FILE = new File("stubs/community.txt");
	/** Where the pictures and pages hang under the magnolia address. */
	static final String DIR = "/community/";
	/** The type of getAllProficient that lists the aces' articles. */
	static final int ACES = 6;
	/** Finished plans a page of getHistoricalRecordList. */
	static final int PLAN_PAGE = 10;

	static final class Player {
		long id;
		String name, grade, colour;
		String blue, red;
	}

	/** One micro-plan, in the fields the micro-plan store keeps. */
	static final class Plan {
		String no, owner, tool;
		/** null for none. */
		Market.Security stock;
		/** 0 a bet, -1 a strategy, else the competition's id. */
		int game, fund;
		double target, init, fin, red, blue;
		int startDay, endDay;
		/** A plan a client created: its own record (deals, description); null for a seed plan. */
		stubserver.Plan.VPlan created;

		boolean finished() {
			return endDay < 0;
		}
	}

	/** An ace's article (player set) or a piece of community news (type set). */
	static final class Article {
		String id, colour, source, title, abstracts, body, time;
		Player player;
		int type, power, day;

		String datetime() {
			return LocalDate.now().plusDays(day) + " " + time;
		}
	}

	static final class Question {
		long id, group;
		String asker, date, text;
	}

	static final class Answer {
		Question question;
		String answerer, date, text;
	}

	private final Map<Long, Player> players = new LinkedHashMap<Long, Player>();
	private final List<Plan> plans = new ArrayList<Plan>();
	private final List<Article> articles = new ArrayList<Article>();
	private final Map<Long, Question> questions = new LinkedHashMap<Long, Question>();
	private final List<Answer> answers = new ArrayList<Answer>();
	private final Market market;
	private final Users users;
	/** The server root, for the full picture addresses the personal page and the answers need. */
	private final Supplier<String> root;
	/** The micro-plan store's plans, read here beside the seed plans. */
	private final List<stubserver.Plan.VPlan> created;

	private Community(Market market, Users users, Supplier<String> root, List<stubserver.Plan.VPlan> created) {
		this.market = market;
		this.users = users;
		this.root = root;
		this.created = created;
	}

	static Community load(File file, Market market, Users users, Supplier<String> root,
			List<stubserver.Plan.VPlan> created) throws IOException {
		Community c = new Community(market, users, root, created);
		Market.read(file, "community", line -> c.add(line.split("\\|", -1)));
		return c;
	}

	private static String[] fields(String[] f, int n) {
		if (f.length != n + 1) {
			throw new IllegalArgumentException(f[0].trim() + " needs " + n + " fields separated by |");
		}
		String[] out = new String[n];
		for (int i = 0; i < n; i++) {
			out[i] = f[i + 1].trim();
		}
		return out;
	}

	private void add(String[] line) {
		String kind = line[0].trim();
		if (kind.equals("player")) {
			String[] f = fields(line, 6);
			Player p = new Player();
			p.id = Long.parseLong(f[0]);
			p.name = f[1];
			p.grade = f[2].equals("-") ? "" : f[2];
			p.blue = f[3];
			p.red = f[4];
			p.colour = f[5];
			players.put(p.id, p);
		} else if (kind.equals("plan")) {
			String[] f = fields(line, 13);
			Plan p = new Plan();
			p.no = f[0];
			p.owner = f[1];
			p.game = Integer.parseInt(f[2]);
			if (!f[3].equals("-")) {
				String[] cm = f[3].split("\\.");
				p.stock = cm.length == 2 ? market.find(cm[0], cm[1]) : null;
				if (p.stock == null) {
					throw new IllegalArgumentException("no stock " + f[3]);
				}
			}
			p.fund = Integer.parseInt(f[4]);
			p.target = Double.parseDouble(f[5]);
			p.init = Double.parseDouble(f[6]);
			p.fin = Double.parseDouble(f[7]);
			p.startDay = Integer.parseInt(f[8]);
			p.endDay = Integer.parseInt(f[9]);
			p.red = Double.parseDouble(f[10]);
			p.blue = Double.parseDouble(f[11]);
			p.tool = f[12].equals("-") ? null : f[12];
			plans.add(p);
		} else if (kind.equals("ace") || kind.equals("article")) {
			boolean ace = kind.equals("ace");
			String[] f = fields(line, 9);
			Article a = new Article();
			a.id = f[0];
			if (ace) {
				a.player = players.get(Long.parseLong(f[1]));
				if (a.player == null) {
					throw new IllegalArgumentException("no player " + f[1]);
				}
				a.power = Integer.parseInt(f[2]);
				a.source = a.player.name;
			} else {
				a.type = Integer.parseInt(f[1]);
			}
			int d = ace ? 3 : 2;
			a.day = Integer.parseInt(f[d]);
			a.time = f[d + 1];
			a.colour = f[d + 2];
			if (!ace) {
				a.source = f[5];
			}
			a.title = f[6];
			a.abstracts = f[7];
			a.body = f[8];
			articles.add(a);
		} else if (kind.equals("question")) {
			String[] f = fields(line, 6);
			Question q = new Question();
			q.id = Long.parseLong(f[0]);
			q.group = Long.parseLong(f[1]);
			q.asker = f[2];
			q.date = LocalDate.now().plusDays(Integer.parseInt(f[3])) + " " + f[4];
			q.text = f[5];
			questions.put(q.id, q);
		} else if (kind.equals("answer")) {
			String[] f = fields(line, 5);
			Answer a = new Answer();
			a.question = questions.get(Long.parseLong(f[0]));
			if (a.question == null) {
				throw new IllegalArgumentException("no question " + f[0]);
			}
			a.answerer = f[1];
			a.date = LocalDate.now().plusDays(Integer.parseInt(f[2])) + " " + f[3];
			a.text = f[4];
			answers.add(a);
		} else {
			throw new IllegalArgumentException("unknown record " + kind);
		}
	}

	/** Registers the endpoints; after {@link News}, whose article list it extends by the community types. */
	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/community/getAllProficient", this::aces);
		Call.Handler news = r.get("/rest/article/getnewarticle");
		r.put("/rest/article/getnewarticle", c -> news(c, news));
		r.put("/reset/myCometitionPlan/getUserFetchInfo", this::fetchInfo);
		r.put("/reset/myCometitionPlan/getHistoricalRecordList", this::history);
		r.put("/rest/community/getAllQuestion", this::openQuestions);
		r.put("/rest/community/getQuestionInAnswer", this::myAnswers);
		r.put("/rest/community/getMyQuestionAndAnswer", this::myQuestions);
		r.put("/rest/community/answerQuestion", this::answer);
		for (Player p : players.values()) {
			r.put(News.PAGES + DIR + "player" + p.id + ".png", c -> png(p.colour, 64, 64, true));
		}
		for (Article a : articles) {
			r.put(News.PAGES + DIR + a.id + ".png", c -> png(a.colour, 160, 90, false));
			r.put(News.PAGES + DIR + a.id + ".html", c -> page(a));
		}
	}

	// ---- the community tab ----

	/** {"param":{"page" (the offset),"limit","type"}}: type 6, the aces' articles by power, then newest. */
	private Object aces(Call c) {
		JSONObject p = c.object("param");
		int from = Math.max(0, Call.number(p, "page")), limit = Call.number(p, "limit");
		List<Article> list = new ArrayList<Article>();
		if (Call.number(p, "type") == ACES) {
			for (Article a : articles) {
				if (a.player != null) {
					list.add(a);
				}
			}
		}
		list.sort(Comparator.comparingInt((Article a) -> -a.power)
				.thenComparing(Comparator.comparing(Article::datetime).reversed()));
		JSONArray out = new JSONArray();
		for (int i = from; i < list.size() && i < from + limit; i++) {
			Article a = list.get(i);
			JSONObject o = vo(a);
			o.put("id", a.id);
			o.put("power", a.power);
			o.put("userName", a.player.name);
			o.put("type", String.valueOf(ACES));
			out.add(Call.wrap("Proficient", o));
		}
		return out;
	}

	/** The community types (those of the data file) from here, the other types from News. */
	private Object news(Call c, Call.Handler others) {
		JSONObject q = c.object("newsquery");
		int start = Call.number(q, "start"), limit = Call.number(q, "limit"), type = Call.number(q, "type");
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles) {
			if (a.player == null && a.type == type) {
				list.add(a);
			}
		}
		if (list.isEmpty() && others != null) {
			return others.handle(c);
		}
		list.sort(Comparator.comparing(Article::datetime).reversed());
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, start); i < list.size() && i < start + limit; i++) {
			out.add(Call.wrap("ArticlesVo", vo(list.get(i))));
		}
		return out;
	}

	/** The fields an article's row reads: its texts, page and picture (both under the magnolia address). */
	private static JSONObject vo(Article a) {
		JSONObject o = new JSONObject(true);
		o.put("title", a.title);
		o.put("abstracts", a.abstracts);
		o.put("source", a.source);
		o.put("articleUrl", DIR + a.id + ".html");
		o.put("thumbnails", DIR + a.id + ".png");
		o.put("articleCreateDate", a.datetime() + ":00");
		return o;
	}

	private Object page(Article a) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(esc(a.title))
				.append("</title></head>\n<body>\n<h1>").append(esc(a.title)).append("</h1>\n<p class=\"info\">")
				.append(esc(a.datetime())).append(" ").append(esc(a.source)).append("</p>\n");
		for (String p : a.body.split(" / ")) {
			html.append("<p>").append(esc(p.trim())).append("</p>\n");
		}
		html.append("</body></html>\n");
		return new Call.Page("text/html; charset=UTF-8", html.toString());
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A picture of one colour: a filled circle (an avatar) or a filled rectangle. */
	static byte[] png(String colour, int width, int height, boolean circle) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(colour, 16)));
		if (circle) {
			g.fillOval(0, 0, width, height);
		} else {
			g.fillRect(0, 0, width, height);
		}
		g.dispose();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- the personal page ----

	/** The player a personal page asks for: {"seasonPlan":{"userid"}}, null for the logged-in user. */
	private String owner(Call c, JSONObject q) {
		Object id = q.get("userid");
		if (id == null) {
			return c.user().name;
		}
		Player p = players.get(Long.parseLong(id.toString()));
		if (p == null) {
			throw new Call.Fail(404, "no player " + id);
		}
		return p.name;
	}

	Player player(String name) {
		for (Player p : players.values()) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * -> {"UserFetchInfo":{"userid","nickname","pic","payment","bluePrincipalVolume",
	 * "redPrincipalVolume"}}: a player's from the data, the logged-in user's from the account.
	 */
	private Object fetchInfo(Call c) {
		JSONObject q = c.object("seasonPlan");
		String name = owner(c, q);
		JSONObject o = new JSONObject(true);
		if (q.get("userid") == null) {
			Users.User u = users.get(name);
			o.put("nickname", u.nickName.isEmpty() ? u.name : u.nickName);
			o.put("pic", "");
			o.put("payment", u.vip ? "VIP会员" : "");
			o.put("bluePrincipalVolume", u.bluePrincipal.toPlainString());
			o.put("redPrincipalVolume", u.redPrincipal.toPlainString());
		} else {
			Player p = player(name);
			o.put("userid", p.id);
			o.put("nickname", p.name);
			o.put("pic", root.get() + News.PAGES + DIR + "player" + p.id + ".png");
			o.put("payment", p.grade);
			o.put("bluePrincipalVolume", p.blue);
			o.put("redPrincipalVolume", p.red);
		}
		return Call.wrap("UserFetchInfo", o);
	}

	/**
	 * Every plan: the seed plans, then those clients created, seen in the seed plans' fields (a
	 * competition plan runs in the data's latest competition; its final assets are today's, its
	 * days are counted from its creation, {@link stubserver.Plan#DAYS} of them).
	 */
	List<Plan> plans() {
		List<Plan> all = new ArrayList<Plan>(plans);
		int game = 0;
		for (Plan p : plans) {
			game = Math.max(game, p.game);
		}
		for (stubserver.Plan.VPlan v : created) {
			Plan p = new Plan();
			p.no = v.id();
			p.owner = v.owner.name;
			p.game = v.kind == 2 ? 0 : v.kind == 3 ? -1 : game;
			p.stock = v.stock;
			p.fund = v.bet;
			p.target = v.goal * 10;
			p.init = stubserver.Plan.FUNDS;
			p.fin = v.cash + v.marketValue();
			p.startDay = (int) -Math.floorDiv(System.currentTimeMillis() - v.created.getTime(), 86400000L);
			p.endDay = p.startDay + stubserver.Plan.DAYS - 1;
			p.created = v;
			all.add(p);
		}
		return all;
	}

	/** The plan of that number, with or without its four letters; 404 when none. */
	Plan plan(String no) {
		String n = no.trim().replaceFirst("^[A-Za-z]{4}", "");
		for (Plan p : plans()) {
			if (p.no.substring(4).equals(n)) {
				return p;
			}
		}
		throw new Call.Fail(404, "no plan " + no);
	}

	static long millis(int day) {
		return LocalDate.now().plusDays(day).atTime(LocalTime.of(15, 0)).atZone(ZoneId.systemDefault())
				.toInstant().toEpochMilli();
	}

	/**
	 * {"seasonPlan":{"userid","page" (from 1)}} -> that page of the owner's finished plans, the
	 * last ended first, as [{"BettingPlanList":{...}}], the profit computed from the plan's assets.
	 */
	private Object history(Call c) {
		JSONObject q = c.object("seasonPlan");
		String name = owner(c, q);
		int page = Call.number(q, "page");
		List<Plan> list = new ArrayList<Plan>();
		for (Plan p : plans()) {
			if (p.owner.equals(name) && p.finished()) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingInt((Plan p) -> -p.endDay).thenComparing(p -> p.no));
		Player player = player(name);
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, (page - 1) * PLAN_PAGE); i < list.size() && i < page * PLAN_PAGE; i++) {
			Plan p = list.get(i);
			JSONObject o = new JSONObject(true);
			o.put("vplan_no", p.no);
			o.put("game_id", p.game);
			o.put("fund", p.fund);
			o.put("init_fund", String.format(Locale.ROOT, "%.2f", p.init));
			o.put("max_profit_percent", p.target);
			o.put("max_profit", p.init * p.target / 100);
			o.put("profit", (float) (p.fin - p.init));
			o.put("profit_percent", String.format(Locale.ROOT, "%.2f", (p.fin - p.init) / p.init * 100));
			o.put("result_gold", p.red + p.blue);
			o.put("result_gold_red", p.red);
			o.put("result_gold_blue", p.blue);
			if (p.stock != null) {
				o.put("tactic_stock_name", p.stock.name);
				o.put("tactic_stock_code", p.stock.code);
			}
			o.put("toolname", p.tool);
			o.put("create_time", String.valueOf(millis(p.startDay)));
			o.put("start_time", String.valueOf(millis(p.startDay)));
			o.put("end_time", String.valueOf(millis(p.endDay)));
			if (player != null) {
				o.put("uid", player.id);
			}
			out.add(Call.wrap("BettingPlanList", o));
		}
		return out;
	}

	// ---- a stock's community trend ----

	/**
	 * {"param":{"code","page" (from 1)}} -> that page ({@link #PLAN_PAGE} a page) of the plans that
	 * went in on the stock, newest first: the data's plans naming it and the micro-plans clients
	 * created whose strategy stock it is or that dealt in it, each
	 * {"StocksCommunityTrend":{"createdate" (epoch ms),"user","userid","userurl","stockcode",
	 * "reason","currency","season","gameid" (0 bet, -1 strategy, else the competition),"vpno"}}.
	 * A live competition plan keeps no competition id, so it is left out.
	 */
	Object trend(Call c) {
		JSONObject q = c.object("param");
		String code = Call.text(q, "code");
		int page = Call.number(q, "page");
		if (page < 1) {
			throw new Call.Fail(400, "page counts from 1");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Plan p : plans) {
			if (p.stock != null && p.stock.code.equals(code)) {
				long at = LocalDate.now().plusDays(p.startDay).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant()
						.toEpochMilli();
				rows.add(trendRow(at, p.owner, code, p.game == -1 ? String.format(Locale.ROOT, "目标收益%.0f%%", p.target) : "",
						p.game == 0 ? String.valueOf(p.fund) : "", p.game > 0 ? String.valueOf(p.game) : "", p.game, p.no));
			}
		}
		for (stubserver.Plan.VPlan p : created) {
			boolean dealt = false;
			for (stubserver.Plan.Deal d : p.deals) {
				dealt |= d.stock.code.equals(code);
			}
			if (p.kind == 3 && p.stock.code.equals(code)) {
				rows.add(trendRow(p.created.getTime(), p.owner.name, code, p.description == null ? "" : p.description, "", "", -1,
						p.id()));
			} else if (p.kind == 2 && dealt) {
				rows.add(trendRow(p.created.getTime(), p.owner.name, code, "", String.valueOf(p.bet), "", 0, p.id()));
			}
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.getLongValue("createdate")).reversed());
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * PLAN_PAGE; i < rows.size() && i < page * PLAN_PAGE; i++) {
			out.add(Call.wrap("StocksCommunityTrend", rows.get(i)));
		}
		return out;
	}

	private JSONObject trendRow(long at, String owner, String code, String reason, String currency, String season, int game,
			String no) {
		JSONObject o = new JSONObject(true);
		o.put("createdate", String.valueOf(at));
		Player p = player(owner);
		o.put("user", owner);
		o.put("userid", p == null ? 0 : p.id);
		o.put("userurl", p == null ? "" : root.get() + News.PAGES + DIR + "player" + p.id + ".png");
		o.put("stockcode", code);
		o.put("reason", reason);
		o.put("currency", currency);
		o.put("season", season);
		o.put("gameid", game);
		o.put("vpno", no);
		return o;
	}

	// ---- questions and answers ----

	/** A user's fields of a row: name, id and avatar address when the user is a player. */
	void user(JSONObject o, String prefix, String name) {
		o.put(prefix + "user", name);
		Player p = player(name);
		if (p != null) {
			o.put(prefix + "userid", p.id);
			o.put(prefix + "userurl", root.get() + News.PAGES + DIR + "player" + p.id + ".png");
		}
	}

	private JSONObject row(Question q, Answer a) {
		JSONObject o = new JSONObject(true);
		o.put("id", q.id);
		user(o, "q", q.asker);
		o.put("qdate", q.date);
		o.put("question", q.text);
		if (a != null) {
			user(o, "a", a.answerer);
			o.put("adate", a.date);
			o.put("answer", a.text);
		}
		return Call.wrap("MyQuestionAndAnswer", o);
	}

	/** {"param":{"page" (the offset),"limit","groupId"}} -> the window [page, page+limit) of rows. */
	private static JSONArray window(Call c, List<JSONObject> rows) {
		JSONObject p = c.object("param");
		int from = Math.max(0, Call.number(p, "page")), limit = Call.number(p, "limit");
		JSONArray out = new JSONArray();
		for (int i = from; i < rows.size() && i < from + limit; i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private static long group(Call c) {
		return Long.parseLong(Call.text(c.object("param"), "groupId"));
	}

	private List<Question> newestQuestions(long group) {
		List<Question> list = new ArrayList<Question>();
		for (Question q : questions.values()) {
			if (q.group == group) {
				list.add(q);
			}
		}
		list.sort(Comparator.comparing((Question q) -> q.date).reversed().thenComparingLong(q -> -q.id));
		return list;
	}

	/** The group's questions nobody has answered yet, newest first. */
	private Object openQuestions(Call c) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Question q : newestQuestions(group(c))) {
			boolean answered = false;
			for (Answer a : answers) {
				answered |= a.question == q;
			}
			if (!answered) {
				rows.add(row(q, null));
			}
		}
		return window(c, rows);
	}

	/** The logged-in user's answers in the group, newest first, each with its question. */
	private Object myAnswers(Call c) {
		String user = c.user().name;
		long group = group(c);
		List<Answer> mine = new ArrayList<Answer>();
		for (Answer a : answers) {
			if (a.answerer.equals(user) && a.question.group == group) {
				mine.add(a);
			}
		}
		mine.sort(Comparator.comparing((Answer a) -> a.date).reversed());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Answer a : mine) {
			rows.add(row(a.question, a));
		}
		return window(c, rows);
	}

	/** The logged-in user's questions in the group, newest first, each with its answers or alone. */
	private Object myQuestions(Call c) {
		String user = c.user().name;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Question q : newestQuestions(group(c))) {
			if (!q.asker.equals(user)) {
				continue;
			}
			int before = rows.size();
			for (Answer a : answers) {
				if (a.question == q) {
					rows.add(row(q, a));
				}
			}
			if (rows.size() == before) {
				rows.add(row(q, null));
			}
		}
		return window(c, rows);
	}

	/** {"Answer":{"questionId","answer"}}: stores the logged-in user's answer; an empty one answers 400. */
	private Object answer(Call c) {
		String user = c.user().name;
		JSONObject vo = c.object("Answer");
		Question q = questions.get((long) Call.number(vo, "questionId"));
		if (q == null) {
			throw new Call.Fail(404, "no question " + vo.get("questionId"));
		}
		String text = Call.text(vo, "answer").trim();
		if (text.isEmpty()) {
			throw new Call.Fail(400, "回答内容不能为空");
		}
		Answer a = new Answer();
		a.question = q;
		a.answerer = user;
		a.date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		a.text = text;
		answers.add(a);
		return row(q, a);
	}
}
