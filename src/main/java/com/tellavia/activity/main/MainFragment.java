/*
 * Shows the home screen: a list of schools under a header that holds an auto-scrolling slide
 * pager, a page indicator and a rotating notice line. onCreateView first fills the pager and the
 * list from the local databases, then asks the server for fresh slides, schools and notices; each
 * successful reply replaces the field it feeds and redraws that part. A background thread and the
 * pager share the current page index in what: the thread posts it to viewHandler every five
 * seconds, a swipe overwrites it through the page listener, and a touch on the pager pauses the
 * loop through isContinue. Notices are cycled by a CountDownTimer that restarts itself when it
 * finishes.
 */
package com.tellavia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.activity.main.adapter.MainAdapter;
import com.tellavia.activity.main.db.MainSchoolDBHelper;
import com.tellavia.activity.main.db.SlideDBHelper;
import com.tellavia.activity.main.entity.Slide;
import com.tellavia.activity.main.http.MainHttpUtil;
import com.tellavia.activity.main.http.SlideHttpUtil;
import com.tellavia.activity.school.QueryActivity;
import com.tellavia.activity.school.SchoolDetailActivity;
import com.tellavia.activity.school.entity.School;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.URLS;
import com.tellavia.util.http.HttpClientUtil;
import com.tellavia.view.viewpager.FlowIndicator;
import com.tellavia.view.viewpager.ViewPagerAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MainFragment extends Fragment {

	private Activity mContext;
	private List<School> schoolList;
	private List<String> noticeList;
	private TextView tip;
	private RelativeLayout bar_title;
	private ListView listView;
	private MainAdapter mainAdapter;
	private ViewPager advPager = null;
	/**
	 * Index of the page to show next. The auto-play thread reads and advances it, and
	 * onPageSelected overwrites it on the UI thread, which is why it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0); // 自动播放公告页面
	/**
	 * Cleared while a finger is down or moving on the pager and set again on release, so the
	 * auto-play loop posts no pages during a swipe.
	 */
	private boolean isContinue = true;
	private volatile Thread autoPlay; // 自动播放线程，同一时间只有一个
	private BitmapUtils bitmapUtils;
	private FlowIndicator flowIndicator;// 翻页指示动画
	private List<Slide> slideList;
	private TimeCount time;
	/**
	 * Position in noticeList of the next notice that TimeCount shows; onFinish resets it to 0.
	 */
	private int index = 0;

	/**
	 * Built on the UI thread with this fragment, so page numbers posted by the auto-play thread
	 * are applied on the main looper; msg.what carries the page number.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Rebuilds the pager when it receives message 1; any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initViewPager();
				break;
			default:
				break;
			}
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_main, null);
		mContext = getActivity();
		bitmapUtils = new BitmapUtils(mContext);

		listView = (ListView) view.findViewById(R.id.listView);
		bar_title = (RelativeLayout) view.findViewById(R.id.bar_title);

		// The header has to be in place before initListView sets the adapter, and before
		// initViewPager, which uses advPager and flowIndicator from it.
		addTop();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SchoolDetailActivity.class);
				// The list carries a header view from addTop, so adapter rows are one behind list
				// positions; tapping the header gives position 0, which opens nothing.
				if (position < 1) return;
				intent.putExtra("title", mainAdapter.getItem(position - 1).getName());
				intent.putExtra("schoolId", mainAdapter.getItem(position - 1).getId());
				startActivity(intent);
			}
		});
		bar_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, QueryActivity.class);
				startActivity(intent);
			}
		});
		// Cached rows are shown first (at most 10 schools and 4 slides, as the queries limit them)
		// so the screen fills without a network; the requests below may replace them. Each helper
		// closes its database after one call, so a new helper is made for each read.
		schoolList = new MainSchoolDBHelper(mContext).getList();
		slideList = new SlideDBHelper(mContext).getSlideList();
		initViewPager();
		initListView();
		updateSlide();
		updateList();
		getNoticeList();
		return view;
	}

	public void addTop() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.home_top, null, false);
		// The header takes list position 0, which shifts every school row down by one.
		listView.addHeaderView(convertView);
		flowIndicator = (FlowIndicator) convertView.findViewById(R.id.myView);
		advPager = (ViewPager) convertView.findViewById(R.id.pager);
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		tip = (TextView) convertView.findViewById(R.id.tip);
	}

	/**
	 * The first call creates the adapter and attaches it; later calls hand the current schoolList
	 * to that adapter and refresh it.
	 */
	public void initListView() {
		if (mainAdapter == null) {
			mainAdapter = new MainAdapter(mContext, schoolList);
			listView.setAdapter(mainAdapter);
		} else {
			mainAdapter.setData(schoolList);
			mainAdapter.notifyDataSetChanged();
		}
	}

	public void initViewPager() {
		// Old page views go before the new adapter is set, so a rebuild after a network reply
		// leaves no stale images behind.
		advPager.removeAllViews();
		flowIndicator.setCount(slideList.size());
		final List<View> advPics = new ArrayList<View>();
		for (int i = 0; i < slideList.size(); i++) {
			final ImageView img = new ImageView(mContext);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(img, slideList.get(i).getImage());
			// The view id is the slide's index, used by the click below: the third image gets id 2
			// and opens slideList.get(2).
			img.setId(i);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toSlideDetail(img.getId());
				}
			});
			advPics.add(img);
		}
		advPager.setAdapter(new ViewPagerAdapter(advPics));
		// Returning false lets the pager still handle the touch and swipe; the listener only
		// toggles isContinue.
		advPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});

		// Only the first call for a view starts the loop thread; it posts the current page to
		// viewHandler, sleeps in whatOption, and ends once onDestroyView clears autoPlay.
		if (autoPlay == null) {
			autoPlay = new Thread(new Runnable() {
				@Override
				public void run() {
					while (autoPlay == Thread.currentThread()) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(what.get());
							whatOption();
						}
					}
				}
			});
			autoPlay.start();
		}
	}

	/**
	 * Stops the auto-play thread and the notice timer of this view; onCreateView starts them again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Thread t = autoPlay;
		autoPlay = null;
		if (t != null) {
			t.interrupt();
		}
		if (time != null) {
			time.cancel();
		}
	}

	private void updateSlide() {
		if (DeviceUtil.checkNet2(mContext)) {
			HttpClientUtil.get(mContext, URLS.MAIN_SLIDE_URL, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Only a non-empty reply replaces the cached slides and rebuilds the pager, and
					// only while this view still exists (a late reply starts no auto-play thread).
					List<Slide> list = SlideHttpUtil.getSlide(responseInfo);
					if (list.size() > 0 && getView() != null) {
						slideList = list;
						initViewPager();
					}
				}
			});
		}
	}

	private void getNoticeList() {
		if (DeviceUtil.checkNet2(mContext)) {
			HttpClientUtil.get(mContext, URLS.MAIN_NOTICE_URL, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					noticeList = MainHttpUtil.getNotice(responseInfo);
					if (noticeList.size() > 0 && getView() != null) {
						// One tick every 2000 ms, one per notice; 3 notices give a 6000 ms run,
						// after which onFinish restarts it until onDestroyView cancels it.
						time= new TimeCount(noticeList.size() * 2000, 2000);// 构造CountDownTimer对象
						time.start();
					}
				}
			});
		}
	}

	private void updateList() {
		if (DeviceUtil.checkNet2(mContext)) {
			HttpClientUtil.get(mContext, URLS.MAIN_SCHOOL_URL, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The field is replaced by whatever the reply yields, but the list is redrawn
					// only when that reply holds at least one school.
					schoolList = MainHttpUtil.getSchool(mContext, responseInfo);
					if (schoolList.size() > 0) {
						initListView();
					}
				}
			});
		}
	}

	/**
	 * Moves what to the next page and wraps it: with 4 slides, 3 becomes 4, 4 is greater than 3,
	 * so 4 - 4 gives 0. Then sleeps 5000 ms; an interrupt from onDestroyView ends the sleep early,
	 * and the loop check then lets the thread finish.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > slideList.size() - 1) {
			what.getAndAdd(-slideList.size());
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Slides of any type other than the three listed open nothing.
	 */
	private void toSlideDetail(int index) {
		// 类型(1：链接地址，2：新闻，3：学校)
		if ("1".equals(slideList.get(index).getType())) {
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("title", slideList.get(index).getTitle());
			intent.putExtra("url", slideList.get(index).getContent());
			startActivity(intent);
		} else if ("2".equals(slideList.get(index).getType())) {
			Intent intent = new Intent(mContext, NewsActivity.class);
			intent.putExtra("title", slideList.get(index).getTitle());
			intent.putExtra("content", slideList.get(index).getContent());
			intent.putExtra("time", slideList.get(index).getTime());
			startActivity(intent);
		} else if ("3".equals(slideList.get(index).getType())) {
			Intent intent = new Intent(mContext, SchoolDetailActivity.class);
			intent.putExtra("title", slideList.get(index).getTitle());
			intent.putExtra("schoolId", slideList.get(index).getContent());
			startActivity(intent);
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Keeping what in step with a manual swipe makes the next automatic step continue from the
		 * page the user chose.
		 */
		public void onPageSelected(int position) {
			what.getAndSet(position);
			flowIndicator.setSeletion(position);
		}
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Starting from the first notice again and restarting this same timer makes the
			// notices loop.
			index = 0;
			time.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows the notice at index and slides it in with the push_up_in animation before
			// moving index on.
			tip.setText(noticeList.get(index));
			tip.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_up_in));			
			index++;
		}
	}
}
