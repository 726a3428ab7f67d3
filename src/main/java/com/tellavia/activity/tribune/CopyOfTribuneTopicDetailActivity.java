/*
 * Shows one forum topic, built from the launching Intent's extras, above a pageable list of its
 * discussions. onCreate binds the action icons and the list, then setTopic fills the Topic and
 * addTop inflates the header, wires every click and calls getList for the first load. listDiscuss
 * fetches the topic detail, parses it through TopicHttp into page, and passes the discussions to
 * setAdapter. pageNo decides whether a result replaces the list or is appended to it. onLoadMore
 * reads page, so it depends on a first response having been parsed.
 */
package com.tellavia.activity.tribune;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.activity.school.entity.Discuss;
import com.tellavia.activity.tribune.adapter.TopicDiscussAdapter;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.http.TopicHttp;
import com.tellavia.activity.tribune.http.TribuneHttp;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.UserUtils;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener interface lets the XListView call back into onRefresh, onLoadMore, stopLoad and
 * getList.
 */
public class CopyOfTribuneTopicDetailActivity extends MyActivity implements XListView.IXListViewListener{

	private Activity mContext;
	//话题
	private Topic topic;
	//滚动显示话题评论
	private XListView listView;
	//点赞、收藏、评论图标
	private ImageView zan, sc, pl;
	//话题内容->名字、内容、时间、标题
	private TextView name, content,time,textView;
	private LinearLayout imgs;
	private ImageView imgs_1,back;
	private ImageView imgs_2;
	private ImageView imgs_3;
	private ImageView imgs_4;
	private ImageView photo;
	
	/**
	 * One-based page counter: the "discuss" broadcast resets it to 1, and onLoadMore raises it
	 * only while it is below the total page count.
	 */
	private int pageNo=1;
	
	//图片异步加载类
	private BitmapUtils bitmapUtils;
	/**
	 * Replaced on each successful response; onLoadMore takes its total page count from here.
	 */
	private PageMsg page;
	/**
	 * Stays null until the first setAdapter call creates it.
	 */
	private TopicDiscussAdapter discussAdapter;
	private SharedPreferencesHelper preferencesHelper;

