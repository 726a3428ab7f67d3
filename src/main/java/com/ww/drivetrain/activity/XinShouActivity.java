/*
 * Lists a fixed set of beginner guide topics and opens the tapped one in WebActivity. It passes
 * the topic label as "title" and a bundled HTML asset as "url". getData fills the list before the
 * adapter is attached, so rows appear in the order they were added.
 */
package com.ww.drivetrain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ww.core.activity.MyActivity;
import com.ww.drivetrain.R;
import com.ww.drivetrain.adapter.AAdapter;
import com.ww.drivetrain.entity.A;

import java.util.ArrayList;
import java.util.List;

public class XinShouActivity extends MyActivity {
	private ListView listView;
	private List<A> list = new ArrayList<A>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		setTitle("新手上路");
		listView = (ListView) findViewById(R.id.listView);
		getData();
		listView.setAdapter(new AAdapter(this, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(XinShouActivity.this, WebActivity.class);
				intent.putExtra("title", list.get(position).getKey());
				intent.putExtra("url", "file:///android_asset/xssl/"+list.get(position).getValue());
				startActivity(intent);

			}
		});
	}
	
	/**
	 * Each entry pairs a label (key) with the name of an HTML file (value) in the xssl asset
	 * folder.
	 */
	private void getData(){
		list.add(new A("驾照年审/年检", "nianshen.html"));
		list.add(new A("驾照换证", "huanzheng.html"));
		list.add(new A("驾照遗失", "yishi.html"));
		list.add(new A("驾照挂失", "guashi.html"));
		list.add(new A("车辆基本操作", "cheliang.html"));
		list.add(new A("刹车技巧", "wanmei.html"));
		list.add(new A("故障处理", "xingche.html"));
		list.add(new A("事故处理", "fasheng.html"));
	}
}
