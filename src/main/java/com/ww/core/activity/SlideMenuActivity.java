/*
 * Base fragment with helpers for a title bar, a right-hand button, a no-network panel and a
 * reusable progress dialog. context is cached in onCreate, so setTitle(View,int) and the tip
 * version of showProgressDialog depend on onCreate having run. Title, button and dialog setup
 * catch any Exception and ignore it, so a layout missing those ids leaves the view unchanged
 * without error.
 */
package com.ww.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.core.R;
import com.ww.core.util.StringUtils;
import com.ww.core.widget.slidemenu.BaseSlidingFragmentActivity;

public class SlideMenuActivity extends Fragment {
	public Activity context;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null until onCreate runs.
		context = getActivity();
	}

	public void setTitle(View view,String title) {
		try {
			TextView mTitleName = (TextView) view.findViewById(R.id.ivTitleName);
			mTitleName.setText(title);
			view.findViewById(R.id.ivTitleBtnLeft).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The cast assumes the host activity is a BaseSlidingFragmentActivity; the
					// click then opens its sliding menu with animation.
					BaseSlidingFragmentActivity baseFragment = (BaseSlidingFragmentActivity)getActivity();
					baseFragment.getSlidingMenu().showMenu(true);
				}
			});
		} catch (Exception e) {
		}
	}
	
	public void setTitle(View view,int title){
		setTitle(view, context.getString(title));
	}

	public void setRightButton(View view,int image, View.OnClickListener onClickListener) {
		try {
			ImageButton right = (ImageButton) view.findViewById(R.id.right);
			right.setImageResource(image);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(onClickListener);
		} catch (Exception e) {
		}
	}

	public void failView(View view,String txt, int img) {
		ImageView imgerror = (ImageView) view.findViewById(R.id.imgerror);
		TextView neterror = (TextView) view.findViewById(R.id.neterror);
		LinearLayout nonetwork = (LinearLayout) view.findViewById(R.id.nonetwork);
		nonetwork.setVisibility(View.VISIBLE);
		// An img of 0 hides the icon instead of setting one, and an empty txt keeps whatever text
		// the layout already has.
		if (img != 0)
			imgerror.setImageResource(img);
		else
			imgerror.setVisibility(View.GONE);
		if (StringUtils.isNotEmpty(txt))
			neterror.setText(txt);
	}

	public void closeFailView(View view) {
		LinearLayout nonetwork = (LinearLayout) view.findViewById(R.id.nonetwork);
		nonetwork.setVisibility(View.GONE);
	}

	public void netView(View view) {
		LinearLayout nonetwork = (LinearLayout) view.findViewById(R.id.nonetwork);
		nonetwork.setVisibility(View.VISIBLE);
	}

	public void showProgressDialog(final Context mContext, final String tip) {
		// The dialog is built once with the first caller's Context and reused by both overloads
		// afterwards.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		try {
			mProgressDialog.show();
			// Inflates with the cached activity but takes the default text from mContext; a null
			// or empty tip keeps R.string.loading.
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.core_loading, null);
			TextView textView = (TextView) view.findViewById(R.id.oaprogresstitle);
			String temp = mContext.getResources().getString(R.string.loading);
			if (StringUtils.isNotEmpty(tip)) {
				temp = tip;
			}
			textView.setText(temp);
			mProgressDialog.setContentView(view);
		} catch (Exception e) {
		}
	}
	
	public void showProgressDialog(final Context mContext) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		try {
			mProgressDialog.show();
			// Uses the layout's own title text, with no tip applied.
			mProgressDialog.setContentView(R.layout.core_loading);
		} catch (Exception e) {
		}
	}

	public void hideProgressDialog() {
		// Does nothing if no dialog was ever created.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}
}
