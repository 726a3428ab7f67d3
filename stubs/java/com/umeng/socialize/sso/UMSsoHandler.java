/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * what the platform handlers have in common. No share app is present, so a handler registers nothing.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public abstract class UMSsoHandler {

	protected UMSsoHandler(Context context, String appId, String appKey) {
	}

	/** the link a share opens */
	public void setTargetUrl(String targetUrl) {
	}

	/** registers the platform: nothing to register with */
	public void addToSocialSDK() {
	}
}
