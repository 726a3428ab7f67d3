/*
 * Lists MyDiscuss reviews: each row of my_discuss_item shows an icon loaded by BitmapUtils, a
 * name, a star rating and the review text. Row views are inflated once and their children are
 * cached in a ViewHolder in the view tag. The rating arrives as a string and is parsed on every
 * bind.
 */
package com.tellavia.activity.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.user.entity.MyDiscuss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 我的点评列表，每行显示驾校图标、驾校名、星级和点评内容
 */
public class MyDiscussAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<MyDiscuss> data;
	private BitmapUtils bitmapUtils;

	public MyDiscussAdapter(Activity activity, List<MyDiscuss> basicList) {
		this.activity = activity;
		this.data = basicList;
		bitmapUtils = new BitmapUtils(activity);
		// moren shows while loading as well as on failure, so a recycled row does not show the
		// previous icon during the load.
		bitmapUtils.configDefaultLoadingImage(R.drawable.moren);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
	}

	public List<MyDiscuss> getData() {
		return this.data;
	}

	public void setData(List<MyDiscuss> basicList) {
		this.data = basicList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MyDiscuss getItem(int position) {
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
			convertView = inflater.inflate(R.layout.my_discuss_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.star = (RatingBar) convertView.findViewById(R.id.star);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyDiscuss discuss = data.get(position);
		bitmapUtils.display(holder.icon, discuss.getJxicon());
		holder.name.setText(discuss.getJxm());
		// parseFloat turns "4.5" into 4.5 stars. A null rating throws NullPointerException, and
		// text such as "" or "abc" throws NumberFormatException; both land in the catch and show 0
		// stars.
		try {
			holder.star.setRating(Float.parseFloat(discuss.getXj()));
		} catch (Exception e) {
			holder.star.setRating(0);
		}
		holder.content.setText(discuss.getPlxx());
		return convertView;
	}

	public static class ViewHolder {
		ImageView icon;
		TextView name, content;
		RatingBar star;
	}

}
