/*
 * Per-season result row with season, gains, level and cumulative profit, all held as Strings.
 * Fields are public and each has a getter/setter pair that stores or returns the value unchanged.
 * Comparing or sorting by profit needs parsing, since string order puts "10" before "9".
 */
package com.talrito.stock.bean;

public class VCompetitionHistory {
	public String season;
	public String gainBlueVolume;
	public String gainProfit;
	public String level;
	public String sumGainProfit;

	public String getGainBlueVolume() {
		return gainBlueVolume;
	}

	public void setGainBlueVolume(String gainBlueVolume) {
		this.gainBlueVolume = gainBlueVolume;
	}

	public String getGainProfit() {
		return gainProfit;
	}

	public void setGainProfit(String gainProfit) {
		this.gainProfit = gainProfit;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getSumGainProfit() {
		return sumGainProfit;
	}

	public void setSumGainProfit(String sumGainProfit) {
		this.sumGainProfit = sumGainProfit;
	}
}
