/*
 * Collects free-text feedback and posts it to the feedback URL when the title bar's right-hand 确定
 * button is tapped. Empty text only shows a prompt, and without a connection the tap does nothing.
 * A successful reply shows 反馈成功 and closes the screen. A failed one shows an error and keeps the
 * typed text for another try.
 */
package com.tellavia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线反馈
 */
public class FeedBackActivity extends MyActivity {
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback);
		setTitle("在线反馈");
		content = (EditText) findViewById(R.id.content);

		setRightText("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(FeedBackActivity.this)) {
					if (StringUtils.isNotEmpty(content.getText().toString())) {
						Map<String, String> map = new HashMap<String, String>();
						// The feedback text goes to the server as the form field fkxx.
						map.put("fkxx", content.getText().toString());
						HttpClientUtil.post(FeedBackActivity.this,
								URLS.SZ_ZXFK_URL, map,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										// The reply is passed to UserHttp.getUploadPath before the
										// success message and finish.
										UserHttp.getUploadPath(responseInfo);
										showMessage("反馈成功");
										finish();
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										showMessage("反馈失败");
										hideProgressDialog();
									}
								});
					} else {
						showMessage("请填写反馈内容");
					}
				}
			}
		});
	}
}
