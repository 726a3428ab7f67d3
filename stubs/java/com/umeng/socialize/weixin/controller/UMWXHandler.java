/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the WeChat platform handler (friends, or Moments with setToCircle(true)).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(context, appId, appSecret);
	}

	/** true: WeChat Moments instead of friends */
	public void setToCircle(boolean toCircle) {
	}
}
