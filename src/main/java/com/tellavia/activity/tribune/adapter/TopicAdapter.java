/*
 * Binds a list of Topic objects to list rows, reusing each row's views through a ViewHolder stored
 * as the row's tag. Each row shows the poster's name, text, time and avatar, up to four topic
 * images arranged by setHuanjing, and zan and sc icons whose pressed state comes from
 * SharedPreferences keys "zan_" or "sc_" plus the topic id. After a login check, clicks on zan and
 * sc go to TribuneHttp, which writes those same keys and swaps the icon. pl opens
 * TribuneSaveDiscussActivity, and an image click opens PhotoExpolorActivity at that image's index.
 */
package com.tellavia.activity.tribune.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.tribune.TribuneSaveDiscussActivity;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.http.TribuneHttp;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.UserUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Held by reference; setData only swaps the reference, and the list redraws only after
	 * notifyDataSetChanged.
	 */
	private List<Topic> data;
	/**
	 * Two loaders are kept so that each can have its own load-failure image: this one for avatars,
	 * bitmaputils2 for topic images.
	 */
	private BitmapUtils bitmaputils; // 图标异步加载
	private BitmapUtils bitmaputils2; // 图标异步加载
	/**
	 * Read on every bind to decide whether the zan and sc icons show their pressed state.
	 */
	private SharedPreferencesHelper h;

	public List<Topic> getData() {
		return data;
	}

	public void setData(List<Topic> data) {
		this.data = data;
	}

	public TopicAdapter(Activity activity, List<Topic> data) {
		this.activity = activity;
		this.data = data;
		this.h = new SharedPreferencesHelper(activity);
		this.bitmaputils = new BitmapUtils(this.activity);
		this.bitmaputils.configDefaultLoadFailedImage(R.drawable.photo_detualt); // 头像异步加载
		this.bitmaputils2 = new BitmapUtils(this.activity);
		this.bitmaputils2.configDefaultLoadFailedImage(R.drawable.moren); // 话题图片异步加载
	}

	@Override
	public int getCount() {

		return this.data.size();
	}

	@Override
	public Topic getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(this.activity);
			// Passing parent with attachToRoot false applies the row layout's params without
			// adding the row; the list view adds it itself.
			convertView = inflater.inflate(R.layout.tribune_main_topic_item, parent, false);

			// 获取控件对象
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.imgs_1 = (ImageView) convertView.findViewById(R.id.imgs_1);
			holder.imgs_2 = (ImageView) convertView.findViewById(R.id.imgs_2);
			holder.imgs_3 = (ImageView) convertView.findViewById(R.id.imgs_3);
			holder.imgs_4 = (ImageView) convertView.findViewById(R.id.imgs_4);
			holder.zan = (ImageView) convertView.findViewById(R.id.zan);
			holder.sc = (ImageView) convertView.findViewById(R.id.sc);
			holder.pl = (ImageView) convertView.findViewById(R.id.pl);
			holder.imgs = (LinearLayout) convertView.findViewById(R.id.imgs);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both are final so the listeners below can capture them; listeners are set again on every
		// bind, so a recycled row's buttons act on the topic it now shows.
		final Topic topic = this.data.get(position);
		final ViewHolder holder2 = holder;
		// 填充数据
		holder.name.setText(topic.getUserName());
		holder.content.setText(topic.getContent());
		holder.time.setText(topic.getTime());
		// An empty avatar gets the default image set directly, so a recycled row does not keep the
		// previous topic's avatar.
		if (StringUtils.isNotEmpty(topic.getUserPhoto())) {
			this.bitmaputils.display(holder.photo, topic.getUserPhoto());
		} else {
			holder.photo.setImageResource(R.drawable.photo_detualt);
		}

		this.setHuanjing(holder.imgs, holder.imgs_1, holder.imgs_2, holder.imgs_3, holder.imgs_4, topic.getImages());
		// The pressed state comes only from local preferences, not from the topic; only the exact
		// string "true" counts, and an unset key shows the plain icon.
		if ("true".equals(this.h.getValue("zan_" + topic.getId()))) {
			holder.zan.setImageResource(R.drawable.zan_p);
		} else {
			holder.zan.setImageResource(R.drawable.zan);
		}

		if ("true".equals(this.h.getValue("sc_" + topic.getId()))) {
			holder.sc.setImageResource(R.drawable.sc_p);
		} else {
			holder.sc.setImageResource(R.drawable.sc);
		}

		// The row's own zan view is passed so that the callback can swap its icon when the server
		// replies.
		holder.zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserUtils.checkLogin(activity)) {
					TribuneHttp.zan(activity, holder2.zan, topic.getId());
				}
			}
		});

		holder.sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserUtils.checkLogin(activity)) {
					TribuneHttp.store(activity, holder2.sc, topic.getId());
				}
			}
		});

		holder.pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserUtils.checkLogin(activity)) {
					Intent intent = new Intent();
					intent.setClass(activity, TribuneSaveDiscussActivity.class);
					intent.putExtra("topicId", topic.getId());
					activity.startActivity(intent);
				}
			}
		});

		// Indexes 0 to 3 match the slots, which setHuanjing fills in list order.
		holder.imgs_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toImage(topic, 0);
			}
		});

		holder.imgs_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toImage(topic, 1);
			}
		});

		holder.imgs_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toImage(topic, 2);
			}
		});

		holder.imgs_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toImage(topic, 3);
			}
		});
		return convertView;
	}

	/**
	 * 查看大图
	 */
	private void toImage(Topic topic, int index) {
		// One Photo is built per image URL, with blank name and coordinates. For example, clicking
		// the third slot of a four-image topic opens the viewer at index 2 of four photos.
		Intent intent = new Intent(this.activity, PhotoExpolorActivity.class);
		intent.putExtra("index", index);
		List<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < topic.getImages().size(); i++) {
			Photo photo = new Photo();
			photo.setImage(topic.getImages().get(i));
			photo.setName("");
			photo.setLats("");
			photo.setLons("");
			photos.add(photo);
		}
		// toArray gives an Object[], which goes through the Serializable overload of putExtra.
		intent.putExtra("photos", photos.toArray());
		this.activity.startActivity(intent);
	}

	/**
	 * 设置话题图片
	 */
	private void setHuanjing(LinearLayout imgs, ImageView imgs_1, ImageView imgs_2, ImageView imgs_3, ImageView imgs_4, List<String> images) {
		// Slots are filled in list order and unused ones are set INVISIBLE, which keeps their
		// space; beyond four images only the first four show. With three images, slots 1 to 3 load
		// images 0 to 2 and slot 4 is hidden. An empty list collapses the whole strip with GONE.
		if (images.size() > 0) {
			if (images.size() == 1) {
				this.bitmaputils2.display(imgs_1, images.get(0));
				imgs_1.setVisibility(View.VISIBLE);
				imgs_2.setVisibility(View.INVISIBLE);
				imgs_3.setVisibility(View.INVISIBLE);
				imgs_4.setVisibility(View.INVISIBLE);
			} else if (images.size() == 2) {
				this.bitmaputils2.display(imgs_1, images.get(0));
				this.bitmaputils2.display(imgs_2, images.get(1));
				imgs_1.setVisibility(View.VISIBLE);
				imgs_2.setVisibility(View.VISIBLE);
				imgs_3.setVisibility(View.INVISIBLE);
				imgs_4.setVisibility(View.INVISIBLE);
			} else if (images.size() == 3) {
				this.bitmaputils2.display(imgs_1, images.get(0));
				this.bitmaputils2.display(imgs_2, images.get(1));
				this.bitmaputils2.display(imgs_3, images.get(2));
				imgs_1.setVisibility(View.VISIBLE);
				imgs_2.setVisibility(View.VISIBLE);
				imgs_3.setVisibility(View.VISIBLE);
				imgs_4.setVisibility(View.INVISIBLE);
			} else if (images.size() >= 4) {
				this.bitmaputils2.display(imgs_1, images.get(0));
				this.bitmaputils2.display(imgs_2, images.get(1));
				this.bitmaputils2.display(imgs_3, images.get(2));
				this.bitmaputils2.display(imgs_4, images.get(3));
				imgs_1.setVisibility(View.VISIBLE);
				imgs_2.setVisibility(View.VISIBLE);
				imgs_3.setVisibility(View.VISIBLE);
				imgs_4.setVisibility(View.VISIBLE);
			}
			imgs.setVisibility(View.VISIBLE);
		} else {
			imgs.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds a row's child views so getView looks them up once per inflated row.
	 */
	public static class ViewHolder {
		ImageView photo;
		TextView name;
		TextView time;
		TextView content;
		LinearLayout imgs;
		ImageView imgs_1;
		ImageView imgs_2;
		ImageView imgs_3;
		ImageView imgs_4;
		ImageView zan;
		ImageView sc;
		ImageView pl;
	}
}
