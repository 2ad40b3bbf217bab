/*
 * Groups several lists of company data and one plate string, each list holding one of the nested
 * static record types declared below. Every field is private and reached only through its getter
 * and setter, which pass the list reference itself, so adding to a returned list changes this
 * object. No list is created here, so each field is null until its setter runs. All nested records
 * keep every value, numbers included, as String.
 */
package com.talrito.stock.bean;

import java.util.ArrayList;

public class F10Info {


	/**
	 * Null until setShareholders is called, so callers must check before iterating.
	 */
	private ArrayList<Shareholder> shareholders;
	private ArrayList<Bonus> bonuss;
	private ArrayList<Finance> finances;
	private ArrayList<Forenotice> forenotices;
	private ArrayList<Stockholder> stockholders;
	private ArrayList<Capital> capitals;

	private String plate;

	/**
	 * Returns the stored list itself, not a copy, so edits made through it are visible here.
	 */
	public ArrayList<Shareholder> getShareholders() {
		return shareholders;
	}

	/**
	 * Keeps the given reference; later changes the caller makes to that list show up through
	 * getShareholders, and null is accepted.
	 */
	public void setShareholders(ArrayList<Shareholder> shareholders) {
		this.shareholders = shareholders;
	}

	public ArrayList<Bonus> getBonuss() {
		return bonuss;
	}

	public void setBonuss(ArrayList<Bonus> bonuss) {
		this.bonuss = bonuss;
	}

	public ArrayList<Finance> getFinances() {
		return finances;
	}

	public void setFinances(ArrayList<Finance> finances) {
		this.finances = finances;
	}

	public ArrayList<Forenotice> getForenotices() {
		return forenotices;
	}

	public void setForenotices(ArrayList<Forenotice> forenotices) {
		this.forenotices = forenotices;
	}

	public ArrayList<Stockholder> getStockholders() {
		return stockholders;
	}

	public void setStockholders(ArrayList<Stockholder> stockholders) {
		this.stockholders = stockholders;
	}

	/**
	 * plate is the only non-list field of the outer class and, like the lists, stays null until
	 * set.
	 */
	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public ArrayList<Capital> getCapitals() {
		return capitals;
	}

	public void setCapitals(ArrayList<Capital> capitals) {
		this.capitals = capitals;
	}

	public static class Shareholder {

		/**
		 * number and percent are text, so sorting them as strings puts "9" after "10"; parse them
		 * before ordering.
		 */
		private String reportdate;// 报告时间
		private String holdername;// 持有人名称
		private String holdertype;// 持有人类型
		private String number;// 持有数量
		private String changeinfo;// 变化情况
		private String percent;// 持仓比例

		public String getReportdate() {
			return reportdate;
		}

		public void setReportdate(String reportdate) {
			this.reportdate = reportdate;
		}

		public String getHoldername() {
			return holdername;
		}

		public void setHoldername(String holdername) {
			this.holdername = holdername;
		}

		public String getHoldertype() {
			return holdertype;
		}

		public void setHoldertype(String holdertype) {
			this.holdertype = holdertype;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getChangeinfo() {
			return changeinfo;
		}

		public void setChangeinfo(String changeinfo) {
			this.changeinfo = changeinfo;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}

	}

	/**
	 * 每股派息，送股，转增情况
	 * 
	 */
	public static class Bonus {
		/**
		 * All five values are strings, so any date ordering or comparison must be done by callers
		 * after parsing.
		 */
		private String scheme;// 方案
		private String noticedate;// 公告时间
		private String bonusdate;// 派息日
		private String checkindate;// 股权登记日
		private String exrightsdate;// 除权除息日

		public String getNoticedate() {
			return noticedate;
		}

		public void setNoticedate(String noticedate) {
			this.noticedate = noticedate;
		}

		public String getBonusdate() {
			return bonusdate;
		}

		public void setBonusdate(String bonusdate) {
			this.bonusdate = bonusdate;
		}

		public String getScheme() {
			return scheme;
		}

		public void setScheme(String scheme) {
			this.scheme = scheme;
		}

		public String getCheckindate() {
			return checkindate;
		}

		public void setCheckindate(String checkindate) {
			this.checkindate = checkindate;
		}

		public String getExrightsdate() {
			return exrightsdate;
		}

		public void setExrightsdate(String exrightsdate) {
			this.exrightsdate = exrightsdate;
		}

	}

