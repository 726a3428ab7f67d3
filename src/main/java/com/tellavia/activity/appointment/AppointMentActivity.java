/*
 * Hosts AppointMentFragment below a back button that finishes the activity.
 */
package com.tellavia.activity.appointment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrino.school.R;

/**
 * 在线预约（从驾校详情、我的预约进入）：带返回按钮，内容为AppointMentFragment；
 * 选择预约时间的结果由FragmentActivity转给fragment
 */
public class AppointMentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_main_);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only on first creation: after recreation the FragmentManager restores the fragment, and
		// adding it again would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.id_content, new AppointMentFragment()).commit();
		}
	}
}
