/*
 * Lets the user take a photo or pick one from the gallery, copies the image into a new file under
 * Constants.BASEPICPATH and returns that path. onClick starts the camera or the picker,
 * onActivityResult finds the image uri, and copy writes the file. The activity finishes after the
 * result comes back. cameraUri is the state carried from the camera launch to its result.
 */
package com.tellavia.activity.common.image;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.solrino.school.R;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 选图片: 拍照 / 相册 / 取消. 选好后 RESULT_OK, extra "path" 是本地文件(复制到 Constants.BASEPICPATH).
 * 拍照的输出交给相机的是媒体库的 content:// 地址(Android 7+ 不能把 file:// 给别的应用), 复制后删掉.
 */
public class ImageDialogAcitivity extends Activity implements View.OnClickListener {
	private static final int ALBUM = 1;
	private static final int CAMERA = 2;
	/** 拍照输出的媒体库地址 */
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagemsg_choose);
		if (savedInstanceState != null) {
			// The camera can outlast this activity instance, so cameraUri is restored here to find
			// the photo after recreation.
			cameraUri = savedInstanceState.getParcelable("cameraUri");
		}
		findViewById(R.id.xiangji).setOnClickListener(this);
		findViewById(R.id.tuku).setOnClickListener(this);
		findViewById(R.id.quxiao).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.xiangji) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, UUID.randomUUID().toString() + ".jpg");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// An empty MediaStore row is inserted first so the camera has a content uri to
				// write to; the grant flags let it write there.
				cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(intent, CAMERA);
			} else if (v.getId() == R.id.tuku) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, ALBUM);
			} else {
				finish();
			}
		} catch (Exception e) {
			// 没有相机或相册应用
			e.printStackTrace();
			MsgDialog.show(this, "无法打开");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the camera the returned data is not used; the photo is read from cameraUri.
		Uri uri = null;
		if (requestCode == CAMERA) {
			uri = cameraUri;
		} else if (requestCode == ALBUM && data != null) {
			uri = data.getData();
		}
		if (resultCode == RESULT_OK && uri != null) {
			String path = copy(uri);
			// If copying fails no result is set, so the caller gets RESULT_CANCELED and no path.
			if (path != null) {
				setResult(RESULT_OK, new Intent().putExtra("path", path));
			}
		}
		// The MediaStore row is removed whether or not the capture succeeded, because any photo
		// has already been copied; a failed delete is ignored.
		if (requestCode == CAMERA && cameraUri != null) {
			try {
				getContentResolver().delete(cameraUri, null, null);
			} catch (Exception e) {
			}
		}
		finish();
	}

	/**
	 * 图片复制到本地文件; 失败时 null
	 */
	private String copy(Uri uri) {
		// Each copy gets a fresh name, BASEPICPATH plus a random UUID plus .jpg, so earlier picks
		// are not overwritten.
		String path = Constants.BASEPICPATH + UUID.randomUUID().toString() + ".jpg";
		try {
			new File(Constants.BASEPICPATH).mkdirs();
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
