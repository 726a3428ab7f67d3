/*
 * Builds practice pages for a ViewPager, one per TiMu entry, using a four-option, two-option or
 * checkbox layout picked from the entry's type. Each page is filled with a title, options, and a
 * picture or Flash content. Submitting compares the selection with the answer and stores the
 * outcome in the entry's tag (1 wrong, 2 right). The answer and tip appear at once, and wrong
 * entries are recorded through ScoreDBHelper on a background thread. Since the tag lives on the
 * list entries, a page re-created by the pager shows the earlier outcome again.
 */
package com.ww.drivetrain.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class TrainAdapter extends PagerAdapter {

	/**
	 * Tags written by setTip stay on these elements and are read back by setImage when a page is
	 * rebuilt.
	 */
	private List<TiMu> list;
	private Activity context;
	/**
	 * Package-visible; used only to open picture files under image/.
	 */
	AssetManager assets = null;

	public TrainAdapter(Activity context,List<TiMu> list) {
		super();
		this.context = context;
		this.list = list;
		assets = context.getAssets();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object obj) {
		return view == (View)obj;
	}

	/**
	 * Type "1" picks four radio options, "0" two, and any other value, null included, the checkbox
	 * layout. The returned view doubles as the page key.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		if("1".equals(list.get(position).getType())){
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_four, null);
			four(view,position);
			((ViewPager) container).addView(view, 0);
		}else if("0".equals(list.get(position).getType())){
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_two, null);
			two(view,position);
			((ViewPager) container).addView(view, 0);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_duo, null);
			duo(view,position);
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View)object);
	}
	
	/**
	 * The page's own tip TextView is passed to setTip, so the result appears on this page without
	 * rebuilding it.
	 */
	private void four(final View view,final int index){
			final TiMu bm = list.get(index);
			final RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
			final Button tijiao = (Button)view.findViewById(R.id.tijiao);
			final RadioButton a = (RadioButton)view.findViewById(R.id.a);
			final RadioButton b = (RadioButton)view.findViewById(R.id.b);
			final RadioButton c = (RadioButton)view.findViewById(R.id.c);
			final RadioButton d = (RadioButton)view.findViewById(R.id.d);
			final TextView tip = (TextView)view.findViewById(R.id.tip);
			
			setImage(view, tijiao, bm);
			tijiao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An unchecked group matches none of the ids and leaves the choice empty.
					int checkedId = radioGroup.getCheckedRadioButtonId();
					String atr = "";
					if(checkedId == R.id.a){
						atr = "A";
					}else if(checkedId == R.id.b){
						atr = "B";
					}else if(checkedId == R.id.c){
						atr = "C";
					}else if(checkedId == R.id.d){
						atr = "D";
					}
					setTip(tip, bm, atr,index);
				}
			});
			
			// Labels are filled only for exactly four options.
			if(bm.getOption().size() ==4){
				a.setText("A、"+bm.getOption().get(0));
				b.setText("B、"+bm.getOption().get(1));
				c.setText("C、"+bm.getOption().get(2));
				d.setText("D、"+bm.getOption().get(3));
			}
	}
	
	/**
	 * Two-option variant; labels carry no letter prefix, while the submitted letters are A or B.
	 */
	private void two(final View view,final int index){
			final TiMu bm = list.get(index);
			final RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
			final Button tijiao = (Button)view.findViewById(R.id.tijiao);
			final RadioButton a = (RadioButton)view.findViewById(R.id.a);
			final RadioButton b = (RadioButton)view.findViewById(R.id.b);
			final TextView tip = (TextView)view.findViewById(R.id.tip);
			setImage(view, tijiao, bm);
			tijiao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int checkedId = radioGroup.getCheckedRadioButtonId();
					String atr = "";
					if(checkedId == R.id.a){
						atr = "A";
					}else if(checkedId == R.id.b){
						atr = "B";
					}
					setTip(tip, bm, atr,index);
				}
			});
			if(bm.getOption().size() ==2){
				a.setText(bm.getOption().get(0));
				b.setText(bm.getOption().get(1));
			}
	}
	
	/**
	 * Multi-select page; the choice joins the letters of all checked boxes.
	 */
	private void duo(final View view,final int index){
			final TiMu bm = list.get(index);
			final Button tijiao = (Button)view.findViewById(R.id.tijiao);
			
			final CheckBox a = (CheckBox)view.findViewById(R.id.a);
			final CheckBox b = (CheckBox)view.findViewById(R.id.b);
			final CheckBox c = (CheckBox)view.findViewById(R.id.c);
			final CheckBox d = (CheckBox)view.findViewById(R.id.d);
			final TextView tip = (TextView)view.findViewById(R.id.tip);
			tijiao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logs two durations in milliseconds: building the choice string, and running
					// setTip.
					long startTime = System.currentTimeMillis();
					// Letters are appended in A-to-D order, so checking C and A yields "AC", which
					// must equal the answer exactly.
					String atr = "";
					if(a.isChecked()){
						atr +="A";
					}
					if(b.isChecked()){
						atr +="B";
					}
					if(c.isChecked()){
						atr +="C";
					}
					if(d.isChecked()){
						atr +="D";
					}
					long midTime = System.currentTimeMillis();
					Logger.info((midTime-startTime)+"=======================");
					setTip(tip, bm, atr,index);
					long endTime = System.currentTimeMillis();
					Logger.info((endTime-midTime)+"=======================");
				}
			});
			if(bm.getOption().size() ==4){
				a.setText("A、"+bm.getOption().get(0));
				b.setText("B、"+bm.getOption().get(1));
				c.setText("C、"+bm.getOption().get(2));
				d.setText("D、"+bm.getOption().get(3));
			}
			// Placed after the labels; setImage does not touch the checkboxes or the submit
			// listener.
			setImage(view, tijiao, bm);
	}

	/**
	 * Fills the title, the outcome text stored in the tag, and either a picture or Flash content.
	 */
	private void setImage(final View view, Button button, final TiMu bm) {
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView tip = (TextView) view.findViewById(R.id.tip);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		final WebView web = (WebView) view.findViewById(R.id.web);
		final ImageButton show = (ImageButton) view.findViewById(R.id.show);
		name.setText(bm.getTitle());
		// Tapping reloads the Flash file into the WebView and hides the button.
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.info("setOnClickListener--------------------------" + bm.getImage());
				web.loadUrl("file:///android_asset/swf/" + bm.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});
		// Restores the outcome from the tag: 2 shows the correct-answer congratulation, 1 shows
		// the correct answer, and any other value hides the tip.
		if(bm.getTag()==2){
			tip.setVisibility(View.VISIBLE);
			tip.setText("恭喜你答对了:"+bm.getAnswer()+"\n" + bm.getTip());
		}else if(bm.getTag()==1){
			tip.setVisibility(View.VISIBLE);
			tip.setText("正确答案:"+bm.getAnswer()+"\n" + bm.getTip());
		}else{
			tip.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(bm.getImage())) {
			// Flash entries load at once with JavaScript and plugins enabled, and both the WebView
			// and the show button are made visible.
			if(bm.getImage().endsWith("swf")){
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);
				web.loadUrl("file:///android_asset/swf/" + bm.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.VISIBLE);
			}else{
				InputStream assetFile = null;
				try {
					Logger.info("--------------------------" + bm.getImage());
					// If opening fails, the stack trace is printed and the stream stays null for
					// decoding.
					assetFile = assets.open("image/" + bm.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recycles the ImageView's current bitmap, if present and still live, before
				// setting the new one.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) img.getDrawable();
				if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {
					//回收旧的位图
					bitmapDrawable.getBitmap().recycle();  
				}
				Bitmap bitmap = BitmapFactory.decodeStream(assetFile);
				img.setImageBitmap(bitmap);
				img.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				web.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The submit button stays visible, so a page can be answered again. Each submission overwrites
	 * the tag, and each wrong one calls save again. The tip is shown in both cases.
	 */
	private void setTip(final TextView tip,final TiMu bm,String choice , final int index) {
		if (!choice
				.equals(bm.getAnswer())) {
			save(bm.getId());
			list.get(index).setTag(1);
			tip.setText("正确答案:"+bm.getAnswer()+"\n" + bm.getTip());
		}else{
			list.get(index).setTag(2);
			tip.setText("恭喜你答对了:"+bm.getAnswer()+"\n" + bm.getTip());
		}
		tip.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs the update on a new thread, off the UI thread, with its own ScoreDBHelper.
	 */
	private void save(final int id){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				new ScoreDBHelper(context).updateWrong(id,"1");
			}
		}).start();
	}
}
