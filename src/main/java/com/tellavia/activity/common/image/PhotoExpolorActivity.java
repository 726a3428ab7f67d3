/*
 * Full-screen gallery that pages through photos passed in the intent and can save the current one
 * to the download folder. getData copies the Photo array from the photos extra into ps and builds
 * list, a parallel list of display addresses, so position i in the pager, ps and list always
 * refers to the same photo. The pager shows list through MyImageAdapter. The page listener updates
 * the counter and name caption, and the save button downloads the entry for the current page.
 */
package com.tellavia.activity.common.image;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.MyActivity;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.FileUtil;
import com.tellavia.util.Logger;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片展示
 */
public class PhotoExpolorActivity extends MyActivity {

	private ViewPager pager;
	private List<String> list = new ArrayList<String>();
	BitmapUtils bitmaputil;
	private int index = 0;
	private TextView tip;
	private ImageView save;
	private int width;
	private HttpUtils httpUtils;
	private List<Photo> ps = new ArrayList<Photo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_showimage);
		httpUtils = new HttpUtils();
		findView();
		bitmaputil = new BitmapUtils(this);
		// getData must run before the adapter is made, because the adapter fixes its page count
		// from the size of list when it is built.
		getData();
		MyImageAdapter adapter = new MyImageAdapter(this, list, bitmaputil);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new GuidePageChangeListener());
		pager.setCurrentItem(index);
	}

	private void getData() {
		// The photos extra is required: without it objs is null and objs.length throws. The index
		// extra defaults to 0 when absent.
		Object[] objs = (Object[]) getIntent().getSerializableExtra("photos");
		Logger.info("objs.length:" + objs.length);
		for (int i = 0; i < objs.length; i++) {
			ps.add((Photo) objs[i]);
		}
		index = getIntent().getIntExtra("index", 0);

		for (int i = 0; i < ps.size(); i++) {
			// When the address has a w= parameter, everything from it onward is replaced by w=320,
			// so any later parameters are dropped too: ...a.jpg?w=1080&h=600 becomes
			// ...a.jpg?w=320. Addresses without w= are used unchanged.
			int t = ps.get(i).getImage().indexOf("w=");
			if (t != -1) {
				String img = ps.get(i).getImage().substring(0, t) + "w="
						+ 320;
				list.add(img);
			} else {
				list.add(ps.get(i).getImage());
			}
		}
	}

	private void findView() {
		pager = (ViewPager) findViewById(R.id.pager);
		tip = (TextView) findViewById(R.id.title_image);
		save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(saveClick);

		width = DeviceUtil.getScreenWidth(this) / 2;
		if (width < 320) {
			width = 320;
		}

	}

	private void setTitleImg(int index) {
		// Writes a caption such as 3/10 followed by three spaces and the name. The name passes
		// through Html.fromHtml, so markup in it is rendered. Positions beyond the list are
		// ignored.
		if (list.size() > index) {
			tip.setText(Html.fromHtml((index + 1) + "/" + list.size() + "   "
					+ ps.get(index).getName()));
		}
	}

	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			setTitleImg(position);
		}

	}

	private View.OnClickListener saveClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = pager.getCurrentItem();
			try {
				String fileName = UUID.randomUUID().toString();
				// A photo with a name is saved under the last path segment of it, plus ".jpg";
				// one without (callers pass "") keeps the random UUID, so saves don't overwrite.
				if (ps.get(i).getName().length() > 0)
					fileName = new File(ps.get(i).getName()).getName();
				// Downloads from list, so a w= address is fetched in its rewritten w=320 form
				// rather than the original. The result is reported in a message dialog, and an
				// exception thrown while starting the download is reported the same way.
				httpUtils.download(
						list.get(i),
						FileUtil.getDownLoadFullPath(fileName) + ".jpg", true,
						new RequestCallBack<File>() {

							@Override
							public void onSuccess(ResponseInfo<File> arg0) {
								showMessage(R.string.save_ok);
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								showMessage(R.string.save_fail);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				showMessage(R.string.save_fail);
			}

		}
	};

}
