package com.solrino.school.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.solrino.school.R;
import com.ww.core.activity.MyActivity;

public class NewDetailAcitvity extends MyActivity {
	
	private String content;
	private String title;
	private TextView name, content_div;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		setTitle("新闻详情");
		content = getIntent().getStringExtra("content");
		title = getIntent().getStringExtra("name");
		findView();
	}
	
	private void findView(){
		name = (TextView) findViewById(R.id.name);
		content_div = (TextView) findViewById(R.id.txt_content);
		name.setText(title);
		content_div.setText(content);
	}
}
