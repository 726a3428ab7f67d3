/*
 * Builds a complaint submission of text plus an optional image, attaches a picked or camera image,
 * and sends it to the server. The static tempPath holds the attached image. onActivityResult sets
 * it from the camera file or from the media store path, then compress shrinks it on a worker
 * thread and posts message 2 so the handler can show it through setImg on the main thread. On
 * submit, an attached image is uploaded first and its returned URL goes to save; without an image,
 * save is called directly. save posts the text and URL and closes the screen when the server
 * returns no message.
 */
package com.tellavia.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.Constants;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.ImageUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.util.http.ImageHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WqssActivity extends MyActivity {
	public EditText content;
	private ImageView tuku, xiangji, delete, img;

	/**
	 * Static and public, so it outlives the activity and is shared; null or empty means no image
	 * is attached.
	 */
	public static String tempPath;
	/**
	 * The camera's output file; it becomes tempPath only once the camera has written it.
	 */
	private static String cameraPath;
	private FrameLayout imageView;
	private BitmapUtils bitmapUtils;
	public TextView progress, oaprogresstitle;
	public LinearLayout progressbar;

	/**
	 * Runs on the main thread; code 2 comes from the compression thread once tempPath points at
	 * the compressed file.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showMessage("发布成功");
				Intent back = new Intent();
				setResult(RESULT_OK, back);
				finish();
			} else if (msg.what == 2) {
				setImg();
				hideProgressDialog();
			} else {
				showMessage("发布失败");
				progressbar.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_wqss);
		// 新进入时不带上次选的图片
		if (savedInstanceState == null) tempPath = null;
		bitmapUtils = new BitmapUtils(this);
		setTitle(getIntent().getStringExtra("title"));
		progressbar = (LinearLayout) findViewById(R.id.progressbar);
		progress = (TextView) findViewById(R.id.progress);
		oaprogresstitle = (TextView) findViewById(R.id.oaprogresstitle);

		delete = (ImageView) findViewById(R.id.delete);
		img = (ImageView) findViewById(R.id.image);
		xiangji = (ImageView) findViewById(R.id.xiangji);
		tuku = (ImageView) findViewById(R.id.tuku);

		imageView = (FrameLayout) findViewById(R.id.imageView);

		content = (EditText) findViewById(R.id.content);
		content.setHint(Html.fromHtml("内容" + "(200字)"));

		setRightText("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission needs a network, non-empty text and, if an image is attached, a
				// passing checkFile before uploading.
				if (DeviceUtil.checkNet(WqssActivity.this)) {
					if (content.length() > 0) {
						if (StringUtils.isNotEmpty(tempPath)) {
							if (checkFile(tempPath)) {
								progressbar.setVisibility(View.VISIBLE);
								Logger.info("上传的图片路径为:" + tempPath);
								upload();
							} else {
								showMessage("您选择的图片格式有误");
							}
						} else {
							// With no image the URL is sent as an empty string, while upload's
							// fallback passes null.
							save(content.getText().toString(), "");
						}
					} else {
						showMessage("请填写申请内容");
					}
				}
			}
		});

		tuku.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Limits the gallery to JPEG content; the result arrives as code 5.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/jpeg");
				startActivityForResult(intent, 5);
			}
		});

		xiangji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cameraPath = Constants.BASEPICPATH
						+ UUID.randomUUID().toString() + ".jpg";
				// Removes any file with the new name so a leftover file cannot pass for a capture.
				File tempFile = new File(cameraPath);
				if (tempFile.exists()) {
					tempFile.delete();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				// targetSdk>=24: 允许把file://地址交给相机
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				startActivityForResult(intent, 4);
			}
		});

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img.setImageResource(R.drawable.moren);
				tempPath = null;
				imageView.setVisibility(View.GONE);
			}
		});
	}

	// 上传图片
	public void upload() {
		// The dialog shown here is hidden by save's callbacks or by the upload failure branch.
		showProgressDialog(this);
		if (tempPath != null) {
			HttpClientUtil.upload(this, URLS.IMAGE_UPLOAD_URL, tempPath,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							progressbar.setVisibility(View.GONE);
							String url = ImageHttp.getImageUrl(responseInfo);
							// The URL comes from ImageHttp.getImageUrl and is sent unchecked as
							// the "tps" field.
							save(content.getText().toString(), url);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							progressbar.setVisibility(View.GONE);
							MsgDialog.show(WqssActivity.this, "上传图片失败，请重试");
							hideProgressDialog();
						}
					});
		} else {
			save(content.getText().toString(), null);
		}

	}

	// 上报维权信息
	public void save(String text, String url) {
		// The server fields are "ssnr" for the text and "tps" for the image URL.
		Map<String, String> map = new HashMap<String, String>();
		map.put("ssnr", text);
		map.put("tps", url);
		HttpClientUtil.post(this, URLS.MY_WQSS_URL, map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String url = UserHttp.getUploadPath(responseInfo);
						// A null result from getUploadPath counts as success; any other string is
						// shown as the server's message and the screen stays open.
						if (url == null) {
							MsgDialog.show(WqssActivity.this, "提交维权申诉成功");
							finish();
						} else {
							MsgDialog.show(WqssActivity.this, url);
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MsgDialog.show(WqssActivity.this, "提交维权申诉失败");
						hideProgressDialog();
					}
				});
	}

	/**
	 * Does nothing unless tempPath names an existing file, so the progress dialog and thread start
	 * only when there is an image.
	 */
	private void compress() {
		if (StringUtils.isNotEmpty(tempPath) && (new File(tempPath)).exists()) {
			showProgressDialog(this, "正在压缩图片");
			new Thread(new Runnable() {
				@Override
				public void run() {
					File file = new File(tempPath);
					// Files under 100 KB use quality 90, others 80; for example, a 150 KB photo
					// gives 150 < 100, which is false, so 80.
					int quality = file.length() / 1024 < 100 ? 90 : 80;
					// tempPath is replaced with the path ImageUtil.compress returns before message
					// 2 is posted, so setImg shows the compressed file.
					tempPath = ImageUtil.compress(quality, Constants.BASEPICPATH, tempPath);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both results go through compress; the gallery path comes from the media store row the
		// URI resolves to.
		if (requestCode == 4) {
			// A cancelled capture writes no file and keeps the image attached before.
			if (StringUtils.isNotEmpty(cameraPath) && new File(cameraPath).exists()) {
				tempPath = cameraPath;
				compress();
			}
		} else if (requestCode == 5) {
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = getApplicationContext().getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					// The file path is read from the _data column; without it or without a row
					// nothing is taken.
					int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst() && col >= 0) {
						tempPath = cursor.getString(col);
						compress();
					}
				}
			}
		}
	}

	private void setImg() {
		// Sizes the view from the image's pixel width and height before loading it, so the layout
		// matches the picture's shape.
		int[] wh = ImageUtil.getImageWH(WqssActivity.tempPath);
		int[] size = StringUtils.getSize(this, wh[0], wh[1], 0);
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
				size[0], size[1]);
		img.setLayoutParams(layoutParam);
		bitmapUtils.display(img, WqssActivity.tempPath);
		imageView.setVisibility(View.VISIBLE);
		hideProgressDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as handled; only back does anything, closing the screen with a
		// slide-down animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTo();
		}
		return true;
	}

	private void backTo() {
		// Drops cached bitmaps before leaving, since the preview images are no longer needed.
		bitmapUtils.clearMemoryCache();
		finish();
		overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	// 检查文件格式是否正确
	private boolean checkFile(String file) {
		if (!file.toLowerCase().endsWith(".jpg")
				|| !file.toLowerCase().endsWith(".jpeg")
				|| !file.toLowerCase().endsWith(".png")
				|| !file.toLowerCase().endsWith(".bmp")) {
			return true;
		} else {
			return false;
		}
	}

}
