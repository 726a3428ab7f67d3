/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls. Only holds the method names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** HTTP methods HttpUtils.send accepts */
	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
