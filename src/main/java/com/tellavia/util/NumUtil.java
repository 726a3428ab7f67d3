/*
 * Six-digit zero-padded random string, e.g. 42 becomes "000042".
 */
package com.tellavia.util;

import java.util.Random;

/**
 * 数字工具
 */
public class NumUtil {

	/**
	 * 6 位随机数字(短信验证码)
	 */
	public static String random() {
		return String.format("%06d", new Random().nextInt(1000000));
	}
}
