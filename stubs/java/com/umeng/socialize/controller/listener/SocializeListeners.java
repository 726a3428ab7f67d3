/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * share listeners.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	/** result of one share */
	public interface SnsPostListener {

		void onStart();

		/** @param eCode 200 when shared; the stand-in never shares */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
