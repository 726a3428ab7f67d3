/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.navi), which can't be had:
 * thrown when no map app that can navigate is installed.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
