/*
 * Top-level screen with the title bar hidden, offering two tabs: "驾校报名" at index 0
 * (BaoMingActivity) and "练车预约" at index 1 (YuYueTempActivity). initTabWidth runs after both tabs
 * are registered. The back key opens an exit-app dialog instead of closing the screen.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.solrino.school.R;
import com.ww.core.widget.AnimTabActivity;
import com.ww.core.widget.dialog.AlertDialog;

@SuppressLint("HandlerLeak")
public class TabMainActivity extends AnimTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle("通话记录");
		// Hides the inherited top bar, so only the tab widget is shown.
		findViewById(R.id.layout_top).setVisibility(View.GONE);
		setIndicator("驾校报名", 0, new Intent(this, BaoMingActivity.class));
		setIndicator("练车预约", 1, new Intent(this, YuYueTempActivity.class));
		initTabWidth();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog(this);
			dialog.exitApp();
			// Returning true consumes the back key, so the default finish does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
