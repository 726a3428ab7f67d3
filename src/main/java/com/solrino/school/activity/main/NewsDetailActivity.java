/*
 * Shows one news item whose id comes from the launching intent, and lets the user share it.
 * onCreate binds the views, shows a progress dialog and calls getDetail, which fetches the item on
 * a worker thread into the shared slideNews field. The worker then posts message 2 (found) or 3
 * (null) to the handler. The handler fills or hides the views on the main thread and closes the
 * dialog. The share button reads the same slideNews field, so sharing only works once a fetch has
 * returned an item.
 */
package com.solrino.school.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.main.entity.SlideNews;
import com.solrino.school.activity.main.http.MainHttpUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.CanvasImageTask;
import com.ww.core.util.DeviceUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.core.widget.DetailView;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends MyActivity implements View.OnClickListener {

	private String from;

	private TextView name, time;

	private DetailView content;

	private ScrollView scrollView;

	private ImageView imageList, morePic;

	private ImageButton right;

	private String id;

	private SlideNews slideNews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_news_detail);
		setTitle("新闻详情");
		from = getIntent().getStringExtra("from");
		setRightButton(R.drawable.menu_bookshelf_share);
		// Views must be bound before getDetail starts, because the handler writes into them as
		// soon as the fetch finishes.
		findView();
		id = getIntent().getStringExtra("id");
		// The dialog opened here is closed in handleMessage, which runs once per fetch, whatever
		// its result.
		showProgressDialog(this);
		getDetail(id);
	}

	private void findView() {
		scrollView = (ScrollView) findViewById(R.id.view);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		content = (DetailView) findViewById(R.id.content);
		imageList = (ImageView) findViewById(R.id.imglist);
		morePic = (ImageView) findViewById(R.id.morePic);
		right = (ImageButton) findViewById(R.id.right);
		// The share button is matched by R.id.right in onClick.
		right.setOnClickListener(this);
	}

	/**
	 * 获取详情
	 */
	public void getDetail(final String id) {
		// The fetch runs off the main thread. Its result goes through the slideNews field, and the
		// handler is told which outcome happened.
		new Thread(new Runnable() {
			@Override
			public void run() {
				slideNews = MainHttpUtil.getSlideDetail(NewsDetailActivity.this, id);
				if (slideNews != null) {
					handler.sendEmptyMessage(2);
				} else {
					// A null result means nothing could be loaded, and the handler hides the
					// content area.
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				scrollView.setVisibility(View.VISIBLE);
				break;
			case 2:
				setSlideNewsUI();
				scrollView.setVisibility(View.VISIBLE);
				break;
			case 3:
				scrollView.setVisibility(View.GONE);
				break;

			}
			// Runs after every case, so the progress dialog closes on success and on failure.
			hideProgressDialog();
		};
	};

	/**
	 * Fills the title, time, body and image only when the body text is non-empty. An item with
	 * empty content leaves these views as they were in the layout.
	 */
	private void setSlideNewsUI() {
		Logger.info(slideNews.getContent());
		if (StringUtils.isNotEmpty(slideNews.getContent())) {
			if (StringUtils.isNotEmpty(slideNews.getContent())) {
				content.setText(slideNews.getContent());
				name.setText(slideNews.getTitle());
				time.setText(slideNews.getPublishtime());
				if (StringUtils.isNotEmpty(slideNews.getImage())) {
					// The image address is stored as the view's tag before the view is handed to
					// CanvasImageTask.
					imageList.setTag(slideNews.getImage());
					new CanvasImageTask().execute(imageList);
				} else {
					// Items without an image drop the image view from the layout.
					imageList.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// Sharing is attempted only when checkNet reports a connection.
			if (DeviceUtil.checkNet(NewsDetailActivity.this)) {
				if (slideNews != null) {
					String subJect = slideNews.getTitle();
					// The body is passed through operateHtmlStr before it is shared.
					String subContent = StringUtils.operateHtmlStr(slideNews.getContent());
					String fileUrl = slideNews.getImage();
					if (fileUrl != null && fileUrl.startsWith("http")) {
						share(subJect, subContent, fileUrl);
					} else {
						share(subJect, subContent, null);
					}
				} else {
					showMessage("空内容不能分享");
				}
			}
			break;
		default:
			break;
		}
	}

}
