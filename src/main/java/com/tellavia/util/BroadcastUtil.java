/*
 * Static helpers around Context broadcast registration and sending. registerReceiver builds one
 * IntentFilter from all the given actions. sendBroadcast stamps the action and the app's own
 * package onto the intent before sending it.
 */
package com.tellavia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 应用内广播(login、user、photo、topic、discuss ...): 只发给本应用, 接收者不对外导出
 */
public class BroadcastUtil {

	/**
	 * 注册广播
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
		IntentFilter filter = new IntentFilter();
		// With no actions the filter matches nothing, so the receiver never fires.
		for (String action : actions) {
			filter.addAction(action);
		}
		// Android 13+ 要求写明是否导出(Android 14 起不写会抛 SecurityException)
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 发送广播
	 */
	public static void sendBroadcast(Context context, String action) {
		sendBroadcast(context, action, new Intent());
	}

	/**
	 * 发送广播(带数据)
	 */
	public static void sendBroadcast(Context context, String action, Intent intent) {
		// The given intent is changed in place: any action or package it already had is
		// overwritten.
		intent.setAction(action);
		// 限定本应用: 未导出的接收者只收本应用发出的广播
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 注销广播; 没注册过的忽略
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		}
	}
}
