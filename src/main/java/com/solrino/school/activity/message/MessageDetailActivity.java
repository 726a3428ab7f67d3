package com.solrino.school.activity.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.message.manager.MessageManager;
import com.solrino.school.util.BroadcastUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.DeviceUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;

/**
 * 消息详情页
 * 
 * 
 * 
 */
public class MessageDetailActivity extends MyActivity {

	private Context context = this;
	private ProgressBar progressbar;
	private TextView name, time;
	private TextView txt;
	private WebView webView;
	private ImageButton right;
	private String id;
	/**
	 * Written by the worker thread in getDetail and read on the main thread by the handler and the
	 * share button; it stays null until the fetch returns.
	 */
	private com.solrino.school.activity.message.entity.Message notice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_message_detail);
		setTitle(R.string.message_detail);
		setRightButton(R.drawable.menu_bookshelf_share);
		findView();
		id = getIntent().getStringExtra("id");
		getDetail(id);
	}

	/**
	 * 加载控件
	 */
	private void findView() {
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		txt = (TextView) findViewById(R.id.txt_content);
		webView = (WebView) findViewById(R.id.web_content);
		// The chrome client below drives the progress bar as pages load.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new HttpWebViewClient());
		right = (ImageButton) findViewById(R.id.right);

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(MessageDetailActivity.this)) {
					// A message without content shows nothing, so it has nothing to share either.
					if (notice != null && StringUtils.isNotEmpty(notice.getContent())) {
						String subJect = notice.getName();
						String content = StringUtils
								.operateHtmlStr(notice.getContent());
						if (notice.getContent().startsWith("file:///")) {
							content = subJect;
						}
						share(subJect, content, null);
					} else {
						showMessage(R.string.message_fail);
					}
				}
			}
		});
	}

	/**
	 * 详情获取信息
	 * 
	 * @param id
	 */
	public void getDetail(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				notice = MessageManager.getDetail(MessageDetailActivity.this, id);
				// The handler was created on the main thread, so the view updates it makes happen
				// there.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (notice != null) {

				Logger.info(notice.getId() + " " + notice.getStatus());
				// A status of 1 triggers saveRead plus an action.refreshCount broadcast; other
				// statuses skip both.
				if (notice.getStatus() == 1) {
					Logger.info(notice.getId() + "saveRead");
					MessageManager.saveRead(MessageDetailActivity.this, notice.getId());
					BroadcastUtil.sendBroadcast(context,
							"action.refreshCount");
				}

				if (StringUtils.isNotEmpty(notice.getContent())) {
					if (notice.getContent().startsWith("http://")|| notice.getContent().startsWith("https://")) {
						webView.loadUrl(notice.getContent());
						webView.setVisibility(View.VISIBLE);
						name.setVisibility(View.GONE);
						time.setVisibility(View.GONE);
						findViewById(R.id.line).setVisibility(View.GONE);
					}else if(notice.getContent().startsWith("file:///")){
						webView.loadUrl(notice.getContent());
						webView.setVisibility(View.VISIBLE);
					}else {
						txt.setText(Html.fromHtml(notice.getContent()));
						txt.setVisibility(View.VISIBLE);
					}
					
					name.setText(notice.getName());
					time.setText(StringUtils.checkEmpty(notice.getAuthor()) + "  "+ StringUtils.checkEmpty(notice.getPublishTime()));
				}
			}
		}
	};

	/**
	 * 详解HttpView消息监听
	 * 
	 * 
	 */
	public class HttpWebViewClient extends WebViewClient {
		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * 详解监听
	 * 
	 * 
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; any lower value shows it again if it was hidden and sets its
			// progress.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE) {
					progressbar.setVisibility(View.VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's own history and is consumed there.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// Back without WebView history closes the screen; every other key goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
