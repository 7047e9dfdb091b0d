/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits. A null text or an
 * unavailable algorithm ends as an IllegalStateException.
 */
package org.obdelix.cn.seal.service;

import java.security.MessageDigest;

/**
 * MD5签名类
 * 
 * @ClassName:  MD5
 */
public class MD5 {

	/**
	 * 字符串(UTF-8)的MD5值，小写十六进制
	 */
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