	private LayoutInflater lif;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tribune_topic_detail);
		
		mContext=this;
		preferencesHelper=new SharedPreferencesHelper(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		
		zan=(ImageView) findViewById(R.id.zan);
		sc=(ImageView) findViewById(R.id.sc);
		pl=(ImageView) findViewById(R.id.pl);
		listView=(XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.hideHeader();
		listView.setXListViewListener(this);
		
		// The icons and listView must already be bound here, because setTopic runs addTop, which
		// reads them and starts the first list load.
		setTopic();
		
		// A "discuss" broadcast, sent after a comment is saved, reloads page 1 in place of what is
		// shown; the receiver is unregistered in onDestroy.
		BroadcastUtil.registerReceiver(mContext, receiver, new String[]{"discuss"});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}
	
	/**
	 * The "images" extra must be present, even if empty, because setHuanjing and showImg call
	 * size() on it.
	 */
	private void setTopic(){
		topic=new Topic();
		topic.setContent(getIntent().getStringExtra("content"));
		topic.setId(getIntent().getStringExtra("id"));
		topic.setImages(getIntent().getStringArrayListExtra("images"));
		topic.setTime(getIntent().getStringExtra("time"));
		topic.setUserName(getIntent().getStringExtra("userName"));
		topic.setUserPhoto(getIntent().getStringExtra("userPhoto"));
		topic.setTitle(getIntent().getStringExtra("title"));
		addTop();
	}
	
	/**
	 * 加入封装话题内容view
	 * 顺便给所有按钮加入事件
	 */
	public void addTop() {
		// Inflated without a parent and then added as a list header, so the topic scrolls together
		// with its discussions.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.tribune_topic_detail_info, null, false);
		name = (TextView) convertView.findViewById(R.id.name);
		content = (TextView) convertView.findViewById(R.id.content);
		time = (TextView) convertView.findViewById(R.id.time);
		photo=(ImageView) convertView.findViewById(R.id.photo);
		imgs_1=(ImageView) convertView.findViewById(R.id.imgs_1);
		imgs_2=(ImageView) convertView.findViewById(R.id.imgs_2);
		imgs_3=(ImageView) convertView.findViewById(R.id.imgs_3);
		imgs_4=(ImageView) convertView.findViewById(R.id.imgs_4);
		imgs=(LinearLayout) convertView.findViewById(R.id.imgs);
		textView=(TextView) convertView.findViewById(R.id.title);
		textView.setText(topic.getTitle());
		back=(ImageView) convertView.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name.setText(topic.getUserName());
		content.setText(topic.getContent());
		time.setText(topic.getTime());
		// The placeholder drawable is set only when no photo URL was given; otherwise the URL is
		// just logged.
		if(StringUtils.isNotEmpty(topic.getUserPhoto())){
			Logger.info("topic.getUserPhoto()==="+topic.getUserPhoto());
		}else{
			photo.setImageResource(R.drawable.photo_detualt);
		}

		setHuanjing(imgs, imgs_1, imgs_2, imgs_3, imgs_4, topic.getImages());
		// Like and collect state is stored as the string "true" under the keys "zan_<id>" and
		// "sc_<id>"; for topic id 42 the keys are "zan_42" and "sc_42".
		if ("true".equals(preferencesHelper.getValue("zan_" + topic.getId()))) {
			zan.setImageResource(R.drawable.zan_p);
		} else {
			zan.setImageResource(R.drawable.zan);
		}
		if ("true".equals(preferencesHelper.getValue("sc_" + topic.getId()))) {
			sc.setImageResource(R.drawable.sc_p);
		} else {
			sc.setImageResource(R.drawable.sc);
		}
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TribuneHttp.zan(mContext, zan, topic.getId());
			}
		});
		sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TribuneHttp.store(mContext, sc, topic.getId());
			}
		});
		pl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment screen opens only when UserUtils.checkLogin accepts the user; it
				// receives the topic id as "topicId".
				if(UserUtils.checkLogin(mContext)){
					Intent intent=new Intent();
					intent.setClass(mContext, TribuneSaveDiscussActivity.class);
					intent.putExtra("topicId", topic.getId());
					startActivity(intent);
				}
			}
		});
		
		// The thumbnail indices 0 to 3 match the image list positions that setHuanjing shows in
		// these four slots.
		imgs_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showImg(0);
			}
		});
		imgs_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showImg(1);
			}
		});
		imgs_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showImg(2);
			}
		});
		imgs_4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showImg(3);
			}
		});
		listView.addHeaderView(convertView);
		getList();
	}
	
	BroadcastReceiver receiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent in) {
			// The receiver is registered only for "discuss", so this check guards against any
			// other action.
			if(in.getAction().equals("discuss")){
				// With pageNo at 1, listDiscuss takes the replace branch instead of appending.
				pageNo=1;
				getList();
			}
		}
	};

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// For example, with 3 total pages and pageNo at 3, no request is sent and the end-of-list
		// dialog is shown.
		if(pageNo<page.getTotalPages()){
			pageNo++;
			getList();
		}else{
			MsgDialog.show(mContext, "已经到底了");
		}
	}
	
	@Override
	public void stopLoad() {
		
	}

	@Override
	public void getList() {
		listDiscuss() ;
	}
	
	
	/**
	 * Without a network connection nothing is requested, and the list's load indicators are not
	 * stopped.
	 */
	public void listDiscuss() {
		if (DeviceUtil.checkNet(mContext)) {
			// The request uses the application context, and its query holds only the topic id.
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(), URLS.SQ_TOPIC_DETAIL_URL+"?id="+topic.getId(),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.info("onSuccess============");
							page=TopicHttp.getTopicDiscussList(responseInfo);
							List<Discuss> list=page.getList();
							// Later pages are appended to the adapter's own list, then passed back
							// to setAdapter; page 1 replaces what is shown.
							if(discussAdapter!=null && pageNo>1){
								List<Discuss> all=discussAdapter.getData();
								all.addAll(list);
								setAdapter(all);
							}else{
								setAdapter(list);
							}
							// Both indicators are stopped, because either a pull-load or a
							// broadcast reload may have started this request.
							listView.stopLoadMore();
							listView.stopRefresh();
						}
						@Override
						public void onFailure(HttpException e, String msg) {
							listView.stopLoadMore();
							listView.stopRefresh();
							// On failure the list is left unchanged and the callback's message is
							// shown.
							MsgDialog.show(mContext, msg);
						}
					});
		}
	}
	
	/**
	 * On the first call this creates the adapter and attaches it; later calls swap the adapter's
	 * data and notify the list.
	 */
	public void setAdapter(List<Discuss> list) {
		Logger.info("setAdapter============"+list.size());
		if (discussAdapter == null) {
			
			discussAdapter = new TopicDiscussAdapter(mContext, list);
			listView.setAdapter(discussAdapter);
		} else {
			discussAdapter.setData(list);
			discussAdapter.notifyDataSetChanged();
		}
		// Because the full accumulated list is passed in, the footer hides only while the total
		// count is under 20. For example, 12 discussions hide it, while 20 or more leave it shown.
		if(list.size()<20){
			listView.hideFooter();
		}
	}
	
	/**
	 * 设置环境图片
	 * 
	 * @param imgs
	 * @param img1
	 * @param img2
	 * @param img3
	 * @param img4
	 * @param imgsList
	 */
	private void setHuanjing(LinearLayout imgs,
			ImageView img1, ImageView img2, ImageView img3,
			ImageView img4,List<String> imgsList) {

		// Up to four images are shown in order, and any extra images are not displayed. Unused
		// slots become INVISIBLE so they keep their space. For example, with 2 images, img1 and
		// img2 show and img3 and img4 are invisible, while an empty list hides the whole row with
		// GONE.
		if (imgsList.size() > 0) {
			if (imgsList.size() == 1) {
				bitmapUtils.display(img1, imgsList.get(0));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.INVISIBLE);
				img3.setVisibility(View.INVISIBLE);
				img4.setVisibility(View.INVISIBLE);
			} else if (imgsList.size() == 2) {
				bitmapUtils.display(img1, imgsList.get(0));
				bitmapUtils.display(img2, imgsList.get(1));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.INVISIBLE);
				img4.setVisibility(View.INVISIBLE);
			} else if (imgsList.size() == 3) {
				bitmapUtils.display(img1, imgsList.get(0));
				bitmapUtils.display(img2, imgsList.get(1));
				bitmapUtils.display(img3, imgsList.get(2));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				img4.setVisibility(View.INVISIBLE);
			} else if (imgsList.size() >= 4) {
				bitmapUtils.display(img1, imgsList.get(0));
				bitmapUtils.display(img2, imgsList.get(1));
				bitmapUtils.display(img3, imgsList.get(2));
				bitmapUtils.display(img4, imgsList.get(3));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.VISIBLE);
				img3.setVisibility(View.VISIBLE);
				img4.setVisibility(View.VISIBLE);
			}
			imgs.setVisibility(View.VISIBLE);
		} else {
			imgs.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every topic image goes into the viewer list, not only the four shown, each with a blank name
	 * and blank coordinates; "index" picks the photo to open first.
	 */
	public void showImg(int position){
		Intent intent=new Intent(this,PhotoExpolorActivity.class);
		intent.putExtra("index",position);
		List<Photo> photos=new ArrayList<Photo>();
		for(int i=0;i<topic.getImages().size();i++){
			Photo photoItem=new Photo();
			photoItem.setImage(topic.getImages().get(i));
			photoItem.setName("");
			photoItem.setLats("");
			photoItem.setLons("");
			photos.add(photoItem);
		}
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}
	
}
