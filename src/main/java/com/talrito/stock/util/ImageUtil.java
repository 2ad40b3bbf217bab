/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.talrito.stock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片相关工具。
 */
public class ImageUtil {

	/**
	 * 字符串（如图片地址）的 MD5，32 位小写十六进制，用作图片的标记或缓存名。
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives each byte as 0 to 255, and %02x pads it to two digits, so 10
				// becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
