/*
 * Renders a topic's comments, each row showing avatar, name, time and text, with the comment's
 * replies beneath it. Rows reuse views through a ViewHolder kept in the view tag. The reply area
 * is a LinearLayout rebuilt on every bind, with one plain TextView per Hf. Avatars load through
 * BitmapUtils and fall back to photo_detualt when the load fails and when the URL is empty or ends
 * in a slash.
 */
package com.tellavia.activity.tribune.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.tribune.entity.Hf;
import com.tellavia.util.StringUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 话题评论列表：头像、昵称、时间、内容，以及评论下的回复
 */
public class TopicDiscussAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Discuss> data;
	private BitmapUtils bitmaputils; // 头像异步加载

	public List<Discuss> getData() {
		return data;
	}

	public void setData(List<Discuss> data) {
		this.data = data;
	}

	public TopicDiscussAdapter(Activity activity, List<Discuss> data) {
		this.activity = activity;
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
		this.bitmaputils = new BitmapUtils(activity);
		this.bitmaputils.configDefaultLoadFailedImage(R.drawable.photo_detualt);
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Discuss getItem(int position) {
		return this.data.get(position);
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
			convertView = inflater.inflate(R.layout.tribune_topic_detail_item, parent, false);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.hf = (LinearLayout) convertView.findViewById(R.id.hf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Discuss d = this.data.get(position);
		holder.name.setText(d.getName());
		holder.time.setText(d.getTime());
		holder.content.setText(d.getContent());
		// 没有头像时服务器返回空文件名，只剩图片地址前缀，此时显示默认头像
		if (StringUtils.isNotEmpty(d.getPhoto()) && !d.getPhoto().endsWith("/")) {
			this.bitmaputils.display(holder.photo, d.getPhoto());
		} else {
			// Set explicitly so a recycled row never keeps the avatar of the comment it showed
			// before.
			holder.photo.setImageResource(R.drawable.photo_detualt);
		}
		// 回复列表
		holder.hf.removeAllViews();
		// The reply views are cleared just above because a recycled row still holds the previous
		// comment's replies; without that they would pile up. A null or empty hfs hides the area.
		List<Hf> hfs = d.getHfs();
		if (hfs != null && hfs.size() > 0) {
			for (Hf hf : hfs) {
				TextView txt = new TextView(activity);
				// Each reply is one line of name, a full-width colon and content; a null name or
				// content prints as "null" through string concatenation.
				txt.setText(hf.getName() + "：" + hf.getContent());
				holder.hf.addView(txt);
			}
			holder.hf.setVisibility(View.VISIBLE);
		} else {
			holder.hf.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder {
		ImageView photo;
		TextView name;
		TextView time;
		TextView content;
		LinearLayout hf;
	}
}
