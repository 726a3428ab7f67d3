/*
 * Runs a timed mock exam. The questions are read from ScoreDBHelper on a worker thread, and a
 * Handler message then binds them to a ViewPager on the main thread through ExamAdapter. A start
 * dialog either begins a 45-minute countdown driven by Chronometer ticks or closes the screen. The
 * exam is handed in by the button or when time runs out: the correct count is read from the
 * adapter, a review adapter replaces it, a dated score line is saved to preferences, and "refresh"
 * is broadcast.
 */
package com.ww.drivetrain.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ww.core.activity.MyActivity;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.widget.dialog.AlertDialog;
import com.ww.drivetrain.R;
import com.ww.drivetrain.adapter.ExamAdapter;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamActivity extends MyActivity {

	private Activity context;
	/**
	 * This is static so that next() can be called without an instance. It holds the pager of the
	 * most recently created exam screen.
	 */
	private static ViewPager pager;
	private TextView num;
	private Chronometer chronometer;
	private ExamAdapter examAdapter;
	private RelativeLayout bot;
	private static List<TiMu> list = new ArrayList<TiMu>();
	private int minutes;
	private int seconds;
	/**
	 * Set only in handlerAfterHandIn, from the adapter's count of correct answers, and readable
	 * from outside as a static field.
	 */
	public static int success;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);
		setTitle("模拟考试");
		context = this;
		initView();
		num.setText("1/100");
		showProgressDialog(this, "正在加载试题库，请稍候");
		// The database read runs off the main thread. Message 1 hands control back, so the adapter
		// and pager are only touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				list = new ScoreDBHelper(context).getExamList();
				handler.sendEmptyMessage(1);
			}
		}).start();

		final AlertDialog a = new AlertDialog(context);
		a.show("提示",
				"45分钟，答对90道题以上才算及格哦", new OnClickListener() {
					@Override
					public void onClick(View v) {
						a.cancel();
						// The countdown state is set only here, so the clock starts only after the
						// user confirms. From then on, the tick listener lowers it once per tick.
						minutes = 45;
						seconds = 0;
						chronometer.setText(nowtime());
						chronometer.setVisibility(View.VISIBLE);
						chronometer.start();
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						a.cancel();
						finish();
					}
				});
	}

	/** 处理进度条 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				examAdapter = new ExamAdapter(context, list);
				pager.setAdapter(examAdapter);
				pager.setOnPageChangeListener(new GuidePageChangeListener());
				hideProgressDialog();
				break;
			}
		}
	};

	public static void next() {
		// Stops at the last question: with 100 questions, index 99 does not advance.
		if (pager.getCurrentItem() < list.size() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}

	protected void initView() {
		chronometer = (Chronometer) findViewById(R.id.time);
		num = (TextView) findViewById(R.id.title);
		pager = (ViewPager) findViewById(R.id.pager);
		bot = (RelativeLayout) findViewById(R.id.bot);
		// Hides the hand-in text and the bottom bar before grading, so the button cannot be
		// pressed again.
		setRightText("交卷", new OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				bot.setVisibility(View.GONE);
				handlerAfterHandIn();
			}
		});
		chronometer.setOnChronometerTickListener(new OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// When a minute is borrowed, for example at 10:00, seconds become -1, so minutes
				// drop to 9 and the clock shows 9:59.
				seconds--;
				if (seconds == -1) {
					minutes--;
					seconds = 59;
				}
				// Time is up when minutes go below zero, which is the tick after 0:00. Below five
				// minutes, the text turns red.
				if (minutes < 0) {
					chronometer.stop();
					handlerAfterHandIn();
				} else if (minutes < 5) {
					chronometer.setTextColor(Color.RED);
					chronometer.setText(nowtime());
				} else {
					chronometer.setText(nowtime());
				}
			}
		});
	}

	private String nowtime() {
		// Pads seconds to two digits, so 4 minutes and 7 seconds shows as "4:07".
		if (seconds < 10) {
			return minutes + ":0" + seconds;
		}
		return minutes + ":" + seconds;
	}

	private void handlerAfterHandIn() {
		// The count is taken from the answering adapter before that adapter is replaced by one
		// built with the review flag set to true.
		success = examAdapter.getSuccess();
		chronometer.setVisibility(View.GONE);
		num.setText("1/" + list.size());
		examAdapter = new ExamAdapter(context, list, true);
		pager.setAdapter(examAdapter);
		String str = "您一共答对了" + success + "道题";
		CoreSharedPreferencesHelper sph = new CoreSharedPreferencesHelper(this);
		// Only the latest result is kept under "fenshu", as the time from getNowTime followed by
		// the number of correct answers.
		sph.setValue("fenshu", getNowTime() + ": 答对了" + success + "道题");
		final AlertDialog a = new AlertDialog(this);
		a.show("提示", str, new OnClickListener() {
			@Override
			public void onClick(View v) {
				a.cancel();
			}
		});
		Intent intent = new Intent();
		// Receivers registered for the "refresh" action get this broadcast after each hand-in.
		intent.setAction("refresh");
		sendBroadcast(intent);
	}

	public static String getNowTime() {
		Date now = new Date();
		// Formats the current local time to the minute, as year-month-day followed by 24-hour
		// hours and minutes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(now);
	}

	private final class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Pages are numbered from zero, so page 0 shows "1/" followed by the list size.
			num.setText((position + 1) + "/" + list.size());
		}
	}

}
