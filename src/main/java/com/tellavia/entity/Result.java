/*
 * Response holder whose data is an untyped Object that the reader must cast; one never filled in
 * reads as a failure with null msg and data.
 */
package com.tellavia.entity;

/**
 * 请求结果: status 0 成功, -1 未登录, 其他失败(msg)
 */
public class Result {
	/** 没解析到时既不是成功(0)也不是未登录(-1) */
	private int status = 1;
	private String msg;
	private Object data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
