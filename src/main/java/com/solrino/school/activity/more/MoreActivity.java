/*
 * Shows the More screen: entries for orders, questions, feedback, about, sharing, login and
 * logout, all routed through one onClick switch. The logged-in user comes from
 * CoreSharedPreferencesHelper, whose first element is shown as the name; orders and questions open
 * only when a user array exists and that element is not the text "null". Logout runs
 * UserManager.loginOut on a worker thread and posts 2 or 3 to the handler. Back key presses show
 * an exit dialog instead of the default handling.
 */
package com.solrino.school.activity.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.main.LoginActivity;
import com.solrino.school.activity.main.user.UserManager;
import com.solrino.school.util.Constants;
import com.ww.core.activity.MyActivity;
import com.ww.core.activity.MyFeedBackActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.DeviceUtil;
import com.ww.core.util.StringUtils;
import com.ww.core.widget.dialog.AlertDialog;

/**
 * 更多页面
 */
@SuppressLint("HandlerLeak")
public class MoreActivity extends MyActivity implements View.OnClickListener {
	
	private LinearLayout share,feedback,about,appraise,login;
	private LinearLayout share_app;
	private Button logout;
	private TextView name;
	private CoreSharedPreferencesHelper helper;
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		context = this;
		helper = new CoreSharedPreferencesHelper(context);
		initView();
		setTitle("更多");
		// Keeps the layout's default label when no user or an empty name is stored.
		if(helper.getUser() != null && StringUtils.isNotEmpty(helper.getUser()[0])){
			name.setText(helper.getUser()[0]);
		}
	}


	/**
	 * 初始化view
	 */
	private void initView() { 
		share = (LinearLayout)findViewById(R.id.share);
		feedback = (LinearLayout)findViewById(R.id.feedback);
		about = (LinearLayout)findViewById(R.id.about);
		appraise = (LinearLayout)findViewById(R.id.appraise);
		login = (LinearLayout)findViewById(R.id.login);
		name = (TextView)findViewById(R.id.name);
		logout = (Button)findViewById(R.id.logout);
		share_app = (LinearLayout)findViewById(R.id.share_app);
		
		login.setOnClickListener(this);
		share.setOnClickListener(this);
		appraise.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about.setOnClickListener(this); 
		logout.setOnClickListener(this);
		share_app.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.share:
				// Only a missing user array or the literal text "null" counts as logged out here;
				// an empty name still opens the orders screen.
				if(helper.getUser() != null && !"null".equals(helper.getUser()[0])){
					startActivity(new Intent(context, MyDingDanActivity.class));
				}else{
					showMessage("您还没有登录");
				}
				break;
			case R.id.login:
				// Request code 1 is what onActivityResult checks before showing the returned
				// phone.
				startActivityForResult(new Intent(context, LoginActivity.class),1);
				break;
			case R.id.appraise:
				if(helper.getUser() != null && !"null".equals(helper.getUser()[0])){
					startActivity(new Intent(context, MyQuestionListActivity.class));
				}else{
					showMessage("您还没有登录");
				}
				break;
			case R.id.feedback:
				startActivity(new Intent(context, MyFeedBackActivity.class));
				break;
			case R.id.about:
				startActivity(new Intent(context, AboutActivity.class));
				break;
			case R.id.share_app:
				// 分享
				DeviceUtil.share(context, "学驾驶，上快驾","一款专业的驾校报名及学习软件。究竟多好用，广告法让我没法说！www.driving-school.example/app/share.do", "www.driving-school.example/app/share.do");
				break;
			case R.id.logout:
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Network work stays off the UI thread; the handler turns the boolean into
						// message 2 or 3.
						boolean bool = UserManager.loginOut(MoreActivity.this);
						if(bool){
							handler.sendEmptyMessage(2);
						}else{
							handler.sendEmptyMessage(3);
						}
					}
				}).start();
				break;
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is consumed and answered with the exit dialog; every other key
		// event goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.exitApp();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// A null result Intent leaves the label unchanged.
		if(data != null){
			switch (resultCode) { 
				case RESULT_OK:
					if(requestCode == 1){
						String phone = data.getStringExtra("phone");
						name.setText(phone);
					}
					break;
			}
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DeviceUtil.share(context, getString(R.string.more_share),getString(R.string.txt_share), Constants.IMAGE_PATH,R.drawable.app_icon);
				break;
			case 1:
				showMessage("数据更新完毕");
				break;
			case 2:
				showMessage("注销成功");
				// Clears the stored user and restores the login label after a successful logout.
				helper.setUser(null, null);
				name.setText("登录");
				break;
			case 3:
				showMessage("注销失败");
				break;
			}
			// Hides any progress dialog after every message, whether or not a case above matched.
			hideProgressDialog();
		}
	};
}
