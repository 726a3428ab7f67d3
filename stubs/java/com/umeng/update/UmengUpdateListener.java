/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which can't be had: the listener of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus 0 an update exists, 1 none, 3 time-out; the stand-in always answers 1
	 * @param updateInfo the update, null when there is none
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
