package com.talrito.stock.bean;

/**
 * 策略百强达人，with the same fields as NiuPerson.
 */
public class BaiQiangPerson extends NiuPerson {
}
