/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which the package registry does not serve:
 * part of a small replacement written from the app's calls.
 */
package com.lidroid.xutils.exception;

/**
 * A failed request: the HTTP status of a non-2xx reply, or 0 when no reply came.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	/** no reply (connection or I/O error): code 0 */
	public HttpException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
		this.exceptionCode = 0;
	}

	/** the HTTP status, or 0 when there was no reply */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
