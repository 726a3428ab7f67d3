/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the screen WeChat calls back into. No WeChat is present, so nothing calls back;
 * if it is started anyway it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
