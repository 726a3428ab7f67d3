/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * what the share contents of the platforms have in common. Nothing is ever shared, so nothing is kept.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	public void setShareContent(String shareContent) {
	}

	public void setTitle(String title) {
	}

	/** the link the share opens */
	public void setTargetUrl(String targetUrl) {
	}

	public void setShareMedia(UMImage image) {
	}
}
