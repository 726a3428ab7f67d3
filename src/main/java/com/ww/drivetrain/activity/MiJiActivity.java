/*
 * Lists exam tips by title. Tapping a row opens WebActivity with that title and a local HTML file
 * from the asset miji folder. getData fills the list before the adapter is built from it, so the
 * rows follow the order given there.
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

public class MiJiActivity extends MyActivity {

	private ListView listView;
	private List<A> list = new ArrayList<A>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		setTitle("考试秘籍");
		listView = (ListView) findViewById(R.id.listView);
		getData();
		listView.setAdapter(new AAdapter(this, list));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The rows are built from list in order, so position indexes list directly.
				Intent intent = new Intent(MiJiActivity.this, WebActivity.class);
				intent.putExtra("title", list.get(position).getKey());
				intent.putExtra("url", "file:///android_asset/miji/"
						+ list.get(position).getValue());
				startActivity(intent);
			}
		});
	}

	/**
	 * Each A pairs the title shown on screen, stored as its key, with an asset file name, stored
	 * as its value. The order here is the order on screen.
	 */
	private void getData() {
		list.add(new A("新交规扣分标准", "2013.html"));
		list.add(new A("交规", "jiaogui.html"));
		list.add(new A("交警手势信号口诀", "bazhong.html"));
		list.add(new A("处罚相关题", "chufa.html"));
		list.add(new A("罚款金额题", "fakuan.html"));
		list.add(new A("最低、最高时速题", "zuidi.html"));
		list.add(new A("安全距离题", "fakuan.html"));
		list.add(new A("日期类题", "riqi.html"));
		list.add(new A("易混淆知识", "yihun.html"));
	}

}
