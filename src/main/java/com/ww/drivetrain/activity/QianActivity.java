/*
 * Lists registration notes by title. Tapping one opens WebActivity with that title and a local
 * HTML page from the asset baoming folder, and getData fills the list before the adapter is built.
 */
package com.ww.drivetrain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ww.core.activity.MyActivity;
import com.ww.drivetrain.R;
import com.ww.drivetrain.adapter.AAdapter;
import com.ww.drivetrain.entity.A;

import java.util.ArrayList;
import java.util.List;

public class QianActivity extends MyActivity {

	private ListView listView;
	private List<A> list = new ArrayList<A>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		setTitle("报名须知");
		listView = (ListView) findViewById(R.id.listView);
		getData();
		listView.setAdapter(new AAdapter(this, list));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(QianActivity.this, WebActivity.class);
				intent.putExtra("title", list.get(position).getKey());
				intent.putExtra("url", "file:///android_asset/baoming/"
						+ list.get(position).getValue());
				startActivity(intent);
			}
		});
	}

	/**
	 * Rows appear in the order they are added here. Each value is a file name that is joined to
	 * the baoming asset path when its row is tapped.
	 */
	private void getData() {
		list.add(new A("学车费用", "xuechefeiyong.html"));
		list.add(new A("体检事项", "tijianshixiang.html"));
		list.add(new A("退费", "jiaxiaotuifei.html"));
		list.add(new A("作弊与处罚", "zuobiyuchufa.html"));
		list.add(new A("报名须知", "baomingxuzhi.html"));
	}

}
