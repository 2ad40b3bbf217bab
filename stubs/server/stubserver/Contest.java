// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The community contests over every plan of {@link Community#plans()} (the seed plans and those
 * clients created), anyone's to look at:
 * <ul>
 * <li>one plan's detail, as the finished-plan screens ask for it by its number
 * (/reset/myCometitionPlan/getUserVCompetitionPlan, getVBettingPlanDetail, getVStrategyDetail,
 * getVPlanClinchADealTheDetail);
 * <li>the bets: the newest (/reset/vplan/getVBettingPlan), the players by their bets of positive
 * profit (getTalentVOList) and by the red gold their bets won (getVBettingPlanList), over the bets
 * finished in the last days the app asks for;
 * <li>the big game: the newest competition plans (/reset/vplan/getVCompetition), the latest
 * competition (getDuringGameMsgVO: from its first plan's start to its last plan's end), the players
 * by their finished competition plans of positive profit (getVCompetitionStatistics), each
 * competition's champion (getVCompetitionList), the latest competition's current segment of
 * {@link #SEGMENT_DAYS} days (getSectorMsgVO) and its players (getVCompetitionStageStatistical), the
 * players by the profit of all their finished competition plans (getVPlanStageList);
 * <li>the logged-in user's standing in the latest competition and its current segment
 * (/reset/myCometitionPlan/getRecentGameRank, getRecentActivityRank) and in each competition it ran
 * plans in (getVCompetitionHistory).
 * </ul>
 */
final class Contest {

	/** Rows of the newest bets a page. */
	static final int PAGE = 10;
	/** A competition runs in segments (赛段) of this many days from its first day. */
	static final int SEGMENT_DAYS = 10;

	private final Community community;

	Contest(Community community) {
		this.community = community;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/reset/myCometitionPlan/getUserVCompetitionPlan", this::competition);
		r.put("/reset/myCometitionPlan/getVBettingPlanDetail", this::betting);
		r.put("/reset/myCometitionPlan/getVStrategyDetail", this::strategy);
		r.put("/reset/myCometitionPlan/getVPlanClinchADealTheDetail", this::deals);
		r.put("/reset/vplan/getVBettingPlan", this::newestBets);
		r.put("/reset/vplan/getTalentVOList", this::talents);
		r.put("/reset/vplan/getVBettingPlanList", this::redGold);
		r.put("/reset/vplan/getVCompetition", this::newestCompetitionPlans);
		r.put("/reset/vplan/getDuringGameMsgVO", this::runningCompetition);
		r.put("/reset/vplan/getVCompetitionStatistics", this::seasonRanking);
		r.put("/reset/vplan/getVCompetitionList", this::champions);
		r.put("/reset/vplan/getSectorMsgVO", this::segment);
		r.put("/reset/vplan/getVPlanStageList", this::profitRanking);
		r.put("/reset/vplan/getVCompetitionStageStatistical", this::segmentRanking);
		r.put("/reset/myCometitionPlan/getRecentActivityRank", this::segmentRank);
		r.put("/reset/myCometitionPlan/getRecentGameRank", this::recentRank);
		r.put("/reset/myCometitionPlan/getVCompetitionHistory", this::history);
	}

	// ---- the big game ----

	/** The competition plans; of the latest competition only when latest. */
	private List<Community.Plan> competitionPlans(boolean latest) {
		List<Community.Plan> all = community.plans();
		int game = 0;
		for (Community.Plan p : all) {
			game = Math.max(game, p.game);
		}
		List<Community.Plan> list = new ArrayList<Community.Plan>();
		for (Community.Plan p : all) {
			if (p.game > 0 && (!latest || p.game == game)) {
				list.add(p);
			}
		}
		return list;
	}

	/**
	 * -> {"DuringGameMsg":{"description" (its number),"start","end" (ms of its first and last day),
	 * "awardstime" (ms: the day after its end, 15:00)}}: the latest competition.
	 */
	private Object runningCompetition(Call c) {
		List<Community.Plan> list = competitionPlans(true);
		if (list.isEmpty()) {
			throw new Call.Fail(404, "no competition");
		}
		int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
		for (Community.Plan p : list) {
			start = Math.min(start, p.startDay);
			end = Math.max(end, p.endDay);
		}
		JSONObject o = new JSONObject(true);
		o.put("description", String.valueOf(list.get(0).game));
		o.put("start", String.valueOf(Community.millis(start)));
		o.put("end", String.valueOf(Community.millis(end)));
		o.put("awardstime", String.valueOf(Community.millis(end + 1)));
		return Call.wrap("DuringGameMsg", o);
	}

	/**
	 * The latest competition's current segment, as {number (from 1), first day, last day}: the one
	 * holding today, else the last (or first) one; null when there is no competition.
	 */
	private static int[] currentSegment(List<Community.Plan> plans) {
		if (plans.isEmpty()) {
			return null;
		}
		int start = Integer.MAX_VALUE, end = Integer.MIN_VALUE;
		for (Community.Plan p : plans) {
			start = Math.min(start, p.startDay);
			end = Math.max(end, p.endDay);
		}
		int k = Math.max(0, Math.min(-start, end - start) / SEGMENT_DAYS);
		return new int[] {k + 1, start + k * SEGMENT_DAYS, Math.min(end, start + k * SEGMENT_DAYS + SEGMENT_DAYS - 1)};
	}

	/** The plans that finished in the segment. */
	private static List<Community.Plan> segmentPlans(List<Community.Plan> plans, int[] segment) {
		List<Community.Plan> list = new ArrayList<Community.Plan>();
		for (Community.Plan p : plans) {
			if (p.finished() && p.endDay >= segment[1] && p.endDay <= segment[2]) {
				list.add(p);
			}
		}
		return list;
	}

	/** -> {"SectorMsg":{"period" (its number),"start","end" (ms),"awardstime" (the day after, 15:00)}}. */
	private Object segment(Call c) {
		int[] segment = currentSegment(competitionPlans(true));
		if (segment == null) {
			throw new Call.Fail(404, "no competition");
		}
		JSONObject o = new JSONObject(true);
		o.put("period", String.valueOf(segment[0]));
		o.put("start", String.valueOf(Community.millis(segment[1])));
		o.put("end", String.valueOf(Community.millis(segment[2])));
		o.put("awardstime", String.valueOf(Community.millis(segment[2] + 1)));
		return Call.wrap("SectorMsg", o);
	}

	/**
	 * {"param":{"page" (from 1),"limit"}} -> {"TotalCountVCompetitionStageStatistical":{"total","vs":
	 * [{"top","uid","nickname","profit_num","total_profit"}]}}: the players by the plans of positive
	 * profit that finished in the current segment.
	 */
	private Object segmentRanking(Call c) {
		List<Community.Plan> plans = competitionPlans(true);
		int[] segment = currentSegment(plans);
		Map<String, Tally> tallies = profits(segment == null ? plans : segmentPlans(plans, segment));
		JSONArray vs = new JSONArray();
		for (Object row : ranked(c, tallies, null, true)) {
			JSONObject r = (JSONObject) row, o = new JSONObject(true);
			o.put("top", r.get("top"));
			o.put("uid", r.get("userid") == null ? 0 : r.get("userid"));
			o.put("nickname", r.get("user"));
			o.put("profit_num", r.get("incomingnumber"));
			o.put("total_profit", r.get("incomingtotal"));
			vs.add(o);
		}
		JSONObject o = new JSONObject(true);
		o.put("total", String.valueOf(tallies.size()));
		o.put("vs", vs);
		return Call.wrap("TotalCountVCompetitionStageStatistical", o);
	}

	/**
	 * {"param":{"page" (from 1),"limit"}} -> [{"VPlanStageList":{"user","userid","userurl","itemvalue"
	 * (yuan)}}]: every owner of a finished competition plan by the profit of all of them, the
	 * largest first.
	 */
	private Object profitRanking(Call c) {
		Map<String, Tally> tallies = new LinkedHashMap<String, Tally>();
		for (Community.Plan p : competitionPlans(false)) {
			if (p.finished()) {
				Tally t = tally(tallies, p.owner);
				t.count = 1;
				t.sum += p.fin - p.init;
			}
		}
		JSONArray out = new JSONArray();
		for (Object row : ranked(c, tallies, null, true)) {
			JSONObject r = (JSONObject) row, o = new JSONObject(true);
			o.put("user", r.get("user"));
			o.put("userid", r.get("userid"));
			o.put("userurl", r.get("userurl"));
			o.put("itemvalue", r.get("incomingtotal"));
			out.add(Call.wrap("VPlanStageList", o));
		}
		return out;
	}

	/** -> [{"VCompetitionLegType":{"name" (the segment's number), and the standing in it}}]: the user's. */
	private Object segmentRank(Call c) {
		String user = c.user().name;
		List<Community.Plan> plans = competitionPlans(true);
		int[] segment = currentSegment(plans);
		JSONArray out = new JSONArray();
		if (segment != null) {
			JSONObject o = standing(segmentPlans(plans, segment), plans.get(0).game, user);
			o.put("name", String.valueOf(segment[0]));
			out.add(Call.wrap("VCompetitionLegType", o));
		}
		return out;
	}

	/**
	 * {"param":{"page" (from 1),"limit"}} -> [{"VCompetitionList":{"season","user","userid","userurl",
	 * "itemvalue" (the profit in yuan)}}]: per competition, the latest first, the owner of its
	 * finished plan of the largest profit (competitions with no finished plan are left out).
	 */
	private Object champions(Call c) {
		JSONObject param = c.object("param");
		int page = Call.number(param, "page"), limit = Call.number(param, "limit");
		Map<Integer, Community.Plan> best = new TreeMap<Integer, Community.Plan>(Comparator.reverseOrder());
		for (Community.Plan p : competitionPlans(false)) {
			Community.Plan b = best.get(p.game);
			if (p.finished() && (b == null || p.fin - p.init > b.fin - b.init)) {
				best.put(p.game, p);
			}
		}
		JSONArray out = new JSONArray();
		for (Community.Plan p : window(new ArrayList<Community.Plan>(best.values()), (page - 1) * limit, page * limit)) {
			JSONObject o = new JSONObject(true);
			o.put("season", String.valueOf(p.game));
			community.user(o, "", p.owner);
			o.put("itemvalue", Math.round((p.fin - p.init) * 100) / 100.0);
			out.add(Call.wrap("VCompetitionList", o));
		}
		return out;
	}

	/**
	 * The user's standing among the plans of one competition: {"season" ("N期"),"level" (its rank by
	 * plans with a profit, then the profit; "" when it has none),"gainProfit","sumGainProfit",
	 * "gainBlueVolume" (the blue gold won)}.
	 */
	private JSONObject standing(List<Community.Plan> plans, int game, String user) {
		List<Community.Plan> of = new ArrayList<Community.Plan>();
		double blue = 0;
		for (Community.Plan p : plans) {
			if (p.game == game) {
				of.add(p);
				blue += p.owner.equals(user) ? p.blue : 0;
			}
		}
		List<Tally> list = new ArrayList<Tally>(profits(of).values());
		list.sort(Comparator.comparingInt((Tally t) -> -t.count).thenComparingDouble(t -> -t.sum));
		JSONObject o = new JSONObject(true);
		o.put("season", game + "期");
		o.put("level", "");
		o.put("gainProfit", "0");
		o.put("sumGainProfit", "0.00");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).owner.equals(user)) {
				o.put("level", String.valueOf(i + 1));
				o.put("gainProfit", String.valueOf(list.get(i).count));
				o.put("sumGainProfit", String.format(Locale.ROOT, "%.2f", list.get(i).sum));
			}
		}
		o.put("gainBlueVolume", String.format(Locale.ROOT, "%.2f", blue));
		return o;
	}

	/** -> [{"VCompetitionSeasonType":{"name" (the number), and the standing}}]: the user's in the latest competition. */
	private Object recentRank(Call c) {
		String user = c.user().name;
		List<Community.Plan> plans = competitionPlans(true);
		JSONArray out = new JSONArray();
		if (!plans.isEmpty()) {
			JSONObject o = standing(plans, plans.get(0).game, user);
			o.put("name", String.valueOf(plans.get(0).game));
			out.add(Call.wrap("VCompetitionSeasonType", o));
		}
		return out;
	}

	/** {"seasonPlan":{"page" (from 1)}} -> [{"VCompetitionHistory":{standing}}]: the competitions the user ran plans in, the latest first. */
	private Object history(Call c) {
		String user = c.user().name;
		int page = Call.number(c.object("seasonPlan"), "page");
		List<Community.Plan> plans = competitionPlans(false);
		List<Integer> games = new ArrayList<Integer>();
		for (Community.Plan p : plans) {
			if (p.owner.equals(user) && !games.contains(p.game)) {
				games.add(p.game);
			}
		}
		games.sort(Comparator.reverseOrder());
		JSONArray out = new JSONArray();
		for (int game : window(games, (page - 1) * PAGE, page * PAGE)) {
			out.add(Call.wrap("VCompetitionHistory", standing(plans, game, user)));
		}
		return out;
	}

	/**
	 * {"param":{"page" (from 1),"limit"}} -> {"TotalCountVCompetitionStatistics":{"total","vs":[{"top",
	 * "user","userid","userurl","incomingnumber","incomingtotal"}]}}: the players by their finished
	 * competition plans with a profit, their number and the profit in yuan; total counts the players.
	 */
	private Object seasonRanking(Call c) {
		List<Community.Plan> finished = new ArrayList<Community.Plan>();
		for (Community.Plan p : competitionPlans(false)) {
			if (p.finished()) {
				finished.add(p);
			}
		}
		Map<String, Tally> tallies = profits(finished);
		JSONObject o = new JSONObject(true);
		o.put("total", String.valueOf(tallies.size()));
		o.put("vs", ranked(c, tallies, null, true));
		return Call.wrap("TotalCountVCompetitionStatistics", o);
	}

	/**
	 * {"param":{"page" (from 1)}} -> that page of the competition plans, the last started first, as
	 * [{"VCompetition":{"planno" (its digits),"user","userid","userurl","hold" (percent of the assets
	 * in stocks, a created plan's only),"profit" (percent),"createddate" (ms)}}].
	 */
	private Object newestCompetitionPlans(Call c) {
		int page = Call.number(c.object("param"), "page");
		List<Community.Plan> list = new ArrayList<Community.Plan>();
		for (Community.Plan p : community.plans()) {
			if (p.game > 0) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingLong(Contest::started).reversed());
		JSONArray out = new JSONArray();
		for (Community.Plan p : window(list, (page - 1) * PAGE, page * PAGE)) {
			JSONObject o = new JSONObject(true);
			o.put("planno", p.no.substring(4));
			community.user(o, "", p.owner);
			o.put("hold", p.created == null ? "" : String.format(Locale.ROOT, "%.2f", p.created.marketValue() / p.fin * 100));
			o.put("profit", String.format(Locale.ROOT, "%.2f", (p.fin - p.init) / p.init * 100));
			o.put("createddate", String.valueOf(started(p)));
			out.add(Call.wrap("VCompetition", o));
		}
		return out;
	}

	// ---- the betting lists ----

	/** The rows [from, to) of a list, empty past its end. */
	private static <T> List<T> window(List<T> all, int from, int to) {
		return all.subList(Math.min(all.size(), Math.max(0, from)), Math.min(all.size(), Math.max(0, to)));
	}

	/** The bets (plans of game 0); finished within the last days, or all for days < 0. */
	private List<Community.Plan> bets(int days) {
		List<Community.Plan> list = new ArrayList<Community.Plan>();
		for (Community.Plan p : community.plans()) {
			if (p.game == 0 && (days < 0 || p.finished() && p.endDay >= -days)) {
				list.add(p);
			}
		}
		return list;
	}

	private static long started(Community.Plan p) {
		return p.created != null ? p.created.created.getTime() : Community.millis(p.startDay);
	}

	/**
	 * {"param":{"page" (from 1)}} -> that page of every bet, the last started first, as
	 * [{"VBettingPlan":{"planno" (its digits),"user","userid","userurl","currency" (coins staked),
	 * "profit" (percent),"createddate" (ms)}}].
	 */
	private Object newestBets(Call c) {
		int page = Call.number(c.object("param"), "page");
		List<Community.Plan> list = bets(-1);
		list.sort(Comparator.comparingLong(Contest::started).reversed());
		JSONArray out = new JSONArray();
		for (Community.Plan p : window(list, (page - 1) * PAGE, page * PAGE)) {
			JSONObject o = new JSONObject(true);
			o.put("planno", p.no.substring(4));
			community.user(o, "", p.owner);
			o.put("currency", String.valueOf(p.fund));
			o.put("profit", Math.round((p.fin - p.init) / p.init * 10000) / 100.0);
			o.put("createddate", String.valueOf(started(p)));
			out.add(Call.wrap("VBettingPlan", o));
		}
		return out;
	}

	/** A player's figures over its bets: a count and a sum. */
	private static final class Tally {
		String owner;
		int count;
		double sum;
	}

	/**
	 * The tallies of the owners with a count, most first, then the largest sum, as rows from the
	 * page, each under head (or bare when head is null).
	 */
	private JSONArray ranked(Call c, Map<String, Tally> tallies, String head, boolean talent) {
		JSONObject param = c.object("param");
		int page = Call.number(param, "page"), limit = Call.number(param, "limit");
		List<Tally> list = new ArrayList<Tally>();
		for (Tally t : tallies.values()) {
			if (t.count > 0) {
				list.add(t);
			}
		}
		list.sort(Comparator.comparingInt((Tally t) -> -t.count).thenComparingDouble(t -> -t.sum));
		JSONArray out = new JSONArray();
		int from = (page - 1) * limit;
		List<Tally> rows = window(list, from, from + limit);
		for (int i = 0; i < rows.size(); i++) {
			Tally t = rows.get(i);
			JSONObject o = new JSONObject(true);
			o.put("top", String.valueOf(from + i + 1));
			community.user(o, "", t.owner);
			if (talent) {
				o.put("incomingnumber", t.count);
				o.put("incomingtotal", Math.round(t.sum * 100) / 100.0);
			} else {
				o.put("itemvalue", String.format(Locale.ROOT, "红金 %.1f", t.sum));
			}
			out.add(head == null ? o : Call.wrap(head, o));
		}
		return out;
	}

	private static Tally tally(Map<String, Tally> tallies, String owner) {
		Tally t = tallies.get(owner);
		if (t == null) {
			t = new Tally();
			t.owner = owner;
			tallies.put(owner, t);
		}
		return t;
	}

	/**
	 * {"param":{"page" (from 1),"date_type" (days),"limit"}} -> [{"Talent":{"top","user","userid",
	 * "userurl","incomingnumber","incomingtotal"}}]: by the bets finished in those days with a
	 * profit, their number and the profit in yuan.
	 */
	private Object talents(Call c) {
		return ranked(c, profits(bets(Call.number(c.object("param"), "date_type"))), "Talent", true);
	}

	/** By owner: the plans with a profit, their number and the profit. */
	private static Map<String, Tally> profits(List<Community.Plan> plans) {
		Map<String, Tally> tallies = new LinkedHashMap<String, Tally>();
		for (Community.Plan p : plans) {
			if (p.fin > p.init) {
				Tally t = tally(tallies, p.owner);
				t.count++;
				t.sum += p.fin - p.init;
			}
		}
		return tallies;
	}

	/**
	 * {"param":{"page" (from 1),"date_type" (days),"limit"}} -> [{"VBettingPlanList":{"top","user",
	 * "userid","userurl","itemvalue"}}]: by the red gold the bets finished in those days won.
	 */
	private Object redGold(Call c) {
		Map<String, Tally> tallies = new LinkedHashMap<String, Tally>();
		for (Community.Plan p : bets(Call.number(c.object("param"), "date_type"))) {
			if (p.red > 0) {
				Tally t = tally(tallies, p.owner);
				t.count = 1;
				t.sum += p.red;
			}
		}
		return ranked(c, tallies, "VBettingPlanList", false);
	}

	// ---- one plan ----

	/** The plan {"seasonPlan":{"planno"}} names; 404 when none. */
	private Community.Plan plan(Call c) {
		return community.plan(Call.text(c.object("seasonPlan"), "planno"));
	}

	/** The plan's profit on its assets, in percent with two decimals and a "%". */
	private static String profit(Community.Plan p) {
		return String.format(Locale.ROOT, "%.2f%%", (p.fin - p.init) / p.init * 100);
	}

	/** -> {"VCompetitionPlan":{"season","profit","msg" (the prop used),"result_blue","result_red"}}. */
	private Object competition(Call c) {
		Community.Plan p = plan(c);
		JSONObject o = new JSONObject(true);
		o.put("season", p.game > 0 ? "第" + p.game + "期" : "");
		o.put("profit", profit(p));
		o.put("msg", p.tool == null ? "无" : p.tool);
		o.put("result_blue", String.valueOf(p.blue));
		o.put("result_red", String.valueOf(p.red));
		return Call.wrap("VCompetitionPlan", o);
	}

	/**
	 * -> {"VBettingPlanDetail":{"bet_xqb" (coins staked),"profit","remain" (the red gold won),
	 * "currency" (the coins the bet took from the account)}}.
	 */
	private Object betting(Call c) {
		Community.Plan p = plan(c);
		JSONObject o = new JSONObject(true);
		o.put("bet_xqb", String.valueOf(p.fund));
		o.put("profit", profit(p));
		o.put("remain", String.valueOf(p.red));
		o.put("currency", String.valueOf(-p.fund));
		return Call.wrap("VBettingPlanDetail", o);
	}

	/** -> {"VStrategy":{"stockname","target","result_blue","profit","reason" (a created plan's description)}}. */
	private Object strategy(Call c) {
		Community.Plan p = plan(c);
		JSONObject o = new JSONObject(true);
		o.put("stockname", p.stock == null ? "" : p.stock.name);
		o.put("target", p.target + "%");
		o.put("result_blue", String.valueOf(p.blue));
		o.put("profit", profit(p));
		o.put("reason", p.created == null || p.created.description == null ? "" : p.created.description);
		return Call.wrap("VStrategy", o);
	}

	/** {"seasonPlan":{"planno","vp_type"}} -> the plan's deals, newest first (a seed plan has none). */
	private Object deals(Call c) {
		Community.Plan p = plan(c);
		return stubserver.Plan.deals(p.created == null ? Collections.<stubserver.Plan.Deal>emptyList() : p.created.deals);
	}
}
