/*
 * Shows the about screen, whose only dynamic content is the version label: it is filled with the
 * app's version name from DeviceUtil, prefixed with 版本:.
 */
package com.tellavia.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;

/**
 * 关于我们
 */
public class AboutActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		setTitle("关于我们");
		TextView version = (TextView) findViewById(R.id.version);
		String num = DeviceUtil.getVersionName(this);
		version.setText("版本:" + num);

	}
}
