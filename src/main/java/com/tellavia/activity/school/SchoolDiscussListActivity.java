/*
 * Shows a paged list of comments for the school named by the "schoolId" intent extra, in a
 * pull-to-refresh XListView. onCreate loads page 1. onRefresh resets pageNo to 1, and onLoadMore
 * advances it while it is below the last response's total page count; both go through getList into
 * listSchool. The request callback reads pageNo, page and discussAdapter after it returns: page 1
 * replaces the adapter data, and later pages are appended to the adapter's current list.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.school.adapter.DiscussAdapter;
import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.school.http.SchoolHttpUtil;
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

/**
 * 驾校评论
 * 
 */
@SuppressLint("NewApi")
public class SchoolDiscussListActivity extends MyActivity implements XListView.IXListViewListener {

	private Activity mContext;
	private XListView listView;
	/**
	 * 1-based page index sent as the pageNo query parameter; it starts at 1, so the first load in
	 * onCreate asks for page 1.
	 */
	private int pageNo = 1;
	/**
	 * Last parsed response; onLoadMore compares pageNo with its total page count.
	 */
	private PageMsg page;
	private DiscussAdapter discussAdapter;

	/**
	 * Concatenated into the query string as the jxid parameter.
	 */
	private String schoolId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss_list);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		schoolId = getIntent().getStringExtra("schoolId");
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		// 设置下拉刷新的listener
		listView.setXListViewListener(this);
		getList();
	}

	/**
	 * The first call creates and attaches the adapter; later calls swap the list into the same
	 * adapter so the ListView keeps its position.
	 */
	public void setAdapter(List<Discuss> list) {
		if (discussAdapter == null) {
			discussAdapter = new DiscussAdapter(mContext, list);
			listView.setAdapter(discussAdapter);
		} else {
			discussAdapter.setData(list);
			discussAdapter.notifyDataSetChanged();
		}
		// A batch shorter than 20 is taken as the last page. For example, page 1 returning 12
		// comments hides the load-more footer at once.
		if (list.size() < 20) {
			listView.hideFooter();
		}
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// With 3 total pages, loads run for pageNo 2 and 3; at 3 the footer stops and a message is
		// shown instead of another request.
		if (pageNo < page.getTotalPages()) {
			pageNo++;
			getList();
		} else {
			listView.stopLoadMore();
			showMessage("已经到底了");
		}
	}

	@Override
	public void stopLoad() {

	}

	@Override
	public void getList() {
		listSchool();
	}

	/**
	 * 获取驾校评论列表
	 */
	public void listSchool() {
		// Offline, nothing is requested and no dialog is shown.
		if (DeviceUtil.checkNet(mContext)) {
			// Only the first page shows the blocking dialog; later pages use the list footer as
			// their progress indicator.
			if (pageNo == 1) {
				ProgressDialogUtil.getIntence(mContext).onLoading("");
			}
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),
					URLS.SCHOOL_YHPL_URL + "?jxid=" + schoolId + "&pageNo=" + pageNo,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							page = SchoolHttpUtil.getDiscussList(responseInfo);
							List<Discuss> list = page.getList();
							// Later pages take the adapter's current list, append the new batch
							// and pass it back, so items accumulate in server order.
							if (pageNo == 1) {
								setAdapter(list);
							} else {
								List<Discuss> all = discussAdapter.getData();
								all.addAll(list);
								setAdapter(all);
							}
							// Both indicators are stopped because the callback does not track
							// whether a refresh or a load-more started the request.
							listView.stopLoadMore();
							listView.stopRefresh();
							hideProgressDialog();
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							// On failure the indicators and dialog are cleared, and the list
							// already shown stays unchanged.
							listView.stopLoadMore();
							listView.stopRefresh();
							hideProgressDialog();
							showMessage(R.string.server_error);
						}
					});
		}
	}
}
