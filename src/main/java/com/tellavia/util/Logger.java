/*
 * Wraps android.util.Log: info logs at error priority under tag "mp", and error logs at info
 * priority.
 */
package com.tellavia.util;

import android.util.Log;

//日志
public class Logger {
	public static void info(String msg){
		Log.e("mp", msg);
	}
	public static void error(String msg){
		Log.i("", msg);
	}
	public static void error(String msg,Exception e){
		Log.i("", msg);
	}
}
