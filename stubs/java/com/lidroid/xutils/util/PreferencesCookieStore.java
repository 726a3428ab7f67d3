/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls. A cookie store kept in SharedPreferences.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CookieStore persisted in SharedPreferences, so that cookies (a login session too) survive a restart of
 * the app. A cookie with the same name, domain and path replaces the one before; expired ones are dropped.
 */
public class PreferencesCookieStore implements CookieStore {
	private static final String PREFS_NAME = "CookiePrefsFile";
	private static final String KEY = "cookies";

	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		load();
		clearExpired(new Date());
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = key(cookie);
		cookies.remove(key);
		if (!cookie.isExpired(new Date())) {
			cookies.put(key, cookie);
		}
		save();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext();) {
			if (it.next().isExpired(date)) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			save();
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		save();
	}

	private static String key(Cookie c) {
		return c.getName() + "|" + c.getDomain() + "|" + c.getPath();
	}

	private void load() {
		String json = prefs.getString(KEY, null);
		if (json == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value", ""));
				c.setDomain(o.has("domain") ? o.getString("domain") : null);
				c.setPath(o.has("path") ? o.getString("path") : null);
				c.setSecure(o.optBoolean("secure"));
				if (o.has("expiry")) {
					c.setExpiryDate(new Date(o.getLong("expiry")));
				}
				cookies.put(key(c), c);
			}
		} catch (JSONException e) {
			cookies.clear();
		}
	}

	/**
	 * Only the name, value, domain, path, secure flag and expiry of each cookie are written here,
	 * so a cookie's comment and version are lost after a restart, unlike xUtils, whose store
	 * serializes those as well.
	 */
	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Cookie c : cookies.values()) {
				JSONObject o = new JSONObject();
				o.put("name", c.getName());
				o.put("value", c.getValue());
				o.put("domain", c.getDomain());
				o.put("path", c.getPath());
				o.put("secure", c.isSecure());
				if (c.getExpiryDate() != null) {
					o.put("expiry", c.getExpiryDate().getTime());
				}
				array.put(o);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString(KEY, array.toString()).commit();
	}
}
