/*
 * Holds one row of twenty-three public String fields with no methods, so every numeric-looking
 * value stays unparsed text and is null until set.
 */
package com.talrito.stock.bean;

public class Information {
    public String number;
    public String code;
    public String name;

    public String zuixin;

    public String avlilablenum;

    public String positionnum;

    public String value;

    public String chengben;

    public String yingkui;

    public String baoben;

    public String amount;

    public String zhisun;

    public String type;

    public String hbcjsl;

    public String wtwtsl;

    public String wtwtjg;

    public String entrusttime;

    /**
     * state is free text; no set of allowed values is defined here.
     */
    public String state;

    public String stampduty;

    public String transferfee;

    public String poundage;

    public String transactionprice;

    public String turnovertime;
}
