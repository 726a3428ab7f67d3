/*
 * Read-only detail screen for one MyDiscuss passed in the "discuss" intent extra. onCreate fills a
 * header with the icon (loaded through BitmapUtils), the name, a count line and an overall rating.
 * It also fills five per-category RatingBars and the comment text. Submit is hidden, and the text
 * field and bars are made non-editable, so the school_discuss layout only displays values. Each
 * rating field is a string passed to Float.parseFloat, so it must hold a parsable number; for
 * example "4.5" shows four and a half stars.
 */
package com.tellavia.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.activity.user.entity.MyDiscuss;
import com.lidroid.xutils.BitmapUtils;

@SuppressLint("NewApi")
public class MyDiscussActivity extends MyActivity {
	private ImageView icon;
	private RatingBar star;
	private TextView name;
	private TextView desc;
	private RatingBar jxhj_star;
	private RatingBar dlwz_star;
	private RatingBar jtbj_star;
	private RatingBar clyr_star;
	private RatingBar jlfw_star;
	private Button submit;
	private EditText editText;
	private MyDiscuss discuss;
	private Activity mContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_discuss);
		setTitle("评论");
		// The extra must be present, because every later line calls a getter on discuss.
		discuss = getIntent().getParcelableExtra("discuss");
		mContext=this;
		// Five category bars; each is later made indicator-only and set from the matching string
		// field of discuss.
		jxhj_star= (RatingBar) findViewById(R.id.jxhj_star);
		dlwz_star= (RatingBar) findViewById(R.id.dlwz_star);
		jtbj_star= (RatingBar) findViewById(R.id.jtbj_star);
		clyr_star= (RatingBar)findViewById(R.id.clyr_star);
		jlfw_star= (RatingBar)findViewById(R.id.jlfw_star);
		 editText = (EditText) findViewById(R.id.plnr);
		 submit = (Button) findViewById(R.id.submit);
		 // Hiding submit and disabling the field leave the screen with no way to send or change
		 // the comment.
		 submit.setVisibility(View.GONE);
		 editText.setEnabled(false);
		 //详细设置
		 jxhj_star.setIsIndicator(true);
		 dlwz_star.setIsIndicator(true);
		 jtbj_star.setIsIndicator(true);
		 clyr_star.setIsIndicator(true);
		 jlfw_star.setIsIndicator(true);
		//初始化驾校评论界面
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView)  findViewById(R.id.name);
		desc = (TextView)  findViewById(R.id.desc);
		star = (RatingBar)  findViewById(R.id.star);
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(icon, discuss.getJxicon());
		name.setText(discuss.getJxm());
		// Builds one line from getJlrs and getJlcs placed between fixed labels.
		desc.setText("教练人数:"+discuss.getJlrs()+"人 教练车数:"+discuss.getJlcs()+"辆");
		// Float.parseFloat throws on null or non-numeric text, which would end onCreate, so every
		// rating getter must return a number string.
		star.setRating(Float.parseFloat(discuss.getXj()));
		editText.setText(discuss.getPlxx());
		jxhj_star.setRating(Float.parseFloat(discuss.getJxhj()));
		dlwz_star.setRating(Float.parseFloat(discuss.getDlwz()));
		jtbj_star.setRating(Float.parseFloat(discuss.getJtbj()));
		clyr_star.setRating(Float.parseFloat(discuss.getClyr()));
		jlfw_star.setRating(Float.parseFloat(discuss.getJlfw()));
	}
}
