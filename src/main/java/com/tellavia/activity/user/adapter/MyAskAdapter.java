/*
 * Adapter over a list of MyAsk items that reuses the my_notice_item row layout. getView only
 * inflates or recycles the row and binds nothing to it, so every row looks the same, while
 * getCount still follows the list size.
 */
package com.tellavia.activity.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.MyAsk;

import java.util.List;

/**
 * 我的提问列表；MyAskHttp不给问题填任何字段，所以每行只是一条空的条目
 */
public class MyAskAdapter extends BaseAdapter {

	private Activity activity;
	private List<MyAsk> data;

	public MyAskAdapter(Activity activity, List<MyAsk> basicList) {
		this.activity = activity;
		this.data = basicList;
	}

	public List<MyAsk> getData() {
		return this.data;
	}

	/**
	 * Swapping the list changes only the row count, shown after the next notifyDataSetChanged.
	 */
	public void setData(List<MyAsk> basicList) {
		this.data = basicList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyAsk getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.my_notice_item, parent, false);
		}
		return convertView;
	}

}
