/*
 * Shows a review form for one appointment: a text comment and four star ratings, under a header of
 * school details taken from intent extras. If the "sfypl" extra is true, the form is read-only and
 * filled from the extras, and the submit button is hidden. Otherwise, submitting needs a login and
 * a comment under the length limit. It then posts the text, the four ratings, the school id and
 * the appointment id. A reply that can be read closes the screen and sends a refresh broadcast.
 */
package com.tellavia.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.BroadcastUtil;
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

import org.json.JSONObject;

/**
 * 预约评论
 */
public class AppointMentDiscussActivity extends MyActivity {

	private Activity mContext;
	private Button submit;
	private EditText editText;
	/**
	 * Appointment id parsed from the string extra "yyid" and sent back as text when the review is
	 * submitted.
	 */
	private int yyid = 0;
	private RatingBar crcm_star;
	private RatingBar wmyy_star;
	private RatingBar jxtd_star;
	private RatingBar jxzl_star;
	/**
	 * True when the appointment already has a review, which switches the screen into read-only
	 * display.
	 */
	private Boolean sfypl = false;
	//评论内容
	private String plxx = "";
	private String crcm = "4";
	private String wmyy = "4";
	//教学态度
	private String jxtd = "4";
	private String jxzl = "4";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_discuss);
		setTitle("预约评论");
		mContext = this;
		crcm_star = (RatingBar) findViewById(R.id.crcm_star);
		wmyy_star = (RatingBar) findViewById(R.id.wmyy_star);
		jxtd_star = (RatingBar) findViewById(R.id.jxtd_star);
		jxzl_star = (RatingBar) findViewById(R.id.jxzl_star);
		// Integer.parseInt needs the extra to be a numeric string, or onCreate throws.
		yyid = Integer.parseInt(getIntent().getStringExtra("yyid"));
		sfypl = getIntent().getBooleanExtra("sfypl",false);
		editText = (EditText) findViewById(R.id.plnr);
		submit = (Button) findViewById(R.id.submit);

		//隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		// In read-only mode each rating extra must parse as a float, since it goes straight into
		// Float.parseFloat before being shown.
		if(sfypl){
			submit.setVisibility(View.GONE);
			plxx = getIntent().getStringExtra("plxx");
			crcm =	getIntent().getStringExtra("crcm");
			wmyy =	getIntent().getStringExtra("wmyy");
			jxtd =	getIntent().getStringExtra("jxtd");
			jxzl =	getIntent().getStringExtra("jxzl");

			editText.setText(plxx);
			crcm_star.setRating(Float.parseFloat(crcm));
			wmyy_star.setRating(Float.parseFloat(wmyy));
			jxtd_star.setRating(Float.parseFloat(jxtd));
			jxzl_star.setRating(Float.parseFloat(jxzl));

			//设置不可点击
			editText.setEnabled(false);
			jxzl_star.setEnabled(false);
			jxtd_star.setEnabled(false);
			wmyy_star.setEnabled(false);
			crcm_star.setEnabled(false);
		}else {
			//设置可以点击
			submit.setVisibility(View.VISIBLE);
			editText.setEnabled(true);
		}

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked first, so the length check and the request run only for a
				// logged-in user.
				if(UserUtils.checkLogin(mContext) && check()) {
					doSubmit();
				}
			}
		});

		setInfo();
	}

	/**
	 * 设置驾校信息
	 */
	private void setInfo() {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		TextView name = (TextView) findViewById(R.id.name);
		TextView desc = (TextView) findViewById(R.id.desc);
		RatingBar star = (RatingBar) findViewById(R.id.star);

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(icon, getIntent().getStringExtra("schoolIcon"));

		name.setText(getIntent().getStringExtra("schoolName"));
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		// The header rating falls back to 3 stars when the extra is absent.
		star.setRating(getIntent().getFloatExtra("schoolStar", 3));

		// The recommendation badge shows only when the extra is exactly "1".
		if ("1".equals(getIntent().getStringExtra("tuijian"))) {
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}
	}

	// 评论
	private void doSubmit() {
		if (!DeviceUtil.checkNet(AppointMentDiscussActivity.this)) {
			return;
		}
		showProgressDialog(AppointMentDiscussActivity.this);

		Map<String, String> map = new HashMap<String, String>();
		// An empty comment is replaced by the placeholder 未填写评论, so the server always gets some
		// text.
		if (editText.getText().toString().length() == 0) {
			plxx = "未填写评论";
		} else {
			plxx = editText.getText().toString();
		}

		map.put("plxx", plxx);
		// Ratings are sent as float text read from the bars, e.g. four stars becomes "4.0".
		map.put("crcm",crcm_star.getRating()+"");
		map.put("wmyy",wmyy_star.getRating()+"");
		map.put("jxtd",jxtd_star.getRating()+"");
		map.put("jxzl",jxzl_star.getRating()+"");
		map.put("jxid",getIntent().getStringExtra("schoolId"));
		map.put("yyid",yyid+"");

		HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.YY_ZXPL_URL, map,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
							// Success requires data to be the string "true"; otherwise the server
							// message is shown. In both cases the screen closes and the refresh
							// broadcast goes out.
							if ("true".equals(json.getString("data"))) {
								showMessage("评论成功");
								finish();
							} else {
								showMessage(json.getString("msg"));
								finish();
							}

							BroadcastUtil.sendBroadcast(mContext,
									"com.myappoint.action.refresh");
						} catch (Exception e) {
							e.printStackTrace();
							showMessage("评论失败，请重试");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String message) {
						hideProgressDialog();
						showMessage("评论失败，请重试");
					}
				});

	}

	//检查评论内容
	private boolean check(){
		//检查输入评论内容的大小
		if(editText.getText().length() >= 70){
			showMessage("输入评论内容不能大于70个字");
			return false;
		}
		return true;
	}
}
