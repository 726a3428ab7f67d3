/*
 * Shows one news item whose title, time and content arrive as intent extras of those names;
 * findView binds them to the bt, time and content views.
 */
package com.tellavia.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.view.textview.DetailView;

public class NewsActivity extends MyActivity {
	
	private String content;
	private String title;
	private String time;
	private TextView name, time_div;
	private DetailView content_div;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_news);
		setTitle("新闻详情");
		// A missing extra gives null, which the two TextViews show as empty text.
		content = getIntent().getStringExtra("content");
		title = getIntent().getStringExtra("title");
		time = getIntent().getStringExtra("time");
		findView();
	}
	
	private void findView(){
		name = (TextView) findViewById(R.id.bt);
		time_div = (TextView) findViewById(R.id.time);
		content_div = (DetailView) findViewById(R.id.content);
		name.setText(title);
		time_div.setText(time);
		content_div.setText(content);
	}
}
