/*
 * Lazily created singleton; the synchronized getter keeps concurrent first calls from creating two
 * instances.
 */
package com.tellavia.util;

/**
 * activity管理(单例)
 */
public class MyActivityManager {
	private static MyActivityManager instance;

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getScreenManager() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}
}
