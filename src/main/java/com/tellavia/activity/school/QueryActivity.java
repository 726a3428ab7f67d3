/*
 * A keyword search screen for schools. The keyboard's search action calls listSchool, which posts
 * the keywords. On success, the result replaces schoolList and initListView refreshes the list.
 * Tapping a row opens SchoolDetailActivity with that school's name and id. The right header text
 * just closes the screen.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.adapter.SchoolAdapter;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class QueryActivity extends MyActivity {

	private Activity mContext;
	private List<School> schoolList;
	private SchoolAdapter schoolAdapter;
	private ListView listView;
	private EditText editText;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_query);
		mContext = this;

		listView = (ListView) findViewById(R.id.listView);
		editText = (EditText) findViewById(R.id.editText);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SchoolDetailActivity.class);
				// Items are read from the adapter, so the position matches the rows currently
				// shown.
				intent.putExtra("title", schoolAdapter.getItem(position).getName());
				intent.putExtra("schoolId", schoolAdapter.getItem(position).getId());
				startActivity(intent);
			}
		});
		

		setRightText("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isOk = false;
				// Only the search action is handled. For other actions this returns false, so the
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// An empty keyword shows a prompt instead of sending a request.
					if (editText.getText().length() > 0) {
						InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden using the window token of whichever view has
						// focus.
						imm.hideSoftInputFromWindow(QueryActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						listSchool();
					} else {
						showMessage("请输入查询关键字");
					}
					// The search action is consumed whether or not a request was sent.
					isOk = true;
				}
				return isOk;
			}
		});
	}

	public void initListView(){
		// The adapter is created on the first result. Later searches reuse it through setData and
		// notifyDataSetChanged, so the ListView keeps one adapter.
		if (schoolAdapter == null) {
			schoolAdapter = new SchoolAdapter(mContext, schoolList);
			listView.setAdapter(schoolAdapter);
		} else {
			schoolAdapter.setData(schoolList);
			schoolAdapter.notifyDataSetChanged();
		}
	}

	public void listSchool() {
		// When checkNet2 returns false, nothing further happens here: no dialog and no request.
		if (DeviceUtil.checkNet2(mContext)) {
			showProgressDialog(mContext);
			Map<String, String> map = new HashMap<String, String>();
			map.put("keywords", editText.getText().toString());
			HttpClientUtil.post(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_SS_URL, map, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Each successful search replaces the whole list rather than adding to it.
					schoolList = SchoolHttpUtil.query(mContext, responseInfo);
					initListView();
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					// On failure, the previous results stay on screen.
					hideProgressDialog();
					showMessage(R.string.server_error);
				}
			});
		}
	}
}
