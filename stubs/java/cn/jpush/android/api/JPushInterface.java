/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which can't be had:
 * init does nothing, no push ever arrives, and setting an alias/tags succeeds (code 0).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/** the callback hears code 0 (success) with the given alias and tags, on the main looper */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
		}
	}
}
