/*
 * Lists the current user's appointments and lets a long press delete one. getDetail loads the list
 * on a worker thread and posts message 1 to bind a new adapter. Deleting asks for confirmation,
 * calls SchoolHttpUtil.deleteYuYue off the main thread, stores the outcome in bool and posts
 * message 2 with the row position. The handler removes that row only when the delete succeeded,
 * and hides the progress dialog after either message.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrino.school.R;
import com.solrino.school.activity.main.adapter.YuYueAdapter;
import com.solrino.school.activity.school.entity.YuYue;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.DeviceUtil;
import com.ww.core.widget.dialog.AlertDialog;

import java.util.List;

@SuppressLint("HandlerLeak")
public class MyYuYueActivity extends MyActivity {

	ListView listView;
	List<YuYue> list;
	YuYueAdapter yuYueAdapter;
	/**
	 * Outcome of the last delete. The worker sets it before posting message 2, and the handler
	 * reads it there.
	 */
	boolean bool;
	String day,time;
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				yuYueAdapter = new YuYueAdapter(MyYuYueActivity.this, list);
				listView.setAdapter(yuYueAdapter);
				break;
			case 2:
				if(bool){
					// 删除成功才在主线程移除该项（arg1为位置），失败时保留
					list.remove(msg.arg1);
					yuYueAdapter.setList(list);
					yuYueAdapter.notifyDataSetChanged();
					showMessage("删除成功");
				}else{
					showMessage("删除失败");
				}
				break;
			default:
				break;
			}
			// Runs after every message, so the dialogs shown by getDetail and by delete both close
			// here.
			hideProgressDialog();
		};
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_yuyue);
		setTitle("我的预约");
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				final AlertDialog dialog = new AlertDialog(MyYuYueActivity.this);
				dialog.show("提示", "您确定删除该预约?", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						if (DeviceUtil.checkNet(MyYuYueActivity.this)) {
							showProgressDialog(MyYuYueActivity.this);
							new Thread(new Runnable() {
								@Override
								public void run() {
									// position is final so the worker can read it, and it indexes
									// list as the list was when the row was pressed.
									bool = SchoolHttpUtil.deleteYuYue(MyYuYueActivity.this, list.get(position).getId());
									// The row position travels as arg1, which the handler uses to
									// remove the item.
									handler.obtainMessage(2, position, 0).sendToTarget();
								}
							}).start();
						}	
					}
				});
				// Returns false, so the long press is not marked as consumed.
				return false;
			}
		});
		getDetail();
	}

	public void getDetail() {
		// When offline, nothing is requested and no adapter is set, so the list stays empty.
		if (DeviceUtil.checkNet(MyYuYueActivity.this)) {
			showProgressDialog(MyYuYueActivity.this);
			new Thread(new Runnable() {
				public void run() {
					list = SchoolHttpUtil.getMyYuYue(MyYuYueActivity.this);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
}
