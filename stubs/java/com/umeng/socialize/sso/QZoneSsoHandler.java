/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the QZone platform handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, appId, appKey);
	}
}
