/*
 * Callback contract HttpTask uses to report a response or a cancellation by request ID.
 */
package com.ww.core.util.http;

/**
 * 用于获取请求返回的数据
 */
public interface IHttpResponse {
	abstract public void doHttpCanceled(Object... requestID);

	abstract public void doHttpResponse(Object... params);
}
