/*
 * Shows a home screen with an auto-advancing slide banner above a list of schools. When the
 * network is available, getData fetches both lists on a worker thread and replaces the local
 * database copies; otherwise it reads those copies. Either path posts message 0, and the
 * main-thread handler then builds the pager and binds the list adapter. A background loop posts
 * the current slide index to viewHandler every two seconds, while touches on the pager and manual
 * page changes pause it or move it. Taps on a slide or a list row open a detail screen chosen from
 * that item's data.
 */
package com.solrino.school.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.solrino.school.R;
import com.solrino.school.activity.main.db.MainSchoolDbHelper;
import com.solrino.school.activity.main.db.SlideDBHelper;
import com.solrino.school.activity.main.entity.SlideNews;
import com.solrino.school.activity.main.http.MainHttpUtil;
import com.solrino.school.activity.school.SchoolDetailActivity;
import com.solrino.school.activity.school.adapter.NewsAdapter;
import com.solrino.school.activity.school.entity.School;
import com.solrino.school.util.SourcePanel;
import com.ww.core.activity.MyActivity;
import com.ww.core.activity.WebActivity;
import com.ww.core.util.CanvasImageTask;
import com.ww.core.util.DeviceUtil;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.core.widget.viewpage.FlowIndicator;
import com.ww.core.widget.viewpage.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("HandlerLeak")
public class BaoMingActivity extends MyActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{

	private List<SlideNews> slideList;
	private List<School> list;
	Context context;
	
	private SourcePanel listview;
	private FlowIndicator flowIndicator;
	private ViewPager advPager = null;
	
	private NewsAdapter schoolAdapter;
	/**
	 * Index of the next slide to show; the auto-advance thread and onPageSelected both write it.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared by the pager's touch listener while a finger is down or moving, so the banner
	 * doesn't jump under the user.
	 */
	private boolean isContinue = true;// 是否继续
	private volatile boolean isRunning = true;// 界面销毁时置false，轮播线程随之结束
	private final Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The network path posts 0 only after both lists are fetched and cached, so slideList
			// and list are both set here.
			case 0:
				initViewPager();
				flowIndicator.setCount(slideList.size());
				if (schoolAdapter == null) {
					schoolAdapter = new NewsAdapter(BaoMingActivity.this, list);
					listview.setAdapter(schoolAdapter);
				} else {
					schoolAdapter.setList(list);
					schoolAdapter.notifyDataSetChanged();
				}
				listview.setOnItemClickListener(BaoMingActivity.this);
				break;
			case 1:
				if (schoolAdapter == null) {
					schoolAdapter = new NewsAdapter(BaoMingActivity.this, list);
					listview.setAdapter(schoolAdapter);
				} else {
					schoolAdapter.setList(list);
					schoolAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Runs on the main thread so the worker loop can move the pager; msg.what is the slide index,
	 * not a command code.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_home);
		context = this;
		findView();
		getData();
	}

	private void findView() {
		listview = (SourcePanel) findViewById(R.id.listView);
		flowIndicator = (FlowIndicator) findViewById(R.id.myView);
		advPager = (ViewPager) findViewById(R.id.pager);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void getData() {
		// When online, fetching and caching run on a worker thread. When offline, both lists are
		// read from the database on the calling thread.
		if (DeviceUtil.checkNet(context)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					slideList = MainHttpUtil.updateSlideList(context);
					list = MainHttpUtil.schoolList(context);
					SlideDBHelper sdb = new SlideDBHelper(context);
					// Cached rows are deleted before the fresh lists are inserted, so the offline
					// path sees only the latest download.
					sdb.deleteSlides();
					sdb.insertTable(slideList);
					MainSchoolDbHelper msdb = new MainSchoolDbHelper(context);
					msdb.deleteSchools();
					msdb.insertTable(list);
					handler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			slideList = new SlideDBHelper(context).getSlideImageList();
			list = new MainSchoolDbHelper(context).getSchoolList();
			handler.sendEmptyMessage(0);
		}
	}

	private void initViewPager() {
		
		// Clears any pages already built before new ones are made for the current slideList.
		advPager.removeAllViews();
		List<View> advPics = new ArrayList<View>();
		for (int i = 0; i < slideList.size(); i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag holds the full image address: the imageUrl string resource followed by the
			// slide's image path. It is set before the download task is given the view.
			img.setTag(new StringBuilder().append(context.getResources().getString(R.string.imageUrl)).append(slideList.get(i).getImage()).toString());
			new CanvasImageTask().execute(img);// 图片下载
			// The view id equals the slide's position, which onClick matches to find the tapped
			// slide.
			img.setId(i);
			img.setOnClickListener(this);
			advPics.add(img);
		}

		advPager.setAdapter(new ViewPagerAdapter(advPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Returns false so the pager still receives the events and can swipe; the listener only
		// toggles the pause flag.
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
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stops once onDestroy clears isRunning. While isContinue is false nothing is
				// posted and the index does not advance.
				while (isRunning) {
					if (isContinue) {
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		}).start();

	}

	/**
	 * Advances the index, wraps it back into range and then sleeps two seconds. With 3 slides,
	 * what goes from 2 to 3, which exceeds 2, so subtracting 3 gives 0.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > slideList.size() - 1) {
			what.getAndAdd(-slideList.size());
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is consumed (returns true) and shows the exit dialog; every other key goes
		// to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.exitApp();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	} 

	@Override
	public void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Syncs the shared index with a page the user chose, so auto-advance carries on from
			// there, and moves the indicator to match.
			what.getAndSet(arg0);
			flowIndicator.setSeletion(arg0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
	    switch (parent.getId()) {
	    case R.id.listView:
	    	intent = new Intent(this, SchoolDetailActivity.class);
	    	// The row position indexes list directly; the school's id and name are passed as
	    	// extras.
	    	intent.putExtra("id", list.get(position).getId());
	    	intent.putExtra("name", list.get(position).getName());
	    	startActivity(intent);
	      break;
	    }
	}

	@Override
	public void onClick(View v) {
		// If no slide's index matches the view id, a SchoolDetailActivity intent with no extras is
		// started.
		Intent intent = new Intent(this, SchoolDetailActivity.class);
		for(int i = 0; i < slideList.size(); i ++){
			if(v.getId() == i){
				// Type "1" opens a web page using content as the URL, type "2" opens a news
				// detail, and any other type treats the trimmed content as a school id.
				if("1".equals(slideList.get(i).getType())){
					intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", slideList.get(i).getTitle());
					intent.putExtra("url", slideList.get(i).getContent());
				}else if("2".equals(slideList.get(i).getType())){
					intent = new Intent(this, NewDetailAcitvity.class);
					intent.putExtra("id", slideList.get(i).getIdSlide());
					intent.putExtra("name", slideList.get(i).getTitle());
					intent.putExtra("content", slideList.get(i).getContent());
				}else {
					intent = new Intent(this, SchoolDetailActivity.class);
					intent.putExtra("id", slideList.get(i).getContent().trim());
					intent.putExtra("name", slideList.get(i).getTitle());	
				}
				break;
			}
		}
		startActivity(intent);
	}
}
