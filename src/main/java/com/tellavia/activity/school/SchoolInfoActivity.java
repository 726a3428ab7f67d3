/*
 * Shows a screen whose title and body text both come from intent extras, "title" and "info", with
 * the body rendered in a DetailView.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.view.textview.DetailView;

/**
 * 驾校信息详情
 */
@SuppressLint("NewApi")
public class SchoolInfoActivity extends MyActivity {

	private DetailView detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_detail);
		setTitle(getIntent().getStringExtra("title"));
		detail = (DetailView) findViewById(R.id.content);
		// The text is displayed as passed; nothing is fetched here.
		detail.setText(getIntent().getStringExtra("info"));
	}
}
