/*
 * Loads the question whose id is in the view's tag and binds four radio options. Unlike the exam
 * variant, submitting does not move to another question. It writes a feedback message into the tip
 * and reveals tipView. A wrong answer is also recorded through ScoreDBHelper.updateWrong, directly
 * inside the click handler. Option labels come from the question's option list. For swf media, the
 * show button also gets a PNG preview with the same base name.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ww.core.util.ImageUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;

public class FourXuanTask extends AsyncTask<View, Void, TiMu> {

	private Context context;

	private AssetManager assets = null;

	private TextView name;
	private TextView tip;
	private RadioGroup radioGroup;
	private ImageView img;
	private WebView web;
	private RadioButton optionA;
	private RadioButton optionB;
	private RadioButton optionC;
	private RadioButton optionD;
	private Button tijiao;
	private TiMu question;
	/**
	 * Container for the tip text; it stays as laid out until a submission reveals it.
	 */
	LinearLayout tipView ;

	public FourXuanTask(Activity context) {
		this.context = context;
		assets = context.getAssets();
	}

	@Override
	protected TiMu doInBackground(final View... params) {
		TiMu story = null;
		final View view = params[0];
		if (view.getTag() != null) {
			// Times the database lookup and logs the elapsed milliseconds.
			long a=System.currentTimeMillis();
			story = getStory(Integer.parseInt(view.getTag().toString()));
			long b=System.currentTimeMillis();
			Logger.info("***********************"+(b-a));
			question = story;
		}
tipView = (LinearLayout)view.findViewById(R.id.tipView); 
		name = (TextView) view.findViewById(R.id.name);
		tip = (TextView) view.findViewById(R.id.tip);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		img = (ImageView) view.findViewById(R.id.img);
		web = (WebView) view.findViewById(R.id.web);
		optionA = (RadioButton) view.findViewById(R.id.a);
		optionB = (RadioButton) view.findViewById(R.id.b);
		optionC = (RadioButton) view.findViewById(R.id.c);
		optionD = (RadioButton) view.findViewById(R.id.d);

		tijiao = (Button) view.findViewById(R.id.tijiao);
		show = (ImageButton) view.findViewById(R.id.show);

		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.info("FourXuanTask--------------------------"+question
						.getImage());
				web.loadUrl("file:///android_asset/swf/"
						+ question.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});

		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Letters follow the button order a to d. With nothing checked, ans stays empty.
				int checkedId = radioGroup.getCheckedRadioButtonId();
				String ans = "";
				if(checkedId== R.id.a) {
					ans = "A";
				} else if(checkedId== R.id.b) {
					ans = "B";
				} else if(checkedId== R.id.c) {
					ans = "C";
				} else if(checkedId== R.id.d) {
					ans = "D";
				}
				if (ans.equals(question.getAnswer())) {
					// On a match, the tip becomes a correct-answer message followed by the
					// question's own tip, on separate lines.
					tip.setText("您答对了\n"+question.getTip());
					tipView.setVisibility(View.VISIBLE);
				} else {
					// On a mismatch, the first line shows the stored answer, for example C, and
					// the question's tip follows on the next line.
					tip.setText("正确答案为:"+question.getAnswer()+"\n"+question.getTip());
					tipView.setVisibility(View.VISIBLE);
					// The id is parsed again from the view's tag rather than taken from the loaded
					// question. The write runs on the thread handling the click.
					new ScoreDBHelper(context).updateWrong(Integer.parseInt(view
							.getTag().toString()), "1");
				}
			}
		});
		return story;
	}

	@Override
	protected void onPostExecute(TiMu result) {
		name.setText(result.getTitle());
		
		Logger.info(" 4 "+"***************************************************");
		Logger.info(result.getTitle() + "\n" + result.getOptionTemp()
				+ "\n" + result.getOption().size());
		Logger.info("***************************************************");
		InputStream is = null;
		// Labels are set only when the list has exactly four entries; ["x","y","z","w"] gives
		// "A、x" through "D、w". Any other size leaves the layout's labels.
		if(result.getOption().size()==4) {
			optionA.setText("A、"+result.getOption().get(0));
			optionB.setText("B、"+result.getOption().get(1));
			optionC.setText("C、"+result.getOption().get(2));
			optionD.setText("D、"+result.getOption().get(3));
		}
		if(StringUtils.isNotEmpty(result.getImage())) {
			if(result.getImage().endsWith("swf")) {
				web.getSettings().setJavaScriptEnabled(true);

				web.getSettings().setPluginsEnabled(true);

				web.getSettings().setAllowFileAccess(true);

				web.getSettings().setDefaultTextEncodingName("GBK");

				web.setBackgroundColor(Color.TRANSPARENT);

				// The preview path swaps .swf for .png under swf/, so "q12.swf" loads
				// "swf/q12.png" as the button background.
				show.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ImageUtil.getImageFromAssetsFile(
						context, "swf/" + result.getImage().replace(".swf", ".png"))));		
				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
				
			} else {
				try {
					Logger.info("--------------------------"+result.getImage());
					is = assets.open("image/" + result.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				BitmapDrawable bd=(BitmapDrawable)img.getDrawable();
				// Frees the previous bitmap's pixels before the newly decoded image is set.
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
	 * Opens a fresh ScoreDBHelper per call; any exception is printed and null is returned.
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
	 * Shared by the swf click handler and onPostExecute; it is assigned in doInBackground.
	 */
	ImageButton show;
}
