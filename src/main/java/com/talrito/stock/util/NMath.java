package com.talrito.stock.util;

import java.math.BigDecimal;

public class NMath {

	/**
	 * The value rounded half up to the given number of decimals, as plain text.
	 */
	public static String formatDouble(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
