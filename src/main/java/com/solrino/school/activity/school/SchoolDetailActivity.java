/*
 * Shows one school's details, fetched by the id in the launching intent, across three tabs and an
 * auto-advancing image slideshow. onCreate binds the views and tabs, then getDetail loads a School
 * on a background thread and posts message 1 to handler, which builds the price rows, slideshow,
 * question list and HTML text on the main thread. The slideshow thread, the touch listener and the
 * page listener share what and isContinue to decide which page to show and whether to advance.
 * Each price row's button opens AttationActivity with that row's details, and the tab labels
 * switch tabs and restyle their icons.
 */
package com.solrino.school.activity.school;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrino.school.R;
import com.solrino.school.activity.school.entity.Price;
import com.solrino.school.activity.school.entity.Question;
import com.solrino.school.activity.school.entity.School;
import com.solrino.school.activity.school.http.SchoolHttpUtil;
import com.ww.core.util.CanvasImageTask;
import com.ww.core.util.DeviceUtil;
import com.ww.core.util.Logger;
import com.ww.core.widget.viewpage.FlowIndicator;
import com.ww.core.widget.viewpage.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Applies to the whole class, so lint's leak warning is silenced for both anonymous Handler
 * fields, which hold an implicit reference to the activity.
 */
@SuppressLint("HandlerLeak")
public class SchoolDetailActivity extends TabActivity implements OnClickListener {
	private TabHost tabHost;
	Context context;
	private ViewPager advPager = null;
	/**
	 * Index of the slide the auto-advance thread posts next; the background thread changes it in
	 * whatOption and the main thread in onPageSelected, which is why it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Written by the pager's touch listener on the main thread and read by the auto-advance
	 * thread; false while a finger is down or moving on the pager.
	 */
	private boolean isContinue = true;
	// Cleared in onDestroy, which ends the auto-advance thread.
	private volatile boolean isRunning = true;

	private TextView radio_desc;
	private TextView radio_play;
	private TextView radio_discuss;

	private FlowIndicator flowIndicator;

	/**
	 * Image paths from the School, assigned on the fetch thread before message 1 is sent; each
	 * path is appended to the imageUrl string resource to form a full URL.
	 */
	private List<String> slideList;
	/**
	 * Set on the fetch thread and read only after handler receives message 1, so every handler
	 * path may assume it is non-null.
	 */
	School school;
	LinearLayout jiage;
	LinearLayout wenti;

	TextView title;
	TextView txt;
	TextView jiaotong_txt;
	TextView address;
	TextView phone;
	TextView fx;
	TextView gj;
	TextView dt;

	/**
	 * School id from the "id" extra; sent to the HTTP fetch and copied into every purchase intent.
	 */
	String jxid;

	String tip;
	/**
	 * Each group suffixed 0 to 7 caches the details of the price row with that index, for the
	 * click listener of that same row to read at click time.
	 */
	String gmxq0;
	String gmxz0;
	String wxts0;
	String yzf0;
	String priceid0;
	String tip0;

	String gmxq1;
	String gmxz1;
	String wxts1;
	String yzf1;
	String priceid1;
	String tip1;

	String gmxq2;
	String gmxz2;
	String wxts2;
	String yzf2;
	String priceid2;
	String tip2;

	String gmxq3;
	String gmxz3;
	String wxts3;
	String yzf3;
	String priceid3;
	String tip3;

	String gmxq4;
	String gmxz4;
	String wxts4;
	String yzf4;
	String priceid4;
	String tip4;

	String gmxq5;
	String gmxz5;
	String wxts5;
	String yzf5;
	String priceid5;
	String tip5;

	String gmxq6;
	String gmxz6;
	String wxts6;
	String yzf6;
	String priceid6;
	String tip6;

	String gmxq7;
	String gmxz7;
	String wxts7;
	String yzf7;
	String priceid7;
	String tip7;

	String yzf;

	/**
	 * setJiage declares a local goumai for each row, which shadows this field.
	 */
	Button goumai;

