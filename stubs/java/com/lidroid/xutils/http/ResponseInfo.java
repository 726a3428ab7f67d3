/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls. The reply of one request.
 */
package com.lidroid.xutils.http;

/**
 * The reply of a successful request: the HTTP status and the result
 * (the body as a UTF-8 String, or the downloaded File).
 */
public class ResponseInfo<T> {
	/** HTTP status code */
	public final int statusCode;
	/** the body (String) or the downloaded file (File) */
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
