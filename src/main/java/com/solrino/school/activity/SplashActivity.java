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
import com.solrino.school.activity.main.user.UserManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.DeviceUtil;

import org.json.JSONObject;

public class SplashActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		setContentView(R.layout.activity_splash);
		MobclickAgent.openActivityDurationTrack(false);
		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.updateOnlineConfig(this);
		getDeviceInfo(this);
		// Both branches wait about two seconds on a worker thread, then post message 2 to open the
		// tab screen, so the splash time is the same with or without a network.
		if(DeviceUtil.checkNet(SplashActivity.this)){
			new Thread(){
				@Override
				public void run() {
					try {
						 String jsonResult = UserManager.autoLogin(SplashActivity.this);
						 // A non-null result from autoLogin clears the stored user with null
						 // values.
						 if(jsonResult != null){
							CoreSharedPreferencesHelper sph = new CoreSharedPreferencesHelper(SplashActivity.this);
							sph.setUser(null, null);
						}
						 Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					SplashActivity.this.handler.sendEmptyMessage(2);
				}
			}.start();
		} else {
			new Thread(){
				@Override
				public void run() {
					try {
						// Without a network the stored user is always cleared before continuing.
						CoreSharedPreferencesHelper sph = new CoreSharedPreferencesHelper(SplashActivity.this);
						sph.setUser(null, null);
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
	 * Starts the tab screen on the main thread whatever the message value; the splash activity is
	 * not finished here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startActivity(new Intent(getApplicationContext(),MyTabActivity.class));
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
	 * Returns a JSON string with "mac" and "device_id", or null if any step throws. The returned
	 * value is not used by onCreate.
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
	      
	      // Falls back in order: telephony device id, then the Wi-Fi MAC, then ANDROID_ID, taking
	      // the first that is non-empty.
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
