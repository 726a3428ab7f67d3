/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which can't be had:
 * options of a location request; the stand-in client ignores them.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/** ms between fixes; the stand-in gives one fix per start()/requestLocation() */
	public void setScanSpan(int scanSpan) {
	}
}
