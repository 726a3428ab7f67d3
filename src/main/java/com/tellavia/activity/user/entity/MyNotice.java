/*
 * Two strings, msg and time, both null until their setters are called.
 */
package com.tellavia.activity.user.entity;

//我的消息（订单也用它显示）
public class MyNotice {

	private String msg, time;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
