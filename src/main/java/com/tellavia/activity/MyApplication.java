/*
 * When the process starts, this application object publishes itself as a static instance, starts
 * the push and map SDKs and installs a crash handler. It also keeps a static list of activities so
 * that exitAll can finish them together; only activities passed to add are finished.
 */
package com.tellavia.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.tellavia.util.CrashHandler;
import com.tellavia.util.MyActivityManager;

import java.util.ArrayList;

public class MyApplication extends Application {
	private MyActivityManager activityManager = null;
	public static MyApplication instance;
	static ArrayList<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// One catch covers every setup step, so a throwing step skips the steps after it while the
		// app still starts. Because instance is assigned first, getContext still works.
		try {
			instance = this;
			JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
			JPushInterface.init(this); // 初始化 JPush
			activityManager = MyActivityManager.getScreenManager(); // activity管理

			// 捕获异常，本地写文件
			CrashHandler crashHandler = CrashHandler.getInstance();

			// 注册crashHandler
			crashHandler.init(getApplicationContext());

			initBaidu();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initBaidu() {
		SDKInitializer.initialize(getApplicationContext());
	}

	public static Context getContext() {
		return instance;
	}

	public void putActivity() {

	}

	/**
	 * Finishes the activities in the order they were added; the list is not cleared afterwards.
	 */
	public void exitAll() {
		for (Activity activity : mActivities) {
			activity.finish();
		}
	}

	public void add(Activity activity) {
		mActivities.add(activity);
	}

	public MyActivityManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(MyActivityManager activityManager) {
		this.activityManager = activityManager;
	}

}
