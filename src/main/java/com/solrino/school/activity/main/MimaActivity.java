/*
 * Change-password form that checks its four fields in order and shows the first problem it finds.
 * When all checks pass, MainHttpUtil.setPsw runs on a worker thread. A null result posts 0: the
 * user name and new password are saved to shared preferences, RESULT_OK is set and the screen
 * closes. Any other result posts 1 and is shown as the message.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrino.school.R;
import com.solrino.school.activity.main.http.MainHttpUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.StringUtils;

@SuppressLint("HandlerLeak")
public class MimaActivity extends MyActivity{
	
	private EditText uid;
	private EditText jmm;
	private EditText xmm1;
	private EditText xmm2;
	private Button ok;
	
	/**
	 * Result of the last setPsw call: null on success, otherwise the message to show.
	 */
	private String str;
	
	private final Handler handler = new Handler (){
		public void handleMessage (android.os.Message msg) {
			// Hidden before either outcome is handled, so the dialog closes whether the change
			// succeeded or failed.
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(MimaActivity.this);
	    		helper.setUser(uid.getText().toString(), xmm1.getText().toString());
	    		Intent intent = new Intent();
	    		setResult(RESULT_OK, intent);
	    		finish();
				break;
			case 1:
				showMessage(str);
				break;
	        default:
	        	break;
	        }
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_psw);
		setTitle("修改密码");
		findView();
	}
	
	public void findView() {
		uid = (EditText)findViewById(R.id.uid);
		jmm = (EditText)findViewById(R.id.jmm);
		xmm1 = (EditText)findViewById(R.id.xmm1);
		xmm2 = (EditText)findViewById(R.id.xmm2);
		ok = (Button)findViewById(R.id.ok);
		
		System.out.println("#######################");
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils.isNotEmpty(uid.getText().toString())){
					showMessage("用户名为空");
				}else if(!StringUtils.isNotEmpty(jmm.getText().toString())){
					showMessage("旧密码为空");
				}else if(!StringUtils.isNotEmpty(xmm1.getText().toString())){
					showMessage("新密码为空");
				}else if(!StringUtils.isNotEmpty(xmm2.getText().toString())){
					showMessage("确认密码为空");
				}else if(!xmm2.getText().toString().equals(xmm1.getText().toString())){
					showMessage("新密码输入不一致");
				}else{
					setPsw();
				}
			}
		});
	}
	
	private void setPsw(){
		showProgressDialog(this);
    	new Thread(new Runnable() {
			@Override
			public void run() {
				str = MainHttpUtil.setPsw(MimaActivity.this, uid.getText().toString(), jmm.getText().toString(), xmm1.getText().toString());
				// The worker picks the message code, and the handler reads str for the failure
				// text.
				if(str == null){
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
			}
    	}).start();
	}
}
