/*
 * Lets a user write a topic with a title, text and up to four images picked through
 * ImageDialogAcitivity. Publishing first uploads each picked image in turn through upload,
 * collecting the returned URLs in urls. Only then does save post the topic with those URLs. upload
 * and its callback share the path field and the uploading list, so one upload runs at a time. A
 * successful post broadcasts "topic" so TribuneFragment reloads, then closes the screen.
 */
package com.tellavia.activity.tribune;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.common.image.ImageDialogAcitivity;
import com.tellavia.activity.tribune.adapter.SaveTopicImageAdapter;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.util.http.ImageHttp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TribuneSaveTopicActivity extends MyActivity {
	private EditText editText;
	private EditText titleEdit;
	private Activity mContext;
	private GridView grid;
	/**
	 * Local paths of the picked images, newest first; the grid shows these plus an "add" cell.
	 */
	private List<String> images = new ArrayList<String>();
	SaveTopicImageAdapter imageAdapter;
	/**
	 * Holds the uploaded image URLs of the current publish attempt.
	 */
	private List<String> urls = new ArrayList<String>();
	/**
	 * Paths still waiting to upload in the current publish attempt, copied from images on each
	 * publish.
	 */
	private List<String> uploading = new ArrayList<String>();
	/**
	 * Path of the upload in flight; its success callback removes this path from uploading before
	 * starting the next.
	 */
	private String path = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tribune_savetopic);
		mContext = this;
		setTitle("发帖");
		editText = (EditText) findViewById(R.id.content);
		titleEdit = (EditText) findViewById(R.id.bt);
		grid = (GridView) findViewById(R.id.grid);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if ("add".equals(imageAdapter.getItem(position))) {
					startActivityForResult(new Intent(mContext,
							ImageDialogAcitivity.class), 1);
				} else {
					// Any cell other than "add" is an image. Since "add" is always last, the
					// position is also that image's index in images, so a tap removes it.
					images.remove(position);
					setImageList();
				}
			}
		});
		setRightText("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressDialog(mContext);
				// Each publish starts with an empty URL list and a fresh copy of images, so a
				// retry after a failed upload uploads every image again.
				urls.clear();
				if(images.size()>0){
					uploading.clear();
					uploading.addAll(images);
					upload();
				}else{
					save();
				}
			}
		});
		setImageList();
	}
	
	// uploads the pending images one at a time, then saves the topic
	private void upload() {
		path=null;
		// The loop leaves path at the last element, so uploads start from the end of the list.
		// With images [C, B, A] (A picked first), the uploads run A, B, C and urls ends as [A, B,
		// C], the order they were picked.
		for(String key:uploading){
			path=key;
		}
		if(path!=null){
			HttpClientUtil.upload(mContext, URLS.IMAGE_UPLOAD_URL, path,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String temp = ImageHttp.getImageUrl(responseInfo);
							urls.add(temp);
							uploading.remove(path);
							upload();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failed upload stops the chain and does not post the topic.
							hideProgressDialog();
						}
					});
		}else{
			// Once uploading is empty, every image has a URL and the topic is posted.
			save();
		}
	}
	
	public void save() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nr", editText.getText().toString());
		// URLs are joined with commas: [a, b, c] gives "a,b,c", and no images gives an empty
		// string.
		String tps="";
		for (int i=0;i<urls.size();i++) {
			if (i == 0) {
				tps += urls.get(i);
			} else {
				tps += ",";
				tps += urls.get(i);
			}
		}
		map.put("tps", tps);
		map.put("bt", titleEdit.getText().toString());
		editText = (EditText) findViewById(R.id.content);
		HttpClientUtil.post(mContext, URLS.SQ_FBTZ_URL, map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String temp = UserHttp.getUploadPath(responseInfo);
						// A null result from getUploadPath means success; anything else is shown
						// as a message and the screen stays open.
						if (temp == null) {
							MsgDialog.show(mContext, "发布成功");
							BroadcastUtil.sendBroadcast(mContext, "topic");
							finish();
						} else {
							MsgDialog.show(mContext, temp);
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MsgDialog.show(mContext, "申请提交失败");
						hideProgressDialog();
					}
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the picker started with request code 1 is used, and only
		// if it names an existing file.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			String path = data.getStringExtra("path");
			Logger.info("==path=="+path);
			if (StringUtils.isNotEmpty(path)) {
				if (new File(path).exists()) {
					// New pictures go to the front, so the newest appears first in the grid.
					images.add(0, path);
					setImageList();
				}
			}
		}
	}

	private void setImageList() {
		List<String> temp = new ArrayList<String>();
		// The "add" cell is offered only below four images, which caps how many can be picked from
		// the grid.
		if (images.size() < 4) {
			temp.addAll(images);
			temp.add("add");
		} else {
			temp.addAll(images);
		}
		if (imageAdapter == null) {
			imageAdapter = new SaveTopicImageAdapter(this, temp);
			grid.setAdapter(imageAdapter);
		} else {
			imageAdapter.setData(temp);
			imageAdapter.notifyDataSetChanged();
		}
	}
}
