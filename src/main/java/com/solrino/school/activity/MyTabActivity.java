/*
 * Hosts four tab screens under a bottom radio bar, and keeps a shared title, a right-hand button
 * and an unread-message badge matched to the selected tab. onCreate binds the views, registers the
 * refresh receiver and sets the badge. It then calls getOpenClass, which shows a loading dialog
 * and posts a message from a worker thread; the handler adds the four tabs on the main thread and
 * dismisses the dialog. Radio changes switch tabs by the same tag strings the handler registers,
 * so the two lists must stay matched.
 */
package com.solrino.school.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.main.TabMainActivity;
import com.solrino.school.activity.message.MessageTabActivity;
import com.solrino.school.activity.message.manager.MessageManager;
import com.solrino.school.activity.more.MoreActivity;
import com.solrino.school.activity.school.SchoolListActivity;
import com.solrino.school.util.BroadcastUtil;
import com.umeng.analytics.MobclickAgent;
import com.ww.core.util.Logger;
import com.ww.drivetrain.activity.LianXiActivity;

/**
 * 基本底部按钮的容器
 * 
 */
@SuppressLint("HandlerLeak")
public class MyTabActivity extends TabActivity {
	/**
	 * Public and static, so it is reachable without an instance of this activity; the
	 * checked-change listener shows it only while the school tab is selected.
	 */
	public static ImageButton right;
	private RadioGroup radioGroup;
	/**
	 * Static; each findView call replaces it with the view from the current layout.
	 */
	private static TextView title;
	private RadioButton radio_msg;
	private RadioButton radio_setting;
	private RadioButton radio_school;
	private RadioButton radio_main;
	private TabHost tabHost;
	private Context context;
	/**
	 * Created lazily by showProgressDialog and reused on later calls.
	 */
	private ProgressDialog mProgressDialog;// 消息提示框
	private static TextView message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tab);
		// Kept so the anonymous listeners and the handler can build intents against this activity.
		context = this;
		tabHost = this.getTabHost();
		findView();
		// Runs after findView, so the views and the radio listener exist before the tabs are
		// added.
		getOpenClass();
	}

	private void findView() {
		title = (TextView) this.findViewById(R.id.title);
		title.setText("首页");
		right = (ImageButton) this.findViewById(R.id.right);
		message = (TextView) this.findViewById(R.id.message_count);
		radio_school = (RadioButton) this.findViewById(R.id.radio_school);
		radio_main = (RadioButton) this.findViewById(R.id.radio_main);
		radio_msg = (RadioButton) this.findViewById(R.id.radio_msg);
		radio_setting = (RadioButton) this.findViewById(R.id.radio_setting);
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);//监听radio切换事件
		
		// Uses the same action string that onReceive checks; onDestroy unregisters this receiver.
		BroadcastUtil.registerReceiver(context, mRefreshBroadcastReceiver, 
				"action.refreshCount");
		
		this.findViewById(R.id.message).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MessageTabActivity.class);
				MyTabActivity.this.startActivity(intent);
			}
		});
		
		// Initial badge state: a count of 3 shows "3", while 0 or a negative count hides the badge
		// with GONE, so it takes no layout space.
		int count = MessageManager.getCountOfNotRead(this);
		if(count > 0){
			message.setText(count + "");
			message.setVisibility(View.VISIBLE);
		} else{
			message.setVisibility(View.GONE);
		}
	}

	/**
	 * The worker thread only posts message 1, so the tabs are added on a later main-thread pass,
	 * after the dialog has been shown.
	 */
	public void getOpenClass(){
		showProgressDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MyTabActivity.this.handler.sendEmptyMessage(1);
			}
		}).start();
	}
	
	/**
	 * Created on the main thread while the activity is constructed, so its messages are handled
	 * there; the message value is not read.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			tabHost.addTab(tabHost.newTabSpec("radio_main")
					.setIndicator("radio_main")
					.setContent(new Intent(context, TabMainActivity.class)));

			tabHost.addTab(tabHost.newTabSpec("radio_school")
					.setIndicator("radio_school")
					.setContent(new Intent(context, SchoolListActivity.class)));

			tabHost.addTab(tabHost.newTabSpec("radio_msg")
					.setIndicator("radio_msg")
					.setContent(new Intent(context, LianXiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

			tabHost.addTab(tabHost.newTabSpec("radio_setting")
					.setIndicator("radio_setting")
					.setContent(new Intent(context, MoreActivity.class)));
			
			// Dismissed only after all four tabs have been added.
			hideProgressDialog();
		};
	};

		/**
		 * 当radiobutton选中的事件监听
		 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case selects the tab by tag, sets the title and the right-button visibility,
			// and colors its own radio tab_selected and the other three tab_unselected; for
			// example, checking radio_school shows the right button and sets the title to 学校.
			switch (checkedId) {
			// 选中了主界面
			case R.id.radio_main:
				tabHost.setCurrentTabByTag("radio_main");
				right.setVisibility(View.GONE);
				title.setText("首页");
				radio_main.setTextColor(getResources().getColor(
						R.color.tab_selected));
				radio_msg.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_setting.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_school.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				break;
			case R.id.radio_school:
				right.setVisibility(View.VISIBLE);
				title.setText("学校");
				tabHost.setCurrentTabByTag("radio_school");
				radio_main.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_msg.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_setting.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_school.setTextColor(getResources().getColor(
						R.color.tab_selected));
				break;
			// 选中了练习
			case R.id.radio_msg:
				tabHost.setCurrentTabByTag("radio_msg");
				title.setText("练习");
				right.setVisibility(View.GONE);
				radio_main.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_msg.setTextColor(getResources().getColor(
						R.color.tab_selected));
				radio_setting.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_school.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				break;
			// 选中了更多
			case R.id.radio_setting:
				right.setVisibility(View.GONE);
				title.setText("更多");
				tabHost.setCurrentTabByTag("radio_setting");
				radio_main.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_msg.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				radio_setting.setTextColor(getResources().getColor(
						R.color.tab_selected));
				radio_school.setTextColor(getResources().getColor(
						R.color.tab_unselected));
				break;
			// Ids other than the four radios leave the screen unchanged.
			default:
				break;
			}
		}
	};
	
	/**
	 * The custom core_loading layout is set after show, and any exception from showing is
	 * swallowed so the caller carries on.
	 */
	public void showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}

		try {
			mProgressDialog.show();
			mProgressDialog.setContentView(R.layout.core_loading);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Does nothing if showProgressDialog has not yet created the dialog.
	 */
	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; the badge logic repeats the one in findView.
			if (intent.getAction().equals("action.refreshCount")) {
				int count = MessageManager.getCountOfNotRead(MyTabActivity.this);
				if(count > 0){
					Logger.info(count + "    onResume");
					message.setText(count + "");
					message.setVisibility(View.VISIBLE);
				} else {
					message.setVisibility(View.GONE);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in findView.
		unregisterReceiver(mRefreshBroadcastReceiver);
	};
	
	@Override
	public void onResume() {
	    super.onResume();
	    // The analytics agent is told of resume and pause in the matching lifecycle calls.
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
