/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the QQ platform handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey);
	}
}
