/*
 * Lets the user pick a day and then an open time slot, and returns the choice to the calling
 * activity. onCreate builds the views and asks the server for bookable days. On success, setList
 * fills the slot grid for the first day and builds one tab per day. Tapping a tab swaps the grid's
 * data and clears any chosen slot, and tapping an open slot records it. The button then finishes
 * with result code 1 and a "time" extra holding the day and the slot.
 */
package com.tellavia.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.appointment.adapter.AppointMentTimeAdapter;
import com.tellavia.activity.appointment.entity.AppointMentDate;
import com.tellavia.activity.appointment.http.AppointMentHttpUtil;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.user.LoginActivity;
import com.tellavia.entity.Result;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.StringUtils;
import com.tellavia.util.TimeUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.ScrollGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointMentDateActivity extends MyActivity implements AdapterView.OnItemClickListener {
	private Button button;
	/**
	 * Keeps a reference to this activity so anonymous listeners can pass it to dialogs, intents
	 * and new views.
	 */
	private Activity context = this;
	private LinearLayout dates;
	private ScrollGridView grid;
	private AppointMentTimeAdapter adapter;
	private List<AppointMentDate> list;
	/**
	 * Slot text of the chosen open slot, and null until one is tapped or after a day tab is
	 * switched.
	 */
	private String time;
	/**
	 * Raw yyyy-MM-dd string of the selected day tab, set to the first day by setIndicator and
	 * taken from the tapped tab's tag afterwards.
	 */
	private String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_simulator_date);
		setTitle(getIntent().getStringExtra("title"));
		initViews();
		getDateList();
	}

	private void initViews() {
		dates = (LinearLayout) findViewById(R.id.dates);
		grid = (ScrollGridView) findViewById(R.id.grid);
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		button = (Button) findViewById(R.id.button);

		grid.setOnItemClickListener(this);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null time means a slot was tapped in a grid built from a non-empty list,
				// so date already holds a day from setIndicator.
				if (time != null) {
					Intent in = new Intent();
					// Day string and slot text are joined with a single space.
					in.putExtra("time", date + " " + time);
					setResult(1, in);
					finish();
				} else {
					MsgDialog.show(context, "请选择预约时间");
				}
			}
		});
	}

	/**
	 * 获取可预约日期
	 */
	private void getDateList() {
		// With no network the request is never sent, so the tabs and grid stay empty.
		if (!DeviceUtil.checkNet(this)) {
			return;
		}
		showProgressDialog(this);

		HttpClientUtil.post(this, URLS.YY_KYYSJ_URL, null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Result result = AppointMentHttpUtil.getAppointMentDate(responseInfo);
				hideProgressDialog();
				// Status -1 opens the login screen, 0 carries the list of days, and any other
				// status shows the server's message.
				if (result.getStatus() == -1) {
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				} else if (result.getStatus() == 0) {
					list = (List<AppointMentDate>) result.getData();
					setList();
					hideProgressDialog();
				} else {
					showMessage(result.getMsg());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
			}
		});
	}

	public void setList() {
		setAdapter(0);
		setIndicator();
		hideProgressDialog();
	}

	public void setIndicator() {
		// Each tab gets a third of the screen width, e.g. 360 px on a 1080 px wide screen.
		int avgWidth = DeviceUtil.getScreenWidth(this) / 3;
		for (int i = 0; i < list.size(); i++) {
			TextView dayView = new TextView(context);
			// The view id equals the list index, so the click handler can pass view.getId()
			// straight to setAdapter, while the tag keeps the raw date for the date field.
			dayView.setId(i);
			dayView.setTag(list.get(i).getDate());
			dayView.setText(getWeekDayByDate(list.get(i).getDate()));
			// The first day starts highlighted and selected, matching setAdapter(0) in setList.
			if (i == 0) {
				date = list.get(i).getDate();
				dayView.setTextColor(getResources().getColor(R.color.animtab_selected));
			} else {
				dayView.setTextColor(getResources().getColor(R.color.animtab_noselected));
			}
			dayView.setBackgroundResource(R.drawable.more_bg);
			dayView.setGravity(Gravity.CENTER);
			dayView.setWidth(avgWidth);
			dayView.setHeight(StringUtils.dip2px(context, 40));
			dayView.setTextSize(15);
			dayView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Walks every tab, matching ids to highlight the tapped one and store its tag
					// as the selected date.
					for (int j = 0; j <dates.getChildCount(); j++) {
						TextView child = (TextView)dates.getChildAt(j);
						if (child.getId() == view.getId()) {
							date = view.getTag().toString();
							child.setTextColor(getResources().getColor(R.color.animtab_selected));
						} else {
							child.setTextColor(getResources().getColor(R.color.animtab_noselected));
						}
					}
					// A slot chosen on another day does not carry over to this one.
					time = null;
					if (adapter != null) {
						adapter.setIndex(-1);
					}
					setAdapter(view.getId());
				}
			});

			dates.addView(dayView);
		}
	}

	/**
	 * The adapter is created on the first call and only has its data swapped later, so the grid
	 * keeps one adapter instance.
	 */
	private void setAdapter(int index) {
		// Guards an empty or short list; with no dates no adapter is created, and a later grid tap
		// would hit a null adapter.
		if (list.size() > index) {
			if (adapter == null) {
				adapter = new AppointMentTimeAdapter(context, list.get(index).getList());
				grid.setAdapter(adapter);
			} else {
				adapter.setData(list.get(index).getList());
				adapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Slots whose open flag is not exactly "true" are ignored, and the previous choice and
		// highlight stay.
		String open = adapter.getItem(position).getOpen();
		if ("true".equals(open)) {
			time = adapter.getItem(position).getTime();
			adapter.setIndex(position);
			// The button gets its active background only once an open slot has been picked.
			button.setBackgroundResource(R.drawable.button);
		}
	}

	/**
	 * Turns yyyy-MM-dd into "MM月dd日(周X )". DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so
	 * subtracting 1 indexes weekDays; e.g. Saturday gives 7 − 1 = 6, which is "周六 ". If parsing
	 * fails, the input string is returned unchanged.
	 */
	public static String getWeekDayByDate(String day) {
		String monthDay = TimeUtils.format(day, "yyyy-MM-dd", "MM月dd日");
		String[] weekDays = { "周日 ", "周一 ", "周二 ", "周三 ", "周四 ", "周五 ", "周六 " };
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sd.parse(day);
			Calendar cal = Calendar.getInstance(); // 获得一个日历
			cal.setTime(date); // 设置当前时间
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 星期的第几天，从周日开始计数
			if (w < 0) {
				w = 0;
			}
			day = monthDay + "(" + weekDays[w] + ")";
		} catch (ParseException e) {
			Logger.error("根据日期获取 日期+星期", e);
		}
		return day;
	}

}
