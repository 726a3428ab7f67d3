/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), which can't be had.
 * There is no positioning here: a fix exists only when the system properties stub.location.lat and
 * stub.location.lon are set; then start() and requestLocation() deliver it to the listeners on the
 * main looper. Otherwise no fix ever arrives.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/** starts locating: one fix, if one is set */
	public void start() {
		started = true;
		deliver();
	}

	/** stops locating: requestLocation() gives no fix until start() again */
	public void stop() {
		started = false;
	}

	/** asks for a fix again after start() */
	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	private void deliver() {
		String lat = System.getProperty("stub.location.lat");
		String lon = System.getProperty("stub.location.lon");
		if (lat == null || lon == null) {
			return;
		}
		final BDLocation location;
		try {
			location = new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()));
		} catch (NumberFormatException e) {
			return;
		}
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(() -> {
			for (BDLocationListener listener : targets) {
				listener.onReceiveLocation(location);
			}
		});
	}
}
