/*
 * Shows the training stages the server returns, lets a logged-in student pick a time for the
 * current stage, and submits the booking. getPxjd fetches the stages, and setTypes rebuilds the
 * rows and records the current stage in type. chooseTime starts the date picker, whose result
 * lands in time through onActivityResult, and submit posts type and time. Pull-to-refresh and the
 * "user" broadcast both reload the stages without a progress dialog.
 */
package com.tellavia.activity.appointment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.appointment.entity.AppointMentType;
import com.tellavia.activity.appointment.http.AppointMentHttpUtil;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.UserUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.refresh.PullToRefreshView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线预约：培训进度（四种预约类型，学员目前阶段自动匹配），选择预约时间，提交预约
 */
@SuppressLint("NewApi")
public class AppointMentFragment extends Fragment implements View.OnClickListener {
	/**
	 * 选择预约时间的请求码
	 */
	public static final int REQUEST_TIME = 1;
	private Activity mContext;
	private LinearLayout top;
	private TextView yyrq;
	private PullToRefreshView mPullToRefreshView;
	private List<AppointMentType> types;
	/**
	 * 学员目前阶段（类型中标记为"1"的一项），未匹配时为null
	 */
	private AppointMentType type;
	/**
	 * 预约时间，格式"yyyy-MM-dd HH:mm~HH:mm"
	 */
	private String time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.appointment_main, null);
		mContext = getActivity();
		top = (LinearLayout) view.findViewById(R.id.top);
		yyrq = (TextView) view.findViewById(R.id.yyrq);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_to_refresh);
		view.findViewById(R.id.title_image).setOnClickListener(this);
		view.findViewById(R.id.tip).setOnClickListener(this);
		view.findViewById(R.id.time).setOnClickListener(this);
		view.findViewById(R.id.button).setOnClickListener(this);
		mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getPxjd(false);
			}
		});
		// Only this first load shows a blocking progress dialog; later reloads rely on the
		// pull-to-refresh indicator.
		getPxjd(true);
		// 登录、退出后重新获取培训进度
		BroadcastUtil.registerReceiver(mContext, receiver, new String[] { "user" });
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent in) {
			if ("user".equals(in.getAction())) {
				getPxjd(false);
			}
		}
	};

	/**
	 * 获取培训进度
	 */
	private void getPxjd(boolean bool) {
		// With no network the refresh indicator is stopped and nothing is requested; bool only
		// decides whether a progress dialog appears, and both callbacks dismiss it either way.
		if (!DeviceUtil.checkNet(mContext)) {
			mPullToRefreshView.setRefreshing(false);
			return;
		}
		if (bool) {
			ProgressDialogUtil.getIntence(mContext).onLoading("");
		}
		HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.YY_PXJD_URL, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// types is replaced as a whole, so setTypes must follow for the rows and type to
				// match it.
				types = AppointMentHttpUtil.getAppointMentType(responseInfo);
				setTypes();
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				mPullToRefreshView.setRefreshing(false);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				mPullToRefreshView.setRefreshing(false);
				MsgDialog.show(mContext, msg);
			}
		});
	}

	/**
	 * 四种预约类型，目前阶段高亮，只有目前阶段可以点击选择预约时间
	 */
	private void setTypes() {
		// Rows are rebuilt from scratch on each load, and type is cleared first so that a list
		// with no "1" entry leaves no stale stage; if several entries carry "1", the last one
		// wins.
		top.removeAllViews();
		type = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (final AppointMentType t : types) {
			View item = inflater.inflate(R.layout.appointment_main_item, top, false);
			TextView icon = (TextView) item.findViewById(R.id.icon);
			TextView name = (TextView) item.findViewById(R.id.name);
			ImageView check = (ImageView) item.findViewById(R.id.check);
			icon.setBackgroundColor(mContext.getResources().getColor(t.getColor()));
			name.setText(t.getName());
			if ("1".equals(t.getCheck())) {
				type = t;
				name.setTextColor(mContext.getResources().getColor(R.color.appointment_main_text_check));
				check.setVisibility(View.VISIBLE);
				// Only the current stage's row is clickable; the other rows get the uncheck colour
				// and an INVISIBLE check, which still keeps its space in the row.
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseTime();
					}
				});
			} else {
				name.setTextColor(mContext.getResources().getColor(R.color.appointment_main_text_uncheck));
				check.setVisibility(View.INVISIBLE);
			}
			top.addView(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title image and the tip both open AppointMentAttationActivity.
		case R.id.title_image:
		case R.id.tip:
			startActivity(new Intent(mContext, AppointMentAttationActivity.class));
			break;
		case R.id.time:
			chooseTime();
			break;
		case R.id.button:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * 选择预约时间，结果在onActivityResult中返回（resultCode为1）
	 */
	private void chooseTime() {
		// Nothing starts unless UserUtils.checkLogin returns true; the picker title falls back to
		// 预约时间 when no current stage was matched.
		if (UserUtils.checkLogin(mContext)) {
			Intent intent = new Intent(mContext, AppointMentDateActivity.class);
			intent.putExtra("title", type != null ? type.getName() : "预约时间");
			startActivityForResult(intent, REQUEST_TIME);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is accepted, not RESULT_OK (-1), and the "time" extra replaces any
		// earlier choice.
		if (requestCode == REQUEST_TIME && resultCode == 1 && data != null) {
			time = data.getStringExtra("time");
			yyrq.setText(time);
		}
	}

	/**
	 * 提交预约：yylx 预约类型，yyrq 预约日期，yysj 预约时间段
	 */
	private void submit() {
		// The checks run in the order login, chosen time, network, so a missing time is reported
		// before the network is checked.
		if (!UserUtils.checkLogin(mContext)) {
			return;
		}
		if (time == null) {
			MsgDialog.show(mContext, "请选择预约时间");
			return;
		}
		if (!DeviceUtil.checkNet(mContext)) {
			return;
		}
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		Map<String, String> map = new HashMap<String, String>();
		// With no matched stage, yylx is sent empty.
		map.put("yylx", type != null ? type.getId() : "");
		// time is split at its first space, so "yyyy-MM-dd HH:mm~HH:mm" gives yyrq "yyyy-MM-dd"
		// and yysj "HH:mm~HH:mm"; a value with no space makes substring(0, -1) throw.
		map.put("yyrq", time.substring(0, time.indexOf(" ")));
		map.put("yysj", time.substring(time.indexOf(" ") + 1));
		HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.YY_ZXYY_URL, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				String msg = AppointMentHttpUtil.submit(responseInfo);
				// A null message is treated as success, and clearing time then forces a fresh
				// choice before another booking.
				if (msg == null) {
					time = null;
					yyrq.setText("");
					MsgDialog.show(mContext, "预约成功");
				} else {
					MsgDialog.show(mContext, msg);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				MsgDialog.show(mContext, "预约失败，请重试");
			}
		});
	}
}
