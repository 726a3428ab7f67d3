/*
 * Feeds a list of MyYqm invitation codes into a list widget: getView inflates or reuses a row,
 * fills its text from the item at that position and attaches a share action to its button. The
 * adapter reads the list it was given directly, so callers that replace it through setData must
 * call notifyDataSetChanged themselves, while setCount refreshes the view as a side effect.
 */
package com.tellavia.activity.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.MyYqm;
import com.tellavia.util.CustomShareBoard;

import java.util.List;

public class YqmAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<MyYqm> data;
	/**
	 * Only setCount writes this; getCount reports the list size, not this field.
	 */
	private int count = 0;

	public YqmAdapter(Activity activity, List<MyYqm> basicList) {
		this.activity = activity;
		this.data = basicList;
	}

	public List<MyYqm> getData() {
		return this.data;
	}

	public void setCount(int count) {
		this.count = count;
		this.notifyDataSetChanged();
	}

	public void setData(List<MyYqm> basicList) {
		this.data = basicList;
	}


	@Override
	public int getCount() {
		// Throws NullPointerException if the list passed to the constructor or setData is null.
		return data.size();
	}

	@Override
	public MyYqm getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the id does not tell items apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated only when no convertView is offered, and the
		// holder kept in its tag saves repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.my_yqm_item, parent, false);
			holder.nr = (TextView) convertView.findViewById(R.id.nr);
			holder.fx = (TextView) convertView.findViewById(R.id.fx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nr.setText(data.get(position).getCategory()+"邀请码:"+data.get(position).getCode());		
		
		// A new listener is set on each bind and replaces the one from the row's previous
		// position, so a click shares the code of the position now shown.
		holder.fx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomShareBoard customShareBoard = new CustomShareBoard(activity);
				customShareBoard.show("邀请码："+data.get(position).getCode() ,"在\"快驾app\"上报名学驾驶输入邀请码可以抵现金！");
			}
		});
	 
		return convertView;
	}

	public static class ViewHolder {
		TextView nr,fx;
	}

}
