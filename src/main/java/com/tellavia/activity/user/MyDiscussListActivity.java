/*
 * Lists the user's reviews in a pull-to-refresh XListView and opens MyDiscussActivity for a tapped
 * row. onCreate reads the title and schoolId extras, sets up the list and starts loading through
 * onRefresh, which sets pageNo to 1 and calls getList and then listDiscuss. The response callback
 * stores the parsed PageMsg in page and replaces or appends the adapter rows depending on pageNo.
 * onLoadMore reads page's total page count, so it depends on an earlier response. The click
 * listener reads discussAdapter, which exists only once a response has arrived.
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
import com.tellavia.activity.user.adapter.MyDiscussAdapter;
import com.tellavia.activity.user.entity.MyDiscuss;
import com.tellavia.activity.user.http.MyDiscussHttp;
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
public class MyDiscussListActivity extends MyActivity implements XListView.IXListViewListener {
	/**
	 * Last parsed response; onLoadMore reads its total page count.
	 */
	private PageMsg page;
	/**
	 * One-based page counter; 1 means the next response replaces the rows instead of appending.
	 */
	private int pageNo = 1;
	private XListView listView;
	private MyDiscussAdapter discussAdapter;
	private String schoolId;
	private Activity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss_list);
		mContext=this;
		setTitle(getIntent().getStringExtra("title"));
		// Stored from the intent; the request below does not include it.
		schoolId = getIntent().getStringExtra("schoolId");
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideFooter();
		listView.setXListViewListener(this);
		// Calling onRefresh instead of getList also resets pageNo to 1 before the first request.
		onRefresh();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent=new Intent(mContext,MyDiscussActivity.class);
					// Subtracts one from position before indexing the adapter, so the first data
					// row is expected at position 1. For example, tapping position 1 passes row 0.
					// The row goes into the "discuss" extra, which MyDiscussActivity reads.
					intent.putExtra("discuss", discussAdapter.getItem(position-1));
					startActivity(intent);
				}
		});
	}

	
	/**
	 * The first call creates and attaches the adapter; later calls swap its data and notify it,
	 * keeping the same adapter instance.
	 */
	public void setAdapter(List<MyDiscuss> list) {
		if (discussAdapter == null) {
			discussAdapter = new MyDiscussAdapter(mContext,list);
			listView.setAdapter(discussAdapter);
		} else {
			discussAdapter.setData(list);
			discussAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// Example: pageNo 2 with 2 total pages stops the footer without sending a request.
		if (pageNo < page.getTotalPages()) {
			pageNo++;
			getList();
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void stopLoad() {
	}

	

	@Override
	public void getList() {
		listDiscuss();
	}
	public void listDiscuss() {
		if (DeviceUtil.checkNet(mContext)) {
			// The loading dialog is shown only for the first page; later pages use the list
			// footer.
			if(pageNo==1){
				ProgressDialogUtil.getIntence(mContext).onLoading("");
			}
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
			// pageNo is not part of the request: the server returns the whole list as one page.
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),URLS.MY_PL_URL,new RequestCallBack<String>() {
	
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							page = MyDiscussHttp.getMyDiscussList(responseInfo);
							List<MyDiscuss> list=page.getList();
							if(pageNo==1){
								setAdapter(list);
								
							}else{
								// Adds the new rows to the adapter's existing list and hands that
								// list back to setAdapter.
								List<MyDiscuss> data=discussAdapter.getData();
								data.addAll(list);
								setAdapter(data);
							}
							// One callback serves both gestures, so it stops both the refresh and
							// the load-more indicators.
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// Failure resets the same indicators and dialog as success, then shows
							// the server-error string.
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
							showMessage(R.string.server_error);
						}
					});
		}
	}
}
