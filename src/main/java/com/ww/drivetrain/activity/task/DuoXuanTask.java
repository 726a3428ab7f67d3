/*
 * Fills one multiple-choice practice page. The page view passed to execute carries the question id
 * in its tag, and doInBackground loads that TiMu through getStory, caches the page's widgets in
 * fields and wires the show and submit buttons. onPostExecute then writes the title, the four
 * options and the image into those widgets. Submitting builds an answer from the checked boxes and
 * reveals tipView with either a success line or the correct answer, followed by the tip.
 */
package com.ww.drivetrain.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.core.util.ImageUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;

public class DuoXuanTask extends AsyncTask<View, Void, TiMu> {
	/**
	 * Set in doInBackground and read by both click listeners when clicked; stays null if the view
	 * had no tag.
	 */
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
	LinearLayout tipView;
	ImageButton show;
	/**
	 * The asset manager is fetched once here and reused for every image this task opens.
	 */
	public DuoXuanTask(Activity context) {
		this.context=context;
		assets = context.getAssets();
	}

	protected TiMu doInBackground(View... params) {
		View view = params[0];
		TiMu bm=null;
		// Without a tag no question is loaded and bm stays null, but the widgets are still looked
		// up and the listeners attached.
		if(view.getTag()!=null){
			Logger.info("view.getTag():"+view.getTag());
			long start= System.currentTimeMillis();
			// The tag must be a decimal integer string: tag "37" loads question 37, while other
			// text makes parseInt throw NumberFormatException.
			bm = getStory(Integer.parseInt(view.getTag().toString()));
			long end= System.currentTimeMillis();
			Logger.info("***********************"+(end-start));
			question=bm;
		}
		tipView = (LinearLayout)view.findViewById(R.id.tipView);
		name = (TextView) view.findViewById(R.id.name);
		tip = (TextView) view.findViewById(R.id.tip);
		img = (ImageView)view.findViewById(R.id.img);
		web = (WebView)view.findViewById(R.id.web);
		optionA = (CheckBox) view.findViewById(R.id.a);
		optionB = (CheckBox) view.findViewById(R.id.b);
		optionC = (CheckBox) view.findViewById(R.id.c);
		optionD = (CheckBox) view.findViewById(R.id.d);
		tijiao=(Button)view.findViewById(R.id.tijiao);
		show=(ImageButton)view.findViewById(R.id.show);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the swf asset named by the question's image into the WebView and hides the
				// preview button that stood in for it.
				web.loadUrl("file:///android_asset/swf/"+question.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Letters are appended in fixed A-to-D order, so checking D and then B yields
				// "BD". The comparison below is an exact string match, so the stored answer must
				// use the same order with no separators.
				String atr="";
				if(optionA.isChecked())atr+="A";
				if(optionB.isChecked())atr+="B";
				if(optionC.isChecked())atr+="C";
				if(optionD.isChecked())atr+="D";

				if(atr.equals(question.getAnswer())){
					tip.setText("您答对了\n"+question.getTip());
					tipView.setVisibility(View.VISIBLE);


				}else{
					tip.setText("正确答案为:"+question.getAnswer()+"\n"+question.getTip());
					tipView.setVisibility(View.VISIBLE);
				}
			}

		});
		return bm;
	}

	@Override
	protected void onPostExecute(TiMu bm) {
		 name.setText(bm.getTitle());
		Logger.info(" duo***************************************************");
		Logger.info(bm.getTitle()+"\n"+bm.getOptionTemp()+"\n"+bm.getOption().size());
		Logger.info("***************************************************");
		// Options are written only when there are exactly four; any other count leaves the boxes'
		// previous text.
		if(bm.getOption().size()==4){
			optionA.setText("A、"+bm.getOption().get(0));
			optionB.setText("B、"+bm.getOption().get(1));
			optionC.setText("C、"+bm.getOption().get(2));
			optionD.setText("D、"+bm.getOption().get(3));
		}

		if(StringUtils.isNotEmpty(bm.getImage())){
			// For an swf image, the png of the same name under swf/ becomes the show button's
			// background ("q1.swf" uses "swf/q1.png"), and the WebView is loaded only on click.
			if(bm.getImage().endsWith("swf")){
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);//支持插件
				web.getSettings().setAllowFileAccess(true); //设置可以访问文件
				web.getSettings().setDefaultTextEncodingName("GBK");//解决乱码
				web.setBackgroundColor(Color.TRANSPARENT);
				Bitmap bm_show=ImageUtil.getImageFromAssetsFile(context, "swf/" + bm.getImage().replace(".swf", ".png"));
				show.setBackgroundDrawable(new BitmapDrawable(context.getResources(),bm_show));
				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			}else{
				// Other images are read from assets under image/; if opening fails, the stream
				// stays null and the exception is only printed.
				InputStream assetFile = null;
				try {
					Logger.info("--------------------------" + bm.getImage());
					assetFile = assets.open("image/" + bm.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recycles the bitmap img held before, releasing its pixel memory; the check skips
				// a missing or already recycled bitmap.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) img.getDrawable();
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
     * Returns the question from ScoreDBHelper.getQuestion, or null if any exception is thrown
     * while opening or querying.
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
