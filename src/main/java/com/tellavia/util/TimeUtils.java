/*
 * Date helpers that build a new SimpleDateFormat per call with the default locale and time zone;
 * parse errors are caught and turned into a fixed fallback.
 */
package com.tellavia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

	/**
	 * 今天 yyyy-MM-dd
	 */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 现在 yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 时间(yyyy-MM-dd HH:mm)是否还没到; 无法解析时 false
	 */
	public static boolean compareDate(String time) {
		try {
			// Strictly later than now, so a time equal to now returns false; a null or mismatched
			// string also returns false.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() > System.currentTimeMillis();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 日期换格式; 无法解析时原样返回
	 */
	public static String format(String date, String fromPattern, String toPattern) {
		try {
			// Parses with fromPattern and reprints with toPattern; a string that fromPattern
			// cannot parse comes back unchanged.
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (Exception e) {
			return date;
		}
	}
}
