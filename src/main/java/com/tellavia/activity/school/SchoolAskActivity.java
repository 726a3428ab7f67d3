/*
 * A form for asking a school a question. The header (icon, name, HTML description, rating,
 * recommended badge) is filled from intent extras. Submit first checks login, then checks that the
 * text is not empty, then calls doSubmit. doSubmit posts the school id and the question. On
 * success it shows a message and closes the screen. On failure the screen stays open so the user
 * can try again.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.UserUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class SchoolAskActivity extends MyActivity {

	private Activity mContext;
	private EditText editText;
	private Button submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_ask);
		setTitle("在线提问");
		mContext = this;
		editText = (EditText) findViewById(R.id.plnr);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If checkLogin fails, the click does nothing more here.
				if (UserUtils.checkLogin(mContext)) {
					if (editText.getText().length() == 0) {
						showMessage("请输入评论内容");
					} else {
						doSubmit();
					}
				}
			}
		});
		setInfo();
	}

	private void setInfo() {

		ImageView icon = (ImageView) findViewById(R.id.icon);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.desc);
		RatingBar star = (RatingBar) findViewById(R.id.star);

		final BitmapUtils bitmapUtils = new BitmapUtils(this);
		// The icon is loaded from the URL in the "schoolIcon" extra through xUtils BitmapUtils.
		bitmapUtils.display(icon, getIntent().getStringExtra("schoolIcon"));

		name.setText(getIntent().getStringExtra("schoolName"));
		// The description extra is rendered as HTML, not as plain text.
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		// When no rating extra was passed, the rating defaults to 3.
		star.setRating(getIntent().getFloatExtra("schoolStar", 3));
		// The badge shows only when the extra is exactly "1". Calling equals on the literal also
		// treats a missing extra as not recommended.
		if ("1".equals(getIntent().getStringExtra("tuijian"))) {
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}
	}

	private void doSubmit() {
		// This uses checkNet, not the checkNet2 used by the search screen. When it returns false,
		// no request is sent.
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog(mContext);
			Map<String, String> map = new HashMap<String, String>();
			// The school id comes from the launching intent and is sent as "jxid", with the
			// question text as "twxx".
			map.put("jxid", getIntent().getStringExtra("schoolId"));
			map.put("twxx", editText.getText().toString());
			HttpClientUtil.post(mContext, URLS.SCHOOL_ZXTW_URL, map, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					showMessage("提问成功");
					// The screen closes only after the server has replied successfully.
					finish();
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					hideProgressDialog();
					// The typed text stays in the field, so resubmitting needs no retyping.
					showMessage("提问失败，请重试");
				}
			});
		}
	}
}
