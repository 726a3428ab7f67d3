/*
 * Fetches the user's orders once with a single GET from onCreate and lists them in a plain
 * ListView. MyOrderHttp.getOrder returns them as MyNotice objects, so order rows are drawn by
 * MyNoticeAdapter, the same as notices. Nothing is requested without network. An empty result
 * shows a fixed message instead of setting an adapter. A failure shows a retry message. The
 * progress dialog shown before the request is hidden in both callbacks.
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
import com.tellavia.activity.user.http.MyOrderHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

@SuppressLint("NewApi")
public class MyOrderActivity extends MyActivity {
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
		// Row taps are accepted and ignored.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			}
		});
		getOrderList();
	}
	private void getOrderList() {
		if (DeviceUtil.checkNet(mContext)) {
			showProgressDialog(this);
			HttpClientUtil.get(mContext, URLS.MY_ORDER_URL, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						list = MyOrderHttp.getOrder(responseInfo);
						// size() is called directly, so getOrder must return a list, even an empty
						// one, rather than null.
						if(list.size()>0){
							// A new adapter per response; this screen loads only once, in
							// onCreate.
							listView.setAdapter(new MyNoticeAdapter(mContext,list));
						}else{
							showMessage("您目前还没有订单");
						}
						hideProgressDialog();
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						showMessage("获取订单失败，请重试");
						hideProgressDialog();
					}
				});
		}
	}
}
