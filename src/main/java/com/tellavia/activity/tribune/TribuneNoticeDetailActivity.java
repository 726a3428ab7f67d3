/*
 * Shows one notice: the "title" and "content" extras sent by TribuneFragment's notice rows become
 * the activity title and the DetailView text.
 */
package com.tellavia.activity.tribune;

import android.os.Bundle;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.view.textview.DetailView;

public class TribuneNoticeDetailActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_detail);
		setTitle(getIntent().getStringExtra("title"));
		DetailView content=(DetailView) findViewById(R.id.content);
		content.setText(getIntent().getStringExtra("content"));
	}

}
