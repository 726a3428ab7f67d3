/*
 * Shows a fixed layout as the booking tab's content. The back key opens the exit-app dialog
 * instead of closing the screen.
 */
package com.solrino.school.activity.main;

import android.os.Bundle;
import android.view.KeyEvent;

import com.solrino.school.R;
import com.ww.core.activity.MyActivity;
import com.ww.core.widget.dialog.AlertDialog;

public class YuYueTempActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_temp);
	}
	
	//返回键弹出退出应用对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog(this);
			dialog.exitApp();
			// Consuming the back key keeps the default finish from running.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
