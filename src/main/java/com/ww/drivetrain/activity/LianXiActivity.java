/*
 * Main practice menu. On creation it makes sure the question database file exists and is not empty
 * by copying the bundled raw resource to the database path on a worker thread. A progress dialog
 * stays up until a Handler message closes it. It also checks for a player package with a fixed
 * name and offers its store page if that package is missing. Menu buttons are routed through
 * myclick, and Back opens an exit dialog.
 */
package com.ww.drivetrain.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.FileUtil;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.slide.StoreFragment;
import com.ww.drivetrain.activity.slide.WrongFragment;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.util.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LianXiActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivetrain_main);
		File file = new File(Constants.DATABASE_PATH + "drivetrain");
		// The copy runs when the file is missing, or when it exists but ScoreDBHelper reports it
		// as empty. Both paths run the same copy and then send message 1.
		if (!file.exists()) {
			showProgressDialog(this);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread because it writes a whole raw resource out to a
					// file.
					FileUtil.copyDbFile(getResources().openRawResource(
							R.raw.train), Constants.DATABASE_PATH,
							"drivetrain");
					handler.sendEmptyMessage(1);
				}
			}).start();
		} else {
			ScoreDBHelper scoreDBHelper = new ScoreDBHelper(this);
			if (scoreDBHelper.checkEmpty()) {
				showProgressDialog(this);
				new Thread(new Runnable() {
					@Override
					public void run() {
						FileUtil.copyDbFile(getResources().openRawResource(
								R.raw.train), Constants.DATABASE_PATH,
								"drivetrain");
						handler.sendEmptyMessage(1);
					}
				}).start();
			}
		}
		
		// This check runs every time the screen is created, whether or not a database copy is in
		// progress.
		if (!checkinstallornotadobeflashapk()) {
			final AlertDialog a = new AlertDialog(this);

			a.show(
					"提示",
					"检测到您的手机没有安装flash play",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							a.cancel();
							goMarket();
						}
					});
		}

	}
	
	/** 处理进度条 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message closes the dialog, since the what value is never checked.
			hideProgressDialog();
		}
	};

	/**
	 * Called for each menu button, and the view id picks the target screen. The "type" extra tells
	 * TrainActivity whether to go in order or at random.
	 */
	public void myclick(View view) {
		Intent intent = new Intent();
		if (view.getId() == R.id.shunxu) {
			intent.putExtra("type", "shunxu");
			intent.setClass(this, TrainActivity.class);
		} else if (view.getId() == R.id.suiji) {
			intent.putExtra("type", "suiji");
			intent.setClass(this, TrainActivity.class);
		} else if (view.getId() == R.id.moni) {
			intent.setClass(this, ExamActivity.class);
		} else if (view.getId() == R.id.cuoti) {
			intent.setClass(this, WrongFragment.class);
		} else if (view.getId() == R.id.shouchang) {
			intent.putExtra("type", "shouchang");
			intent.setClass(this, StoreFragment.class);
		}
		startActivity(intent);
	}

	/**
	 * Returns null when the asset cannot be opened, and the exception is only printed.
	 */
	public InputStream getInputStreamFromAssets(String fileName) {
		InputStream is = null;
		try {
			is = getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the default finish never runs and the exit dialog decides what
		// happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 检测是否安装了flash
	 */
	private boolean checkinstallornotadobeflashapk() {
		// Scans every installed package and returns true at the first exact match on the package
		// name.
		List<PackageInfo> packageInfos = getPackageManager()
				.getInstalledPackages(PackageManager.GET_SERVICES);

		for (PackageInfo packageInfo : packageInfos) {
			if ("com.adobe.flashplayer".equals(packageInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public void goMarket() {
		// Opens the store listing through a market: URI, which Android hands to whichever app
		// handles that scheme.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=com.adobe.flashplayer"));
		startActivity(i);
	}

}
