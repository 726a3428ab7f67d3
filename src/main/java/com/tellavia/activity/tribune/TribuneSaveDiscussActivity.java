/*
 * Lets a user post a comment on one topic. The "发布" action checks that the text is not empty, then
 * posts the text with the topic id from the "topicId" extra. On success the activity broadcasts
 * "discuss", which makes TribuneFragment reload, and closes. A rejection shows the returned
 * message and keeps the screen open.
 */
package com.tellavia.activity.tribune;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.tribune.http.TopicHttp;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class TribuneSaveDiscussActivity extends MyActivity {
	private EditText editText;
	private Activity mContext;
	private String topicId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tribune_savediscuss);
		mContext = this;
		setTitle("发布评论");
		editText=(EditText) findViewById(R.id.content);
		topicId=getIntent().getStringExtra("topicId");
		setRightText("发布", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text never reaches the server; only a prompt is shown.
				if (!StringUtils.isNotEmpty(editText.getText().toString())) {
					showMessage("请填写内容");
				} else {
					Map<String, String> map=new HashMap<String, String>();
					map.put("id", topicId);
					map.put("plnr", editText.getText().toString());
					// hfr is always sent as an empty string from this screen.
					map.put("hfr", "");
					HttpClientUtil.post(mContext, URLS.SQ_FBPL_URL, map,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String temp = TopicHttp
											.saveTopicDiscuss(responseInfo);
									// saveTopicDiscuss returns null for a successful post and
									// otherwise a message, which is shown while the screen stays
									// open for another try.
									if (temp == null) {
										MsgDialog.show(mContext, "发布评论成功");
										BroadcastUtil.sendBroadcast(mContext, "discuss");
										finish();
									} else {
										MsgDialog.show(mContext, temp);
									}
								}
								@Override
								public void onFailure(HttpException error,
										String msg) {
									MsgDialog.show(mContext, "发布评论失败，请重试");
									hideProgressDialog();
								}
							});
				}
			}
		});
	}
}
