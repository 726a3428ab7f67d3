package com.tellavia.util;

import android.content.Context;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * 是否非空; null、"" 和 "null"(JSON 的 null 经 getString 读出的文字) 都算空
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0 && !"null".equals(str);
	}

	/**
	 * 空值变 ""
	 */
	public static String checkEmpty(String str) {
		return isNotEmpty(str) ? str : "";
	}

	/**
	 * dip 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 图片按屏幕宽度(减去边距)等比缩放后的宽高 {w,h}
	 */
	public static int[] getSize(Context context, int imgW, int imgH, int margin) {
		int w = DeviceUtil.getScreenWidth(context) - margin;
		if (imgW <= 0 || imgH <= 0) {
			return new int[] { w, w };
		}
		return new int[] { w, (int) ((long) w * imgH / imgW) };
	}
}
