/*
 * Loads a page into a WebView, taking the URL from the launching intent's "info" extra and the
 * zoom choice from its "zoom" extra. A progress bar tracks loading until it reaches 100. The Back
 * key first steps back through the WebView history, and otherwise the activity finishes.
 */
package com.ww.drivetrain.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ww.core.activity.MyActivity;
import com.ww.drivetrain.R;

/**
 * 应用详情
 */
public class AppInfoActivity extends MyActivity {

	private ProgressBar progressbar;
	private WebView web;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appinfo);
		setTitle("应用详情");

		findView();
	}

	private void findView() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		web = (WebView) findViewById(R.id.web);
		loadurl();
	}

	private void loadurl() {
		// If the intent carries no "info" extra, this is null and is passed on to loadUrl as it
		// is.
		String url = getIntent().getStringExtra("info");
		WebSettings webSetting = web.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// Both zoom settings read the same extra, which defaults to false, so the zoom controls
		// and zoom support are always switched on or off together.
		webSetting
				.setBuiltInZoomControls(getIntent().getBooleanExtra("zoom", false));
		webSetting.setLightTouchEnabled(true);
		webSetting.setSupportZoom(getIntent().getBooleanExtra("zoom", false));
		web.setHapticFeedbackEnabled(false);
		web.requestFocus();
		web.loadUrl(url);
		web.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden. Any lower value shows it again if it was hidden, so
			// loading a new page brings the bar back.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {// 如果不是100，网页还在加载。
				if (progressbar.getVisibility() == View.GONE)
					progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
