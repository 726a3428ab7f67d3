/*
 * Lists the questions flagged as stored. They are loaded through ScoreDBHelper on a worker thread,
 * and a tap starts practice from that question. A long press unstores one question, and the right
 * button clears them all. The handler runs once loading finishes and either attaches the adapter
 * or replaces the list with the empty image, then hides the progress dialog. The list field is
 * shared by the loader, the adapter and the long-press dialog.
 */
package com.ww.drivetrain.activity.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.Logger;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.TrainActivity;
import com.ww.drivetrain.adapter.ListAdapter;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends MyActivity {
	private Activity context;
	private List<TiMu> list = new ArrayList<TiMu>();
	private ListAdapter listAdapter;
	private ImageButton right;
	private ListView pager;
	private ImageView kong;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter is created only for a non-empty list. When the list is empty,
			// listAdapter stays null, but the list view is hidden, so no long press can reach it.
			if(list.size()>0){
				listAdapter = new ListAdapter(context, list);
				pager.setAdapter(listAdapter);
			}else{
				pager.setVisibility(View.GONE);
				kong.setVisibility(View.VISIBLE);
			}
			hideProgressDialog();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_slide_store);
		context = this;
		initView();
		setTitle("我的收藏");
		
		showProgressDialog(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list field is replaced as a whole and read on the main thread only after the
				// message arrives.
				list = new ScoreDBHelper(context).getShoreList();
				Logger.info("TrainActivity:"+list.size());
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void initView() {
		kong = (ImageView)findViewById(R.id.kong);
		right = (ImageButton) findViewById(R.id.right);
		pager = (ListView) findViewById(R.id.listView);
		pager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				
				final AlertDialog a = new AlertDialog(context);
				a.show("提示", "确定取消该题的收藏?", new View.OnClickListener() {
					public void onClick(View v) {
						a.cancel();
						// The database flag is cleared using the id at position before remove
						// shifts the later rows down.
						new ScoreDBHelper(context).updateStore(list.get(position).getId(),"0");
						list.remove(position);
						// Hands the shortened list to the adapter and redraws, so the removed row
						// disappears without a reload.
						listAdapter.setList(list);
						listAdapter.notifyDataSetChanged();
					}
				});
				
				// Returning true consumes the long press, so the item click does not also start
				// TrainActivity behind the dialog.
				return true;
			}
		});
		setRightButton(R.drawable.garbage, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AlertDialog a = new AlertDialog(context);
				a.show("提示", "确定清空收藏?", new View.OnClickListener() {
					public void onClick(View v) {
						a.cancel();
						// Clears every stored flag in the database and swaps in the empty image.
						// The list field and the adapter are left as they were.
						new ScoreDBHelper(context).clearStore();
						pager.setVisibility(View.GONE);
						kong.setVisibility(View.VISIBLE);
					}
				});
			}
			
		});
		
		pager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", "store");
				// The row position becomes TrainActivity's starting "index", and that activity
				// loads the stored list again through getShoreList.
				intent.putExtra("index", position);
				intent.setClass(context, TrainActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

}
