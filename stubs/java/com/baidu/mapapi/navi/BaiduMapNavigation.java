/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.BaiduMapNavigation), which can't be had:
 * no map app is installed, so app navigation always throws BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	/** navigation in the map app: there is none */
	public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no map app installed");
	}

	/**
	 * Navigation outside the map app: hands the destination to whatever shows a geo: URI
	 * (ACTION_VIEW "geo:lat,lon?q=lat,lon"); nothing happens when nothing can.
	 */
	public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
		if (para == null || para.endPoint == null || context == null) {
			return;
		}
		String point = para.endPoint.latitude + "," + para.endPoint.longitude;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
