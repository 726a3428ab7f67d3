/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which can't be had:
 * an update check always answers "no update" to the listener.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** status "no update" of UmengUpdateListener.onUpdateReturned */
	private static final int NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** checks for an update: the listener hears "no update" on the main looper */
	public static void update(Context context) {
		final UmengUpdateListener listener = updateListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onUpdateReturned(NO_UPDATE, null));
		}
	}

	/** never reached: no update is offered */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
