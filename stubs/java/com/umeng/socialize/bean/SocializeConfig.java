/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * the share configuration. No share panel is ever shown, so it keeps nothing.
 */
package com.umeng.socialize.bean;

public class SocializeConfig {

	/** platforms of the share panel */
	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
