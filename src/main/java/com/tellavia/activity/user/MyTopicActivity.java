/*
 * Loads the current user's own forum topics from one endpoint and lists them with TopicAdapter, or
 * shows a message when the response has none. getTopicList runs once from onCreate and stores the
 * parsed list in the field that the click handler reads. The handler passes the tapped topic's
 * fields to TribuneTopicDetailActivity and logs each of them.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.tribune.TribuneTopicDetailActivity;
import com.tellavia.activity.tribune.adapter.TopicAdapter;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.http.TribuneHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

@SuppressLint("NewApi")
public class MyTopicActivity extends MyActivity {

	private Activity mContext;
	private ListView listView;
	/**
	 * Assigned by the success callback, and indexed directly by the clicked row position, so it
	 * must stay the same list that was given to the adapter.
	 */
	private List<Topic> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_mylistview_nodevider);
		mContext = this;
		setTitle("我的帖子");
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// This replaces the empty listener above, since a ListView keeps a single item click
		// listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent in = new Intent(mContext,TribuneTopicDetailActivity.class);
				Topic topic = list.get(position);
				in.putExtra("id", topic.getId());
				in.putExtra("content", topic.getContent());
				in.putExtra("time", topic.getTime());
				in.putExtra("userName", topic.getUserName());
				in.putExtra("userPhoto", topic.getUserPhoto());
				in.putExtra("images", topic.getImages());
				in.putExtra("title", topic.getTitle());
				Logger.info(topic.getId());
				Logger.info(topic.getContent());
				Logger.info(topic.getTime());
				Logger.info(topic.getUserName());
				Logger.info(topic.getUserPhoto());
				// getImages() must not be null here, since size() is called on it before
				// startActivity.
				Logger.info(topic.getImages().size()+"");
				Logger.info(topic.getTitle());
				startActivity(in);
				
			}
		});
		getTopicList();
	}
	
	private void getTopicList(){
		if(DeviceUtil.checkNet(mContext)){
			// The dialog is hidden on both success and failure; with no network, no request is
			// made and the list is left unset.
			showProgressDialog(this);
			HttpClientUtil.get(mContext, URLS.MY_WDFT_URL, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					list = TribuneHttp.getMyTribune(responseInfo);
					// An empty result leaves the ListView without an adapter and shows a message
					// that no posts have been published yet.
					if(list.size()>0){
						listView.setAdapter(new TopicAdapter(mContext,list));
					}
					else {
						showMessage("您还没有发布过帖子");
					}
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showMessage("获取帖子失败，请重试");
					hideProgressDialog();
				}
			});
		}
	}
}
