// Part of the stand-in for the app's stock server (see StubServer), for tests and the start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Micro-plans (微计划), in memory: creating the three kinds (competition, betting with coins,
 * strategy on one stock), and trading in a plan at the market's current prices. Each plan starts
 * with {@link #FUNDS} of play money. A buy at or above the current price (or a "must deal" order)
 * is dealt at once at the current price, a sell at or below it likewise; other orders stay open,
 * holding their funds or shares, until cancelled. Funds, holdings and profit are computed from the
 * plan's deals and the current prices. Plans are found by their number, with or without the four
 * letters before it ("CSJH1001" or 1001).
 */
final class Plan {

	/** The play money every plan starts with. */
	static final double FUNDS = 100000;
	/** Days a plan runs. */
	static final int DAYS = 30;
	/** Plan types as the app sends them: competition and betting 13, strategy 15. */
	static final String COMPETITION = "13", BETTING = "13", STRATEGY = "15";
	/** Rows of a finished list a page. */
	static final int PAGE = 10;

	static final class Order {
		int id;
		Market.Security stock;
		/** 0 buy, 1 sell. */
		int side;
		double price;
		long amount;
		/** "0" open, "1" dealt; cancelled orders leave the list. */
		String status = "0";
		Date entrusted = new Date();
		Deal deal;
		/** Funds an open buy holds. */
		double held;
	}

	static final class Deal {
		Market.Security stock;
		int side;
		long volume;
		double price, amount, stampTax, factorage, registrationFee;
		/** Sells only: proceeds less fees less the cost of the shares sold. */
		Double profit;
		Date time = new Date();
	}

	static final class Holding {
		int id;
		Market.Security stock;
		long position;
		/** What the shares held cost, fees included. */
		double cost;
	}

	static final class VPlan {
		String prefix, type;
		int number;
		Users.User owner;
		/** 1 competition, 2 betting, 3 strategy. */
		int kind;
		int bet, goal;
		String description;
		Market.Security stock;
		Date created = new Date();
		double cash = FUNDS;
		final List<Order> orders = new ArrayList<Order>();
		final List<Deal> deals = new ArrayList<Deal>();
		final List<Holding> holdings = new ArrayList<Holding>();

		String id() {
			return prefix + number;
		}

		Holding holding(Market.Security s) {
			for (Holding h : holdings) {
				if (h.stock == s) {
					return h;
				}
			}
			return null;
		}

		/** Cash less what open buys hold. */
		double available() {
			double a = cash;
			for (Order o : orders) {
				if (o.side == 0 && "0".equals(o.status)) {
					a -= o.held;
				}
			}
			return round(a);
		}

		/** Shares of a stock not held by open sells. */
		long sellable(Market.Security s) {
			Holding h = holding(s);
			long n = h == null ? 0 : h.position;
			for (Order o : orders) {
				if (o.side == 1 && o.stock == s && "0".equals(o.status)) {
					n -= o.amount;
				}
			}
			return Math.max(0, n);
		}

		double marketValue() {
			double v = 0;
			for (Holding h : holdings) {
				v += h.position * h.stock.price;
			}
			return round(v);
		}
	}

	private final Market market;
	private final Money money;
	/** Read by {@link Community}, which lists them together with its seed plans. */
	final List<VPlan> plans = new ArrayList<VPlan>();
	/** Numbers continue after those of the seed plans (stubs/community.txt), which share the look-up. */
	private int nextNumber = 2001, nextOrder = 1, nextHolding = 1;

	Plan(Market market, Money money) {
		this.market = market;
		this.money = money;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/reset/myvplan/createcompetitionvplan", c -> create(c, 1));
		r.put("/reset/myvplan/createbettingvplan", c -> create(c, 2));
		r.put("/reset/myvplan/createstrategyvplan", c -> create(c, 3));
		r.put("/reset/myvplan/getvplanstockbuyvol", c -> volume(c, true));
		r.put("/reset/myvplan/getvplanstocksellvol", c -> volume(c, false));
		r.put("/reset/myvplan/vplanbuyorder", c -> order(c, 0));
		r.put("/reset/myvplan/vplansellorder", c -> order(c, 1));
		r.put("/reset/myvplan/vplancannelorder", this::cancel);
		r.put("/reset/myCometitionPlan/getTradingOperations", this::funds);
		r.put("/reset/myCometitionPlan/getHoldingsDetail", this::holdings);
		r.put("/reset/myCometitionPlan/getfinishedVEntrustDetail", this::orders);
		r.put("/reset/myCometitionPlan/getHistoryVPlanClinchADealTheDetail", this::deals);
		r.put("/reset/myCometitionPlan/getJXZDCanSaiWeiJiHuaList", c -> list(c, 1, false, "JXZDCanSaiWeiJiHuaVo"));
		r.put("/reset/myCometitionPlan/getYJSDCanSaiWeiJiHuaList", c -> list(c, 1, true, "BettingPlanList"));
		r.put("/reset/myCometitionPlan/getdoingBettingPlanList", c -> list(c, 2, false, "BettingPlanList"));
		r.put("/reset/myCometitionPlan/getfinishBettingPlanList", c -> list(c, 2, true, "BettingPlanList"));
		r.put("/reset/myCometitionPlan/getdoingStatusVStrategyPlan", c -> list(c, 3, false, "VStrategyPlan"));
		r.put("/reset/myCometitionPlan/getfinishStatusVStrategyPlan", c -> list(c, 3, true, "BettingPlanList"));
		r.put("/reset/myCometitionPlan/getMyVCurrency", this::coins);
	}

	/** Moves a plan's start back by {@link #DAYS}, so that it has run out (for tests). */
	void finish(String id) {
		VPlan p = find(id);
		p.created = new Date(p.created.getTime() - DAYS * 86400000L);
	}

	// ---- my plans ----

	/**
	 * {"seasonPlan":{"userid"[,"page"]}} -> [{head:{...}}, ...]: the caller's running or finished
	 * plans of a kind, newest first (finished ones by pages of {@link #PAGE}), each with its
	 * profit and position rates (percent, two decimals) at the current prices.
	 */
	private Object list(Call c, int kind, boolean finished, String head) {
		Users.User u = c.user();
		JSONObject in = c.body instanceof JSONObject && ((JSONObject) c.body).get("seasonPlan") instanceof JSONObject
				? c.object("seasonPlan") : new JSONObject();
		List<VPlan> mine = new ArrayList<VPlan>();
		for (int i = plans.size() - 1; i >= 0; i--) {
			VPlan p = plans.get(i);
			if (p.owner == u && p.kind == kind && finished(p) == finished) {
				mine.add(p);
			}
		}
		if (finished) {
			int page = Math.max(1, in.getIntValue("page"));
			mine = mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE));
		}
		JSONArray list = new JSONArray();
		for (VPlan p : mine) {
			double value = p.marketValue(), total = round(p.cash + value);
			String profit = money((total - FUNDS) / FUNDS * 100), hold = money(value / total * 100);
			String created = String.valueOf(p.created.getTime());
			JSONObject vo = new JSONObject(true);
			vo.put("vplan_no", p.id());
			vo.put("init_fund", money(FUNDS));
			vo.put("total_fund", money(total));
			vo.put("available_fund", money(p.available()));
			if (kind == 3 && !finished) {
				vo.put("planno", p.id());
				vo.put("createddate", created);
				vo.put("stockName", p.stock.name);
				vo.put("stockCode", p.stock.code);
				vo.put("income", String.valueOf(p.goal * 10));
			} else {
				vo.put("create_time", created);
			}
			if (kind == 3 && finished) {
				vo.put("tactic_stock_name", p.stock.name);
				vo.put("tactic_stock_code", p.stock.code);
				vo.put("max_profit_percent", String.valueOf(p.goal * 10));
			}
			if (kind == 2) {
				vo.put("fund", p.bet);
			}
			if (kind == 3) {
				vo.put("description", p.description);
			}
			if (finished) {
				vo.put("profit_percent", profit);
			} else {
				vo.put("profit", profit);
			}
			if (!finished) {
				vo.put("stockhold", hold);
			}
			list.add(Call.wrap(head, vo));
		}
		return list;
	}

	private static boolean finished(VPlan p) {
		return System.currentTimeMillis() - p.created.getTime() >= DAYS * 86400000L;
	}

	/** {"MyVCurrency":{"availability","freezing","VCurrencytotal"}}: the caller's coins, those bet in plans, and both. */
	private Object coins(Call c) {
		Users.User u = c.user();
		JSONObject vo = new JSONObject(true);
		vo.put("availability", u.coins.stripTrailingZeros().toPlainString());
		vo.put("freezing", u.frozen.stripTrailingZeros().toPlainString());
		vo.put("VCurrencytotal", u.coins.add(u.frozen).stripTrailingZeros().toPlainString());
		return Call.wrap("MyVCurrency", vo);
	}

	// ---- create ----

	/** {"VPlanCreateVO":{"vplanType",...}} -> {"VPlanResultVO":{"plan_id","vp_type","resultType","resultInfo"}}. */
	private Object create(Call c, int kind) {
		Users.User u = c.user();
		JSONObject vo = c.object("VPlanCreateVO");
		VPlan p = new VPlan();
		p.owner = u;
		p.kind = kind;
		if (kind == 1) {
			p.prefix = "CSJH";
			p.type = COMPETITION;
		} else if (kind == 2) {
			int bet = Call.number(vo, "bet_xqb");
			if (bet <= 0) {
				return created(null, 0, "投注雪球币数须大于0");
			}
			if (u.coins.compareTo(BigDecimal.valueOf(bet)) < 0) {
				return created(null, 0, "雪球币不足，可用" + u.coins.stripTrailingZeros().toPlainString() + "枚");
			}
			long now = System.currentTimeMillis();
			money.credit(u.name, Money.COINS, "-" + bet, "投注微计划", now);
			money.credit(u.name, Money.FROZEN, String.valueOf(bet), "投注微计划", now);
			p.prefix = "TZJH";
			p.type = BETTING;
			p.bet = bet;
		} else {
			Market.Security s = stock(Call.text(vo, "stockCode"));
			if (s == null) {
				return created(null, 0, "没有该股票");
			}
			p.prefix = "CLJH";
			p.type = STRATEGY;
			p.stock = s;
			p.goal = Call.number(vo, "goal");
			p.description = vo.getString("description");
		}
		p.number = nextNumber++;
		plans.add(p);
		return created(p, 1, "创建成功，计划编号" + p.id());
	}

	private static Object created(VPlan p, int type, String info) {
		JSONObject vo = new JSONObject(true);
		if (p != null) {
			vo.put("plan_id", p.id());
			vo.put("vp_type", p.type);
		}
		vo.put("resultType", type);
		vo.put("resultInfo", info);
		return Call.wrap("VPlanResultVO", vo);
	}

	// ---- trade ----

	/**
	 * {"VPlanStockVO":{"vplanType","vplanId","stockCode"}} -> the stock, its price, the funds
	 * available and how many shares may be bought (whole lots of 100 the funds pay for, fees
	 * included) or sold (the shares held less those open sells hold).
	 */
	private Object volume(Call c, boolean buy) {
		JSONObject in = c.object("VPlanStockVO");
		VPlan p = own(c, Call.text(in, "vplanId"));
		Market.Security s = stock(Call.text(in, "stockCode"));
		JSONObject vo = new JSONObject(true);
		if (s == null) {
			vo.put("resulttype", 0);
			vo.put("resultInfo", "没有该股票");
			return Call.wrap("VPlanStockVO", vo);
		}
		double available = p.available();
		vo.put("stockName", s.name);
		vo.put("stockCode", s.code);
		vo.put("price", s.price);
		vo.put("order_amount", buy ? buyable(s.price, s, available) : p.sellable(s));
		vo.put("available_fund", available);
		vo.put("resulttype", 1);
		vo.put("resultInfo", s.name);
		return Call.wrap("VPlanStockVO", vo);
	}

	/** Whole lots of 100 shares at price that funds pay for, fees included. */
	private static long buyable(double price, Market.Security s, double funds) {
		if (price <= 0) {
			return 0;
		}
		long lots = (long) (funds / (price * 100));
		while (lots > 0 && cost(s, lots * 100, price) > funds) {
			lots--;
		}
		return lots * 100;
	}

	/**
	 * {"VPlanTradeOrderVO":{"price","vplanId","vplanType","stockCode","amount","mustdeal"[,"stockhold_id"]}}
	 * -> {"VPlanTradeResultVO":{"resultType","resultInfo"}}: 1 when the order is taken.
	 */
	private Object order(Call c, int side) {
		JSONObject in = c.object("VPlanTradeOrderVO");
		VPlan p = own(c, Call.text(in, "vplanId"));
		Market.Security s = stock(Call.text(in, "stockCode"));
		if (s == null) {
			return traded(0, "没有该股票");
		}
		if (finished(p)) {
			return traded(0, "计划已结束，不能交易");
		}
		double price = in.getDoubleValue("price");
		long amount = in.getLongValue("amount");
		boolean mustDeal = in.getIntValue("mustdeal") != 0;
		if (price <= 0 || amount <= 0) {
			return traded(0, "委托价格和数量须大于0");
		}
		if (s.volume == 0) {
			return traded(0, s.name + "停牌，不能交易");
		}
		Order o = new Order();
		o.stock = s;
		o.side = side;
		o.price = price;
		o.amount = amount;
		boolean deal = mustDeal || (side == 0 ? price >= s.price : price <= s.price);
		if (side == 0) {
			double most = buyable(deal ? s.price : price, s, p.available());
			if (amount > most) {
				return traded(0, "超出可买数量" + (long) most + "股");
			}
			o.held = cost(s, amount, price);
		} else {
			Holding h = p.holding(s);
			if (h == null || h.id != in.getIntValue("stockhold_id")) {
				return traded(0, "没有该股票的持仓");
			}
			if (amount > p.sellable(s)) {
				return traded(0, "超出可卖数量" + p.sellable(s) + "股");
			}
		}
		o.id = nextOrder++;
		p.orders.add(o);
		if (deal) {
			deal(p, o);
			return traded(1, (side == 0 ? "买入" : "卖出") + "成交" + amount + "股");
		}
		return traded(1, "委托已提交，委托号" + o.id);
	}

	/** Deals an order at the stock's current price. */
	private void deal(VPlan p, Order o) {
		Market.Security s = o.stock;
		Deal d = new Deal();
		d.stock = s;
		d.side = o.side;
		d.volume = o.amount;
		d.price = s.price;
		d.amount = round(o.amount * s.price);
		d.factorage = Math.max(5, round(d.amount * 0.0003));
		d.stampTax = o.side == 1 ? round(d.amount * 0.001) : 0;
		d.registrationFee = "sh".equalsIgnoreCase(s.market) ? round(d.amount * 0.00002) : 0;
		double fees = d.factorage + d.stampTax + d.registrationFee;
		Holding h = p.holding(s);
		if (o.side == 0) {
			p.cash = round(p.cash - d.amount - fees);
			if (h == null) {
				h = new Holding();
				h.id = nextHolding++;
				h.stock = s;
				p.holdings.add(h);
			}
			h.position += d.volume;
			h.cost = round(h.cost + d.amount + fees);
		} else {
			double sold = round(h.cost * d.volume / h.position);
			p.cash = round(p.cash + d.amount - fees);
			d.profit = round(d.amount - fees - sold);
			h.position -= d.volume;
			h.cost = round(h.cost - sold);
			if (h.position == 0) {
				p.holdings.remove(h);
			}
		}
		o.status = "1";
		o.held = 0;
		o.deal = d;
		p.deals.add(d);
	}

	/** What buying amount shares at price costs, fees included. */
	private static double cost(Market.Security s, long amount, double price) {
		double value = round(amount * price);
		return round(value + Math.max(5, round(value * 0.0003))
				+ ("sh".equalsIgnoreCase(s.market) ? round(value * 0.00002) : 0));
	}

	/** {"VPlanTradeOrderVO":{"vplanId","vplanType","tradeId"}}: cancels an open order of the plan. */
	private Object cancel(Call c) {
		JSONObject in = c.object("VPlanTradeOrderVO");
		VPlan p = own(c, Call.text(in, "vplanId"));
		String id = Call.text(in, "tradeId");
		for (Order o : p.orders) {
			if (String.valueOf(o.id).equals(id)) {
				if (!"0".equals(o.status)) {
					return traded(0, "委托已成交，不能撤单");
				}
				p.orders.remove(o);
				return traded(1, "撤单成功");
			}
		}
		return traded(0, "没有该委托");
	}

	private static Object traded(int type, String info) {
		JSONObject vo = new JSONObject(true);
		vo.put("resultType", type);
		vo.put("resultInfo", info);
		return Call.wrap("VPlanTradeResultVO", vo);
	}

	// ---- funds, holdings, orders, deals ----

	/**
	 * {"seasonPlan":{"vp_type","planno"}} -> {"TradingOperations":{"validity" (days left),
	 * "bettingVAmount","totalAssets","fundsAvailable","profit_hold_rate","profit_rate"}}.
	 */
	private Object funds(Call c) {
		VPlan p = own(c, Call.text(c.object("seasonPlan"), "planno"));
		double value = p.marketValue(), total = round(p.cash + value);
		long days = (System.currentTimeMillis() - p.created.getTime()) / 86400000L;
		JSONObject vo = new JSONObject(true);
		vo.put("validity", Math.max(0, DAYS - days));
		vo.put("bettingVAmount", String.valueOf(p.bet));
		vo.put("totalAssets", total);
		vo.put("fundsAvailable", p.available());
		vo.put("profit_hold_rate", percent(value / total));
		vo.put("profit_rate", percent((total - FUNDS) / FUNDS));
		return Call.wrap("TradingOperations", vo);
	}

	/**
	 * {"seasonPlan":{"vp_type","planno","start","page_num"}} -> {"VplanStocks":{"detailvos":[...]}},
	 * each holding at the current price with its profit (market value less cost).
	 */
	private Object holdings(Call c) {
		JSONObject in = c.object("seasonPlan");
		VPlan p = own(c, Call.text(in, "planno"));
		JSONArray list = new JSONArray();
		for (Holding h : page(p.holdings, in, "page_num")) {
			double value = round(h.position * h.stock.price);
			JSONObject vo = new JSONObject(true);
			vo.put("id", h.id);
			vo.put("stockName", h.stock.name);
			vo.put("stockCode", h.stock.code);
			vo.put("latestPrice", h.stock.price);
			vo.put("costPrice", round(h.cost / h.position));
			vo.put("available", p.sellable(h.stock));
			vo.put("positionNumber", h.position);
			vo.put("marketValues", money(value));
			vo.put("profitAndLoss", money(value - h.cost));
			list.add(vo);
		}
		return Call.wrap("VplanStocks", Call.wrap("detailvos", list));
	}

	/**
	 * {"seasonPlan":{"vp_type","planno","start","limit"}} -> {"TotalVEntrustDetails":{"vos":[...]}},
	 * the plan's orders, newest first, with their deals.
	 */
	private Object orders(Call c) {
		JSONObject in = c.object("seasonPlan");
		VPlan p = own(c, Call.text(in, "planno"));
		List<Order> newest = new ArrayList<Order>(p.orders);
		Collections.reverse(newest);
		JSONArray list = new JSONArray();
		for (Order o : page(newest, in, "limit")) {
			JSONObject vo = new JSONObject(true);
			vo.put("code_id", String.valueOf(o.id));
			vo.put("entrustDate", time(o.entrusted));
			vo.put("successDate", o.deal == null ? "" : time(o.deal.time));
			vo.put("stockName", o.stock.name);
			vo.put("stockCode", o.stock.code);
			vo.put("entrustPrice", o.price);
			vo.put("entrustAmount", o.amount);
			vo.put("tradeCategory", o.side);
			vo.put("status", o.status);
			vo.put("deal_price", o.deal == null ? 0 : o.deal.price);
			vo.put("deal_amount", o.deal == null ? 0 : o.deal.volume);
			vo.put("deal_fund", o.deal == null ? 0 : o.deal.amount);
			list.add(vo);
		}
		return Call.wrap("TotalVEntrustDetails", Call.wrap("vos", list));
	}

	/** {"seasonPlan":{"vp_type","planno"}} -> {"TotalVPlanClinchADealTheDetail":{"vos":[...]}}, newest first. */
	private Object deals(Call c) {
		VPlan p = own(c, Call.text(c.object("seasonPlan"), "planno"));
		return deals(p.deals);
	}

	/** {"TotalVPlanClinchADealTheDetail":{"vos":[...]}}: the deals, newest first. */
	static Object deals(List<Deal> deals) {
		JSONArray list = new JSONArray();
		for (int i = deals.size() - 1; i >= 0; i--) {
			Deal d = deals.get(i);
			JSONObject vo = new JSONObject(true);
			vo.put("stockName", d.stock.name);
			vo.put("stockCode", d.stock.code);
			vo.put("transactionType", d.side);
			vo.put("tradingvolume", d.volume);
			vo.put("transactionPrice", d.price);
			vo.put("amountInTotal", d.amount);
			vo.put("turnoverTime", time(d.time));
			vo.put("stampTax", d.stampTax);
			vo.put("factorage", d.factorage);
			vo.put("registrationFee", d.registrationFee);
			if (d.profit != null) {
				vo.put("profitAndLoss", money(d.profit));
			}
			list.add(vo);
		}
		return Call.wrap("TotalVPlanClinchADealTheDetail", Call.wrap("vos", list));
	}

	// ---- helpers ----

	/** The plan of that number (with or without its letters); 404 when none, 403 when not the caller's. */
	VPlan find(String id) {
		String n = id.trim().replaceFirst("^[A-Za-z]{4}", "");
		for (VPlan p : plans) {
			if (String.valueOf(p.number).equals(n)) {
				return p;
			}
		}
		throw new Call.Fail(404, "no plan " + id);
	}

	private VPlan own(Call c, String id) {
		VPlan p = find(id);
		if (p.owner != c.user()) {
			throw new Call.Fail(403, "not your plan");
		}
		return p;
	}

	/** A stock (not an index) of that code, in any market. */
	private Market.Security stock(String code) {
		for (Market.Security s : market.securities) {
			if (!s.isIndex() && s.code.equals(code.trim())) {
				return s;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> all, JSONObject in, String sizeKey) {
		int start = Math.max(0, in.getIntValue("start")), size = in.getIntValue(sizeKey);
		int end = size <= 0 ? all.size() : Math.min(all.size(), start + size);
		return start >= end ? new ArrayList<T>() : all.subList(start, end);
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static String money(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	private static String percent(double d) {
		return String.format(Locale.US, "%.2f%%", d * 100);
	}

	private static String time(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
