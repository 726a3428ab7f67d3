/*
 * Fetches a list of MyYqm entries from one endpoint when the screen is created and shows them
 * through YqmAdapter. When the list is empty, it shows a message that there are no invitation
 * codes yet instead. The progress dialog opened before the request is hidden on both success and
 * failure.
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
import com.tellavia.activity.user.adapter.YqmAdapter;
import com.tellavia.activity.user.entity.MyYqm;
import com.tellavia.activity.user.http.MyYqmHttp;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

@SuppressLint("NewApi")
public class MyYqmActivity extends MyActivity {

	private Activity mContext;
	private ListView listView;
	private List<MyYqm> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_mylistview_nodevider);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		getYqmList();
	}
	
	private void getYqmList(){
		// Without a network connection no request is made, so no dialog appears and the list stays
		// unset.
		if(DeviceUtil.checkNet(mContext)){
			showProgressDialog(this);
			HttpClientUtil.get(mContext, URLS.MY_YQM_URL, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					list = MyYqmHttp.getList(responseInfo);
					// An empty response leaves the ListView without any adapter.
					if(list.size()>0){
						listView.setAdapter(new YqmAdapter(mContext, list));
					}
					else {
						showMessage("您目前还没有任何邀请码");
					}
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					showMessage("获取邀请码失败，请重试");
					hideProgressDialog();
				}
			});
		}
	}
}
