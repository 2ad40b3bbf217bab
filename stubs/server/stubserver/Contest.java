package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * The community contests over every plan of {@link Community#plans()} (the seed plans and those
 * clients created): the detail of one plan, as the finished-plan screens ask for it by its number
 * (/reset/myCometitionPlan/getUserVCompetitionPlan, getVBettingPlanDetail, getVStrategyDetail,
 * getVPlanClinchADealTheDetail). Anyone may look at any plan's detail.
 */
final class Contest {

	private final Community community;

	Contest(Community community) {
		this.community = community;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/reset/myCometitionPlan/getUserVCompetitionPlan", this::competition);
		r.put("/reset/myCometitionPlan/getVBettingPlanDetail", this::betting);
		r.put("/reset/myCometitionPlan/getVStrategyDetail", this::strategy);
		r.put("/reset/myCometitionPlan/getVPlanClinchADealTheDetail", this::deals);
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
