/*
 * Every request goes through getHttp and getUrl. getHttp keeps one xUtils client per application
 * context, with a preference-backed cookie store and GET caching off. getUrl puts the rootUrl
 * resource in front of relative paths. get, post and upload differ only in method and body.
 * getJSONObject turns a response body into JSON or null, and ImageHttp builds on it.
 */
package com.tellavia.util.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.solrino.school.R;
import com.tellavia.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 异步 http 请求(xUtils). 全应用共用一个 HttpUtils 和一个保存在本地的 cookie(登录会话), 不缓存 GET;
 * 相对地址拼在 rootUrl 后面.
 */
public class HttpClientUtil {
	/**
	 * Shared client and the application context it was built for; both are read and replaced only
	 * inside the synchronized getHttp.
	 */
	private static HttpUtils http;
	private static Context appContext;

	private static synchronized HttpUtils getHttp(Context context) {
		Context app = context.getApplicationContext();
		// A different application context object causes a rebuild, so the cookie store always
		// belongs to the current application context.
		if (http == null || appContext != app) {
			appContext = app;
			http = new HttpUtils();
			http.configCookieStore(new PreferencesCookieStore(app));
			// Expiry 0 means GET responses are never served from the library cache.
			http.configCurrentHttpCacheExpiry(0);
		}
		return http;
	}

	/**
	 * 相对地址加上 rootUrl
	 */
	private static String getUrl(Context context, String url) {
		// Only these two lowercase prefixes count as absolute. Example: "user/login" becomes the
		// rootUrl text followed directly by "user/login", with no slash added.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = context.getString(R.string.rootUrl) + url;
		}
		Logger.info("url:" + url);
		return url;
	}

	/**
	 * get 请求
	 */
	public static void get(Context context, String url, RequestCallBack<String> callBack) {
		getHttp(context).send(HttpMethod.GET, getUrl(context, url), null, callBack);
	}

	/**
	 * post 请求(表单, UTF-8)
	 * @param map 参数, 可以为 null; 值为 null 的参数不发
	 */
	public static void post(Context context, String url, Map<String, String> map, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Entries with a null value are dropped; empty strings are still sent.
				if (entry.getValue() != null) {
					params.addBodyParameter(entry.getKey(), entry.getValue());
				}
			}
		}
		getHttp(context).send(HttpMethod.POST, getUrl(context, url), params, callBack);
	}

	/**
	 * 上传一个文件(multipart, 字段 file)
	 */
	public static void upload(Context context, String url, String path, RequestCallBack<String> callBack) {
		RequestParams params = new RequestParams();
		// The path is not checked for existence before sending.
		params.addBodyParameter("file", new File(path));
		getHttp(context).send(HttpMethod.POST, getUrl(context, url), params, callBack);
	}

	/**
	 * 返回内容转 json; 空、html 或不是 json 时返回 null
	 */
	public static JSONObject getJSONObject(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result;
			// A body containing "<html" anywhere is treated as a non-JSON page; parse failures,
			// including a top-level array, also end as null through the catch.
			if (result == null || result.trim().length() == 0 || result.contains("<html")) {
				return null;
			}
			return new JSONObject(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
