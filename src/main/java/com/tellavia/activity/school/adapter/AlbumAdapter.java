/*
 * Feeds a grid of image URL strings: each cell inflates school_album_item once, and getView hands
 * the cell's image view and the URL at that position to one shared BitmapUtils, which loads the
 * image asynchronously and shows moren if the load fails.
 */
package com.tellavia.activity.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrino.school.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 图片网格（驾校环境、教练风采）
 */
public class AlbumAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<String> data;
	private BitmapUtils bitmapUtils; // 图片异步加载

	public AlbumAdapter(Activity activity, ArrayList<String> data) {
		this.activity = activity;
		this.data = data;
		this.bitmapUtils = new BitmapUtils(activity);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.moren);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.school_album_item, parent, false);
		}
		// Recycled cells are rebound on every call, so this load replaces whatever image the cell
		// showed for its previous position.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.image), data.get(position));
		return convertView;
	}
}
