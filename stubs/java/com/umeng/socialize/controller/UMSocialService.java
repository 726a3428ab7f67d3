/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the share service. No share app (WeChat, QQ ...) is present, so nothing is ever shared:
 * postShare reports failure to its listener.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	/** the code of a failed share (anything but 200): no share app present */
	private static final int NO_SHARE_APP = -1;

	private final SocializeConfig config = new SocializeConfig();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** the content shared on the content's platform; kept nowhere, as nothing is shared */
	public void setShareMedia(BaseShareContent content) {
	}

	/** would open the share panel; there is no share app to offer, so nothing opens */
	public void openShare(Activity activity, boolean forceLogin) {
	}

	/** shares to platform: the listener hears onStart, then onComplete with a failure code, on the main looper */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			listener.onStart();
			listener.onComplete(platform, NO_SHARE_APP, new SocializeEntity());
		});
	}
}
