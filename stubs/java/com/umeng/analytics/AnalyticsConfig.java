/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.AnalyticsConfig), which can't be had:
 * does nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
