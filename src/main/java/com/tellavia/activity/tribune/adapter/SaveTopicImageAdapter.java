/*
 * Shows the images picked for a new post as a grid of local file paths, where an entry equal to
 * "add" renders the add-image tile instead of a picture. Each bind decodes the file on the UI
 * thread with no cache, so a rebound cell decodes its file again.
 */
package com.tellavia.activity.tribune.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrino.school.R;

import java.util.List;

/**
 * 发帖图片：本地图片路径，最后一项为"add"时显示添加按钮
 */
public class SaveTopicImageAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> data;

	public void setData(List<String> data) {
		this.data = data;
	}

	public SaveTopicImageAdapter(Activity activity, List<String> data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public String getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.tribune_savetopic_img, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		View delete = convertView.findViewById(R.id.delete);
		String path = this.data.get(position);
		// Visibility is set in both branches because a recycled cell may still carry the delete
		// state of its previous item.
		if ("add".equals(path)) {
			img.setImageResource(R.drawable.topic_addimg);
			delete.setVisibility(View.GONE);
		} else {
			// 缩小读取本地图片，点击图片即删除
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of each dimension: a 4000x3000 photo becomes 1000x750, one
			// sixteenth of the pixels.
			options.inSampleSize = 4;
			// Returns null when the file cannot be decoded, which leaves the cell blank.
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			img.setImageBitmap(bitmap);
			delete.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
