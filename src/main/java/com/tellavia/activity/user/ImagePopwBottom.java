/*
 * A full-screen popup with a bottom panel that lets the user take a photo or pick one from the
 * gallery. Each button first dismisses the popup. The camera choice starts the camera with request
 * code 2 and has it write the photo to tempPath. The gallery choice starts an image picker with
 * request code 1. The host activity receives both codes in onActivityResult, and show anchors the
 * popup to the bottom of the host's window.
 */
package com.tellavia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.school.R;

import java.io.File;

public class ImagePopwBottom extends PopupWindow {
	private Activity mContext;
	private LinearLayout bot;
	private TextView xiangji, tuku, quxiao;
	/**
	 * File path the camera writes its photo to, supplied by the caller.
	 */
	private String tempPath;

	public ImagePopwBottom(Activity mContext, String tempPath) {
		this.mContext = mContext;
		this.tempPath = tempPath;
		setFocusable(true);
		setTouchable(true);
		// Together with the background drawable set below, this lets a touch outside the content
		// dismiss the popup.
		setOutsideTouchable(true);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.bantouming));
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.core_photo_dialog, null);
		setContentView(view);
		bot = (LinearLayout) view.findViewById(R.id.bot);
		xiangji = (TextView) view.findViewById(R.id.camera_btn);
		tuku = (TextView) view.findViewById(R.id.album_btn);
		quxiao = (TextView) view.findViewById(R.id.cancel_btn);
		xiangji.setOnClickListener(onclick);
		tuku.setOnClickListener(onclick);
		quxiao.setOnClickListener(onclick);
		Animation animation_in = AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in);
		// Only the bottom panel slides up; the rest of the full-screen popup appears at once.
		bot.startAnimation(animation_in);
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if (v.getId() == R.id.camera_btn) {
				Intent intent_camera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				Uri imagePath = Uri.fromFile(new File(tempPath));
				intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
				// targetSdk>=24: 允许把file://地址交给相机和裁剪
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
				// request code 2: camera capture
				mContext.startActivityForResult(intent_camera, 2);

			} else if (v.getId() == R.id.album_btn) {
				Intent getImage = new Intent(Intent.ACTION_PICK);
				getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// request code 1: pick from gallery
				mContext.startActivityForResult(getImage, 1);
			} else if (v.getId() == R.id.cancel_btn) {
				dismiss();
			}
		}
	};

	public void show() {
		showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
	}
}
