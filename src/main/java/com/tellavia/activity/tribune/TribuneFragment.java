/*
 * Shows the tribune home screen: a header with topic and sign-in counts, a banner image, notices
 * and a sign-in button, above a paged list of topics. getData fetches the main data, resets pageNo
 * to 1 and replaces the list with page 1. onLoadMore then asks listTopic for later pages and
 * appends them to the adapter's list. The fields tribune and page hold the latest responses and
 * are read by the sign button and by onLoadMore. Pull-to-refresh and the "user", "topic" and
 * "discuss" broadcasts all call getData without the progress dialog, while the first call in
 * onCreateView shows it.
 */
package com.tellavia.activity.tribune;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.MyApplication;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.activity.tribune.adapter.TopicAdapter;
import com.tellavia.activity.tribune.entity.Notice;
import com.tellavia.activity.tribune.entity.Topic;
import com.tellavia.activity.tribune.entity.Tribune;
import com.tellavia.activity.tribune.http.TribuneHttp;
import com.tellavia.activity.user.entity.User;
import com.tellavia.entity.PageMsg;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.Logger;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.StringUtils;
import com.tellavia.util.TimeUtils;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.listview.XListView;
import com.tellavia.view.refresh.PullToRefreshView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

public class TribuneFragment extends Fragment implements XListView.IXListViewListener {
	public static final int REFRESH_DELAY = 2000;
	/**
	 * Host activity, taken in onCreateView and used as the context for the dialogs, requests and
	 * intents here.
	 */
	private Activity mContext;
	private XListView listView;
	/**
	 * Starts at 1 and is only incremented by load-more. Every reload of page 1 resets it.
	 */
	private int pageNo = 1;
	/**
	 * Paging state from the most recent response of getData or listTopic; onLoadMore compares
	 * pageNo against its total page count.
	 */
	private PageMsg page;
	private PullToRefreshView mPullToRefreshView;
	private TextView topicCountView;
	private TextView signCountView;
	private ImageView image;
	private TextView signButton;
	private BitmapUtils bitmapUtils;
	private SharedPreferencesHelper prefsHelper;
	private TopicAdapter topicAdapter;
	private TextView right_txt;
	/**
	 * Main data from the last successful getData; it stays null until then, which the sign button
	 * checks before using its count.
	 */
	private Tribune tribune;
	private LayoutInflater inflater;
	private LinearLayout notice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tribune_main, null);
		mContext = getActivity();
		prefsHelper = new SharedPreferencesHelper(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.hideFooter();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pull_to_refresh);
		// addHeaderView must run before the sign button listener is set, because it is what
		// assigns signButton and the other header views.
		addHeaderView();
		listView.setPullLoadEnable(true);
		listView.hideHeader();
		listView.setXListViewListener(this);
		signButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesHelper ph = new SharedPreferencesHelper(
						mContext);
				User user = ph.getUser();
				if (user != null) {
					// The count to add to comes with the main data, which may not have loaded yet.
					if (tribune == null) {
						MsgDialog.show(mContext, "没有获取到数据，请重试");
					} else if (prefsHelper.getValue("qd" + user.getPhone()
							+ TimeUtils.getToday()) == null) {
						// A sign-in is looked up per phone and day under the key "qd" + phone +
						// today's date; no stored value means this user has not signed in today,
						// so TribuneHttp.qd is called with the count view and the current sign
						// count.
						TribuneHttp.qd(mContext, signCountView, tribune
								.getQds(), user.getPhone());
					} else {
						MsgDialog.show(mContext, "今天您已签到过");
					}
				}else{
					// Without a stored user the "login" broadcast is sent instead of signing in.
					BroadcastUtil.sendBroadcast(mContext, "login");
				}
			}
		});
		
		getData(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail screen receives the topic id, text, time, author, photo, images and
				// title as extras.
				Intent in=new Intent(mContext,TribuneTopicDetailActivity.class);
				// two header rows precede the topics
				Topic topic=topicAdapter.getItem(position-2);
				in.putExtra("id", topic.getId());
				in.putExtra("content", topic.getContent());
				in.putExtra("time", topic.getTime());
				in.putExtra("userName", topic.getUserName());
				in.putExtra("userPhoto", topic.getUserPhoto());
				in.putExtra("images", topic.getImages());
				in.putExtra("title", topic.getTitle());
				Logger.info(topic.getId());
				Logger.info(topic.getContent());
				Logger.info(topic.getTime());
				Logger.info(topic.getUserName());
				Logger.info(topic.getUserPhoto());
				Logger.info(topic.getImages().size()+"");
				Logger.info(topic.getTitle());
				startActivity(in);
			}
		});
		
		mPullToRefreshView
				.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						getData(false);
					}
				});
		// Any user change, new topic or new discussion reloads the whole first page; the receiver
		// is unregistered in onDestroyView.
		BroadcastUtil.registerReceiver(mContext, receiver, new String[]{"user","topic","discuss"});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the receiver registered in onCreateView, so broadcasts stop reloading data
		// once the view is gone.
		BroadcastUtil.unregisterReceiver(mContext, receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent in) {
			// Both branches do the same quiet reload of page 1; any other action is ignored.
			if(in.getAction().equals("user")){
				getData(false);
			}else if(in.getAction().equals("topic")||in.getAction().equals("discuss")){
				getData(false);
			}
		}
	};
	
	/**
	 * Inflates the header row, keeps its views for setInfo, setNotice and the two click handlers,
	 * and adds it to the list above the topics.
	 */
	public void addHeaderView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.tribune_main_top, null, false);
		image = (ImageView) view.findViewById(R.id.image);
		topicCountView = (TextView) view.findViewById(R.id.hts);
		signCountView = (TextView) view.findViewById(R.id.qds);
		signButton = (TextView) view.findViewById(R.id.qd);
		right_txt = (TextView) view.findViewById(R.id.right_txt);
		notice=(LinearLayout) view.findViewById(R.id.notice);
		listView.addHeaderView(view);
		right_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesHelper ph = new SharedPreferencesHelper(
						mContext);
				User user = ph.getUser();
				// Writing a topic needs a stored user; otherwise the "login" broadcast is sent.
				if (user != null) {
					startActivity(new Intent(mContext,TribuneSaveTopicActivity.class));
				} else {
					BroadcastUtil.sendBroadcast(mContext, "login");
				}
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// pageNo counts pages already shown. With 3 total pages and pageNo 3, no request is made
		// and the end-of-list message appears. With pageNo 2, it becomes 3 and page 3 is fetched.
		if (pageNo < page.getTotalPages()) {
			pageNo++;
			getList();
		} else {
			listView.stopLoadMore();
			MsgDialog.show(mContext, "已经到底了");
		}
	}

	@Override
	public void stopLoad() {
	}

	@Override
	public void getList() {
		// Load-more goes through getList to listTopic, which requests the page held in pageNo.
		listTopic();
	}

	/**
	 * Reloads the main data and page 1 of topics; bool chooses whether the progress dialog is
	 * shown.
	 */
	public void getData(boolean bool) {
		if (DeviceUtil.checkNet(mContext)) {
			if (bool) {
				ProgressDialogUtil.getIntence(mContext).onLoading("");
			}
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),
					URLS.SQ_MAIN_URL, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							tribune=TribuneHttp.getTribune(responseInfo);
							if(tribune!=null){
								page=tribune.getPage();
								// Page 1 came with the main data, so load-more continues from page
								// 2.
								pageNo = 1;
								List<Topic> list = page.getList();
								setInfo();
								setNotice();
								setAdapter(list);
							}else{
								// A response that TribuneHttp cannot turn into a Tribune leaves
								// the old data and screen in place and only shows a retry message.
								MsgDialog.show(mContext, "没有获取到数据，请重试");
							}
							// The dialog and the refresh indicator are cleared on both success and
							// failure, whichever way the load started.
							ProgressDialogUtil.getIntence(mContext)
							.dismissDialog();
							mPullToRefreshView.setRefreshing(false);
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							ProgressDialogUtil.getIntence(mContext)
									.dismissDialog();
							MsgDialog.show(mContext, msg);
							mPullToRefreshView.setRefreshing(false);
						}
					});
		} else {
			// Without a network no request is sent and only the load-more footer is stopped.
			listView.stopLoadMore();
		}
	}

	public void listTopic() {
		if (DeviceUtil.checkNet(mContext)) {
			HttpClientUtil.get(MyApplication.instance.getApplicationContext(),
					URLS.SQ_TOPIC_URL + "?pageNo=" + pageNo,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// page now reflects the newly fetched page, so its total page count
							// drives the next onLoadMore.
							page = TribuneHttp.getTopic(responseInfo);
							List<Topic> list = page.getList();
							// An empty page adds nothing, but the loading indicators are still
							// stopped below.
							if (list.size() > 0) {
								// This assumes an adapter already exists, which is true only after
								// getData succeeded.
								List<Topic> all=topicAdapter.getData();
								// The new topics are appended to the adapter's own list, which
								// setAdapter then passes back and redraws.
								all.addAll(list);
								setAdapter(all);
							}
							listView.stopLoadMore();
							listView.stopRefresh();
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							listView.stopLoadMore();
							listView.stopRefresh();
							MsgDialog.show(mContext, msg);
						}
					});
		}
	}

	private void setNotice() {
		if (tribune.getNotices().size() > 0) {
			notice.setVisibility(View.VISIBLE);
			inflater = LayoutInflater.from(mContext);
			// Old rows are removed first, so each reload shows the current notices once instead of
			// stacking them.
			notice.removeAllViews();
			for (int i = 0; i < tribune.getNotices().size(); i++) {
				// Each row keeps its own final Notice, so a click opens that notice's title and
				// content.
				final Notice n = tribune.getNotices().get(i);
				View convertView = inflater.inflate(R.layout.tribune_main_notice_item, null);
				TextView text=(TextView) convertView.findViewById(R.id.txt);
				// The title is rendered through Html.fromHtml after a fixed notice prefix.
				text.setText(Html.fromHtml("【通知】"+n.getTitle()));
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in=new Intent(mContext,TribuneNoticeDetailActivity.class);
						in.putExtra("title", n.getTitle());
						in.putExtra("content", n.getContent());
						startActivity(in);
					}
				});
				notice.addView(convertView);
			}
		} else {
			// With no notices the whole notice area is hidden.
			notice.setVisibility(View.GONE);
		}
	}

	private void setInfo() {
		topicCountView.setText("话题" + tribune.getHts());
		signCountView.setText("签到" + tribune.getQds()+"次");
		// An empty image URL leaves whatever image was shown before.
		if(StringUtils.isNotEmpty(tribune.getImage())){
			bitmapUtils.display(image, tribune.getImage());
		}
	}
	/**
	 * The first call creates and attaches the adapter; later calls only swap its data and redraw.
	 */
	public void setAdapter(List<Topic> list) {
		if (topicAdapter == null) {
			topicAdapter = new TopicAdapter(mContext, list);
			listView.setAdapter(topicAdapter);
		} else {
			topicAdapter.setData(list);
			topicAdapter.notifyDataSetChanged();
		}
	}

}
