/*
 * Two stand-alone checks: whether a tag or alias string matches the allowed character set, and
 * whether the active network is connected.
 */
package com.tellavia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 推送(JPush)工具
 */
public class PushUtil {

	/**
	 * tag、alias 只能是数字、英文字母、中文和 _!@#$&*+=.|
	 */
	public static boolean isValidTagAndAlias(String s) {
		// Anchored and using +, so an empty string fails; the CJK range runs from U+4E00 to
		// U+9FA5.
		return Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(s).matches();
	}

	/**
	 * 是否联网
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network gives null info, counted as offline.
		return info != null && info.isConnected();
	}
}
