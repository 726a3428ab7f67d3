/*
 * Registers an account from a phone number, a password and a texted verification code. Tapping the
 * code label makes a random code with NumUtil, starts a 90-second countdown that locks the label,
 * and posts the code and number to the send endpoint. Tapping the button checks the fields, and
 * checks that the typed code equals the stored one, before register posts uid and pwd. On a reply
 * that contains the success text, regCallBack closes any open LoginActivity, saves the
 * credentials, queues the number as a push tag through mHandler and finishes.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.user.http.UserHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.NumUtil;
import com.tellavia.util.PushUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RegisterActivity extends MyActivity {

	private EditText uid, psw,yzm;
	private Button ok;
	private Context context = this;
	private TextView hqyzm;
	/**
	 * Code made by the last send request, which the ok button compares against the typed value; it
	 * is null until a code is requested, and String.equals(null) is false, so the check fails
	 * until then.
	 */
	private String code;
	private TimeCount time;
	private SharedPreferencesHelper helper;
	private static final int MSG_SET_TAGS = 1002;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		setTitle(getIntent().getStringExtra("title"));
		helper = new SharedPreferencesHelper(this);
		// 90 000 ms in 1 000 ms ticks; onTick shows millisUntilFinished/1000, so 45 300 ms left
		// shows 45.
		time = new TimeCount(1000 * 90, 1000 );
		findView();
	}

	private void findView() {
		hqyzm = (TextView)findViewById(R.id.hqyzm);
		yzm = (EditText)findViewById(R.id.yzm);
		uid = (EditText) findViewById(R.id.uid);
		psw = (EditText) findViewById(R.id.psw);
		ok = (Button) findViewById(R.id.ok);
		ok.setText(getIntent().getStringExtra("title"));
		hqyzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DeviceUtil.checkNet(context)){
					if(uid.getText().length()==0){
						MsgDialog.show(context, "手机号码不能为空");
					}
					else {
						code = NumUtil.random();
						// The countdown starts before the request so the label locks at once;
						// onFailure restores the label's text and clickability.
						time.start();
						Map<String, String> map = new HashMap<String, String>();
						map.put("user", uid.getText().toString());
						HttpClientUtil.post(context, "apps/user/sendCode?code="+code+"&tel="+uid.getText().toString(), map, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								showMessage("发送验证码失败");
								hqyzm.setText("获取验证码");
								hqyzm.setClickable(true);
							}
						});
					}
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uid.getText().length() == 0) {
					MsgDialog.show(context, "手机号码不能为空");
				}
				else if (psw.getText().length() == 0) {
					MsgDialog.show(context, "密码不能为空");
				}
				else if (!yzm.getText().toString().equals(code)) {
					MsgDialog.show(context, "验证码输入不正确");
				}
				else if (DeviceUtil.checkNet(RegisterActivity.this)) {
					String userId = uid.getText().toString().trim();
					String pass = psw
							.getText().toString().trim();
					// The trimmed values are checked again, so input made only of whitespace
					// reaches the empty-input message; yzm.length() is the length of the
					// EditText's text.
					if (userId.length() == 0 || pass.length() == 0 || yzm.length()==0) {
						showMessage(R.string.nullInputLabel);
					} else {
						register();
					}
				}
			}
		});
	}

	RequestCallBack<String> regCallBack = new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String str = UserHttp.reg(responseInfo);
			showMessage(str);
			// Success is judged by the reply containing the success word; any other reply is only
			// shown to the user.
			if(str.contains("成功")){
				if(LoginActivity.instance!=null){
					LoginActivity.instance.finish();
				}
				// Saves the raw field text, untrimmed, as the stored login.
				helper.setLogin(uid.getText().toString(), psw.getText().toString());
				setTag(uid.getText().toString());
				finish();
			}
			hideProgressDialog();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			showMessage(R.string.server_error);
			hideProgressDialog();
		}

	};
	
	@SuppressWarnings("deprecation")
	private void register() {
		showProgressDialog(this);
		Map<String, String>map = new HashMap<String, String>();
		map.put("uid", uid.getText().toString());
		map.put("pwd", psw.getText().toString());
		HttpClientUtil.post(context,"apps/user/reg", map, regCallBack);
	}
	
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			hqyzm.setText("获取验证码");
			hqyzm.setClickable(true); 
		}
		@Override
		public void onTick(long millisUntilFinished){
			hqyzm.setClickable(false);
			hqyzm.setText(millisUntilFinished /1000+"");
		}
	}
	
	/**
	 * Splits the alias on commas and returns without tagging if any piece fails PushUtil's check;
	 * otherwise all pieces go together as one set, so "a,b" gives {a, b}.
	 */
	private void setTag(String alias) {
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		String[] sArray = alias.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		String tags = "";
		for (String sTagItme : sArray) {
			if (!PushUtil.isValidTagAndAlias(sTagItme)) {
				return;
			}
			tags += sTagItme;
			tagSet.add(sTagItme);
		}
		// Tagging goes through the handler so that the retry in mTagsCallback can post the same
		// message type again later.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_TAGS:
				// 异步设置推送标签
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;
			}
		}
	};
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				break;
			case 6002:
				// Retries only while connected, by posting the returned tags back to mHandler; any
				// other non-zero code ends without a retry.
				if (PushUtil.isConnected(getApplicationContext())) {
					// 延迟 60 秒后重新设置标签
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
			}
		}
	};
}
