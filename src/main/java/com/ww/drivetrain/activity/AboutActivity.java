/*
 * Shows the about screen without a title bar and appends the installed app's version name, as read
 * by DeviceUtil, to whatever text the version view already holds in the layout.
 */
package com.ww.drivetrain.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.DeviceUtil;
import com.ww.drivetrain.R;

/**
 * 关于我们
 */
public class AboutActivity extends MyActivity {

	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		setTitle("关于我们");
		version = (TextView) findViewById(R.id.version);
		version.append(DeviceUtil.getVersionName(this));
	}

}
