/*
 * PagerAdapter showing one zoomable image per address in list, with each page inflated from
 * core_imageitem and loaded through BitmapUtils. The page count is taken from list.size() once in
 * the constructor, so the list must be filled before the adapter is built. Each DragImageView is
 * given the usable screen area: the full width, and the height minus the status bar. The status
 * bar is measured after layout and shared across pages in state_height.
 */
package com.tellavia.activity.common.image;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.solrino.school.R;
import com.tellavia.view.DragImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {

	private List<String> list;
	private Activity context;
	private BitmapUtils bitmaputil;

	private int total;

	// 放大缩小图片需要的变量
	private int state_height;
	private ViewTreeObserver viewTreeObserver;

	// 放大缩小图片需要的变量
	private int window_width, window_height;

	public MyImageAdapter(Activity context, List<String> list,
			BitmapUtils bitmaputil) {
		this.context = context;
		this.list = list;
		this.bitmaputil = bitmaputil;
		total = list.size();
		WindowManager windowManager = context.getWindowManager();
		// Screen size is read once here, and every page reuses these two values.
		window_width = windowManager.getDefaultDisplay().getWidth();
		window_height = windowManager.getDefaultDisplay().getHeight();

	}

	@Override
	public int getCount() {
		return total;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their root view, since instantiateItem returns the inflated view
		// itself and destroyItem removes that same view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View parent = LayoutInflater.from(context).inflate(
				R.layout.core_imageitem, null);
		final DragImageView mImage = (DragImageView) parent
				.findViewById(R.id.img);
		mImage.setmActivity(context);
		viewTreeObserver = mImage.getViewTreeObserver();
		// The status bar height can only be read after layout. It is measured once, on the first
		// page laid out, and every page then gets the screen size.
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// 获取状态栏高度
						if (state_height == 0) {
							Rect frame = new Rect();
							context.getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							state_height = frame.top;
						}
						// Example: a 1920-pixel-high screen with a 72-pixel status bar gives the
						// image 1848 pixels of height. The listener stays attached, so this runs
						// again on every layout pass of the page.
						mImage.setScreen_H(window_height - state_height);
						mImage.setScreen_W(window_width);
					}
				});

		bitmaputil.display(mImage, list.get(position));
		((ViewPager) container).addView(parent, 0);
		return parent;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
