/*
 * Builds ViewPager pages for an exam over a list of TiMu entries, one page per entry. Each page
 * uses a four-option, two-option or checkbox layout, picked from the entry's type, and is filled
 * with the entry's title, options and picture. A page's submit button turns the selection into a
 * letter string and passes it to setTip. setTip compares that string with the answer, stores the
 * outcome in the entry's tag, counts matches in success, records misses through ScoreDBHelper on a
 * background thread, and calls ExamActivity.next(). With showTip set, pages are built in review
 * mode: the submit button is hidden and the answer and tip are shown.
 */
package com.ww.drivetrain.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ww.core.util.ImageUtil;
import com.ww.core.util.Logger;
import com.ww.core.util.StringUtils;
import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.ExamActivity;
import com.ww.drivetrain.db.ScoreDBHelper;
import com.ww.drivetrain.entity.TiMu;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ExamAdapter extends PagerAdapter {

	/**
	 * setTip writes each outcome into the tags of these elements, so anyone holding the same list
	 * sees the results.
	 */
	private List<TiMu> list;
	private Activity context;
	/**
	 * Taken once from the activity and used to open picture files under the image/ asset folder.
	 */
	private AssetManager assets = null;
	/**
	 * Number of submissions whose choice matched the answer; it starts at 0 for each adapter and
	 * is read through getSuccess.
	 */
	private int success = 0;
	/**
	 * Read only while a page is being built, so a change affects only pages instantiated
	 * afterwards.
	 */
	private boolean showTip = false;

	public ExamAdapter(Activity context, List<TiMu> list) {
		super();
		this.context = context;
		this.list = list;
		assets = context.getAssets();
	}
	/**
	 * Passing true builds every page in review mode from the start.
	 */
	public ExamAdapter(Activity context, List<TiMu> list,boolean showTip) {
		super();
		this.context = context;
		this.list = list;
		this.showTip = showTip;
		assets = context.getAssets();
	}

	public int getSuccess() {
		return success;
	}
	/**
	 * Pages that already exist keep their submit button and hidden tip until the pager re-creates
	 * them.
	 */
	public void show() {
		showTip = true;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object obj) {
		return view == (View) obj;
	}

	/**
	 * Type "1" gives four radio options and "0" gives two; any other value, null included, gives
	 * the checkbox layout. The view itself is returned as the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		if ("1".equals(list.get(position).getType())) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_four, null);
			four(view, position);
			((ViewPager) container).addView(view, 0);
		} else if ("0".equals(list.get(position).getType())) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_two, null);
			two(view, position);
			((ViewPager) container).addView(view, 0);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_duo, null);
			duo(view, position);
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		// The key is the view, so it can be removed without a lookup.
		container.removeView((View) object);
	}

	/**
	 * Single-choice page with options A to D; the RadioGroup's checked id is read only when the
	 * user submits.
	 */
	private void four(final View view, final int index) {
		final TiMu bm = list.get(index);
		final RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.radioGroup);
		final Button tijiao = (Button) view.findViewById(R.id.tijiao);
		final RadioButton a = (RadioButton) view.findViewById(R.id.a);
		final RadioButton b = (RadioButton) view.findViewById(R.id.b);
		final RadioButton c = (RadioButton) view.findViewById(R.id.c);
		final RadioButton d = (RadioButton) view.findViewById(R.id.d);

		setImage(view, tijiao, bm);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing checked, the id matches none of the four and the choice stays
				// empty.
				int checkedId = radioGroup.getCheckedRadioButtonId();
				String atr = "";
				if (checkedId == R.id.a) {
					atr = "A";
				} else if (checkedId == R.id.b) {
					atr = "B";
				} else if (checkedId == R.id.c) {
					atr = "C";
				} else if (checkedId == R.id.d) {
					atr = "D";
				}
				setTip(bm, atr, index, tijiao);
			}
		});

		// Labels are written only when exactly four options exist; any other count leaves the
		// layout's own text.
		if (bm.getOption().size() == 4) {
			a.setText("A、" + bm.getOption().get(0));
			b.setText("B、" + bm.getOption().get(1));
			c.setText("C、" + bm.getOption().get(2));
			d.setText("D、" + bm.getOption().get(3));
		}
	}

	/**
	 * Same flow as four with two radio buttons; the labels get no letter prefix, but the submitted
	 * letters are still A or B.
	 */
	private void two(final View view, final int index) {
		final TiMu bm = list.get(index);
		final RadioGroup radioGroup = (RadioGroup) view
				.findViewById(R.id.radioGroup);
		final Button tijiao = (Button) view.findViewById(R.id.tijiao);
		final RadioButton a = (RadioButton) view.findViewById(R.id.a);
		final RadioButton b = (RadioButton) view.findViewById(R.id.b);
		setImage(view, tijiao, bm);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int checkedId = radioGroup.getCheckedRadioButtonId();
				String atr = "";
				if (checkedId == R.id.a) {
					atr = "A";
				} else if (checkedId == R.id.b) {
					atr = "B";
				}
				setTip(bm, atr, index,tijiao);
			}
		});
		// Only a two-element option list fills the labels.
		if (bm.getOption().size() == 2) {
			a.setText(bm.getOption().get(0));
			b.setText(bm.getOption().get(1));
		}
	}

	/**
	 * Multi-select page; the choice is built from every checked box.
	 */
	private void duo(final View view, final int index) {
		final TiMu bm = list.get(index);
		final Button tijiao = (Button) view.findViewById(R.id.tijiao);

		final CheckBox a = (CheckBox) view.findViewById(R.id.a);
		final CheckBox b = (CheckBox) view.findViewById(R.id.b);
		final CheckBox c = (CheckBox) view.findViewById(R.id.c);
		final CheckBox d = (CheckBox) view.findViewById(R.id.d);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Letters are appended in fixed A-to-D order, so checking D and then A gives "AD".
				// setTip compares with String.equals, so this matches only an answer written in
				// that same order.
				String atr = "";
				if (a.isChecked()) {
					atr += "A";
				}
				if (b.isChecked()) {
					atr += "B";
				}
				if (c.isChecked()) {
					atr += "C";
				}
				if (d.isChecked()) {
					atr += "D";
				}
				setTip(bm, atr, index,tijiao);
			}
		});
		if (bm.getOption().size() == 4) {
			a.setText("A、" + bm.getOption().get(0));
			b.setText("B、" + bm.getOption().get(1));
			c.setText("C、" + bm.getOption().get(2));
			d.setText("D、" + bm.getOption().get(3));
		}
		// setImage touches neither the checkboxes nor the submit listener, so calling it after the
		// labels gives the same result as in four and two.
		setImage(view, tijiao, bm);
	}

	/**
	 * Fills the parts common to all three layouts: title, tip area, picture and the Flash viewer.
	 * The button argument is the page's submit button, which review mode hides.
	 */
	private void setImage(final View view, Button button, final TiMu bm) {
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView tip = (TextView) view.findViewById(R.id.tip);
		// Reassigned on every call, so the field refers to the tip container of the most recently
		// built page.
		tipView = (LinearLayout) view.findViewById(R.id.tipView);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		final WebView web = (WebView) view.findViewById(R.id.web);
		final ImageButton show = (ImageButton) view.findViewById(R.id.show);
		name.setText(bm.getTitle());
		if(showTip){
			button.setVisibility(View.GONE);
			// Tag 2 means the last submission matched; any other tag value shows the
			// correct-answer text instead.
			if (bm.getTag() == 2) {
				tipView.setVisibility(View.VISIBLE);
				tip.setText("恭喜你答对了:" + bm.getAnswer() + "\n"
						+ bm.getTip());
			} else{
				tipView.setVisibility(View.VISIBLE);
				tip.setText("正确答案:" + bm.getAnswer() + "\n"
						+ bm.getTip());
			} 
		}else{
			tipView.setVisibility(View.GONE);
		}
		// The Flash file is loaded only on tap, from the swf/ asset folder, and the WebView then
		// takes the button's place.
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);
				web.loadUrl("file:///android_asset/swf/" + bm.getImage());
				web.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
			}
		});

		if (StringUtils.isNotEmpty(bm.getImage())) {
			
			// For a Flash entry, the button face is a still image from the same folder, named with
			// ".swf" replaced by ".png": "q12.swf" becomes "swf/q12.png".
			if (bm.getImage().endsWith("swf")) {
				show.setBackgroundDrawable(new BitmapDrawable(context.getResources(),ImageUtil
						.getImageFromAssetsFile(context, "swf/" + bm.getImage().replace(".swf", ".png"))));
				show.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
				web.getSettings().setJavaScriptEnabled(true);
				web.getSettings().setPluginsEnabled(true);
			} else {
				InputStream assetFile = null;
				try {
					Logger.info("--------------------------" + bm.getImage());
					// If opening fails, the stack trace is printed and the stream is still null
					// when it is decoded below.
					assetFile = assets.open("image/" + bm.getImage());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Recycles the bitmap currently on the ImageView, if there is one and it is still
				// live, before replacing it.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) img
						.getDrawable();
				if (bitmapDrawable != null
						&& !bitmapDrawable.getBitmap().isRecycled()) {
					// 回收旧的位图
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
	 * Package-visible; overwritten by each setImage call.
	 */
	LinearLayout tipView;

	/**
	 * A wrong choice gets tag 1 and a wrong-answer record; a correct one gets tag 2 and increases
	 * success. Either way the activity is advanced and the submit button hidden, so this page view
	 * cannot be submitted again.
	 */
	private void setTip(final TiMu bm,String choice , final int index,final Button tijiao) {
		if (!choice
				.equals(bm.getAnswer())) {
			save(bm.getId());
			list.get(index).setTag(1);
		}else{
			//答对了，统计数据加1
			success++;
			list.get(index).setTag(2);
		}
		ExamActivity.next();
		tijiao.setVisibility(View.GONE);
	}
	/**
	 * The update runs on a new thread so it stays off the UI thread; each call creates its own
	 * ScoreDBHelper.
	 */
	private void save(final int id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				new ScoreDBHelper(context).updateWrong(id, "1");
			}
		}).start();
	}
}
