/*
 * Holds one plan listing as public fields, and all twenty have a getter/setter pair over the same
 * field. Unlike BettingDoingMyweijihua, results are typed numbers: max_profit is a double, the
 * profit and gold figures are floats, and game_id and fund are ints.
 */
package com.talrito.stock.bean;

public class BettingPlanList {

    public String description;//描述
    public String create_time;//创建时间
    public String start_time;//开始时间
    public String end_time;//结束时间
    public int game_id;//方案的游戏id
    public int fund;//方案的资金
    /**
     * max_profit is a double while max_profit_percent and the result_gold fields are floats; a
     * float keeps only about seven significant decimal digits, so a total such as 123456789 is
     * stored as 123456792.
     */
    public double max_profit;//方案的最大盈利。
    public float max_profit_percent;//方案的最大盈利的百分比
    /**
     * profit (float) and profit_percent (String) are separate fields; setting one never updates
     * the other, so callers must keep them consistent themselves.
     */
    public float profit;//方案的盈利百分比
    public float result_gold;//方案的盈利
    public float result_gold_red;//方案的盈利的红金值
    public float result_gold_blue;//方案的盈利的蓝金值
    public String tactic_stock_name;//方案的名称
    public String tactic_stock_code;//方案的编码
    public String vplan_no;//编号
    public String init_fund;//初始资产
    /**
     * uid is a boxed Long and stays null until set, whereas BettingDoingMyweijihua keeps uid as a
     * String.
     */
    public Long uid;
    public String profit_percent;
    public String toolid;
    public String toolname;
    
    public Long getUid() {
		return uid;
	}

	/**
	 * Accepts null, which getUid then returns unchanged; unboxing that result into a long would
	 * throw NullPointerException.
	 */
	public void setUid(Long uid) {
		this.uid = uid;
	}


	public String getInit_fund() {
        return init_fund;
    }

    public void setInit_fund(String init_fund) {
        this.init_fund = init_fund;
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


    /**
     * Returns 0.0f when setProfit was never called, which cannot be told apart from a real zero
     * profit.
     */
    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

	public String getToolid() {
		return toolid;
	}

	public void setToolid(String toolid) {
		this.toolid = toolid;
	}

	public String getToolname() {
		return toolname;
	}

	public void setToolname(String toolname) {
		this.toolname = toolname;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getFund() {
        return fund;
    }

    public void setFund(int fund) {
        this.fund = fund;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    /**
     * Returns 0.0 until setMax_profit runs; as with profit, an unset value looks like zero.
     */
    public double getMax_profit() {
        return max_profit;
    }

    public void setMax_profit(double max_profit) {
        this.max_profit = max_profit;
    }

    public float getMax_profit_percent() {
        return max_profit_percent;
    }

    public void setMax_profit_percent(float max_profit_percent) {
        this.max_profit_percent = max_profit_percent;
    }


    /**
     * The three gold values are independent floats; nothing here makes result_gold equal the sum
     * of red and blue.
     */
    public float getResult_gold() {
        return result_gold;
    }

    public void setResult_gold(float result_gold) {
        this.result_gold = result_gold;
    }

    public float getResult_gold_blue() {
        return result_gold_blue;
    }

    public void setResult_gold_blue(float result_gold_blue) {
        this.result_gold_blue = result_gold_blue;
    }

    public float getResult_gold_red() {
        return result_gold_red;
    }

    public void setResult_gold_red(float result_gold_red) {
        this.result_gold_red = result_gold_red;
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

    public String getVplan_no() {
        return vplan_no;
    }

    public void setVplan_no(String vplan_no) {
        this.vplan_no = vplan_no;
    }
}
