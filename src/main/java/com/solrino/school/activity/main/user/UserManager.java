/*
 * Front for user actions: login, logout and the login check pass straight to UserHttpUtil,
 * autoLogin replays stored credentials through login, and getUser maps a JSON object to a User.
 */
package com.solrino.school.activity.main.user;

import android.app.Activity;
import android.content.Context;

import com.solrino.school.R;
import com.solrino.school.activity.main.entity.User;
import com.ww.core.util.CoreSharedPreferencesHelper;

import org.json.JSONObject;

/**
 * 用户处理中心
 * 
 * 
 */
public class UserManager {

	/**
	 * 验证登录
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkLogin(Context context) {
		return UserHttpUtil.checkLogin(context);
	}

	/**
	 * 自动登陆
	 * 
	 * @param context
	 * @return
	 */
	public static String autoLogin(Activity context) {
		String error;
		try {
			CoreSharedPreferencesHelper ph = new CoreSharedPreferencesHelper(
					context);
			// Entry 0 is used as the user name and entry 1 as the password; the stored text "null"
			// in entry 0 counts as no saved user.
			String[] datas = ph.getUser();
			if (datas == null || "null".equals(datas[0])) {
				error = context.getResources().getString(R.string.login_error);
			} else {
				// Returns login's result unchanged, so null again means success.
				error = UserManager.login(context, datas[0], datas[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = context.getResources().getString(R.string.loginauto_fail);
		}
		return error;
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param userName
	 * @param pws
	 * @return
	 */
	public static String login(Activity context, String userName, String pws) {
		return UserHttpUtil.login(context, userName, pws);
	}

	/**
	 * 注销
	 * 
	 * @param context
	 * @return
	 */
	public static boolean loginOut(Activity context) {
		return UserHttpUtil.loginOut(context);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param json
	 * @return
	 */
	public static User getUser(JSONObject json) {
		User user = new User();
		try {
			user.setIdUser(json.getString("userId"));
			user.setNameUser(json.getString("userName"));
			user.setMobile(json.getString("mobileNum"));
		} catch (Exception e) {
			e.printStackTrace();
			// Any missing key gives null, never a partly filled User.
			user = null;
		}
		return user;
	}


}
