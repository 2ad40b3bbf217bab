/*
 * Holds one plan's state as public fields, each with a matching getter and setter that only copy
 * the reference, so a value set either way is seen by both. Every money, percent and time value is
 * a String; only game_id and fund are ints.
 */
package com.talrito.stock.bean;

public class BettingDoingMyweijihua {

	public String description;// 描述
	public String create_time;// 创建时间
	public String start_time;// 开始时间
	public String end_time;// 结束时间
	public int game_id;// 方案的游戏id
	/**
	 * fund is an int while init_fund, total_fund and available_fund are strings, so comparing them
	 * requires parsing first, and fund cannot hold a fractional amount such as 1000.5.
	 */
	public int fund;// 方案的资金
	public String total_fund;// 方案总资产
	public String available_fund;// 方案可用资产
	/**
	 * Percent values are kept as raw text here; nothing enforces a format, so an empty or
	 * non-numeric string reaches callers unchanged.
	 */
	public String profit_percent;// 方案的盈利的百分比
	public String profit_fund;// 方案的盈利金额
	public String profit;// 方案的盈利
	public String max_profit_percent;// 方案的最大盈利的百分比
	public String max_profit;// 方案的最大盈利。

	public String tactic_stock_name;// 方案的名称
	public String tactic_stock_code;// 方案的编码
	public String vplan_no;// 编号
	public String init_fund;// 初始资产
	/**
	 * These four fields have no inline note; uid is a String here while BettingPlanList keeps uid
	 * as a Long, so moving a value between the two classes requires conversion, and a null Long
	 * cannot simply be unboxed.
	 */
	public String stockhold;
	public String uid;
	public String toolname;
	public String toolid;

	public String getToolid() {
		return toolid;
	}

	public void setToolid(String toolid) {
		this.toolid = toolid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getProfit_percent() {
		return profit_percent;
	}

	public void setProfit_percent(String profit_percent) {
		this.profit_percent = profit_percent;
	}

	public String getInit_fund() {
		return init_fund;
	}

	public void setInit_fund(String init_fund) {
		this.init_fund = init_fund;
	}

	public String getMax_profit() {
		return max_profit;
	}

	public void setMax_profit(String max_profit) {
		this.max_profit = max_profit;
	}

	public String getMax_profit_percent() {
		return max_profit_percent;
	}

	public void setMax_profit_percent(String max_profit_percent) {
		this.max_profit_percent = max_profit_percent;
	}

	public String getAvailable_fund() {
		return available_fund;
	}

	public void setAvailable_fund(String available_fund) {
		this.available_fund = available_fund;
	}

	public String getProfit_fund() {
		return profit_fund;
	}

	public void setProfit_fund(String profit_fund) {
		this.profit_fund = profit_fund;
	}

	public String getTotal_fund() {
		return total_fund;
	}

	public void setTotal_fund(String total_fund) {
		this.total_fund = total_fund;
	}

	public String getStockhold() {
		return stockhold;
	}

	public void setStockhold(String stockhold) {
		this.stockhold = stockhold;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getFund() {
		return fund;
	}

	/**
	 * Accepts any int, including zero or a negative amount, with no range check.
	 */
	public void setFund(int fund) {
		this.fund = fund;
	}

	public int getGame_id() {
		return game_id;
	}

	/**
	 * Stores the id as given; no check ties it to any known game.
	 */
	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getTactic_stock_code() {
		return tactic_stock_code;
	}

	public void setTactic_stock_code(String tactic_stock_code) {
		this.tactic_stock_code = tactic_stock_code;
	}

	public String getTactic_stock_name() {
		return tactic_stock_name;
	}

	public void setTactic_stock_name(String tactic_stock_name) {
		this.tactic_stock_name = tactic_stock_name;
	}

	public String getToolname() {
		return toolname;
	}

	public void setToolname(String toolname) {
		this.toolname = toolname;
	}

	public String getVplan_no() {
		return vplan_no;
	}

	/**
	 * Stores the reference as given, null included; getVplan_no then returns null.
	 */
	public void setVplan_no(String vplan_no) {
		this.vplan_no = vplan_no;
	}
}
