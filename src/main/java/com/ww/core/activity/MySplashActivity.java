/*
 * Shows a splash, then opens the main screen: gotoMain copies a raw database resource to path/file
 * on a worker thread and sends message 1, which starts a 2-second wait on another thread ending in
 * message 2, which starts the stored intent and finishes the activity.
 */
package com.ww.core.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ww.core.util.FileUtil;

import java.io.InputStream;

public class MySplashActivity extends MyActivity{
	private Intent intent;
	private static boolean mIsLoading = true;
	public void gotoMain(final String path,final String file,final int db, Intent intent, boolean openAdView) {
		this.intent = intent;
		new Thread(){
			public void run() {
				InputStream is = getResources().openRawResource(db);
				FileUtil.copyDbFile(is, path, file);
				handler.sendEmptyMessage(1);
			}
		}.start();
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Runs for both messages, so any progress dialog is gone before each step.
			hideProgressDialog();
			switch (msg.what) {
			case 1:
				showAdView();
				break;
			case 2:
				openMainActivity();
				break;
			default:
				break;
			}
		};
	};
	private void showAdView() {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(2);
			}
		}.start();
		
	}
	private void openMainActivity(){
		startActivity(intent);
		mIsLoading = false;
		finish();
	}
}
