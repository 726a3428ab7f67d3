/*
 * Writes info messages at error level under tag "ww" when enabled; the error overloads log at info
 * level with an empty tag.
 */
package com.ww.core.util;

import android.util.Log;

public class Logger {

	private static boolean bool = true;

	public static void info(String message) {
		if (bool)
			Log.e("ww", message);
	}

	public static void error(String message) {
		Log.i("", message);
	}

	public static void error(String message, Exception e) {
		Log.i("", message);
	}

}
