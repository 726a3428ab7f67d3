/*
 * Signs a user in. The form is prefilled from the credentials stored by SharedPreferencesHelper,
 * and the OK button checks that both trimmed fields are non-empty before login posts them to
 * apps/user/login, where loginCallBack handles the reply. Only a reply whose msg is exactly 登录成功
 * counts as success: the credentials and raw reply body are stored, a user broadcast is sent and
 * the screen closes. Other replies show the server's msg, or a generic failure when there is no
 * JSON. The register and forgot-password links both open RegisterActivity and differ only in the
 * title extra.
 */
package com.tellavia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.edittext.SearchEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends MyActivity {
	/**
	 * Static reference to the most recently created login screen, assigned in onCreate.
	 */
	public static LoginActivity instance;
	private SearchEditText uid;
	private SearchEditText psw;
	private TextView showPwsText;
	private Button ok;
	private TextView zhuce;
	private Context context = this;
	private SharedPreferencesHelper helper;
	/**
	 * True while the password is shown in plain text; the show/hide label flips it on each tap.
	 */
	private boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		instance = this;
		helper = new SharedPreferencesHelper(this);
		setTitle(R.string.login);
		findView();
	}

	private void findView() {
		zhuce = (TextView) findViewById(R.id.zhuce);
		uid = (SearchEditText) findViewById(R.id.uid);
		psw = (SearchEditText) findViewById(R.id.psw);
		showPwsText = (TextView) findViewById(R.id.showPwsText);
		ok = (Button) findViewById(R.id.ok);
		String[] dbUser = helper.getLogin();
		// When a saved login exists, index 0 fills the account field and index 1 the password.
		if (dbUser != null) {
			uid.setText(dbUser[0]);
			psw.setText(dbUser[1]);
		}
		zhuce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, RegisterActivity.class);
				intent.putExtra("title", "注册");
				startActivity(intent);
			}
		});
		findViewById(R.id.zhmm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, RegisterActivity.class);
				intent.putExtra("title", "找回密码");
				startActivity(intent);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(LoginActivity.this)) {
					String userId = uid.getText().toString().trim();
					String pass = psw.getText().toString().trim();
					// Both values are trimmed for this check, but login reads the fields again and
					// sends them untrimmed.
					if (userId.length() == 0 || pass.length() == 0) {
						showMessage(R.string.nullInputLabel);
					} else {
						login();
					}
				}
			}
		});
		showPwsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					psw.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPwsText.setText("显示密码");
				} else {
					flag = true;
					psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPwsText.setText("隐藏密码");
				}
			}
		});
	}

	private void login() {
		showProgressDialog(this, "正在登录中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid.getText().toString());
		map.put("pwd", psw.getText().toString());
		HttpClientUtil.post(context, "apps/user/login", map, loginCallBack);
	}

	RequestCallBack<String> loginCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			try {
				JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
				// Success is decided by the exact text of msg, not a status code. A reply without
				// a msg key throws and ends in the catch below as 登录失败.
				if (json != null && "登录成功".equals(json.getString("msg"))) {
					helper.setLogin(uid.getText().toString(), psw.getText()
							.toString());
					// The whole response body is stored as the current user's data.
					helper.setUser(responseInfo.result);
					BroadcastUtil.sendBroadcast(context, "user");
					finish();
				} else if (json != null) {
					showMessage(json.getString("msg"));
				} else {
					showMessage("登录失败");
				}
				hideProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
				showMessage("登录失败");
				hideProgressDialog();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			showMessage("登录失败");
			hideProgressDialog();
		}
	};
}
