/*
 * Fetches the user's notices once with a single GET from onCreate and shows them in a plain
 * ListView through MyNoticeAdapter. Nothing is requested when DeviceUtil.checkNet reports no
 * network. An empty result shows a fixed message and sets no adapter. A failed request shows a
 * retry message. The progress dialog opens before the request and both callbacks hide it.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.adapter.MyNoticeAdapter;
import com.tellavia.activity.user.entity.MyNotice;
import com.tellavia.activity.user.http.MyNoticeHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

@SuppressLint("NewApi")
public class MyNoticeActivity extends MyActivity {
	private Activity mContext;
	private List<MyNotice> list;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_mylistview_nodevider);
		mContext=this;
		setTitle(getIntent().getStringExtra("title"));
		listView = (ListView) findViewById(R.id.listView);
		// Row taps are accepted but do nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			}
		});
		getNoticeList();
	}
	private void getNoticeList() {
		if (DeviceUtil.checkNet(mContext)) {
			showProgressDialog(this);
			// Uses the activity itself as the request context, unlike the list screens that pass
			// the application context.
			HttpClientUtil.get(mContext, URLS.MY_NOTICE_URL, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						list = MyNoticeHttp.getNotice(responseInfo);
						// The parser's result is read for its size right away, so it must return a
						// list, even an empty one, rather than null.
						if(list.size()>0){
							listView.setAdapter(new MyNoticeAdapter(mContext,list));
						}else{
							showMessage("您目前还没有消息");
						}
						// The dialog is hidden on both the data path and the empty path.
						hideProgressDialog();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						showMessage("获取消息失败，请重试");
						hideProgressDialog();
					}
				});
		}
	}
}
