/*
 * Shows the current user's asks in a pull-to-refresh XListView filled from one GET request.
 * onCreate sets up the list and calls getList, which hands off to listAsk. Its callback stores the
 * parsed PageMsg in page and then either replaces the adapter's rows (pageNo 1) or appends to
 * them. onRefresh resets pageNo to 1. onLoadMore advances pageNo only while it is below page's
 * total page count, so it relies on page having been set by an earlier response.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.adapter.MyAskAdapter;
import com.tellavia.activity.user.entity.MyAsk;
import com.tellavia.activity.user.http.MyAskHttp;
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
public class MyAskListActivity extends MyActivity implements XListView.IXListViewListener {
	/**
	 * Last parsed response; onLoadMore compares pageNo against its total page count.
	 */
	private PageMsg page;
	/**
	 * One-based page counter; the value 1 tells the callback to replace the list rather than
	 * append to it.
	 */
	private int pageNo = 1;
	private XListView listView;
	private MyAskAdapter myAskAdapter;
	private Activity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss_list);
		mContext=this;
		setTitle(getIntent().getStringExtra("title"));
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideFooter();
		// Registers this activity so a pull-down calls onRefresh and a pull-up calls onLoadMore.
		listView.setXListViewListener(this);
		getList();
	}

	
	/**
	 * The first call creates the adapter and attaches it to the list; later calls reuse that
	 * adapter, swap its data and notify it.
	 */
	public void setAdapter(List<MyAsk> list) {
		if (myAskAdapter == null) {
			myAskAdapter = new MyAskAdapter(mContext,list);
			listView.setAdapter(myAskAdapter);
		} else {
			myAskAdapter.setData(list);
			myAskAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// Example: with 3 total pages and pageNo 3, no request is sent and only the footer's
		// loading state is stopped.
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
		listAsk();
	}
	public void listAsk() {
		if (DeviceUtil.checkNet(mContext)) {
			// The blocking dialog is shown only for the first page; later pages rely on the list
			// footer.
			if(pageNo==1){
				ProgressDialogUtil.getIntence(this).onLoading("");
			}
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
			// The request sends no pageNo: the server returns the whole list as one page.
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),URLS.MY_ASK_URL,new RequestCallBack<String>() {
	
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							page = MyAskHttp.getMyAskList(responseInfo);
							List<MyAsk> list=page.getList();
							if(pageNo==1){
								setAdapter(list);
								
							}else{
								// Appends the new rows to the adapter's current list and passes
								// that same list back through setAdapter.
								List<MyAsk> data=myAskAdapter.getData();
								data.addAll(list);
								setAdapter(data);
							}
							// Both indicators are stopped because this one callback serves both
							// refresh and load-more.
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// Failure clears the indicators and the dialog just as success does,
							// then shows the server-error string.
							listView.stopRefresh();
							listView.stopLoadMore();
							hideProgressDialog();
							showMessage(R.string.server_error);
						}
					});
		}
	}
}
