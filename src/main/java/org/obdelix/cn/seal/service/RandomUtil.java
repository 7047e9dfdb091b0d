/*
 * Builds a random string of the given length from 62 letters and digits, each drawn from one
 * shared SecureRandom. A length of 0 or less gives an empty string.
 */
package org.obdelix.cn.seal.service;

import java.security.SecureRandom;

/**
 * 随机字符串类
 * 
 * @ClassName:  RandomUtil
 */
public class RandomUtil {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成指定长度的随机字符串(字母和数字)
	 */
	public static String generateString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

}
