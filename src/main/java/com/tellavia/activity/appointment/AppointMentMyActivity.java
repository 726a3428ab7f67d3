/*
 * Shows the student's bookings under a header with coach, booked and remaining counts and status,
 * and reloads on the "com.myappoint.action.refresh" broadcast. getList fetches the summary and
 * then either sends the user to login or fills the header views and the list adapter. The receiver
 * is registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
 */
package com.tellavia.activity.appointment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.adapter.AppointMentMyAdapter;
import com.tellavia.activity.appointment.entity.AppointMentMyObj;
import com.tellavia.activity.appointment.http.AppointMentHttpUtil;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.LoginActivity;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 我的预约：教练、已预约次数、可预约次数、目前状态，以及预约列表（打卡、取消、评论）；
 * 评论后收到"com.myappoint.action.refresh"广播时重新加载
 */
@SuppressLint("NewApi")
public class AppointMentMyActivity extends MyActivity {
	private ListView listView;
	private AppointMentMyAdapter adapter;
	private TextView jlxm, yycs, kycs, mqzt;
	private View listview_lin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_my);
		setTitle(getIntent().getStringExtra("title"));
		jlxm = (TextView) findViewById(R.id.jlxm);
		yycs = (TextView) findViewById(R.id.yycs);
		kycs = (TextView) findViewById(R.id.kycs);
		mqzt = (TextView) findViewById(R.id.mqzt);
		listview_lin = findViewById(R.id.listview_lin);
		listView = (ListView) findViewById(R.id.listView);
		// 再次预约
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppointMentMyActivity.this, AppointMentActivity.class);
				intent.putExtra("next", "next");
				startActivity(intent);
			}
		});
		BroadcastUtil.registerReceiver(this, receiver, new String[] { "com.myappoint.action.refresh" });
		getList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(this, receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent in) {
			if ("com.myappoint.action.refresh".equals(in.getAction())) {
				refreshPage();
			}
		}
	};

	/**
	 * 重新加载（打卡、评论之后）
	 */
	public void refreshPage() {
		getList();
	}

	private void getList() {
		// With no network the page keeps whatever it last showed.
		if (!DeviceUtil.checkNet(this)) {
			return;
		}
		showProgressDialog(this);
		HttpClientUtil.get(this, URLS.YY_WDYY_URL, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				AppointMentMyObj result = AppointMentHttpUtil.getAppointMentMy(responseInfo);
				// Status -1 is handled as not logged in: the login page opens and this activity
				// finishes before any view is filled.
				if (result.getStatus() == -1) {
					startActivity(new Intent(AppointMentMyActivity.this, LoginActivity.class));
					finish();
					return;
				}
				jlxm.setText("教练：" + result.getJlxm());
				yycs.setText("已预约：" + result.getYycs() + "次");
				kycs.setText("可预约：" + result.getKycs() + "次");
				mqzt.setText("目前状态：" + result.getMqzt());
				// The adapter is created on the first successful load and reused after that, so a
				// reload only swaps its list and redraws.
				if (adapter == null) {
					adapter = new AppointMentMyAdapter(AppointMentMyActivity.this, result.getJxyys());
					listView.setAdapter(adapter);
				} else {
					adapter.setData(result.getJxyys());
					adapter.notifyDataSetChanged();
				}
				// The list area is hidden when there are no bookings; getJxyys must not return
				// null here.
				listview_lin.setVisibility(result.getJxyys().size() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				// On failure the previous contents stay on screen.
				showMessage("获取预约失败，请重试");
			}
		});
	}
}
