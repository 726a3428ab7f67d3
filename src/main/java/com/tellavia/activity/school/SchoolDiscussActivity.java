/*
 * Collects a comment for one school: five category star ratings plus text. The school header is
 * filled only from the launching Intent's extras, with no server call. Submitting needs a login
 * check and non-empty text, then posts everything under the school id. When the server answers
 * data "true", the "<schoolId>dp" preference is stored, which the detail screen reads to refuse a
 * second comment.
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
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.URLS;
import com.tellavia.util.UserUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi") public class SchoolDiscussActivity extends MyActivity {
	private RatingBar jxhj_star, dlwz_star, jtbj_star, clyr_star, jlfw_star;
	private EditText editText;
	private Button submit;
	private Activity mContext;
	/**
	 * Header data comes from SchoolDetailActivity's extras, so this screen makes no request until
	 * submit.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss);
		setTitle("在线评论");
		mContext = this;
		jxhj_star = (RatingBar) findViewById(R.id.jxhj_star);
		dlwz_star = (RatingBar) findViewById(R.id.dlwz_star);
		jtbj_star = (RatingBar) findViewById(R.id.jtbj_star);
		clyr_star = (RatingBar) findViewById(R.id.clyr_star);
		jlfw_star = (RatingBar) findViewById(R.id.jlfw_star);
		editText = (EditText) findViewById(R.id.plnr);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				// Login is checked before content, so a signed-out user is never told the text is
				// empty.
				if (UserUtils.checkLogin(mContext)){
					if (check()) {
						doSubmit();
					}
				}
			}
		});
		setInfo();
	}

	/** 驾校信息 */
	private void setInfo() {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.desc);
		RatingBar star = (RatingBar) findViewById(R.id.star);
		new BitmapUtils(this).display(icon, getIntent().getStringExtra("schoolIcon"));
		name.setText(getIntent().getStringExtra("schoolName"));
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		// Falls back to 3 stars when the "schoolStar" extra is missing.
		star.setRating(getIntent().getFloatExtra("schoolStar", 3));
		if ("1".equals(getIntent().getStringExtra("tuijian"))){
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}
	}

	/**
	 * Silently does nothing without network; otherwise posts the text and each rating as a string,
	 * for example 4.5 as "4.5".
	 */
	private void doSubmit() {
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog(this);
			Map<String, String> map = new HashMap<String, String>();
			map.put("jxid", getIntent().getStringExtra("schoolId"));
			map.put("plxx", editText.getText().toString());
			map.put("jxhj", jxhj_star.getRating() + "");
			map.put("dlwz", dlwz_star.getRating() + "");
			map.put("jtbj", jtbj_star.getRating() + "");
			map.put("clyr", clyr_star.getRating() + "");
			map.put("jlfw", jlfw_star.getRating() + "");
			// Uses the application context for the request rather than this activity.
			HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_ZXPL_URL, map, new RequestCallBack<String>() {
				@Override public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
						// Any server answer other than data "true" still closes the screen after
						// showing its "msg"; only a parsing error keeps the form open with a retry
						// message.
						if ("true".equals(json.getString("data"))) {
							showMessage("评论成功");
							// Per-school flag read by SchoolDetailActivity's comment button to
							// block repeat comments on this device.
							new SharedPreferencesHelper(mContext).setValue(getIntent().getStringExtra("schoolId")+"dp", "true");
							finish();
						} else {
							showMessage(json.getString("msg"));
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						showMessage("评论失败，请重试");
					}
					// Runs after finish() as well, so the dialog is dismissed even when the screen
					// is closing.
					hideProgressDialog();
				}

				@Override public void onFailure(HttpException e, String msg) {
					hideProgressDialog();
					showMessage("评论失败，请重试");
				}
			});
		}
	}

	/**
	 * Only the text is required; ratings are logged and may be submitted as 0.
	 */
	private boolean check() {
		if (editText.getText().length() == 0) {
			Logger.info(jxhj_star.getRating()+"  jxhj_star ");
			Logger.info(dlwz_star.getRating()+"  dlwz_star ");
			Logger.info(jtbj_star.getRating()+"  jtbj_star ");
			Logger.info(clyr_star.getRating()+"  clyr_star ");
			Logger.info(jlfw_star.getRating()+"  jlfw_star ");
			showMessage("请输入评论内容");
			return false;
		}
		return true;
	}
}