	/**
	 * 每股收益与净资产收益率摘要
	 * 
	 */
	public static class Finance {
		/**
		 * Every ratio is a string, so an empty or non-numeric value reaches callers unchanged;
		 * parse it before arithmetic.
		 */
		private String reportdate;// 报告时间
		private String eps;// 全面摊薄每股收益
		private String pb;// 全面摊薄每股净资产（元）
		private String percash;// 每股经营活动产生的现金流量净额
		private String netassetsincomerate;// 加权净资产收益率
		private String debttoassets;// 资产负债率

		public String getReportdate() {
			return reportdate;
		}

		public void setReportdate(String reportdate) {
			this.reportdate = reportdate;
		}

		public String getEps() {
			return eps;
		}

		public void setEps(String eps) {
			this.eps = eps;
		}

		public String getPb() {
			return pb;
		}

		public void setPb(String pb) {
			this.pb = pb;
		}

		public String getPercash() {
			return percash;
		}

		public void setPercash(String percash) {
			this.percash = percash;
		}

		public String getNetassetsincomerate() {
			return netassetsincomerate;
		}

		public void setNetassetsincomerate(String netassetsincomerate) {
			this.netassetsincomerate = netassetsincomerate;
		}

		public String getDebttoassets() {
			return debttoassets;
		}

		public void setDebttoassets(String debttoassets) {
			this.debttoassets = debttoassets;
		}

	}

	/**
	 * 预测公告
	 * 
	 */
	public static class Forenotice {
		/**
		 * Both dates are strings and may differ; nothing here orders or validates them.
		 */
		private String noticedate;// 公告日期
		private String noticetype;// 公告类型
		private String reportdate;// 报告日期
		private String summary;// 摘要

		public String getReportdate() {
			return reportdate;
		}

		public void setReportdate(String reportdate) {
			this.reportdate = reportdate;
		}

		public String getNoticedate() {
			return noticedate;
		}

		public void setNoticedate(String noticedate) {
			this.noticedate = noticedate;
		}

		public String getNoticetype() {
			return noticetype;
		}

		public void setNoticetype(String noticetype) {
			this.noticetype = noticetype;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

	}

	/**
	 * 股东人数及股权集中度
	 * 
	 */
	public static class Stockholder {

		/**
		 * The per-class counts atotal, btotal and htotal sit beside total with no rule tying them;
		 * nothing checks that the parts add up to total.
		 */
		private String date;// 日期
		private String total;// 股东户数
		private String atotal;// a股股东户数
		private String btotal;// b股股东户数
		private String htotal;// h股股东户数
		private String average;// 平均每户持股
		private String aaverage;// a股平均每户持股（万）
		private String baverage;// b股平均每户持股（万）
		private String haverage;// h股平均每户持股（万）
		/**
		 * Kept as text; any sign or symbol in it is stored unchanged.
		 */
		private String changepercent;// 变动比例(%)

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getAtotal() {
			return atotal;
		}

		public void setAtotal(String atotal) {
			this.atotal = atotal;
		}

		public String getBtotal() {
			return btotal;
		}

		public void setBtotal(String btotal) {
			this.btotal = btotal;
		}

		public String getHtotal() {
			return htotal;
		}

		public void setHtotal(String htotal) {
			this.htotal = htotal;
		}

		public String getAverage() {
			return average;
		}

		public void setAverage(String average) {
			this.average = average;
		}

		public String getAaverage() {
			return aaverage;
		}

		public void setAaverage(String aaverage) {
			this.aaverage = aaverage;
		}

		public String getBaverage() {
			return baverage;
		}

		public void setBaverage(String baverage) {
			this.baverage = baverage;
		}

		public String getHaverage() {
			return haverage;
		}

		public void setHaverage(String haverage) {
			this.haverage = haverage;
		}

		public String getChangepercent() {
			return changepercent;
		}

		public void setChangepercent(String changepercent) {
			this.changepercent = changepercent;
		}

	}

	/**
	 * 股本结构
	 * 
	 */
	public static class Capital {
		/**
		 * date has no inline note; nothing here checks that limite plus outastanding equals total,
		 * and all three are share counts held as text.
		 */
		private String date;
		private String total;// 总股本(股）
		private String limite;// 流通a 股(股）
		private String outastanding;// 未流通股(股）

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getLimite() {
			return limite;
		}

		public void setLimite(String limite) {
			this.limite = limite;
		}

		public String getOutastanding() {
			return outastanding;
		}

		public void setOutastanding(String outastanding) {
			// Stores the value as given, null included.
			this.outastanding = outastanding;
		}

	}

}
