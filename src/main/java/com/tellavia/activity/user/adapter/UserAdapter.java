/*
 * Feeds a grid of Moudel entries, each cell of my_main_item showing the entry's icon and name.
 * Cells are inflated once and their views are cached in a ViewHolder kept in the view tag. The
 * list is fixed at construction and has no setter.
 */
package com.tellavia.activity.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.Moudel;

import java.util.List;

/**
 * “我的”页面的九宫格入口，每格显示图标和名称
 */
public class UserAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<Moudel> data;

	public UserAdapter(Activity activity, List<Moudel> basicList) {
		this.activity = activity;
		this.data = basicList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Moudel getItem(int position) {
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
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.my_main_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getIcon is an int resource id passed straight to setImageResource, so the icon is set at
		// once with no loading step; the Class held by each Moudel is not read here.
		holder.icon.setImageResource(data.get(position).getIcon());
		holder.name.setText(data.get(position).getName());
		return convertView;
	}

	public static class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