	ImageButton back;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		tabHost = getTabHost();
		findView();
		// Must be assigned before getDetail, which passes it to DeviceUtil.checkNet.
		context = this;
		// The same "name" extra is read again when a price row builds its purchase message.
		title.setText(getIntent().getStringExtra("name"));
		jxid = getIntent().getStringExtra("id");
		// Starts the network load; the detail views stay empty until message 1 arrives.
		getDetail();

	}

	/**
	 * Caches the views, routes the tab labels, "more" and back clicks to onClick, and registers
	 * three tabs whose tags must match the strings onClick passes to setCurrentTabByTag.
	 */
	private void findView() {
		radio_desc = (TextView) this.findViewById(R.id.radio_desc);
		radio_play = (TextView) this.findViewById(R.id.radio_play);
		radio_discuss = (TextView) this.findViewById(R.id.radio_discuss);

		flowIndicator = (FlowIndicator) findViewById(R.id.myView);
		advPager = (ViewPager) findViewById(R.id.pager);

		jiage = (LinearLayout) findViewById(R.id.jiage);

		wenti = (LinearLayout) findViewById(R.id.wenti);

		jiaotong_txt = (TextView) findViewById(R.id.jiaotong_txt);
		title = (TextView) findViewById(R.id.title);
		txt = (TextView) findViewById(R.id.txt);
		address = (TextView) findViewById(R.id.address);
		phone = (TextView) findViewById(R.id.phone);
		fx = (TextView) findViewById(R.id.fx);
		gj = (TextView) findViewById(R.id.gj);
		dt = (TextView) findViewById(R.id.dt);

		goumai = (Button) findViewById(R.id.goumai);

		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		radio_desc.setOnClickListener(this);
		radio_play.setOnClickListener(this);
		radio_discuss.setOnClickListener(this);

		// The first tab added is the one TabHost shows at start, matching the initial highlight on
		// radio_desc.
		tabHost.addTab(tabHost.newTabSpec("radio_desc")
				.setIndicator("radio_desc").setContent(R.id.jianjie));
		tabHost.addTab(tabHost.newTabSpec("radio_discuss")
				.setIndicator("radio_discuss").setContent(R.id.jiaotong));
		// The radio_play tag maps to the wenti_ content and radio_discuss to jiaotong, so the
		// label names do not follow content order.
		tabHost.addTab(tabHost.newTabSpec("radio_play")
				.setIndicator("radio_play").setContent(R.id.wenti_));
	}

	/**
	 * Does nothing when DeviceUtil.checkNet returns false; otherwise the blocking HTTP call runs
	 * off the main thread and its result is handed to handler by message code.
	 */
	public void getDetail() {
		if (DeviceUtil.checkNet(context)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					school = SchoolHttpUtil
							.getSchool(SchoolDetailActivity.this, jxid);
					if (school != null) {
						// Assigned before the message is sent so the main thread sees the list
						// when initViewPager runs.
						slideList = school.getImgs();
						handler.sendEmptyMessage(1);
					} else {
						// Message 3 matches no case in handleMessage, so the screen keeps its
						// empty views.
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
		}

	}

	/**
	 * Created during construction on the main thread, so every message runs there and may touch
	 * views; only code 1 is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Rows, slideshow and questions are rebuilt first; each of these methods clears
				// its container before adding, so a repeated message 1 would not duplicate views.
				setJiage();
				initViewPager();
				initQuestion();

				// Raw newlines are turned into <br> because Html.fromHtml treats them as plain
				// whitespace; each School getter used here must return non-null, since replace is
				// called on it directly.
				txt.setText(Html.fromHtml(school.getContent().replace("\n",
						"<br>")));
				jiaotong_txt.setText(Html.fromHtml(school.getJiaotong()
						.replace("\n", "<br>")));
				address.setText(Html.fromHtml(school.getAddress().replace(
						"\n", "<br>")));
				phone.setText(Html.fromHtml(school.getPhone().replace("\n",
						"<br>")));
				fx.setText(Html.fromHtml(school.getFx().replace("\n", "<br>")));
				gj.setText(Html.fromHtml(school.getGj().replace("\n", "<br>")));
				dt.setText(Html.fromHtml(school.getDt().replace("\n", "<br>")));
				break;

			}
		}
	};

	/**
	 * Builds one ImageView page per slide path, hooks paging and touch listeners, then starts the
	 * auto-advance thread.
	 */
	private void initViewPager() {
		advPager.removeAllViews();
		// The indicator gets one dot per slide, so it stays in step with the page count.
		flowIndicator.setCount(slideList.size());
		List<View> advPics = new ArrayList<View>();
		for (int i = 0; i < slideList.size(); i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ScaleType.FIT_XY);

			// The full URL is stored as the view's tag before the view is handed to
			// CanvasImageTask.
			img.setTag(context.getResources().getString(R.string.imageUrl)
					+ slideList.get(i));

			new CanvasImageTask().execute(img);
			// The view id is the slide's position in slideList.
			img.setId(i);
			advPics.add(img);
		}
		advPager.setAdapter(new ViewPagerAdapter(advPics));
		advPager.setOnPageChangeListener(new GuidePageChangeListener());
		advPager.setOnTouchListener(new OnTouchListener() {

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

		// Auto-advance the slides while the pager is not being touched
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass posts the current index, then whatOption advances it and sleeps 2000
				// ms, giving one page change roughly every two seconds while not paused.
				while (isRunning) {
					if (isContinue) {
						// The page index travels in the message's what field, which viewHandler
						// passes to setCurrentItem.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}

		}).start();
	}

	/**
	 * Inflates one row per question, prefixing the question with "问:" and the answer with "答:";
	 * when the list is empty it hides the "more" link instead.
	 */
	private void initQuestion() {
		wenti.removeAllViews();
		if (school.getQs().size() > 0) {
			for (int i = 0; i < school.getQs().size(); i++) {
				View convertView = LayoutInflater.from(this).inflate(
						R.layout.activity_question_item, null);
				TextView question = (TextView) convertView
						.findViewById(R.id.question);
				TextView answer = (TextView) convertView
						.findViewById(R.id.answer);
				question.setText("问:" + school.getQs().get(i).getContent());
				answer.setText("答:"
						+ school.getQs().get(i).getAnswer().getContent());
				wenti.addView(convertView);
			}
		} else {
			findViewById(R.id.more).setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates one row per price; the button's tag keeps that row's xianjia value, which the click
	 * sends as the "jiage" extra.
	 */
	private void setJiage() {
		jiage.removeAllViews();
		for (int i = 0; i < school.getPrices().size(); i++) {
			View convertView = LayoutInflater.from(this).inflate(
					R.layout.activity_detail_price, null);
			// Final so the anonymous click listener can read the row's name when it is clicked.
			final TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView xianjia = (TextView) convertView
					.findViewById(R.id.xianjia);
			TextView yuanjia = (TextView) convertView
					.findViewById(R.id.yuanjia);
			TextView jiage_tip = (TextView) convertView
					.findViewById(R.id.jiage_tip);
			// Final for the same reason; this local is a different button from the goumai field.
			final Button goumai = (Button) convertView.findViewById(R.id.goumai);

			name.setText(school.getPrices().get(i).getName());
			xianjia.setText("￥" + school.getPrices().get(i).getXianjia());
			yuanjia.setText("￥" + school.getPrices().get(i).getYuanjia());
			jiage_tip.setText(school.getPrices().get(i).getTip());

			// Draws the yuanjia value with a line through it, while xianjia is shown plainly.
			yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goumai.setTag(school.getPrices().get(i).getXianjia());

			// For indexes 0 to 7, the row's fields are copied into the matching numbered fields
			// and a listener reading them is attached; for example the row at i = 2 fills tip2,
			// gmxq2, gmxz2, wxts2, yzf2 and priceid2. Rows at index 8 or higher are shown but get
			// no listener.
			if (i == 0) {
				tip0 = school.getPrices().get(i).getAttation();
				gmxq0 = school.getPrices().get(i).getGmxq();
				gmxz0 = school.getPrices().get(i).getGmxz();
				wxts0 = school.getPrices().get(i).getWxts();
				yzf0 = school.getPrices().get(i).getYzf();
				priceid0 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						// The message is the "name" extra, then "的", then the row's name text;
						// with a name of "A" and a row name of "B" it is "A的B".
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						// The "tip" extra carries the getAttation value cached in tip0.
						intent.putExtra("tip", tip0);
						intent.putExtra("gmxq", gmxq0);
						intent.putExtra("gmxz", gmxz0);
						intent.putExtra("wxts", wxts0);
						intent.putExtra("yzf", yzf0);
						intent.putExtra("priceid", priceid0);
						// The school id goes along so AttationActivity can tie the purchase to
						// this school.
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 1) {
				tip1 = school.getPrices().get(i).getAttation();
				gmxq1 = school.getPrices().get(i).getGmxq();
				gmxz1 = school.getPrices().get(i).getGmxz();
				wxts1 = school.getPrices().get(i).getWxts();
				yzf1 = school.getPrices().get(i).getYzf();
				priceid1 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip1);
						intent.putExtra("gmxq", gmxq1);
						intent.putExtra("gmxz", gmxz1);
						intent.putExtra("wxts", wxts1);
						intent.putExtra("yzf", yzf1);
						intent.putExtra("priceid", priceid1);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 2) {
				tip2 = school.getPrices().get(i).getAttation();
				gmxq2 = school.getPrices().get(i).getGmxq();
				gmxz2 = school.getPrices().get(i).getGmxz();
				wxts2 = school.getPrices().get(i).getWxts();
				yzf2 = school.getPrices().get(i).getYzf();
				priceid2 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip2);
						intent.putExtra("gmxq", gmxq2);
						intent.putExtra("gmxz", gmxz2);
						intent.putExtra("wxts", wxts2);
						intent.putExtra("yzf", yzf2);
						intent.putExtra("priceid", priceid2);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 3) {
				tip3 = school.getPrices().get(i).getAttation();
				gmxq3 = school.getPrices().get(i).getGmxq();
				gmxz3 = school.getPrices().get(i).getGmxz();
				wxts3 = school.getPrices().get(i).getWxts();
				yzf3 = school.getPrices().get(i).getYzf();
				priceid3 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip3);
						intent.putExtra("gmxq", gmxq3);
						intent.putExtra("gmxz", gmxz3);
						intent.putExtra("wxts", wxts3);
						intent.putExtra("yzf", yzf3);
						intent.putExtra("priceid", priceid3);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 4) {
				tip4 = school.getPrices().get(i).getAttation();
				gmxq4 = school.getPrices().get(i).getGmxq();
				gmxz4 = school.getPrices().get(i).getGmxz();
				wxts4 = school.getPrices().get(i).getWxts();
				yzf4 = school.getPrices().get(i).getYzf();
				priceid4 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip4);
						intent.putExtra("gmxq", gmxq4);
						intent.putExtra("gmxz", gmxz4);
						intent.putExtra("wxts", wxts4);
						intent.putExtra("yzf", yzf4);
						intent.putExtra("priceid", priceid4);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 5) {
				tip5 = school.getPrices().get(i).getAttation();
				gmxq5 = school.getPrices().get(i).getGmxq();
				gmxz5 = school.getPrices().get(i).getGmxz();
				wxts5 = school.getPrices().get(i).getWxts();
				yzf5 = school.getPrices().get(i).getYzf();
				priceid5 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip5);
						intent.putExtra("gmxq", gmxq5);
						intent.putExtra("gmxz", gmxz5);
						intent.putExtra("wxts", wxts5);
						intent.putExtra("yzf", yzf5);
						intent.putExtra("priceid", priceid5);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 6) {
				tip6 = school.getPrices().get(i).getAttation();
				gmxq6 = school.getPrices().get(i).getGmxq();
				gmxz6 = school.getPrices().get(i).getGmxz();
				wxts6 = school.getPrices().get(i).getWxts();
				yzf6 = school.getPrices().get(i).getYzf();
				priceid6 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip6);
						intent.putExtra("gmxq", gmxq6);
						intent.putExtra("gmxz", gmxz6);
						intent.putExtra("wxts", wxts6);
						intent.putExtra("yzf", yzf6);
						intent.putExtra("priceid", priceid6);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			} else if (i == 7) {
				tip7 = school.getPrices().get(i).getAttation();
				gmxq7 = school.getPrices().get(i).getGmxq();
				gmxz7 = school.getPrices().get(i).getGmxz();
				wxts7 = school.getPrices().get(i).getWxts();
				yzf7 = school.getPrices().get(i).getYzf();
				priceid7 = school.getPrices().get(i).getId();
				goumai.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SchoolDetailActivity.this,
								AttationActivity.class);

						intent.putExtra("jiage", goumai.getTag().toString());
						intent.putExtra("msg",
								getIntent().getStringExtra("name") + "的"
										+ name.getText().toString());
						intent.putExtra("tip", tip7);
						intent.putExtra("gmxq", gmxq7);
						intent.putExtra("gmxz", gmxz7);
						intent.putExtra("wxts", wxts7);
						intent.putExtra("yzf", yzf7);
						intent.putExtra("priceid", priceid7);
						intent.putExtra("jxid", jxid);
						Logger.info("tip:============" + tip);
						startActivity(intent);
					}
				});
			}

			jiage.addView(convertView);

		}
	}

	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Advances what by one and wraps it to the start; with 3 slides and what at 2 it becomes 3,
	 * which exceeds 2, so 3 is subtracted, giving 0. It then sleeps 2000 ms on the calling thread,
	 * and an interrupt only cuts the wait short.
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

	/**
	 * Keeps the shared index and the dot indicator in step with the page shown, whether the change
	 * came from a swipe or from viewHandler.
	 */
	private final class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// After a swipe, auto-advance continues from the page the user landed on rather than
			// from its old index.
			what.getAndSet(pos);
			flowIndicator.setSeletion(pos);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_desc:
			tabHost.setCurrentTabByTag("radio_desc");
			radio_desc.setCompoundDrawablesWithIntrinsicBounds(
					null,
					this.getResources().getDrawable(R.drawable.ico_xinxi),
					null, null);
			radio_play.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_wenda_1), null,
					null);
			radio_discuss.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_jiaotong_1),
					null, null);
			radio_desc.setTextColor(this.getResources().getColor(R.color.blue));
			radio_play.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			radio_discuss.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			break;
		case R.id.radio_discuss:
			tabHost.setCurrentTabByTag("radio_discuss");
			radio_desc.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_xinxi_1), null,
					null);
			radio_play.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_wenda_1), null,
					null);
			radio_discuss.setCompoundDrawablesWithIntrinsicBounds(
					null,
					this.getResources().getDrawable(R.drawable.ico_jiaotong),
					null, null);
			radio_discuss.setTextColor(this.getResources()
					.getColor(R.color.blue));
			radio_play.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			radio_desc.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			break;
		case R.id.radio_play:
			tabHost.setCurrentTabByTag("radio_play");
			radio_desc.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_xinxi_1), null,
					null);
			radio_play.setCompoundDrawablesWithIntrinsicBounds(
					null,
					this.getResources().getDrawable(R.drawable.ico_wenda), null,
					null);
			radio_discuss.setCompoundDrawablesWithIntrinsicBounds(null, this
					.getResources().getDrawable(R.drawable.ico_jiaotong_1),
					null, null);
			radio_play.setTextColor(this.getResources().getColor(R.color.blue));
			radio_desc.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			radio_discuss.setTextColor(this.getResources().getColor(
					R.color.detail_info));
			break;
		case R.id.more:
			Intent intent = new Intent(this, QuestionListActivity.class);
			// Opens the full question list for this school. The id comes from the intent, since
			// the "more" link is already clickable before the request returns.
			intent.putExtra("idSchool", jxid);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// A thread sleeping in whatOption finishes its current sleep, then sees the flag at the
		// loop check and exits without posting again.
		isRunning = false;
		super.onDestroy();
	}
}
