/*
 * Lists history messages with paging and a multi-select mode for bulk actions. getList and
 * onLoadMore fetch on worker threads through MessageManager and post to the handler. The handler
 * appends new pages to list2, builds or refreshes the adapter and toggles the empty tip; every
 * handled message ends in stopLoad. A long press opens check boxes and the bottom bar, and while
 * that bar is visible, taps toggle selection instead of opening MessageDetailActivity.
 */
package com.solrino.school.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.message.adapter.MessageAdapter;
import com.solrino.school.activity.message.manager.MessageManager;
import com.ww.core.activity.MyActivity;
import com.ww.core.util.Logger;
import com.ww.core.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心-历史消息
 * 
 * 
 * 
 */
public class MessageHistoryActivity extends MyActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {
	private Context context = this;

	/**
	 * Backing list for adapter2; getList and deletes replace it, and only the handler appends to
	 * it.
	 */
	private List<com.solrino.school.activity.message.entity.Message> list2;
	private TextView tip2, allRead, deleteRead, cancelRead;
	private XListView listView2;
	private MessageAdapter adapter2;
	private LinearLayout bot2;
	/**
	 * Slide animations for showing and hiding the bottom action bar bot2.
	 */
	private Animation topIn, topOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_message_history);
		initViews();
		topIn = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
		topOut = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
		getList();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		tip2 = (TextView) findViewById(R.id.tip2);
		listView2 = (XListView) findViewById(R.id.listView2);
		allRead = (TextView) findViewById(R.id.all_read);
		deleteRead = (TextView) findViewById(R.id.delete_read);
		cancelRead = (TextView) findViewById(R.id.cancel_read);
		bot2 = (LinearLayout) findViewById(R.id.bot2);

		allRead.setOnClickListener(this);
		deleteRead.setOnClickListener(this);
		cancelRead.setOnClickListener(this);

		listView2.setPullLoadEnable(true);
		listView2.setOnItemClickListener(this);
		listView2.setOnItemLongClickListener(this);
		listView2.setXListViewListener(this);
		listView2.hideHeader();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<com.solrino.school.activity.message.entity.Message> list1 = new ArrayList<com.solrino.school.activity.message.entity.Message>();
				// The last loaded item's load time is the cursor for the next page; with nothing
				// loaded, no request is made and the user sees the no-more notice.
				if (list2.size() > 0) {
					String lastTime2 = list2.get(list2.size() - 1)
							.getLoadTime();
					Logger.info("onLoadMore:lastTime2=" + lastTime2);
					list1 = MessageManager.getMessageListByRead(context,
							lastTime2);
				}
				if (list1.size() > 0) {
					// The adapter holds list2, so the new page is handed to the main thread
					// and joined to list2 there.
					handler.obtainMessage(2, list1).sendToTarget();
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * 停止加载
	 */
	@Override
	public void stopLoad() {
		hideProgressDialog();
		listView2.stopRefresh();
		listView2.stopLoadMore();
	}

	/**
	 * Item点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if (bot2.getVisibility() == View.GONE) {
				// The list position is one past the index in list2, so position - 1 maps back to
				// the data.
				String idNews = list2.get(position - 1).getId();
				Intent intent = new Intent(this, MessageDetailActivity.class);
				intent.putExtra("id", idNews);
				startActivity(intent);
			} else {
				MessageAdapter.MyView holder = (MessageAdapter.MyView) view.getTag();
				holder.getCheckBox().toggle();
				adapter2.getIsSelected().put(position - 1,
						holder.getCheckBox().isChecked());
				adapter2.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取历史消息列表
	 */
	@Override
	public void getList() {
		showProgressDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null cursor asks for the first page; the result replaces list2 entirely, and
				// message 2 carries no object, so nothing is appended.
				list2 = MessageManager.getMessageListByRead(context, null);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	/**
	 * Item长按
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		adapter2.openCheck();
		bot2.setVisibility(View.VISIBLE);
		bot2.setAnimation(topIn);
		return false;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_read:
			adapter2.checkAll();
			break;
		case R.id.delete_read:
			// Removes the checked messages, then reloads the first page on the main thread and
			// swaps in a new adapter, so the old check states are dropped.
			MessageManager.delete(context, adapter2.getChecked(), list2);
			list2 = MessageManager.getMessageListByRead(context, null);
			adapter2 = new MessageAdapter(context, list2);
			listView2.setAdapter(adapter2);

			bot2.setVisibility(View.GONE);
			bot2.setAnimation(topOut);
			break;
		case R.id.cancel_read:
			adapter2.closeCheck();
			bot2.setVisibility(View.GONE);
			bot2.setAnimation(topOut);
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 2 means list data is ready, either from a first load with no object or as a
			// page to append; message 3 means a load-more found nothing.
			switch (msg.what) {
			case 2:
				Logger.info("handler-----2");
				if (msg.obj != null) {
					// A page from onLoadMore is appended here, on the main thread.
					List<com.solrino.school.activity.message.entity.Message> list1 =
							(List<com.solrino.school.activity.message.entity.Message>) msg.obj;
					for (int i = 0; i < list1.size(); i++) {
						list2.add(list1.get(i));
					}
				}
				if (list2.size() > 0) {
					if (adapter2 == null) {
						adapter2 = new MessageAdapter(context, list2);
						listView2.setAdapter(adapter2);
					} else {
						adapter2.setList(list2);
						adapter2.notifyDataSetChanged();
					}

					// Fewer than 20 items hides the load-more footer: 12 items hide it, while 20
					// or 45 show it.
					if (list2.size() < 20) {
						listView2.hideFooter();
					} else {
						listView2.showFooter();
					}

					tip2.setVisibility(View.GONE);
					listView2.setVisibility(View.VISIBLE);
				} else {
					// An empty result shows the tip text in place of the list.
					listView2.setVisibility(View.GONE);
					tip2.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				showMessage(R.string.message_nomore);
				break;
			}
			// Runs after every message, so the progress dialog and both pull indicators always
			// stop.
			stopLoad();
		}
	};
}
