/*
 * Binds School objects to home_item rows for the home page list, caching each row's views in a
 * ViewHolder tag so that recycled rows skip findViewById. Images load asynchronously through
 * BitmapUtils, with moren as the failure image.
 */
package com.tellavia.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.school.entity.School;
import com.tellavia.activity.school.http.SchoolHttpUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 首页推荐驾校列表
 */
public class MainAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<School> data;
	private BitmapUtils bitmapUtils; // 图标异步加载

	public MainAdapter(Context context, List<School> data) {
		this.context = context;
		this.data = data;
		this.bitmapUtils = new BitmapUtils(context);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
	}

	/**
	 * This only swaps the list; call notifyDataSetChanged afterwards for the ListView to redraw.
	 */
	public void setData(List<School> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must be non-null, since the count is read straight from it.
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
		// A row is inflated only when no recycled view is offered; a recycled convertView already
		// carries its holder.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.home_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		School school = data.get(position);
		bitmapUtils.display(holder.image, school.getImage());
		holder.name.setText(school.getName());
		holder.address.setText(school.getAddress());
		// 距离（米），1000米以上按公里显示
		holder.distance.setText(school.getDistance() != null ? SchoolHttpUtil.formatDistance(school.getDistance()) : "");
		// The price is shown after a ￥ sign just as getPrice returns it, with no formatting.
		holder.price.setText("￥" + school.getPrice());
		return convertView;
	}

	private static class ViewHolder {
		private ImageView image;
		private TextView name, address, distance, price;
	}
}
