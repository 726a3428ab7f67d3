/*
 * A worker thread loads the question list for the chosen type, then sends message 1 so the handler
 * builds the pager adapter on the main thread, moves to the start position and hides the loading
 * dialog. The field index is shared by the loader thread, the page listener and the star button.
 * It must follow the visible page, because the star button acts on list.get(index). A star tap
 * flips the question's store flag in the database on a worker thread, and message 2 or 3 then
 * updates the icon.
 */
package com.ww.drivetrain.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.Logger;
import com.ww.core.widget.dialog.TipDialog;
import com.ww.drivetrain.R;
import com.ww.drivetrain.adapter.TrainTaskAdapter;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;
import com.ww.drivetrain.util.TrainManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one question list chosen by the "type" extra; in ordered practice the current page
 * index is saved under "index_story" so it resumes where it stopped.
 */
public class TrainActivity extends MyActivity {
	/**
	 * Zero-based position of the question on screen.
	 */
	private int index;
	private List<TiMu> list = new ArrayList<TiMu>();
	private Activity context;
	private TextView title, num;
	private ViewPager pager;
	LinearLayout adview;
	private CoreSharedPreferencesHelper helper;
	
	/**
	 * Message codes: 1 means the list has been loaded, 2 means the store flag was set to "1", and
	 * 3 means it was set to "0".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				pager.setAdapter(new TrainTaskAdapter(context, list));
				pager.setOnPageChangeListener(new GuidePageChangeListener());
				// setCurrentItem and setIndex are skipped on an empty list, since setIndex calls
				// list.get(index); an index past the end is taken back to the last question.
				if(list.size()>0){
					pager.setCurrentItem(index);
					// Reading the position back from the pager gives the value it actually
					// accepted, so setIndex never gets an out-of-range position. For example, a
					// saved 30 with 20 questions becomes 19.
					index = pager.getCurrentItem();
					// Called directly so the counter and the star icon are set for the first page
					// shown.
					setIndex(index);
				}
				hideProgressDialog();
				break;
			case 2:
				right.setImageResource(R.drawable.menu_22);
				showMessage("收藏成功");
				break;
			case 3:
				right.setImageResource(R.drawable.star3);
				showMessage("取消收藏成功");
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		setTitle("");
		
		context = this;
		helper = new CoreSharedPreferencesHelper(context);
		// A stored -1 is treated as no saved position and starts at the first question.
		index = helper.getInt("index_story");
		if (index == -1) {
			index = 0;
		}
		
		initView();
		showProgressDialog(this,"正在加载试题库，请稍候");
		// list and index are assigned on this thread and read by the handler only after message 1
		// arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if ("shunxu".equals(getIntent().getStringExtra("type"))) {
					list = TrainManager.getShunXuList(context);
				} else if ("cuoti".equals(getIntent().getStringExtra("type"))) {
					// The wrong-answer and stored lists open at the position passed by the caller;
					// StoreFragment, for example, passes the tapped row. Only ordered practice
					// uses the saved position.
					index = getIntent().getIntExtra("index", 0);
					list = new ScoreDBHelper(context).getCuotiList();
				} else if ("store".equals(getIntent().getStringExtra("type"))) {
					index = getIntent().getIntExtra("index", 0);
					list = new ScoreDBHelper(context).getShoreList();
				} else {
					// Random practice always starts at the first question and ignores both the
					// saved and the passed position.
					index = 0;
					list = TrainManager.getSuiJiList(context);
				}
				Logger.info("TrainActivity:"+list.size());
				handler.sendEmptyMessage(1);
			}
		}).start();
		TipDialog tip = new TipDialog(context);
		tip.show(R.drawable.main_1);
	}

	protected void initView() {
		adview = (LinearLayout)findViewById(R.id.adview);
		right = (ImageButton) findViewById(R.id.right);
		title = (TextView) findViewById(R.id.title);
		num = (TextView) findViewById(R.id.num);
		pager = (ViewPager) findViewById(R.id.pager);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myback();
			}
		});
		setRightButton(R.drawable.star3, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while the list is still empty, either before loading finishes or
				// when nothing was found.
				if (list.size() == 0) {
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Reads index when the thread runs. A stored question ("1") is set to "0"
						// in both the database and memory, and message 3 is sent; any other flag
						// is set to "1", and message 2 is sent.
						if ("1".equals(list.get(index).getFlag_store())) {
							new ScoreDBHelper(context).updateStore(list.get(index).getId(), "0");
							list.get(index).setFlag_store("0");
							handler.sendEmptyMessage(3);
						} else {
							new ScoreDBHelper(context).updateStore(list.get(index).getId(), "1");
							list.get(index).setFlag_store("1");
							handler.sendEmptyMessage(2);
						}
					}
				}).start();

			}

		});
		checkTitle();
	}

	/**
	 * Shows a one-based counter, e.g. index 4 of 20 reads "5/20", and in ordered practice saves the
	 * zero-based index.
	 */
	private void setIndex(int index) {
		num.setText((index + 1) + "/" + list.size());
		if ("shunxu".equals(getIntent().getStringExtra("type"))) {
			helper.setInt("index_story", index);
		}
		// The star icon shows the store flag of the current question.
		if("1".equals(list.get(index).getFlag_store())){
			right.setImageResource(R.drawable.menu_22);
		}else{
			right.setImageResource(R.drawable.star3);
		}
	}
	
	private final class GuidePageChangeListener implements
	ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		public void onPageSelected(int position) {
			// Keeps index in step with the pager so the star button acts on the question being
			// shown.
			index = position;
			setIndex(position);
		}

	}

	/**
	 * Uses the same type values as the loader, and any other or missing type falls to the random
	 * title, just as it falls to the random list.
	 */
	private void checkTitle() {
		if ("shunxu".equals(getIntent().getStringExtra("type"))) {
			title.setText("顺序练习");
		} else if ("cuoti".equals(getIntent().getStringExtra("type"))) {
			title.setText("错题重现");
		} else if ("store".equals(getIntent().getStringExtra("type"))) {
			title.setText("我的收藏");
		} else {
			title.setText("随机练习");
		}
	}

	

	private void myback() {
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed here and closes the screen, with no confirmation
			// step.
			myback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
