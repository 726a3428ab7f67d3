/*
 * Shows a splash layout, configures the analytics agent and, after about two seconds on a worker
 * thread, opens the tab screen and finishes. When DeviceUtil.checkNet reports a network, the
 * worker first calls autoLogin and then sleeps; both branches end by sending message 2 to the
 * handler. getDeviceInfo builds a JSON string from the MAC address and a device id, falling back
 * from the telephony id to the MAC and then to the Android id.
 */
package com.solrino.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solrino.school.R;
import com.tellavia.activity.TabFragmentActivity;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.DeviceUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SplashActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Analytics setup: debug mode, no automatic activity-duration tracking, encrypted sending
		// and an online-config refresh.
		MobclickAgent.setDebugMode(true);
		setContentView(R.layout.splash);
		MobclickAgent.openActivityDurationTrack(false);
		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.updateOnlineConfig(this);
		getDeviceInfo(this);
		if(DeviceUtil.checkNet(SplashActivity.this)){
			new Thread(){
				@Override
				public void run() {
					try {
						 // The stored login (if any) logs in again, restoring the server session
						 // and the cached user; the reply arrives on the main thread.
						 UserHttp.autoLogin(SplashActivity.this);
						 // The two-second sleep begins only once autoLogin returns.
						 Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Sent after an interrupted sleep as well, so the splash still moves on.
					SplashActivity.this.handler.sendEmptyMessage(2);
				}
			}.start();
		} else {
			new Thread(){
				@Override
				public void run() {
					try {
						// Without a network the cached user is kept.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					SplashActivity.this.handler.sendEmptyMessage(2);
				}
			}.start();
		}
	}

	/**
	 * Starts the tab screen on the main thread whatever the message value, then finishes the
	 * splash activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startActivity(new Intent(getApplicationContext(),TabFragmentActivity.class));
			finish();
		}
	};
  
    @Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	/**
	 * Returns null if any step throws, for example when a system service is not available.
	 */
	public static String getDeviceInfo(Context context) {
		String json = null;
	    try {
	      JSONObject json1 = new JSONObject();
	      
	      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
	      String device_id = tm.getDeviceId();
	      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	      String mac = wifi.getConnectionInfo().getMacAddress();
	      json1.put("mac", mac);
	      
	      // An empty or null telephony id falls back to the MAC, then to ANDROID_ID; the "mac" key
	      // keeps the MAC even when it also becomes the device id.
	      if( TextUtils.isEmpty(device_id) ){
	        device_id = mac;
	      }
	      
	      if( TextUtils.isEmpty(device_id) ){
	        device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
	      }
	      
	      json1.put("device_id", device_id);
	      
	      json = json1.toString();
	    } catch (Exception e) {
	      e.printStackTrace();
	      json = null;
	    }
	    return json;
	  }
}
