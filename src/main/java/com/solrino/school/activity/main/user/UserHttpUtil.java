/*
 * Sends login, logout and login-check requests and reports how each went. login returns null on
 * success and a localized error string otherwise, and on success stores the session value from the
 * reply. loginOut and checkLogin return booleans that stay false on any failure or exception.
 */
package com.solrino.school.activity.main.user;

import android.content.Context;

import com.solrino.school.R;
import com.solrino.school.activity.main.entity.Login;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.Logger;
import com.ww.core.util.http.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录注销
 * 
 */
public class UserHttpUtil {

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param userName
	 * @param pws
	 * @return
	 */
	public static String login(Context context, String userName, String pws) {
		// Null means success, so callers test for null rather than for a message.
		String error = null;
		Login login = new Login();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", userName);
			params.put("pwd", pws);
			JSONObject jsonObject = HttpClientUtil.getJsonByPost(context,
					"apps/login/getUser", params);
			if (null != jsonObject) {

				// On code 200 the reply's "msg" is saved as the session id through
				// CoreSharedPreferencesHelper.
				if (jsonObject.getInt("code") == 200) {
					String msg = jsonObject.getString("msg");
					CoreSharedPreferencesHelper sph = new CoreSharedPreferencesHelper(
							context);
					sph.setIdSession(msg);
					error = null;
				} else {
					login.setError(context.getResources().getString(
							R.string.login_error));
					// A reply with any other code gives the login_error text; a null reply gives
					// server_fail; an exception gives login_fail.
					error = context.getResources().getString(
							R.string.login_error);
				}
			} else {
				login.setError(context.getResources().getString(
						R.string.server_fail));
				error = context.getResources().getString(R.string.server_fail);
			}

		} catch (Exception e) {
			e.printStackTrace();
			error = context.getResources().getString(R.string.login_fail);
		}
		return error;
	}

	/**
	 * 注销
	 * 
	 * @param context
	 * @return
	 */
	public static boolean loginOut(Context context) {
		// True means the logout succeeded, and that happens only on code 200.
		boolean success = false;
		try {
			JSONObject jsonObj = HttpClientUtil.getJsonByGet(context,
					"apps/login/logout");
			// The reply is logged before the null check, so a null reply throws here and the catch
			// returns false.
			Logger.info("loginOut    " + jsonObj.toString());
			if (null != jsonObj) {
				int code = jsonObj.getInt("code");
				if (code == 200) {
					success = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 判断是否登录验证
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkLogin(Context context) {
		boolean loggedIn = false;
		try {
			Map<String, String> params = new HashMap<String, String>();
			JSONObject jsonObj = HttpClientUtil.getJsonByPost(context,
					"/home/homeService/checkLogin", params);
			if (null != jsonObj) {
				// The answer sits at jsonp.data as a boolean; a missing key throws and the method
				// returns false.
				Logger.info(jsonObj.getJSONObject("jsonp").getBoolean("data")
						+ "");
				if (jsonObj.getJSONObject("jsonp").getBoolean("data")) {
					loggedIn = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return loggedIn;
	}

}
