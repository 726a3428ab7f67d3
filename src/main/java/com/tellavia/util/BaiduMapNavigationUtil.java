/*
 * Locates the device and, on request, opens Baidu Map navigation from that fix to a chosen
 * destination, also caching the fix for distance sums. start stores the context, destination and
 * navigate flag in static fields, then getMyLocation starts a fresh LocationClient. On a fix,
 * MyLocationListenner reads those fields, saves longitude and latitude through
 * SharedPreferencesHelper, calls startNavi if asked, and stops the client. startNavi tries the
 * installed app and falls back to web navigation. getDistance later reads the cached fix.
 */
package com.tellavia.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.tellavia.activity.school.entity.Location;

//百度导航工具类
public class BaiduMapNavigationUtil {
	/**
	 * Shared with the listener and the navi methods and set by each start call, so a later start
	 * replaces the destination and flag of an earlier one still waiting for a fix.
	 */
	private static Context context;
	private static boolean first=true;
	private static Location toLocation;
	/**
	 * 开始定位导航
	 * @param context
	 * @param location  目的地
	 * @param first  定位成功后是否开始导航
	 */
	public static void start(Context context,Location location, boolean first) {
		// A null destination returns before any location request, so no fix is cached either.
		if(location==null){
			return;
		}
		BaiduMapNavigationUtil.context=context;
		BaiduMapNavigationUtil.toLocation=location;
		BaiduMapNavigationUtil.first=first;
		getMyLocation();
	}
	/**
	 * 调起百度地图app导航 
	 * @param mLat1 起点纬度
	 * @param mLon1 起点经度
	 * @param mLat2 终点纬度
	 * @param mLon2 终点经度
	 */
	public static void startNavi(double mLat1,double mLon1,double mLat2,double mLon2) {
		LatLng pt1 = new LatLng(mLat1,mLon1);
		LatLng pt2 = new LatLng(mLat2,mLon2);
		// 构建导航参数
        NaviParaOption para = new NaviParaOption()
                .startPoint(pt1).endPoint(pt2)
                .startName("从这里开始").endName("到这里结束");
        try {
			BaiduMapNavigation.openBaiduMapNavi(para, context);

		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			// Falls back to the mobile web page with the same start and end points when the
			// installed app cannot navigate.
			BaiduMapNavigationUtil.startWebNavi(mLat1, mLon1, mLat2, mLon2);
		}
	}
	/**
	 * 调起百度地图手机网页导航
	 * @param mLat1 起点纬度
	 * @param mLon1 起点经度
	 * @param mLat2 终点纬度
	 * @param mLon2 终点经度
	 */
	public static void startWebNavi(double mLat1,double mLon1,double mLat2,double mLon2) {
		LatLng pt1 = new LatLng(mLat1,mLon1);
		LatLng pt2 = new LatLng(mLat2,mLon2);
		NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2);
		BaiduMapNavigation.openWebBaiduMapNavi(para, context);
	}
	/**
	 * 获取当前位置
	 */
	private static void getMyLocation() {
		// A new client is created per call, and the listener is given that client so it can stop
		// the same one.
		LocationClient mLocClient = new LocationClient(context);
		// 设置定位条件
		mLocClient.registerLocationListener(new MyLocationListenner(mLocClient));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开gps进行定位
		// The listener stores bd09ll coordinates, and getDistance reads those same values.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms; the listener stops the client once the first fix is handled.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	/**
	 * jd2 is parsed as the destination longitude and dw2 as its latitude. Without a cached fix the
	 * origin is 0,0. Both strings must parse as doubles, or parseDouble throws.
	 */
	public static int getDistance(Context mContext,String jd2,String dw2){
		double long1=0;
		double lat1=0;
		SharedPreferencesHelper sp=new SharedPreferencesHelper(mContext);
		if(sp.getValue("longitude")!=null&&sp.getValue("latitude")!=null){
			long1=Double.parseDouble(sp.getValue("longitude"));
			lat1=Double.parseDouble(sp.getValue("latitude"));
		}
		double long2=Double.parseDouble(jd2);
		double lat2=Double.parseDouble(dw2);
		Logger.info(jd2+"=double="+long2);
		Logger.info(dw2+"=double="+lat2);
		double earthRadius = 6378137.0;
	      double radLat1 = (lat1 * Math.PI / 180.0);
	      double radLat2 = (lat2 * Math.PI / 180.0);
	      double a = radLat1 - radLat2;
	      double b = (long1 - long2) * Math.PI / 180.0;
	      // Haversine great-circle formula on a sphere of radius 6378137 m. Two equator points one
	      // degree of longitude apart give b ≈ 0.017453 rad and s ≈ 0.017453; times the radius
	      // that is ≈ 111319 m.
	      double s = 2 *  Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) 
	       + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
	      s = s * earthRadius;
	      Logger.info(long1+","+radLat1+","+long2+","+radLat2+"="+s);
		// The cast truncates toward zero, giving whole metres.
		return (int)s;
	}

	/**
	 * 定位SDK监听函数
	 */
	public static class MyLocationListenner implements BDLocationListener {
		private LocationClient mLocClient;

		public MyLocationListenner(LocationClient mLocClient) {
			this.mLocClient = mLocClient;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 保存当前位置，getDistance据此计算距离
			new SharedPreferencesHelper(context).setValue("longitude", location.getLongitude()+"");
			new SharedPreferencesHelper(context).setValue("latitude", location.getLatitude()+"");
			// The first flag ensures navigation is opened only once per start call.
			if(first){
				//定位成功后开始导航
				BaiduMapNavigationUtil.startNavi(location.getLatitude(), location.getLongitude(),toLocation.getLatitude(),toLocation.getLongitude());
				first=false;
			}
			// 位置已保存（需要时已开始导航），停止定位
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
