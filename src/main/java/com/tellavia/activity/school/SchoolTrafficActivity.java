/*
 * Shows one driving school's details, passed in as Intent extras, above a three-tab panel (bc, dt,
 * gj) whose body is either an image loaded from a URL or text. setUI reads the extras once and
 * stores the three tab contents in dt_text, bc_text and gj_text. Tab clicks go through
 * setTabSelection, which recolours the labels and hands the chosen content to setNr. The field
 * index remembers the selected tab, and taps on the image area open PhotoExpolorActivity with the
 * bc content only when tab 0 is selected.
 */
package com.tellavia.activity.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.common.image.Photo;
import com.tellavia.activity.common.image.PhotoExpolorActivity;
import com.tellavia.util.StringUtils;
import com.tellavia.view.textview.DetailView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SchoolTrafficActivity extends MyActivity implements
View.OnClickListener {

	private RatingBar star;
	private ImageView icon;
	private TextView name, desc;
	private TextView bc, dt, gj;
	private Activity mContext;
	private DetailView nr;
	private ImageView bc_img;
	/**
	 * Built in onCreate and used both for the school icon and for the tab image whenever a tab's
	 * content is a URL.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_traffic);
		setTitle("驾校交通");
		// mContext has to be assigned before it is passed to BitmapUtils on the next line.
		mContext = this;
		bitmapUtils = new BitmapUtils(mContext);

		nr = (DetailView) findViewById(R.id.nr);
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		star = (RatingBar) findViewById(R.id.star);
		bc_img = (ImageView) findViewById(R.id.bc_img);
		bc = (TextView) findViewById(R.id.bc);
		dt = (TextView) findViewById(R.id.dt);
		gj = (TextView) findViewById(R.id.gj);

		// bc_img and the ddd view are handled by the same logic in onClick.
		bc.setOnClickListener(this);
		dt.setOnClickListener(this);
		gj.setOnClickListener(this);
		bc_img.setOnClickListener(this);

		findViewById(R.id.ddd).setOnClickListener(this);

		// Runs after every findViewById above, because setUI and setNr write straight into these
		// views.
		setUI();

	}

	public void setUI() {
		name.setText(getIntent().getStringExtra("schoolName"));
		desc.setText(Html.fromHtml(getIntent().getStringExtra("schoolDesc")));
		// Falls back to a 3.0 rating when the extra is absent.
		star.setRating(getIntent().getFloatExtra("schoolStar", 3.0f));
		bitmapUtils.display(icon, getIntent().getStringExtra("schoolIcon"));

		// Only the exact string "1" shows the badge; a missing extra (null) or any other value
		// hides it.
		if ("1".equals(getIntent().getStringExtra("tuijian"))) {
			findViewById(R.id.tuijian).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tuijian).setVisibility(View.GONE);
		}

		// The three contents must be stored before setNr runs. The first content shown is tab 0's,
		// but the label colours stay as they are until the first tab click.
		dt_text = getIntent().getStringExtra("dt");
		bc_text = getIntent().getStringExtra("bc");
		gj_text = getIntent().getStringExtra("gj");
		setNr(bc_text);
	}

	/**
	 * Selected tab: 0 = bc, 1 = dt, 2 = gj. It starts at 0 to match the content setUI shows first.
	 */
	private int index = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bc:
			index = 0;
			setTabSelection(index);
			break;
		case R.id.dt:
			index = 1;
			setTabSelection(index);
			break;
		case R.id.gj:
			index = 2;
			setTabSelection(index);
			break;
		// The viewer opens only while tab 0 is selected, and either way the panel then returns to
		// tab 0. From tab 2, the first tap just switches to bc and a second tap opens the viewer.
		case R.id.ddd:
			if (index == 0) {
				Intent intent = new Intent(SchoolTrafficActivity.this,
						PhotoExpolorActivity.class);
				// Builds a one-photo list whose image is bc_text, with empty name and coordinates,
				// starting at position 0.
				intent.putExtra("index", 0);
				List<Photo> photos = new ArrayList<Photo>();
				Photo p = new Photo();
				p.setImage(bc_text);
				p.setName("");
				p.setLats("");
				p.setLons("");
				photos.add(p);
				intent.putExtra("photos", photos.toArray());
				startActivity(intent);
			}
			index = 0;
			setTabSelection(index);
			break;
		case R.id.bc_img:
			if (index == 0) {
				Intent intent = new Intent(SchoolTrafficActivity.this,
						PhotoExpolorActivity.class);
				intent.putExtra("index", 0);
				List<Photo> photos = new ArrayList<Photo>();
				Photo p = new Photo();
				p.setImage(bc_text);
				p.setName("");
				p.setLats("");
				p.setLons("");
				photos.add(p);
				intent.putExtra("photos", photos.toArray());
				startActivity(intent);
			}
			index = 0;
			setTabSelection(index);
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: all labels are reset first, then one is highlighted and its content loaded,
	 * and only then is the index stored. A value outside 0–2 leaves every label unhighlighted and
	 * the content unchanged.
	 */
	public void setTabSelection(int index) {
		resetBtn();
		setSelected(index);
		this.index = index;
	}

	/**
	 * Builds the same one-photo intent as the click branches, but without checking which tab is
	 * selected.
	 */
	public void showBcImg() {
		Intent intent = new Intent(SchoolTrafficActivity.this,
				PhotoExpolorActivity.class);
		intent.putExtra("index", 0);
		List<Photo> photos = new ArrayList<Photo>();
		Photo p = new Photo();
		p.setImage(bc_text);
		p.setName("");
		p.setLats("");
		p.setLons("");
		photos.add(p);
		intent.putExtra("photos", photos.toArray());
		startActivity(intent);
	}

	/**
	 * Filled from the extras in setUI; each holds either an image URL or text for DetailView.
	 */
	private String dt_text;
	private String bc_text;
	private String gj_text;

	private void setSelected(int index) {
		switch (index) {
		case 0:
			bc.setTextColor(getResources().getColor(R.color.tab_txt_p));
			setNr(bc_text);
			break;
		case 1:
			dt.setTextColor(getResources().getColor(R.color.tab_txt_p));
			setNr(dt_text);
			break;
		case 2:
			gj.setTextColor(getResources().getColor(R.color.tab_txt_p));
			setNr(gj_text);
			break;
		}
	}

	private void resetBtn() {
		bc.setTextColor(getResources().getColor(R.color.tab_txt));
		dt.setTextColor(getResources().getColor(R.color.tab_txt));
		gj.setTextColor(getResources().getColor(R.color.tab_txt));
	}

	// 内容为链接时显示图片，否则显示文字
	private void setNr(String str) {
		// Any value starting with "http", https included, counts as an image URL: the image view
		// is shown and the text view hidden. Anything else is shown as text, and an empty value
		// gets the fallback markup.
		if (str.startsWith("http")) {
			bc_img.setVisibility(View.VISIBLE);
			nr.setVisibility(View.GONE);
			bitmapUtils.display(bc_img, str);
		} else {
			bc_img.setVisibility(View.GONE);
			nr.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(str)) {
				nr.setText(str);
			} else {
				nr.setText("<div>无<div>");
			}
		}
	}
}
