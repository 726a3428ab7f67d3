/*
 * Shows the apps returned by DeviceUtil.getMyAppList in a grid. Tapping one opens AppInfoActivity
 * with that app's URL as "info" and its package name as "package".
 */
package com.ww.drivetrain.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.ww.core.activity.MyActivity;
import com.ww.core.entity.App;
import com.ww.core.entity.AppAdapter;
import com.ww.core.util.DeviceUtil;
import com.ww.drivetrain.R;

import java.util.List;

public class MyAppActivity extends MyActivity implements OnItemClickListener {

	private GridView gridView;
	private List<App> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myapp);
		setTitle("我的应用");
		gridView = (GridView) findViewById(R.id.gameview);
		// A ColorDrawable with value 0 is fully transparent, so grid cells show no visible press
		// highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);
		getDetail();
	}

	public void getDetail() {
		apps = DeviceUtil.getMyAppList(this);
		gridView.setAdapter(new AppAdapter(this, apps));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent in = new Intent();
		in.setClass(this, AppInfoActivity.class);
		in.putExtra("info", apps.get(position).getUrl());
		in.putExtra("package", apps.get(position).getPackageName());
		startActivity(in);
	}

}
