/*
 * Shows the signed-in user's profile (nickname, avatar, sex, school, phone) from the user stored
 * by SharedPreferencesHelper, and opens the edit screens, a sex picker and logout. setUser fills
 * the views and runs again whenever a "user" broadcast arrives. Changing the avatar is a chain of
 * results: the photo row picks two fresh file names and opens a picker, the picked or captured
 * image goes to the system crop screen, and the cropped bitmap is written to the static path and
 * uploaded. A successful upload broadcasts "photo" with the returned image URL. Logout clears the
 * stored login and user, broadcasts "user" and closes the screen.
 */
package com.tellavia.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.ListRadioDialog;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.user.entity.User;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.Constants;
import com.tellavia.util.Logger;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.util.http.ImageHttp;
import com.tellavia.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserInfoActivity extends MyActivity implements OnClickListener {
	private Activity mContext;
	private LinearLayout photo_line, nick_line, sex_line, gmm, xx;
	private SharedPreferencesHelper helper;
	private User user;
	private CircleImageView photo;
	private TextView nick, sjhm;
	TextView sex, xx_txt;
	/**
	 * Target file for the avatar upload; static, so every instance shares it. It is set on each
	 * photo-row tap, replaced by results 4 and 5, and read by setPicToView and upload.
	 */
	private static String path;
	private BitmapUtils bitmapUtils;
	private Button zhuxiao;
	private Bitmap photo_;
	/**
	 * File offered to the picker popup; result code 2 expects the taken image here.
	 */
	private String tempPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		mContext = this;
		setTitle("基本信息");
		findView();
		bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_detualt);
		bitmapUtils.configDefaultLoadingImage(R.drawable.photo_detualt);
		helper = new SharedPreferencesHelper(mContext);
		user = helper.getUser();
		setUser();
		// Registered after setUser has filled the views, and unregistered in onDestroy.
		BroadcastUtil.registerReceiver(mContext, receiver, "user");
	}

	@Override
	protected void onDestroy() {
		BroadcastUtil.unregisterReceiver(mContext, receiver);
		super.onDestroy();
	}

	/**
	 * Refreshes the views on the "user" action; the logout below sends that action too.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent in) {
			Logger.info("接收更新未读条数广播===============" + in.getAction());
			if (in.getAction().equals("user")) {
				setUser();
			}
		}
	};

	private void findView() {
		zhuxiao = (Button) findViewById(R.id.zhuxiao);
		sex = (TextView) findViewById(R.id.sex);
		xx_txt = (TextView) findViewById(R.id.xx_txt);
		nick = (TextView) findViewById(R.id.nick);
		photo = (CircleImageView) findViewById(R.id.photo);
		photo_line = (LinearLayout) findViewById(R.id.photo_line);
		nick_line = (LinearLayout) findViewById(R.id.nick_line);
		sex_line = (LinearLayout) findViewById(R.id.sex_line);
		gmm = (LinearLayout) findViewById(R.id.gmm);
		sjhm = (TextView) findViewById(R.id.sjhm);
		xx = (LinearLayout) findViewById(R.id.xx);

		photo_line.setOnClickListener(this);
		nick_line.setOnClickListener(this);
		sex_line.setOnClickListener(this);
		gmm.setOnClickListener(this);
		sjhm.setOnClickListener(this);
		xx.setOnClickListener(this);
		zhuxiao.setOnClickListener(this);
	}

	/**
	 * 设置个人信息
	 */
	private void setUser() {
		// Re-read on every call, so changes stored elsewhere show up when the broadcast arrives.
		user = helper.getUser();
		if (user != null) {
			// The label falls back from nickname to account name to a placeholder; for example, an
			// empty nick with account name "li" shows "li".
			if (StringUtils.isNotEmpty(user.getNick())) {
				nick.setText(user.getNick());
			} else {
				if (StringUtils.isNotEmpty(user.getNameUser())) {
					nick.setText(user.getNameUser());
				} else {
					nick.setText("未设置昵称");
				}
			}
			Logger.info("user.getPhoto()====" + user.getPhoto());
			// A null photo keeps the current image; the load and failure defaults come from
			// onCreate.
			if (user.getPhoto() != null) {
				bitmapUtils.display(photo, user.getPhoto());
			}
			sex.setText(user.getXb());
			xx_txt.setText(user.getXx());
			sjhm.setText(user.getPhone());
		} else {
			// With no stored user only the name and avatar are reset; sex, school and phone keep
			// their old text.
			nick.setText("");
			photo.setImageResource(R.drawable.photo_detualt);
		}
	}

	/**
	 * Codes 1 and 2 send the image to cropping, 3 is the crop result, 4 shows tempPath without
	 * cropping or uploading, and 5 reads a picked file path from the media store.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择图片部分
		if (requestCode == 1) {
			if (data != null) {
				startPicCut(data.getData());
			}

		} else if (requestCode == 2) {
			// Code 2 ignores data; the image is expected at tempPath, and if no file is there
			// nothing happens.
			File temp = new File(tempPath);
			if (temp.exists()) {
				startPicCut(Uri.fromFile(temp));
			}
		} else if (requestCode == 3) {
			if (data != null) {
				setPicToView(data);
			}
		} else if (requestCode == 4) {
			try {
				// path takes over tempPath, so a later upload sends this image.
				path = tempPath;
				Bitmap b = BitmapFactory.decodeFile(path);
				photo.setImageBitmap(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 5) {
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = mContext.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					// The file path is read from the _data column; without it or without a row
					// nothing is taken.
					int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst() && col >= 0) {
						path = cursor.getString(col);
						Bitmap b = BitmapFactory.decodeFile(path);
						photo.setImageBitmap(b);
					}
				}
			}
		}
	}

	/**
	 * Sends the file at path; setPicToView calls it only after that file has been written and
	 * closed.
	 */
	private void upload() {
		Logger.info("开始上传===================");
		HttpClientUtil.upload(mContext, URLS.MY_PHOTO_URL, path,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.info(responseInfo.result);
						String filepath = ImageHttp.getImageUrl(responseInfo);
						// Logs in again in the background, presumably so the stored user picks up
						// the new photo.
						UserHttp.autoLogin(mContext);
						if (StringUtils.isNotEmpty(filepath)) {
							Intent intent = new Intent();
							intent.putExtra("imgpath", filepath);
							BroadcastUtil.sendBroadcast(mContext, "photo",
									intent);
						} else {
							MsgDialog.show(mContext, "上传头像失败，请重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MsgDialog.show(mContext, "上传头像失败，请重试");
					}
				});
	}

	// 裁剪图片
	public void startPicCut(Uri uri) {
		// Asks for a square 1:1 crop scaled to 100×100 pixels; the result comes back as code 3.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		cropIntent.putExtra("outputX", 100);
		cropIntent.putExtra("outputY", 100);
		// The bitmap is returned inline in the "data" extra rather than as a file; setPicToView
		// reads it from there.
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 3);
	}

	// 保存裁剪之后的图片数据
	private void setPicToView(Intent picData) {
		// With no extras nothing is saved or uploaded.
		Bundle bundle = picData.getExtras();
		if (bundle != null) {
			photo_ = bundle.getParcelable("data");
			try {
				FileOutputStream outStream = new FileOutputStream(new File(
						path));
				// Overwrites the file at path with the cropped bitmap at quality 100. The stream
				// is closed before upload reads the file, and any failure skips the upload.
				photo_.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				photo.setImageBitmap(photo_);
				outStream.close();
				upload();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Most cases read the stored user first and broadcast "login" when there is none.
		switch (v.getId()) {
		case R.id.xx:
			user = helper.getUser();
			if (user != null) {
				Intent intent = new Intent(mContext, UpdateNickActivity.class);
				intent.putExtra("title", "修改学校");
				intent.putExtra("text", user.getXx());
				intent.putExtra("tag", "xx");
				startActivity(intent);
			} else {
				BroadcastUtil.sendBroadcast(mContext, "login");
			}
			break;
		case R.id.photo_line:
			user = helper.getUser();
			if (user != null) {
				// Two separate names: tempPath for the picker or camera, path for the cropped
				// upload.
				path = Constants.BASEPICPATH
						+ UUID.randomUUID().toString() + ".jpg";
				tempPath = Constants.BASEPICPATH
						+ UUID.randomUUID().toString() + ".jpg";
				ImagePopwBottom p = new ImagePopwBottom(mContext, tempPath);
				p.show();
			} else {
				BroadcastUtil.sendBroadcast(mContext, "login");
			}
			break;
		case R.id.nick_line:
			user = helper.getUser();
			if (user != null) {
				Intent intent = new Intent(mContext, UpdateNickActivity.class);
				intent.putExtra("text", user.getNick());
				intent.putExtra("title", "修改昵称");
				intent.putExtra("tag", "nick");
				startActivity(intent);
			} else {
				BroadcastUtil.sendBroadcast(mContext, "login");
			}
			break;
		case R.id.sex_line:
			final ListRadioDialog alert = new ListRadioDialog(this);
			alert.show(new String[] { "女", "男" }, new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// List position 1 is "男"; any other position, 0 here, is "女".
					sex.setText(position == 1 ? "男" : "女");
					alert.cancel();
					ProgressDialogUtil.getIntence(mContext).onLoading("");
					Map<String, String> map = new HashMap<String, String>();
					// The value sent is read back from the label, so it must be set before this
					// line.
					map.put("xb", sex.getText().toString());
					UserHttp.submit(mContext, map, false);
				}
			});
			break;
		case R.id.gmm:
			user = helper.getUser();
			// Without a stored user this case does nothing, unlike the other rows, which broadcast
			// "login".
			if (user != null) {
				Intent intent = new Intent(mContext, ChangePwdActivity.class);
				intent.putExtra("nick", user.getNameUser());
				startActivity(intent);
			}
			break;
		case R.id.zhuxiao:
			HttpClientUtil.get(mContext, URLS.SZ_LOGINOUT_URL,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							showMessage("注销登录成功");
							zhuxiao.setVisibility(View.GONE);
							// After the stored data is cleared, the "user" broadcast makes this
							// screen's receiver show the empty state before finish.
							helper.cleanLogin();
							helper.cleanUser();
							BroadcastUtil.sendBroadcast(mContext, "user");
							finish();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							showMessage("注销登录失败");
						}
					});
			break;
		default:
			break;
		}
	}

}
