/*
 * Binds a list of Discuss comments to rows of school_detail_pj_item, showing avatar, name, time
 * and content. Row views are inflated once and their child views are cached in a ViewHolder stored
 * as the view tag. Avatars load asynchronously through BitmapUtils, with moren as the failure
 * image. getData and setData expose the backing list that getCount, getItem and getView all read.
 */
package com.tellavia.activity.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.school.entity.Discuss;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 驾校评论列表
 */
public class DiscussAdapter extends BaseAdapter {
	private Activity activity;
	private List<Discuss> data;
	private BitmapUtils bitmapUtils; // 头像异步加载

	public DiscussAdapter(Activity activity, List<Discuss> data) {
		this.activity = activity;
		this.data = data;
		this.bitmapUtils = new BitmapUtils(activity);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
	}

	public List<Discuss> getData() {
		return data;
	}

	/**
	 * Only swaps the reference; the list shows the new rows once notifyDataSetChanged is called.
	 */
	public void setData(List<Discuss> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Discuss getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.school_detail_pj_item, parent, false);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			// The tag lets later calls with a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Discuss d = data.get(position);
		bitmapUtils.display(holder.photo, d.getPhoto());
		holder.name.setText(d.getName());
		holder.time.setText(d.getTime());
		holder.content.setText(d.getContent());
		return convertView;
	}

	private static class ViewHolder {
		private ImageView photo;
		private TextView name, time, content;
	}
}
