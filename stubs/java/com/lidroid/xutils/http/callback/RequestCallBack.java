/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls. Every method is called on the main looper.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callback of one request, called on the main looper: onStart, then onLoading (any number of times),
 * then onSuccess (status 2xx) or onFailure.
 */
public abstract class RequestCallBack<T> {

	/** before the request goes out */
	public void onStart() {
	}

	/**
	 * progress of the upload (isUploading true) or of the reply body
	 * @param total length in bytes, -1 when unknown
	 * @param current bytes so far
	 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** status 2xx */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/**
	 * any other status, or no reply
	 * @param error getExceptionCode() is the HTTP status, or 0 when there was no reply
	 * @param msg the reply body, or the error message when there was no reply (may be null)
	 */
	public abstract void onFailure(HttpException error, String msg);
}
