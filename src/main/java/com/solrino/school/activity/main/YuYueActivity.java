/*
 * Driving-lesson booking screen. getDetail loads the schedule on a worker thread, first logging in
 * again when saved credentials exist, and posts message 1. The handler then shows the first day
 * and the three time slots as defaults. The user changes the day through a list dialog and the
 * slot through three radio buttons; both write the shared day and time fields. Submitting sends
 * those fields from another worker thread, which stores the outcome in bool and posts message 2
 * for the handler to report.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.solrino.school.R;
import com.solrino.school.activity.main.user.UserHttpUtil;
import com.solrino.school.activity.school.entity.YuYue;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.DeviceUtil;
import com.ww.core.widget.dialog.ListRadioDialog;

@SuppressLint("HandlerLeak")
public class YuYueActivity extends MyActivity {

	/**
	 * Schedule returned by the server. It stays null until getDetail's thread has finished.
	 */
	YuYue yuyue;
	Button days;
	RadioButton time1, time2, time3;
	Button sub;

	/**
	 * Current selection that submit sends. It is seeded from the schedule in handler case 1 and
	 * then overwritten by the dialog and the radio buttons.
	 */
	String day, time;
	/**
	 * Outcome of the last submit. It is written on the worker thread and read in handler case 2.
	 */
	boolean bool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue);

		days = (Button) findViewById(R.id.days);
		time1 = (RadioButton) findViewById(R.id.time1);
		time2 = (RadioButton) findViewById(R.id.time2);
		time3 = (RadioButton) findViewById(R.id.time3);
		sub = (Button) findViewById(R.id.tijiao);

		// The load starts before the listeners are attached. The listeners therefore check yuyue
		// for null themselves.
		getDetail();

		findViewById(R.id.my).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(YuYueActivity.this,
						MyYuYueActivity.class));
			}
		});

		days.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This copies the day list into an array for the dialog, so it waits for yuyue
				// to be set by getDetail (it stays null offline or while loading).
				if (yuyue == null) {
					return;
				}
				final String[] days = new String[yuyue.getDays().size()];
				for (int i = 0; i < yuyue.getDays().size(); i++) {
					days[i] = yuyue.getDays().get(i);
				}
				final ListRadioDialog radioDialog = new ListRadioDialog(
						getParent());
				radioDialog.show(days, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						radioDialog.cancel();
						// The clicked position indexes the same days list the dialog was filled
						// from, so day matches the text shown.
						day = yuyue.getDays().get(arg2);
						YuYueActivity.this.days.setText(day);
					}
				});
			}
		});

		sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage(YuYueActivity.this.day + "   " + YuYueActivity.this.time);
				CoreSharedPreferencesHelper sp = new CoreSharedPreferencesHelper(
						YuYueActivity.this);
				String[] logins = sp.getUser();
				// Without saved credentials, the login screen opens instead of a submit.
				if (logins != null) {
					if (DeviceUtil.checkNet(YuYueActivity.this)) {
						showProgressDialog(YuYueActivity.this);
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The current day and time are read here on the worker thread; any
								// change made after this point is not sent.
								bool = SchoolHttpUtil.subYuYue(YuYueActivity.this, day, time);
								handler.sendEmptyMessage(2);
							}
						}).start();
					}
				} else {
					startActivity(new Intent(YuYueActivity.this,
							LoginActivity.class));
				}

			}
		});

		time1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each radio button maps to a fixed index of the times list: 0, 1 or 2. The null
				// and size checks leave time unchanged before the schedule loads or when the list
				// is shorter.
				if (isChecked && yuyue != null && yuyue.getTimes().size() > 0) {
					time = yuyue.getTimes().get(0);
				}
			}
		});

		time2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked && yuyue != null && yuyue.getTimes().size() > 1) {
					time = yuyue.getTimes().get(1);
				}
			}
		});

		time3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked && yuyue != null && yuyue.getTimes().size() > 2) {
					time = yuyue.getTimes().get(2);
				}
			}
		});

	}

	public void getDetail() {
		// Offline, no thread starts: yuyue stays null and no progress dialog is shown.
		if (DeviceUtil.checkNet(this)) {
			showProgressDialog(this);
			new Thread(new Runnable() {

				@Override
				public void run() {
					CoreSharedPreferencesHelper sp = new CoreSharedPreferencesHelper(
							YuYueActivity.this);
					String[] logins = sp.getUser();
					if (logins != null) {
						// Index 0 and index 1 of the saved pair are passed as the two login
						// arguments, before the schedule request.
						UserHttpUtil.login(YuYueActivity.this, logins[0],logins[1]);
					}
					yuyue = SchoolHttpUtil.getYuYue(YuYueActivity.this);
					// Message 1 is posted after the fetch, whatever it returned.
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The first day becomes the default. For example, days ["周一","周二"] make the button
				// show "周一" and set day to "周一".
				if (yuyue.getDays() != null && yuyue.getDays().size() > 0) {
					days.setText(yuyue.getDays().get(0));
					day = yuyue.getDays().get(0);
				}
				if (yuyue.getTimes() != null) {
					// Slot 0 becomes the default time, and slots 0 to 2 label the three radio
					// buttons in order.
					time = yuyue.getTimes().get(0);
					time1.setText(yuyue.getTimes().get(0));
					time2.setText(yuyue.getTimes().get(1));
					time3.setText(yuyue.getTimes().get(2));
				}
				break;
			case 2:
				// A true result shows the success text; false is reported as the chosen slot being
				// full.
				if(bool){
					showMessage("约课成功");
				}else{
					showMessage("您约的时间段，人数已满！");
				}
				break;
			}
			// Closes the dialog after both the schedule load and the submit.
			hideProgressDialog();
		};
	};

}
