/*
 * Opens a screen titled "付款须知" that renders the "text" extra in the DetailView from the
 * core_webview layout.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.view.textview.DetailView;

/**付款须知
 * @ClassName: SchoolPayAttationActivity
 */
@SuppressLint("NewApi")
public class SchoolPayAttationActivity extends MyActivity {
	

	private DetailView content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_webview);
		setTitle("付款须知");
		content = (DetailView)findViewById(R.id.content);
		content.setText(getIntent().getStringExtra("text"));
		
	}

}
