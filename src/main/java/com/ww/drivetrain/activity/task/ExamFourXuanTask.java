/*
 * Fills one single-choice exam page from a view whose tag holds the question id. doInBackground
 * loads the TiMu through getStory, caches the widgets including the RadioGroup, and wires the show
 * and submit buttons; onPostExecute then writes the title, tip, options and image. Submitting maps
 * the checked radio button to one letter: a match adds to ExamActivity.success, and a miss marks
 * the question wrong in the database on a worker thread. Either way it then calls
 * ExamActivity.next and hides submit. The showAnswer flag turns the page into a review.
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

public class ExamFourXuanTask extends AsyncTask<View, Void, TiMu> {
	private TiMu question;
	private TextView name;
	private TextView tip;
	private ImageView img;
	private WebView web;
	private RadioButton optionA;
	private RadioButton optionB;
	private RadioButton optionC;
	private RadioButton optionD;
	/**
	 * Read on submit to learn which of the four buttons is checked.
	 */
	private RadioGroup radioGroup ;
	private AssetManager assets=null;
	private Context context;
	private Button tijiao;
	ImageButton show;
	/**
	 * Set only by the two-argument constructor; otherwise it is false and the page accepts an
	 * answer.
	 */
	boolean showAnswer;
	public ExamFourXuanTask(Activity context) {
		this.context=context;
		assets = context.getAssets();
		
	}
	public ExamFourXuanTask(Activity context,boolean showAnswer){
		this.context = context;
		this.showAnswer = showAnswer;
		assets = context.getAssets();
	}
	protected TiMu doInBackground(View... params) {
		View view = params[0];
		TiMu bm =null;
		// The tag must be an integer string such as "5"; without a tag, bm stays null while the
		// widgets are still wired.
		if(view.getTag()!=null){
			long start= System.currentTimeMillis();
			bm = getStory(Integer.parseInt(view.getTag().toString()));
			long end= System.currentTimeMillis();
			Logger.info("***********************"+(end-start));
			question=bm;
		}
		name = (TextView) view.findViewById(R.id.name);
		tip = (TextView) view.findViewById(R.id.tip);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		img = (ImageView)view.findViewById(R.id.img);
		web = (WebView)view.findViewById(R.id.web);
		optionA = (RadioButton) view.findViewById(R.id.a);
		optionB = (RadioButton) view.findViewById(R.id.b);
		optionC = (RadioButton) view.findViewById(R.id.c);
		optionD = (RadioButton) view.findViewById(R.id.d);
		tijiao = (Button)view.findViewById(R.id.tijiao);
		show = (ImageButton)view.findViewById(R.id.show);
		
		
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				web.loadUrl("file:///android_asset/swf/"+question.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Checking the button with id c gives "C". getCheckedRadioButtonId returns -1 when
				// nothing is checked, which matches no branch and leaves atr empty, so it is
				// scored wrong against any non-empty answer.
				int checkedId = radioGroup.getCheckedRadioButtonId();
				String atr="";
				if(checkedId==R.id.a)atr="A";
				else if(checkedId==R.id.b)atr="B";
				else if(checkedId==R.id.c)atr="C";
				else if(checkedId==R.id.d)atr="D";
				
				if(atr.equals(question.getAnswer())){
					// A static counter shared through ExamActivity; each correct submit adds one.
					ExamActivity.success++;
				}else{
					
					// Runs the database write off the click so the handler returns at once; "1"
					// flags the question as answered wrong.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							new ScoreDBHelper(context).updateWrong(question.getId(), "1");
						}
					}).start();
					
				}
				// Advances whatever the outcome; hiding submit afterwards stops a second score
				// from this page's button.
				ExamActivity.next();
				tijiao.setVisibility(View.GONE);
			}
		});
		return bm;
	}

	@Override
	protected void onPostExecute(TiMu bm) {
		// Review mode: submit is hidden so this page cannot be scored, and the tip is shown.
		if(showAnswer){ 
			tijiao.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
		}
		 name.setText(bm.getTitle());
		 tip.setText(bm.getTip());
		 Logger.info(" 4 ***************************************************");
		Logger.info(bm.getTitle()+"\n"+bm.getOptionTemp()+"\n"+bm.getOption().size());
		Logger.info("***************************************************");
		// Options are written only for exactly four entries; any other count leaves the buttons'
		// earlier text.
		if(bm.getOption().size()==4){
			optionA.setText("A、"+bm.getOption().get(0));
			optionB.setText("B、"+bm.getOption().get(1));
			optionC.setText("C、"+bm.getOption().get(2));
			optionD.setText("D、"+bm.getOption().get(3));
		}
		if(StringUtils.isNotEmpty(bm.getImage())){
			// An swf is not loaded yet; the show button is made visible and the WebView loads the
			// file when the button is clicked.
			if(bm.getImage().endsWith("swf")){
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);//支持插件
				web.getSettings().setAllowFileAccess(true); //设置可以访问文件
				web.getSettings().setDefaultTextEncodingName("GBK");//解决乱码
				web.setBackgroundColor(Color.TRANSPARENT);
				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			}else{
				// Other images come from assets under image/; if opening fails, the stream stays
				// null and the exception is only printed.
				InputStream assetFile = null;
				try {
					Logger.info("--------------------------"+bm.getImage());
					assetFile = assets.open("image/"+bm.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// Recycles the bitmap img held before, releasing its memory ahead of the new
				// decode.
				BitmapDrawable bitmapDrawable= (BitmapDrawable)img.getDrawable();
				if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
					bitmapDrawable.getBitmap().recycle();
				}
				img.setImageBitmap(BitmapFactory.decodeStream(assetFile));
				img.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				web.setVisibility(View.GONE);
			}
			
		}
    }
    /**
     * Returns the stored question, or null if ScoreDBHelper throws while opening or querying.
     */
    public TiMu getStory(int id) {

		ScoreDBHelper s;
		try
		{
			s=new ScoreDBHelper(context);
			return s.getQuestion(id);
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
		return null;
	}
	
}
