/*
 * Shows a paged list of topics from the stored-items endpoint in an XListView, where
 * pull-to-refresh and load-more both end in getList. onRefresh resets pageNo to 1. onLoadMore
 * advances pageNo while it is below the total page count from the last parsed PageMsg. listStore
 * sends the request, and its success callback either replaces the adapter's data on page 1 or
 * appends to the adapter's current list. Tapping a row opens TribuneTopicDetailActivity with that
 * topic's fields as extras.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.tribune.TribuneTopicDetailActivity;
import com.tellavia.activity.tribune.adapter.TopicAdapter;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.user.http.MyStoreHttp;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

@SuppressLint("NewApi")
public class MyStoreActivity extends MyActivity implements XListView.IXListViewListener{

	private Activity mContext;
	private XListView listView;
	private TopicAdapter topicAdapter;
	private int pageNo = 1;
	/**
	 * Last parsed page, assigned only in the success callback; onLoadMore reads its total page
	 * count, so it holds data only after a request has succeeded.
	 */
	private PageMsg page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss_list);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideFooter();
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(mContext,TribuneTopicDetailActivity.class);
				// The position is offset by one for the header row that XListView places before
				// the adapter's items, so row 1 maps to topic 0.
				Topic topic = topicAdapter.getItem(position-1);
				in.putExtra("id", topic.getId());
				in.putExtra("content", topic.getContent());
				in.putExtra("time", topic.getTime());
				in.putExtra("userName", topic.getUserName());
				in.putExtra("userPhoto", topic.getUserPhoto());
				in.putExtra("images", topic.getImages());
				in.putExtra("title", topic.getTitle());
				startActivity(in);
			}
		});
		getList();
	}
	
	/**
	 * On the first call this creates the adapter and attaches it; later calls swap in the list and
	 * notify, so the attached adapter redraws without being replaced.
	 */
	public void setAdapter(List<Topic> list){
		if(topicAdapter==null){
			topicAdapter = new TopicAdapter(mContext, list);
			listView.setAdapter(topicAdapter);
		}
		else {
			topicAdapter.setData(list);
			topicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// Example: with getTotalPages() at 3 and pageNo at 3, no request is sent and only the
		// load-more footer is stopped.
		if (pageNo < page.getTotalPages()) {
			pageNo = pageNo+1;
			getList();
		} else {
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void stopLoad(){
		
	}

	@Override
	public void getList() {
		listStore();
	}
	
	public void listStore(){
		if(DeviceUtil.checkNet(mContext)){
			if(pageNo==1){
				ProgressDialogUtil.getIntence(mContext).onLoading("");
			}
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),
					URLS.MY_STORE_URL,new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							page = MyStoreHttp.getMyStoreList(responseInfo);
							List<Topic> list = page.getList();
							// pageNo is read when the response arrives, so a page-1 result
							// replaces the rows, while a later page is appended to the adapter's
							// own list and passed back through setAdapter.
							if(pageNo==1){
								setAdapter(list);
							}
							else {
								List<Topic> mlist = topicAdapter.getData();
								mlist.addAll(list);
								setAdapter(mlist);
							}
							// Both indicators are stopped whichever gesture started the request,
							// as is also done in onFailure.
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
							showMessage(R.string.server_error);
						}
					});
		}
	}

}
