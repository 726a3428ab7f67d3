/*
 * Shows a web page whose address and header text come from the launching intent's "url" and
 * "title" extras. onCreate binds the views and listeners and then calls loadurl. loadurl applies
 * settings, registers this activity as a JavaScript object named "android" and loads the page. A
 * tap on the error panel reruns loadurl. The back image and the hardware back key both step back
 * through the WebView history, and finish the activity once there is none.
 */
package com.tellavia.activity.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrino.school.R;
import com.tellavia.util.Logger;

public class WebActivity extends MyActivity{
	private WebView mWebView;
	private ProgressBar progressbar;
	private LinearLayout neterror;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_webview);
		String title = getIntent().getStringExtra("title");
		
		
		mWebView = (WebView) findViewById(R.id.webview);
		progressbar = (ProgressBar)findViewById(R.id.progressbar);
		// Starts hidden, and nothing in this class makes it visible again.
		progressbar.setVisibility(View.GONE);
		
		setTitle(title);
		neterror = (LinearLayout)findViewById(R.id.nonetwork);
		neterror.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadurl();
			}
		});
		// If the layout has no back image, findViewById returns null and the setOnClickListener
		// call throws. The exception is swallowed, so the screen still loads without that button.
		try {
			ImageView back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mWebView.canGoBack()){
						mWebView.goBack();
					}else{
						finish();
					}
				}
			});
		} catch (Exception e) {
		}
		loadurl();
			
	}
	
	/**
	 * Runs at start and on each retry tap. It rereads the intent every time, so a retry loads the
	 * same url and first hides the error panel again.
	 */
	private void loadurl(){
		neterror.setVisibility(View.GONE);
		String url = getIntent().getStringExtra("url");
		Logger.info("url:"+url);
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// Both zoom settings read the same "zoom" extra, which defaults to false, so zoom is off
		// unless the caller asks for it.
		webSetting.setBuiltInZoomControls(getIntent().getBooleanExtra("zoom", false));
		webSetting.setLightTouchEnabled(true);
		webSetting.setSupportZoom(getIntent().getBooleanExtra("zoom", false));
		mWebView.setHapticFeedbackEnabled(false);
		// Page scripts can reach this object only because JavaScript was enabled above.
		mWebView.addJavascriptInterface(this, "android");
		mWebView.setVisibility(View.VISIBLE);
		mWebView.requestFocus();
		mWebView.loadUrl(url);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(mWebView.canGoBack()){
        		mWebView.goBack();
        		return true;
        	}else{
        		// With no page history the activity finishes here, and the key still falls through
        		// to the superclass handler below.
        		finish();
        	}
        }
        return super.onKeyDown(keyCode, event);
    }
}
