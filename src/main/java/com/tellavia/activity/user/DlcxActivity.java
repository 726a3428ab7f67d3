/*
 * Lists paged records in a pull-to-refresh XListView and shows a total amount taken from the first
 * record. A refresh goes back to page 1 and replaces the list, while load-more fetches the next
 * page and appends it. Both success callbacks post message 1 to mHandler, which binds the list to
 * the adapter, decides whether the footer stays and stops the spinners. curPage is the page last
 * requested and nextpage is the server's next page; comparing them tells whether more can be
 * loaded.
 */
package com.tellavia.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.adapter.DlcxAdapter;
import com.tellavia.activity.user.entity.Dljs;
import com.tellavia.activity.user.http.SqdlHttp;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class DlcxActivity extends MyActivity implements XListView.IXListViewListener {
	/**
	 * Raised before a load-more request and lowered again if that request fails, so after a
	 * failure it still names the last page received.
	 */
	private int curPage = 1;
	private int nextpage = 1;
	private TextView dlcx_zje;
	private Context mContext;
	private List<Dljs> mList;
	private XListView mListView;
	private DlcxAdapter dAdapter;
	private int zje = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dlcx);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		findView();
		// Starts the first page load immediately, through the same path as a pull to refresh.
		onRefresh();
	}

	private void findView() {
		mContext = this;
		mListView = (XListView) findViewById(R.id.listView);
		dlcx_zje = ((TextView) findViewById(R.id.dlcx_zje));
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
	}

	@Override
	public void stopLoad() {

	}

	@Override
	public void onRefresh() {
		if (DeviceUtil.checkNet(mContext)) {
			curPage = 1;
			getDlcx();
		} else {
			mListView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (DeviceUtil.checkNet(mContext)) {
			curPage++;
			getDlcxLoadMore();
		} else {
			mListView.stopLoadMore();
		}
	}

	@Override
	public void getList() {

	}

	private void getDlcx() {
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		// The first page is fetched with GET and the page number in the query string, while
		// load-more posts it as a form field to the same URL.
		HttpClientUtil.get(mContext,
				URLS.MY_DLCX_URL + "?pageNo=" + String.valueOf(curPage),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PageMsg page = SqdlHttp.getDlcxs(responseInfo);
						mList = page.getList();
						if (mList.size() <= 0) {
							dlcx_zje.setText("0元");
							// 空列表也要换掉原来的行、收起刷新
							nextpage = page.getNextPage();
							mHandler.sendEmptyMessage(1);
						} else {
							// The total amount shown is read from the first row of the returned
							// page.
							String zje = mList.get(0).getZje();
							dlcx_zje.setText(zje);
							nextpage = page.getNextPage();
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mListView.stopRefresh();
						hideProgressDialog();
					}
				});
	}

	private void getDlcxLoadMore() {
		ProgressDialogUtil.getIntence(mContext).onLoading("");
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", String.valueOf(curPage));
		HttpClientUtil.post(mContext, URLS.MY_DLCX_URL, map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						PageMsg page = SqdlHttp.getDlcxs(responseInfo);
						// Appends to the list built by the last refresh, so earlier pages stay
						// above the new rows.
						mList.addAll(page.getList());
						nextpage = page.getNextPage();
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 这一页没取到, 下次还取这一页
						curPage--;
						mListView.stopLoadMore();
						hideProgressDialog();
					}
				});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (dAdapter == null) {
					dAdapter = new DlcxAdapter(mContext, mList);
					mListView.setAdapter(dAdapter);
				} else {
					// Later loads reuse the existing adapter and only swap its list.
					dAdapter.setList(mList);
					dAdapter.notifyDataSetChanged();
				}
				// The footer hides once the loaded page reaches the server's next page. With
				// curPage 2 and nextpage 2 no more pages are offered; with nextpage 3 the footer
				// stays.
				if (curPage >= nextpage) {
					mListView.hideFooter();
				} else {
					mListView.showFooter();
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
				hideProgressDialog();
				break;
			case 2:
				hideProgressDialog();
				break;
			default:
				break;
			}
		}
	};
}
