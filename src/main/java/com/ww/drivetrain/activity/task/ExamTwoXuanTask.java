/*
 * Loads one question by the integer id held in a view's tag, binds that view's widgets and click
 * handlers in doInBackground, then fills in the title, tip, two option labels and media in
 * onPostExecute. The question field set during loading is what both click handlers read later. On
 * submit, the letter of the checked radio button is compared with the stored answer. A match
 * increments ExamActivity.success; a mismatch marks the question wrong through ScoreDBHelper.
 * Either way ExamActivity.next() is called. Media is either an swf file, shown in a WebView only
 * after a tap, or an asset image decoded into the ImageView.
 */
package com.ww.drivetrain.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.ExamActivity;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;

public class ExamTwoXuanTask extends AsyncTask<View, Void, TiMu> {

	private Context context;

	private AssetManager assets = null;

	private TextView name;
	private TextView tip;
	private RadioGroup radioGroup;
	private ImageView img;
	private WebView web;
	private RadioButton optionA;
	private RadioButton optionB;
	private Button tijiao;
	private TiMu question;
	/**
	 * Stays false with the one-argument constructor; when true, onPostExecute hides the submit
	 * button and reveals the tip as soon as the data is bound.
	 */
	private boolean showAnswer;

	public ExamTwoXuanTask(Activity context) {
		this.context = context;
		assets = context.getAssets();
	}
	
	public ExamTwoXuanTask(Activity context,boolean showAnswer) {
		this.context = context;
		this.showAnswer = showAnswer;
		
		assets = context.getAssets();
	}

	@Override
	protected TiMu doInBackground(final View... params) {
		TiMu story = null;
		final View view = params[0];
		// The tag text is parsed as the question id, so a tag of "42" loads question 42;
		// non-numeric text makes parseInt throw NumberFormatException.
		if (view.getTag() != null) {
			story = getStory(Integer.parseInt(view.getTag().toString()));
			question = story;
		}

		name = (TextView) view.findViewById(R.id.name);
		tip = (TextView) view.findViewById(R.id.tip);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		img = (ImageView) view.findViewById(R.id.img);
		web = (WebView) view.findViewById(R.id.web);
		optionA = (RadioButton) view.findViewById(R.id.a);
		optionB = (RadioButton) view.findViewById(R.id.b);

		tijiao = (Button) view.findViewById(R.id.tijiao);
		show = (ImageButton) view.findViewById(R.id.show);
		
		// Loading the swf is deferred until the show button is tapped; the button then hides
		// itself and the WebView takes its place.
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				web.loadUrl("file:///android_asset/swf/"
						+ question.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing selected, getCheckedRadioButtonId returns -1, which matches neither
				// branch, so ans stays the empty string.
				int checkedId = radioGroup.getCheckedRadioButtonId();
				String ans = "";
				if(checkedId== R.id.a) {
					ans = "A";
				} else if(checkedId== R.id.b) {
					ans = "B";
				}
				if (ans.equals(question.getAnswer())) {
					ExamActivity.success++;
				} else {
					// The wrong-answer write runs on a separate thread, keyed by the loaded
					// question's id.
					new Thread(new Runnable() {

						@Override
						public void run() {
							new ScoreDBHelper(context).updateWrong(
									question.getId(), "1");
						}
					}).start();
				}
				// Called on both branches, so each click of the submit button advances the exam
				// once.
				ExamActivity.next();
				// Hiding the submit button after advancing means this button cannot score the same
				// question a second time.
				tijiao.setVisibility(View.GONE);
			}
		});
		return story;
	}

	@Override
	protected void onPostExecute(TiMu result) {
		if(showAnswer) {
			tijiao.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
		}
		name.setText(result.getTitle());
		tip.setText(result.getTip());
		

		Logger.info("2 " + "***************************************************");
		Logger.info(result.getTitle() + "\n" + result.getOptionTemp()
				+ "\n" + result.getOption().size());
		Logger.info("***************************************************");
		InputStream is = null;
		
		// Both labels are stored in one string joined by "@@"; "Yes@@No" gives ["Yes", "No"]. Any
		// other piece count leaves the layout's labels unchanged.
		String[] ts = result.getOptionTemp().split("@@");
		if(ts.length==2) {
			optionA.setText(ts[0]);
			optionB.setText(ts[1]);
		}
		
		// Media is handled only for a non-empty image name; names ending in swf take the WebView
		// path, and all others are read from the image/ asset folder.
		if(StringUtils.isNotEmpty(result.getImage())) {
			if(result.getImage().endsWith("swf")) {
				web.getSettings().setJavaScriptEnabled(true);

				web.getSettings().setPluginsEnabled(true);

				web.getSettings().setAllowFileAccess(true);

				web.getSettings().setDefaultTextEncodingName("GBK");

				web.setBackgroundColor(Color.TRANSPARENT);

				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
				
			} else {
				Logger.info("--------------------------"+result.getImage());
				// If the asset cannot be opened, the exception is printed and is stays null.
				try {
					is = assets.open("image/" + result.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recycling the previous bitmap frees its pixel memory before the new image
				// replaces it; the cast expects the current drawable to be a BitmapDrawable.
				BitmapDrawable bd=(BitmapDrawable)img.getDrawable();
				if(bd!=null&&!bd.getBitmap().isRecycled()){
					 
					bd.getBitmap().recycle();
				}
				img.setImageBitmap(BitmapFactory.decodeStream(is));
				img.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				web.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Builds a new ScoreDBHelper on each call; if the lookup throws, the stack trace is printed
	 * and null is returned.
	 */
	public TiMu getStory(int id) {
		TiMu story = null;
		try {
			ScoreDBHelper helper = new ScoreDBHelper(context);
			story = helper.getQuestion(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return story;
	}

	/**
	 * Assigned in doInBackground and used both by the swf click handler and by onPostExecute.
	 */
	ImageButton show;
}
