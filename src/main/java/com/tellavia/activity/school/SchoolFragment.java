/*
 * Lists schools in a pull-to-refresh list with four sort tabs. A tab click resets all tab colors,
 * highlights the chosen one, sets type and calls onRefresh. onRefresh empties the shown list and
 * calls listSchool, which sends type as the px parameter. Each response replaces schoolList
 * entirely before initListView binds it, with the distance tab also sorted locally. Tapping a row
 * opens SchoolDetailActivity with that school's name and id; tapping the title bar opens
 * QueryActivity.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.adapter.SchoolAdapter;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 驾校fragment
 * 
 */
@SuppressLint("NewApi")
public class SchoolFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener {

	private Activity mContext;
	private XListView listView;
	private int pageNo;
	/**
	 * Sort key sent as px: empty for the initial load, or "mrpx", "wzpx", "jg" or "xj" from the
	 * tabs.
	 */
	private String type;
	private SchoolAdapter schoolAdapter;
	/**
	 * Replaced by each successful response rather than appended to, then handed to the adapter.
	 */
	private List<School> schoolList = new ArrayList<School>();
	private BitmapUtils bitmapUtils;

	private RelativeLayout bar_title;

	private TextView mrpx;
	private TextView wzpx;
	private TextView jgpx;
	private TextView xjpx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.school_main, null);
		mContext = getActivity();
		bitmapUtils = new BitmapUtils(mContext);
		mrpx = (TextView) view.findViewById(R.id.mrpx);
		wzpx = (TextView) view.findViewById(R.id.wzpx);
		jgpx = (TextView) view.findViewById(R.id.jgpx);
		xjpx = (TextView) view.findViewById(R.id.xjpx);
		mrpx.setOnClickListener(this);
		wzpx.setOnClickListener(this);
		jgpx.setOnClickListener(this);
		xjpx.setOnClickListener(this);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideFooter();
		// 设置下拉刷新的listener
		listView.setXListViewListener(this);
		bar_title = (RelativeLayout) view.findViewById(R.id.bar_title);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(mContext, SchoolDetailActivity.class);
				// Subtracts one from the list position to get the adapter index, so tapping
				// position 1 opens adapter item 0.
				i.putExtra("title", schoolAdapter.getItem(position - 1).getName());
				i.putExtra("schoolId", schoolAdapter.getItem(position - 1).getId());
				startActivity(i);
			}
		});

		bar_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, QueryActivity.class);
				startActivity(i);
			}
		});

		// 加载数据
		if (DeviceUtil.checkNet(mContext)) {
			ProgressDialogUtil.getIntence(mContext).onLoading("");
			getList();
		}
		return view;
	}

	public void initListView() {
		// 进行排序
		if ("wzpx".equals(type)) {
			Collections.sort(schoolList, new Comparator<School>() {
				@Override
				public int compare(School lhs, School rhs) {
					return lhs.getDistance().compareTo(rhs.getDistance());
				}
			});
		}
		// The first bind creates the adapter; later binds swap the new list into it.
		if (schoolAdapter == null) {
			schoolAdapter = new SchoolAdapter(mContext, schoolList);
			listView.setAdapter(schoolAdapter);
		} else {
			schoolAdapter.setData(schoolList);
			schoolAdapter.notifyDataSetChanged();
		}
		ProgressDialogUtil.getIntence(mContext).dismissDialog();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// schoolList only becomes non-empty in onSuccess, which then calls initListView, so the
		// adapter exists whenever this branch runs.
		if (schoolList.size() > 0) {
			schoolList.clear();
			schoolAdapter.setData(schoolList);
			schoolAdapter.notifyDataSetChanged();
		}
		listSchool();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		listSchool();
	}

	@Override
	public void stopLoad() {

	}

	@Override
	public void getList() {
		// Resets to the default order by sending an empty sort key.
		pageNo = 1;
		type = "";
		listSchool();
	}

	/**
	 * 获取驾校列表
	 */
	public void listSchool() {
		if (DeviceUtil.checkNet(mContext)) {
			ProgressDialogUtil.getIntence(mContext).onLoading("");
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.SCHOOL_LIST_URL + "?px=" + type,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The parsed list replaces the previous one, so a load-more shows the
							// new response instead of extending the old list.
							schoolList = SchoolHttpUtil.getSchoolList(mContext, responseInfo);
							listView.stopLoadMore();
							listView.stopRefresh();
							initListView();
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							listView.stopLoadMore();
							listView.stopRefresh();
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		// All tabs are reset to the unchecked color first, so only the clicked tab ends up
		// highlighted.
		setText();
		switch (v.getId()) {
		case R.id.mrpx:
			type = "mrpx";
			mrpx.setTextColor(getResources().getColor(R.color.school_tab_checked));
			onRefresh();
			break;
		case R.id.wzpx:
			type = "wzpx";
			wzpx.setTextColor(getResources().getColor(R.color.school_tab_checked));
			onRefresh();
			break;
		case R.id.jgpx:
			type = "jg";
			jgpx.setTextColor(getResources().getColor(R.color.school_tab_checked));
			onRefresh();
			break;
		case R.id.xjpx:
			type = "xj";
			xjpx.setTextColor(getResources().getColor(R.color.school_tab_checked));
			onRefresh();
			break;
		}
	}

	public void setText() {
		mrpx.setTextColor(getResources().getColor(R.color.school_tab_unchecked));
		wzpx.setTextColor(getResources().getColor(R.color.school_tab_unchecked));
		jgpx.setTextColor(getResources().getColor(R.color.school_tab_unchecked));
		xjpx.setTextColor(getResources().getColor(R.color.school_tab_unchecked));
	}
}
