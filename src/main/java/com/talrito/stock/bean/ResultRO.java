/*
 * Result pair made of an int result type and a String result info.
 */
package com.talrito.stock.bean;

public class ResultRO {
	public String resultInfo;
	public int resultType;

}
