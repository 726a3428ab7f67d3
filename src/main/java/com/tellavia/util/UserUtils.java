/*
 * Treats a user as logged in when a stored user record parses to a User, and broadcasts "login"
 * otherwise.
 */
package com.tellavia.util;

import android.content.Context;

import com.tellavia.activity.user.entity.User;

public class UserUtils {
	/**
	 * 是否登录，未登录时发送 "login" 广播
	 */
	public static boolean checkLogin(Context context) {
		SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
		User user = sp.getUser();
		if (user != null)
			return true;
		BroadcastUtil.sendBroadcast(context, "login");
		return false;
	}
}
