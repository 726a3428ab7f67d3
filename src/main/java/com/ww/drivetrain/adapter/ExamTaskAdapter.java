/*
 * Supplies ViewPager pages for a mock exam whose contents are filled by task objects. Each page is
 * inflated from its entry's type and tagged with the entry's id. It is then handed to
 * ExamFourXuanTask, ExamTwoXuanTask or ExamDuoXuanTask, with showTip passed on when it is set. The
 * adapter keeps no answer state of its own.
 */
package com.ww.drivetrain.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ww.drivetrain.R;
import com.ww.drivetrain.activity.task.ExamDuoXuanTask;
import com.ww.drivetrain.activity.task.ExamFourXuanTask;
import com.ww.drivetrain.activity.task.ExamTwoXuanTask;
import com.ww.drivetrain.entity.TiMu;

import java.util.List;

/**
 * 模拟考试
 *
 */
public class ExamTaskAdapter extends PagerAdapter {

	private List<TiMu> list;
	private Activity context;
	/**
	 * Stays false with the two-argument constructor; when false, each task is built with its
	 * one-argument constructor.
	 */
	private boolean showTip;
	

	public ExamTaskAdapter(Activity context, List<TiMu> list) {
		super();
		this.context = context;
		this.list = list;
	}
	public ExamTaskAdapter(Activity context, List<TiMu> list,boolean showTip) {
		super();
		this.context = context;
		this.list = list;
		this.showTip = showTip;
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
	 * Type "1" picks the four-option layout and task, "0" the two-option pair, and any other value
	 * the checkbox pair. The tag is set before execute, so the id is already on the view when the
	 * task receives it.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		View view = null;
		if ("1".equals(list.get(position).getType())) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_four, null);
			view.setTag(list.get(position).getId());
			if(showTip){
				new ExamFourXuanTask(context,showTip).execute(view);
			}else{
				new ExamFourXuanTask(context).execute(view);
			}
			((ViewPager) container).addView(view, 0);
		} else if ("0".equals(list.get(position).getType())) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_two, null);
			view.setTag(list.get(position).getId());
			if(showTip){
				new ExamTwoXuanTask(context,showTip).execute(view);
			}else{
				new ExamTwoXuanTask(context).execute(view);
			}
			((ViewPager) container).addView(view, 0);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_train_duo, null);
			view.setTag(list.get(position).getId());
			if(showTip){
				new ExamDuoXuanTask(context,showTip).execute(view);
			}else{
				new ExamDuoXuanTask(context).execute(view);
			}
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		// The view is the page key, so it is removed directly.
		container.removeView((View) object);
	}
}
