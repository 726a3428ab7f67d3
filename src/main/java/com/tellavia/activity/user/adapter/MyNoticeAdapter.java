/*
 * Binds MyNotice items to rows of my_notice_item, putting msg in the content view and time in the
 * time view. Rows are inflated once and their two text views are cached in a ViewHolder stored as
 * the tag. The list has no setter, so new data must go into the same list object, followed by
 * notifyDataSetChanged.
 */
package com.tellavia.activity.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.MyNotice;

import java.util.List;

/**
 * 我的消息、我的订单列表，每行显示内容和时间
 */
public class MyNoticeAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<MyNotice> data;

	public MyNoticeAdapter(Activity activity, List<MyNotice> basicList) {
		this.activity = activity;
		this.data = basicList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyNotice getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The inflater field is refetched from the activity at each inflation, so it carries
			// no state between rows.
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.my_notice_item, parent, false);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(data.get(position).getMsg());
		holder.time.setText(data.get(position).getTime());
		return convertView;
	}

	public static class ViewHolder {
		TextView content, time;
	}

}
