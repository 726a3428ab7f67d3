/*
 * Checks network availability, then asks UmengUpdateAgent whether a newer app version exists and
 * handles the answer in a listener that is registered before the request is sent. The update
 * request is skipped when checkNet reports no network. The same showToast flag controls both the
 * "no network" and the "already latest" messages.
 */
package com.dk.mp.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本
 * 
 *
 */
public class VersionUtil {
	public static void checkVersion(final Context activity,final boolean showToast){
		if(checkNet(activity,showToast)){
			// Auto-popup is off so that the listener alone decides when the update dialog appears.
			// The listener is set before update() so that the result has a handler when it
			// arrives.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					// Any status other than 0, 1 or 3 is ignored with no feedback. The timeout
					// toast is shown whatever the value of showToast.
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
						break;
					case 1: // has no update
						if(showToast){
							Toast.makeText(activity, "您已经是最新版本", Toast.LENGTH_SHORT).show();
						}
						break;
					case 3: // time out
						Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
			UmengUpdateAgent.update(activity);
		}
	}
	

    
	public static boolean checkNet(Context context,boolean showToast){
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Stays false when there is no active network at all, so a device with no connection
		// returns false.
		boolean bool=false;
		if (connectivity.getActiveNetworkInfo() != null)
		{
			bool = connectivity.getActiveNetworkInfo().isAvailable();
		}
		if(!bool){
			if(showToast){
				Toast.makeText(context,"没有网络",Toast.LENGTH_SHORT).show();
			}
		}
		return bool;
	}
}
