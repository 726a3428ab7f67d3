/*
 * Supplies practice pages for a ViewPager whose contents are filled by task objects. Each page is
 * inflated from its entry's type and tagged with the entry's id. It is then passed to
 * FourXuanTask, TwoXuanTask or DuoXuanTask. The adapter itself keeps only the list and the
 * activity.
 */
package com.ww.drivetrain.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.task.DuoXuanTask;
import com.ww.drivetrain.activity.task.FourXuanTask;
import com.ww.drivetrain.activity.task.TwoXuanTask;
import com.ww.drivetrain.entity.TiMu;

import java.util.List;

public class TrainTaskAdapter extends PagerAdapter {

	private List<TiMu> list;
	private Activity context;

	
	public TrainTaskAdapter(Activity context,List<TiMu> list) {
		super();
		this.context = context;
		this.list = list;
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
	 * Type "1" selects the four-option layout and task, "0" the two-option pair, and any other
	 * value the checkbox pair. The tag is set before execute, so the id is already on the view
	 * when the task receives it.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		if("1".equals(list.get(position).getType())){
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_four, null);
			view.setTag(list.get(position).getId());
			new FourXuanTask(context).execute(view);
			((ViewPager) container).addView(view, 0);
		}else if("0".equals(list.get(position).getType())){
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_two, null);
			view.setTag(list.get(position).getId());
			new TwoXuanTask(context).execute(view);
			((ViewPager) container).addView(view, 0);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.activity_train_duo, null);
			view.setTag(list.get(position).getId());
			new DuoXuanTask(context).execute(view);
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		// The page key is the view itself, so it is removed directly.
		container.removeView((View)object);
	}
}
