/*
 * Settings screen that routes taps on its rows through one onClick: version check, about,
 * feedback, app-store rating, sharing, a contact page from the app's assets, and a clean entry
 * that shows a success message. It loads the saved user from SharedPreferencesHelper and shows the
 * installed version name.
 */
package com.tellavia.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.update.VersionUtil;
import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.activity.user.entity.User;
import com.tellavia.util.CustomShareBoard;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.SharedPreferencesHelper;

public class SettingActivity extends MyActivity implements View.OnClickListener{

	private Activity context;
	private LinearLayout version;
	private TextView version_now,fankui,gghp,about,clean,fxhy,lxwm;
	private SharedPreferencesHelper helper;
	private User user;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		context=this;
		helper=new SharedPreferencesHelper(context);
		setTitle("设置中心");
		initView();
		// initView has already appended the version name; setText replaces that text, so the label
		// ends up with the prefix and the version shown once.
		version_now.setText("当前版本:"+DeviceUtil.getVersionName(context));
	}

	private void initView()
	{
		version=(LinearLayout)findViewById(R.id.version);
		fankui=(TextView)findViewById(R.id.fankui);
		gghp=(TextView)findViewById(R.id.gghp);
		about=(TextView)findViewById(R.id.about);
		version_now=(TextView)findViewById(R.id.version_now);
		clean=(TextView)findViewById(R.id.clean);
		fxhy=(TextView)findViewById(R.id.fxhy);
		lxwm=(TextView)findViewById(R.id.lxwm);
		about.setOnClickListener(this);
		version.setOnClickListener(this);
		fankui.setOnClickListener(this);
		gghp.setOnClickListener(this);
		clean.setOnClickListener(this);
		fxhy.setOnClickListener(this);
		lxwm.setOnClickListener(this);
		
		user=helper.getUser();
		version_now.append(DeviceUtil.getVersionName(context));
	}
	
	@Override
	public void onClick(View view) {
		// Branches compare view IDs one after another; a view with any other ID does nothing.
		if (view.getId()==R.id.version) {
			VersionUtil.checkVersion(this, true);
		} else if (view.getId()==R.id.about) {
			startActivity(new Intent(context, AboutActivity.class));
		} else if (view.getId() == R.id.fankui) {
			startActivity(new Intent(context, FeedBackActivity.class));
		
		} else if (view.getId() == R.id.gghp) {
			// Builds a market: URI from the package name; if no installed app handles it, the
			// catch shows a prompt to install an app store.
			String marketSchemeWithAppPackage = "market://details?id=" + DeviceUtil.getPackage(context);
			Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(marketSchemeWithAppPackage));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showMessage("请安装应用市场");
			}

		}else if(view.getId()==R.id.fxhy){
			CustomShareBoard shareBoard = new CustomShareBoard(context);
			shareBoard.show("分享一个好东西哦", "使用快驾报名学车,轻松学车，后顾无忧");
		}else if(view.getId()==R.id.lxwm){
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("title", "联系我们");
			// Opens a page bundled in the app's assets folder through WebActivity's url extra.
			intent.putExtra("url", "file:///android_asset/lxwm.html");
			startActivity(intent);
		}
		else if(view.getId()==R.id.clean){
			showMessage("清理成功");
		}
	}
}
