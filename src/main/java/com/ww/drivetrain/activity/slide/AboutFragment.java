/*
 * Builds a "more" screen where one click handler, this activity, serves the share, rate, version,
 * about and recommended-apps entries. It also appends the app version name to the version text.
 * onClick dispatches on the view id. Share sends text built from string resources plus an image,
 * rate opens the market, and version runs checkVersion from the base class. The about and
 * recommended entries start their own activities. The gg view is registered but matches no branch,
 * so tapping it does nothing.
 */
package com.ww.drivetrain.activity.slide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.DeviceUtil;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.AboutActivity;
import com.ww.drivetrain.activity.MyAppActivity;
import com.ww.drivetrain.util.Constants;

public class AboutFragment extends MyActivity implements View.OnClickListener {

	private TextView version_now,gg,tuijan,share,appraise,about;
	private LinearLayout version;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_slide_more);
		context = this;
		initView();
	}

	private void initView() {
		version = (LinearLayout) findViewById(R.id.version);
		gg = (TextView) findViewById(R.id.gg);
		tuijan = (TextView) findViewById(R.id.tuijian);
		share = (TextView) findViewById(R.id.share);
		about = (TextView) findViewById(R.id.about);
		appraise = (TextView) findViewById(R.id.appraise);
		version_now = (TextView)findViewById(R.id.version_now);
		
		share.setOnClickListener(this);
		appraise.setOnClickListener(this);
		about.setOnClickListener(this);
		version.setOnClickListener(this);
		tuijan.setOnClickListener(this);
		gg.setOnClickListener(this);
		// append keeps the label already in the layout in front of the version name.
		version_now.append(DeviceUtil.getVersionName(context));
	}

	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			// The shared text is the description string, one space, then the URL string.
			DeviceUtil.share(context, getString(R.string.more_share), getString(R.string.ad_desc)+" "+getString(R.string.ad_url), Constants.IMAGE_PATH, R.drawable.drivetrain);
		} else if (v.getId() == R.id.appraise) {
			DeviceUtil.toMarket(context);
		} else if (v.getId() == R.id.version) {
			checkVersion(true, "YOUR_APP_KEY");
		}  else if (v.getId() == R.id.about) {
			startActivity(new Intent(context, AboutActivity.class));
		} else if (v.getId() == R.id.tuijian) {
			startActivity(new Intent(context, MyAppActivity.class));
		}
	}

}
