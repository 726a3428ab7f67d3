/*
 * Base activity giving subclasses shared helpers for a common title bar, a failure or no-network
 * panel, message dialogs and a progress indicator. The title-bar helpers look views up by fixed
 * ids and swallow any exception, so a layout without those views just skips that part. The
 * failure-panel helpers have no such guard. Every helper finds its views in the current layout, so
 * calls only take effect after setContentView.
 */
package com.tellavia.activity.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.activity.common.dialog.MsgDialog;
import com.tellavia.util.ProgressDialogUtil;
import com.tellavia.util.StringUtils;

public class MyActivity extends Activity {

	private static String path;
	public PopupWindow popupWindow;
	private boolean bool;
	
	/**
	 * 设置标题
	 * @param title 标题
	 */
	public void setTitle(String title) {
		// Title and back button sit in separate try blocks, so a layout missing one of the two
		// views still gets the other set up; the back icon simply finishes this activity.
		try {
			TextView text = (TextView) findViewById(R.id.title);
			text.setText(title);
		} catch (Exception e) {
		}
		try {
			ImageView back = (ImageView) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置标题
	 * @param title 标题
	 */
	public void setTitle(int title) {
		// Resolves the string resource and defers to the String version, so both overloads behave
		// the same.
		setTitle(this.getString(title));
	}

	/**
	 * 设置右边图标按钮
	 * @param image 图标
	 * @param click 事件
	 */
	public void setRightButton(int image, View.OnClickListener click) {
		try {
			ImageView right = (ImageView) findViewById(R.id.right);
			right.setImageResource(image);
			// The right icon is made visible only through this call; if the view is missing, the
			// exception is swallowed and the bar is left as it was.
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(click);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置右边按钮文字
	 * @param text 文字
	 * @param click 事件
	 */
	public void setRightText(String text, View.OnClickListener click) {
		try {
			TextView right_txt = (TextView) findViewById(R.id.right_txt);
			right_txt.setText(text);
			right_txt.setVisibility(View.VISIBLE);
			right_txt.setOnClickListener(click);
		} catch (Exception e) {
		}
	}

	
	/**
	 * 以对话框显示信息
	 * 
	 * @param message
	 *            信息内容
	 */
	public void showMessage(String message) {
		MsgDialog.show(this, message);
	}

	/**
	 * 以对话框显示信息
	 * 
	 * @param message
	 *            信息内容
	 */
	public void showMessage(int message) {
		MsgDialog.show(this, message);
	}

	public void failView(String txt, int img) {
		// No try here: the layout must contain nonetwork and imgerror, while neterror is touched
		// only when txt is non-empty.
		ImageView imgerror = (ImageView) findViewById(R.id.imgerror);
		TextView neterror = (TextView) findViewById(R.id.neterror);
		LinearLayout nonetwork = (LinearLayout) findViewById(R.id.nonetwork);
		nonetwork.setVisibility(View.VISIBLE);
		// An img of 0 hides the icon instead of setting it; an empty txt keeps whatever text the
		// layout already shows.
		if (img != 0) {
			imgerror.setImageResource(img);
		} else {
			imgerror.setVisibility(View.GONE);
		}
		if (StringUtils.isNotEmpty(txt)) {
			neterror.setText(txt);
		}
	}

	public void netView() {
		LinearLayout nonetwork = (LinearLayout) findViewById(R.id.nonetwork);
		// Shows the same panel as failView but leaves its icon and text as the layout defines
		// them.
		nonetwork.setVisibility(View.VISIBLE);
	}

	public void showProgressDialog(Context mContext, String msg) {
		// Shows a loading indicator with msg through ProgressDialogUtil for this activity;
		// hideProgressDialog asks the same helper to dismiss it.
		ProgressDialogUtil.getIntence(this).onLoading(msg);
	}

	public void showProgressDialog(Context mContext) {
		ProgressDialogUtil.getIntence(this).onLoading("");
	}

	public void hideProgressDialog() {
		ProgressDialogUtil.getIntence(this).dismissDialog();
	}

}
