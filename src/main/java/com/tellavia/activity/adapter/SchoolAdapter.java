/*
 * Binds a list of School objects to school_item rows for a ListView, reusing recycled rows through
 * a ViewHolder stored as each row's tag. setData only swaps the list, so the caller must call
 * notifyDataSetChanged to redraw. Images load asynchronously through BitmapUtils, showing the
 * moren drawable when a load fails.
 */
package com.tellavia.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 驾校列表（驾校页、搜索页）
 */
public class SchoolAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<School> data;
	private BitmapUtils bitmapUtils; // 图标异步加载

	public SchoolAdapter(Activity activity, List<School> data) {
		this.activity = activity;
		this.data = data;
		this.bitmapUtils = new BitmapUtils(activity);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
	}

	public void setData(List<School> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must be non-null, because getCount and getItem read it directly.
		return data.size();
	}

	@Override
	public School getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the ListView offers no recycled view; findViewById then runs
		// once per row, and the results ride on the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.school_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tuijian = (ImageView) convertView.findViewById(R.id.tuijian);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.star = (RatingBar) convertView.findViewById(R.id.star);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.minus = (TextView) convertView.findViewById(R.id.minus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		School school = data.get(position);
		bitmapUtils.display(holder.image, school.getImage());
		// The badge shows only when tuijian is exactly "1"; any other value, null included, hides
		// it.
		holder.tuijian.setVisibility("1".equals(school.getTuijian()) ? View.VISIBLE : View.GONE);
		holder.name.setText(school.getName());
		// 星级为0时按3星显示
		holder.star.setRating(school.getStar() != 0 ? school.getStar() : 3);
		// Example: 12 coaches and 30 cars render as "教练员[12]  教练车[30]".
		holder.desc.setText("教练员[" + school.getNumTeacher() + "]  教练车[" + school.getNumCar() + "]");
		holder.address.setText(school.getAddress());
		// A null distance leaves the field blank instead of formatting it.
		holder.distance.setText(school.getDistance() != null ? SchoolHttpUtil.formatDistance(school.getDistance()) : "");
		holder.price.setText("￥" + school.getPrice());
		holder.minus.setText("返现￥" + school.getMinus() + "元");
		return convertView;
	}

	private static class ViewHolder {
		private ImageView image, tuijian;
		private TextView name, desc, address, distance, price, minus;
		private RatingBar star;
	}
}
