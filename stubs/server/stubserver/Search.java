package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adding a stock to my stocks from the search screen: /rest/stock/mystock/updatesettings with
 * txFlag "false" (the app's StockService.insertMyStock). Each user's stocks are kept in memory, in
 * the order added.
 */
final class Search {

	private final Market market;
	private final Map<Users.User, List<Market.Security>> myStocks = new HashMap<Users.User, List<Market.Security>>();

	Search(Market market) {
		this.market = market;
	}

	void routes(Map<String, Call.Handler> r) {
		r.put("/rest/stock/mystock/updatesettings", this::add);
	}

	/** The user's stocks, as code.market. */
	List<String> myStocks(Users.User user) {
		List<String> list = new ArrayList<String>();
		for (Market.Security s : stocks(user)) {
			list.add(s.code + "." + s.market);
		}
		return list;
	}

	private List<Market.Security> stocks(Users.User user) {
		List<Market.Security> list = myStocks.get(user);
		if (list == null) {
			list = new ArrayList<Market.Security>();
			myStocks.put(user, list);
		}
		return list;
	}

	/**
	 * {"remind":{"market","code","txFlag":"false"}} -> {"ResultBaseVO":{"resulttype","resultInfo"}}:
	 * 1 when the stock was added; 0 with the reason for an unknown stock or one already held.
	 */
	private Object add(Call c) {
		List<Market.Security> list = stocks(c.user());
		JSONObject remind = c.object("remind");
		if (!"false".equals(Call.text(remind, "txFlag"))) {
			throw new Call.Fail(400, "only txFlag false (add to my stocks) is served");
		}
		Market.Security s = market.find(Call.text(remind, "code"), Call.text(remind, "market"));
		JSONObject result = new JSONObject(true);
		if (s == null) {
			result.put("resulttype", 0);
			result.put("resultInfo", "没有这只股票");
		} else if (list.contains(s)) {
			result.put("resulttype", 0);
			result.put("resultInfo", "该股已存在");
		} else {
			list.add(s);
			result.put("resulttype", 1);
			result.put("resultInfo", "添加成功");
		}
		return Call.wrap("ResultBaseVO", result);
	}
}
