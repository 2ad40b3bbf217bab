/*
 * Holds one executed trade as public fields with a getter/setter pair for each. Amounts mix types:
 * tradingvolume, amountInTotal and stampTax are strings, while transactionPrice, factorage and
 * registrationFee are doubles.
 */
package com.talrito.stock.bean;

public class DealDetail {
    public String id;
    public String stockCode;
    public String stockName;
    public String tradingvolume;
    /**
     * Because tradingvolume is a String, computing price times volume requires parsing it first;
     * double arithmetic can also leave rounding residue, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double transactionPrice;

    public String amountInTotal;
    public String stampTax;
    /**
     * factorage and registrationFee default to 0.0, so an unset fee looks the same as a zero fee.
     */
    public double factorage;

    public double registrationFee;
    /**
     * transactionType is a bare int with no named constants here; it reads 0 when unset.
     */
    public int transactionType;

    public String turnoverTime;

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getTradingvolume() {
        return tradingvolume;
    }

    public void setTradingvolume(String tradingvolume) {
        this.tradingvolume = tradingvolume;
    }

    public double getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(double transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getAmountInTotal() {
        return amountInTotal;
    }

    /**
     * Stores the text as given, so nothing checks it against price and volume.
     */
    public void setAmountInTotal(String amountInTotal) {
        this.amountInTotal = amountInTotal;
    }

    public String getStampTax() {
        return stampTax;
    }

    public void setStampTax(String stampTax) {
        this.stampTax = stampTax;
    }

    public double getFactorage() {
        return factorage;
    }

    public void setFactorage(double factorage) {
        this.factorage = factorage;
    }



    public double getRegistrationFee() {
        return registrationFee;
    }

    public void setRegistrationFee(double registrationFee) {
        this.registrationFee = registrationFee;
    }

    public int getTransactionType() {
        return transactionType;
    }

    /**
     * Stores any int without checking it against a known set of types.
     */
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getTurnoverTime() {
        return turnoverTime;
    }

    public void setTurnoverTime(String turnoverTime) {
        this.turnoverTime = turnoverTime;
    }
}
