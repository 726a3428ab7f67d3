/*
 * Shows short toast messages using the core_toast layout, inflated on the application context.
 */
package com.tellavia.activity.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.school.R;

/**
 * 提示信息(toast 样式, 布局 core_toast). 用应用的 context 显示, 所以页面随后关闭也没关系.
 */
public class MsgDialog {

	/**
	 * 显示信息; null 时不显示
	 */
	public static void show(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Context app = context.getApplicationContext();
		View layout = LayoutInflater.from(app).inflate(R.layout.core_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(msg);
		// makeText still receives msg, but setView swaps its default view for the inflated layout
		// that carries the same text.
		Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		// getString throws for an unknown id; a valid string then goes through the null checks of
		// the String overload.
		show(context, context.getString(resId));
	}
}
