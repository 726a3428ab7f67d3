/*
 * Login form that fills in the credentials saved in shared preferences. On submit it hides the
 * keyboard, requires the network and non-empty input, then calls UserManager.login on a worker
 * thread. The handler treats a null error as success: it saves the typed credentials, returns the
 * phone number as the result and finishes. Otherwise it shows the error text.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solrino.school.R;
import com.solrino.school.activity.main.user.UserManager;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.DeviceUtil;
import com.ww.core.util.StringUtils;

@SuppressLint("HandlerLeak")
public class LoginActivity extends MyActivity{

	private EditText uid;//用户名
	private EditText psw;//密码
	private Button ok;//登录
	private Button mima;//修改密码
	
	/**
	 * Null means the last login succeeded. The worker thread writes it before posting the message
	 * the handler reads it in.
	 */
	private String error;
	private final Handler handler = new Handler (){
		public void handleMessage (android.os.Message msg) {
			hideProgressDialog();
        	
			// 登录成功
			if(error == null){
				CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(LoginActivity.this);
        		helper.setUser(uid.getText().toString(), psw.getText().toString());
        		Intent intent = new Intent();
        		intent.putExtra("phone", uid.getText().toString());
        		setResult(RESULT_OK, intent);
        		finish();
        	}else{
        		showMessage(error);
        	}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_login);
		setTitle("登录");
		findView();
	}

	public void findView() {
		uid = (EditText)findViewById(R.id.uid);
		psw = (EditText)findViewById(R.id.psw);
		ok = (Button)findViewById(R.id.ok);
		mima = (Button)findViewById(R.id.mima);
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(this);
		String[] dbUser = helper.getUser();
		// Index 0 is the saved user name and index 1 the password. Both fields are filled only
		// when a non-empty name is stored.
		if(dbUser != null && StringUtils.isNotEmpty(dbUser[0])){
			uid.setText(dbUser[0]);
			psw.setText(dbUser[1]);
		}

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				uid.setCursorVisible(false);
				psw.setCursorVisible(false);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// 判断网络
				if (DeviceUtil.checkNet(LoginActivity.this)) {
					String userId = uid.getText().toString().trim();
					String pass = psw.getText().toString().trim();
					// The empty check uses trimmed text, but login() sends the field contents as
					// typed.
					if(userId.length() != 0 && pass.length() != 0){
						login();
					}else{
						showMessage(R.string.nullInputLabel);
					}
				}
			}
		});
		
		mima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断网络
				if (DeviceUtil.checkNet(LoginActivity.this)) {
					startActivity(new Intent(LoginActivity.this, MimaActivity.class));
				}
			}
		});
	}
	
	private void login(){
		showProgressDialog(this,"正在登录中...");
    	new Thread(new Runnable() {
			@Override
			public void run() {
				error = UserManager.login(LoginActivity.this, uid.getText().toString(), psw.getText().toString());
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
