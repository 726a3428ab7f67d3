/*
 * Lets a user change their password. The OK button checks the fields in order and stops at the
 * first failing check with a dialog; only a fully valid form is posted to the change-password URL.
 * A reply with status 0 stores the account and new password as the saved login and closes the
 * screen. Any other status, an unparsable reply or a network failure shows a failure message
 * instead. A tap does nothing when DeviceUtil.checkNet reports no connection.
 */
package com.tellavia.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePwdActivity extends MyActivity {
	/**
	 * Kept so the anonymous listener and request callback can pass this activity as their context.
	 */
	private Activity mActivity;
	private EditText uid;
	private EditText old;
	private EditText new1;
	private EditText new2;
	private Button ok;
	private SharedPreferencesHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_changepwd);
		helper = new SharedPreferencesHelper(this);
		mActivity = this;
		setTitle("修改密码");
		findView();
	}

	private void findView() {
		uid = (EditText) findViewById(R.id.uid);
		old = (EditText) findViewById(R.id.psw1);
		new1 = (EditText) findViewById(R.id.psw2);
		new2 = (EditText) findViewById(R.id.psw3);
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(mActivity)) {
					String oldpwd = old.getText().toString();
					String new1pwd = new1.getText().toString();
					String new2pwd = new2.getText().toString();
					if (uid.length() == 0) {
						MsgDialog.show(mActivity, "用户名不能为空");
					} else if (oldpwd.length() == 0) {
						MsgDialog.show(mActivity, "旧密码不能为空");
					} else if (new1pwd.length() < 6) {
						MsgDialog.show(mActivity, "新密码长度不能小于6");
					} else if (!new1pwd.equals(new2pwd)) {
						MsgDialog.show(mActivity, "两次密码不一致");
					} else {
						changePwd();
					}
				}
			}
		});
	}

	public void changePwd() {
		Map<String, String> map = new HashMap<String, String>();
		// The values are read again from the fields rather than handed over by the click handler.
		// The confirmation field is only compared locally and is never sent.
		map.put("uid", uid.getText().toString());
		map.put("oldpwd", old.getText().toString());
		map.put("newpwd", new1.getText().toString());
		HttpClientUtil.post(mActivity, URLS.MY_XGMM_URL, map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.info(responseInfo.result);
						JSONObject jsonObject = HttpClientUtil
								.getJSONObject(responseInfo);
						// A null JSON object makes getInt throw, and this catch turns that into
						// the same failure message as a non-zero status.
						try {
							if (jsonObject.getInt("status") == 0) {
								showMessage("修改密码成功");
								// Saving the new password here keeps the credentials that
								// LoginActivity prefills in step with the server.
								helper.setLogin(uid.getText().toString(), new1
										.getText().toString());
								finish();
							} else {
								showMessage("修改密码失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showMessage("修改密码失败");
						}
						hideProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showMessage("修改密码失败");
						hideProgressDialog();
					}
				});
	}
}
