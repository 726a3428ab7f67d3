/*
 * Fills one multiple-choice exam page from a view whose tag holds the question id. doInBackground
 * loads the TiMu via getStory, caches the widgets and wires the show and submit buttons, and
 * onPostExecute writes the title, tip, options and image. Submitting scores the checked letters
 * against the stored answer: a match adds to ExamActivity.success, and a miss marks the question
 * wrong in the database on a worker thread. Either way it then calls ExamActivity.next and hides
 * the submit button. With showAnswer set, the page is review only.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.ExamActivity;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;

public class ExamDuoXuanTask extends AsyncTask<View, Void, TiMu> {
	private TiMu question;
	private TextView name;
	private TextView tip;
	private ImageView img;
	private WebView web;
	private CheckBox optionA;
	private CheckBox optionB;
	private CheckBox optionC;
	private CheckBox optionD;
	private AssetManager assets=null;
	private Context context;
	private Button tijiao;
	ImageButton show;
	/**
	 * False unless the two-argument constructor is used, so the one-argument form gives an
	 * answerable page.
	 */
	boolean showAnswer;
	public ExamDuoXuanTask(Activity context) {
		this.context=context;
		assets = context.getAssets();
		
	}
	public ExamDuoXuanTask(Activity context,boolean showAnswer){
		this.context = context;
		this.showAnswer = showAnswer;
		assets = context.getAssets();
	}
	protected TiMu doInBackground(View... params) {
		View view = params[0];
		TiMu bm =null;
		if(view.getTag()!=null){
			Logger.info("view.getTag():"+view.getTag());
			long start= System.currentTimeMillis();
			// The tag must parse as an integer: "12" loads question 12, and non-numeric text
			// throws NumberFormatException.
			bm = getStory(Integer.parseInt(view.getTag().toString()));
			long end= System.currentTimeMillis();
			Logger.info("***********************"+(end-start));
			question=bm;
		}
		name = (TextView) view.findViewById(R.id.name);
		tip = (TextView) view.findViewById(R.id.tip);
		img = (ImageView)view.findViewById(R.id.img);
		web = (WebView)view.findViewById(R.id.web);
		optionA = (CheckBox) view.findViewById(R.id.a);
		optionB = (CheckBox) view.findViewById(R.id.b);
		optionC = (CheckBox) view.findViewById(R.id.c);
		optionD = (CheckBox) view.findViewById(R.id.d);
		tijiao = (Button)view.findViewById(R.id.tijiao);
		show = (ImageButton)view.findViewById(R.id.show);
		
		// Loads the swf named by the question's image only when the user asks, then swaps the
		// button out for the WebView.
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

				// Built in A-to-D order, so boxes C and A give "AC". An empty selection gives an
				// empty string, which is scored wrong against any non-empty stored answer.
				String atr="";
				if(optionA.isChecked())atr+="A";
				if(optionB.isChecked())atr+="B";
				if(optionC.isChecked())atr+="C";
				if(optionD.isChecked())atr+="D";
				
				if(atr.equals(question.getAnswer())){
					
					// A static counter shared through ExamActivity; each correct submit adds
					// exactly one.
					ExamActivity.success++;
				}else{
					
					// The database write runs on its own thread so the click returns at once. "1"
					// flags the question as wrong, the same flag the wrong-question list resets
					// with "0".
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							new ScoreDBHelper(context).updateWrong(question.getId(), "1");
						}
					}).start();
				}
				// next is called whatever the outcome, and hiding submit stops this button from
				// scoring the same page twice.
				ExamActivity.next();
				tijiao.setVisibility(View.GONE);
			}

		});
		return bm;
	}

	@Override
	protected void onPostExecute(TiMu bm) {
		// Review mode hides submit, so none of the scoring in the click handler can run for this
		// page.
		if(showAnswer){ 
			tijiao.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
		}
		 name.setText(bm.getTitle());
		 // The tip text is always filled, but it stays hidden unless showAnswer was set.
		 tip.setText(bm.getTip());
		 Logger.info(" duo***************************************************");
		Logger.info(bm.getTitle()+"\n"+bm.getOptionTemp()+"\n"+bm.getOption().size());
		Logger.info("***************************************************");
		if(bm.getOption().size()==4){
			optionA.setText("A、"+bm.getOption().get(0));
			optionB.setText("B、"+bm.getOption().get(1));
			optionC.setText("C、"+bm.getOption().get(2));
			optionD.setText("D、"+bm.getOption().get(3));
		}
		if(StringUtils.isNotEmpty(bm.getImage())){
			// Here the show button gets no preview bitmap; it is only made visible, and the swf
			// loads when it is clicked.
			if(bm.getImage().endsWith("swf")){
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);//支持插件
				web.getSettings().setAllowFileAccess(true); //设置可以访问文件
				web.getSettings().setDefaultTextEncodingName("GBK");//解决乱码
				web.setBackgroundColor(Color.TRANSPARENT);
				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			}else{
				// If opening the asset fails, the stream stays null and the exception is only
				// printed.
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
     * Returns null if ScoreDBHelper throws while opening or querying.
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
