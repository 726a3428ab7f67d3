/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which can't be had:
 * an image of a share (by URL).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}
}
