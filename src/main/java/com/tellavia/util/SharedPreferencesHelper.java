/*
 * Persists login credentials, a user JSON record, session and push identifiers and free string and
 * int values in one private preferences file, which every method reopens through the stored
 * Context. Writers call commit, so the value is on disk before they return. Readers return null,
 * or -1 for ints, when a key was never written or was cleared. The user record is stored raw by
 * setUser and parsed into a User only when getUser is called.
 */
package com.tellavia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellavia.activity.user.entity.User;

import org.json.JSONObject;

public class SharedPreferencesHelper {

	/**
	 * Every read and write uses this one file name; mode 0 keeps the file private to the app.
	 */
	private static final String PREFS_NAME = "com.dake.sharedpreferences";

	private Context context;

	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	public void setValue(String name, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public String getValue(String name) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String value = settings.getString(name, null);
		return value;
	}

	public String[] getLogin() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String user = settings.getString("login", null);
		// only the user name part is logged, never the password
		Logger.info("get user" + (user != null ? user.split(",")[0] : null));
		// The pair is stored joined by a comma, so splitting restores it: "bob,pw" gives
		// {"bob","pw"}, but "bob," gives only {"bob"} because trailing empty strings are dropped,
		// and a comma inside either part yields more than two entries.
		if (user != null) {
			return user.split(",");
		}
		return null;
	}

	public void setLogin(String user, String psw) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// Null arguments are concatenated as the text null, so setLogin(null, null) stores
		// "null,null" instead of clearing the key.
		editor.putString("login", user + "," + psw);
		editor.commit();
	}

	public void cleanLogin() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// A null value removes the key, so getLogin afterwards returns null.
		editor.putString("login", null);
		editor.commit();
	}

	public User getUser() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String userData = settings.getString("user", null);
		User user = null;
		if (userData != null) {
			JSONObject json;
			try {
				// Malformed JSON throws here, before any User exists, so the method returns null.
				json = new JSONObject(userData);
				if (json != null) {
					user = new User();
					// The User already exists at this point, so a missing data object or any
					// missing key below jumps to the catch and the partly filled User is returned
					// instead of null.
					JSONObject uT = json.getJSONObject("data");
					user.setNameUser(StringUtils.checkEmpty(uT.getString("name")));
					user.setNick(StringUtils.checkEmpty(uT.getString("nickname")));
					user.setXb(StringUtils.checkEmpty(uT.getString("xb")));
					user.setXx(StringUtils.checkEmpty(uT.getString("xx")));
					// The photo is set only for a non-empty tx, which becomes a full address by
					// prefixing URLS.IMAGE_URL.
					if (StringUtils.isNotEmpty(uT.getString("tx"))) {
						user.setPhoto(URLS.IMAGE_URL + uT.getString("tx"));
					}
					user.setPhone(StringUtils.checkEmpty(uT.getString("phone")));
					user.setSfydl(StringUtils.checkEmpty(uT.getString("sfydl")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	public void setUser(String user) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("user", user);
		editor.commit();
	}

	public void cleanUser() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("user", null);
		editor.commit();
	}

	public void setIdSession(String idSession) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("idSession", idSession);
		editor.commit();
	}

	public String getIdSession() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String value = settings.getString("idSession", null);
		return value;
	}

	public void setIdPush(String idSession) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("idPush", idSession);
		editor.commit();
	}

	public String getIdPush() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String value = settings.getString("idPush", null);
		return value;
	}

	public void setInt(String name, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	public int getInt(String name) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		// -1 marks a missing key, so a stored -1 reads the same as no value.
		int value = settings.getInt(name, -1);
		return value;
	}
}
