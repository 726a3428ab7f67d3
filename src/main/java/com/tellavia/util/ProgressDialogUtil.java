/*
 * One loading dialog per Context. Instances live in a weak map so onLoading and a later
 * dismissDialog, each fetching via getIntence, reach the same object. dismissDialog closes the
 * dialog and removes the entry, so the next getIntence builds a fresh instance.
 */
package com.tellavia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solrino.school.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载框: 同一个 context 得到同一个实例, 所以 onLoading 和 dismissDialog 可以分开 getIntence
 */
public class ProgressDialogUtil {
	/**
	 * Weak keys let an entry disappear once its Context is no longer referenced elsewhere.
	 */
	private static final Map<Context, ProgressDialogUtil> INSTANCES = new WeakHashMap<Context, ProgressDialogUtil>();

	private final Context context;
	private Dialog dialog;

	private ProgressDialogUtil(Context context) {
		this.context = context;
	}

	public static synchronized ProgressDialogUtil getIntence(Context context) {
		ProgressDialogUtil util = INSTANCES.get(context);
		if (util == null) {
			util = new ProgressDialogUtil(context);
			INSTANCES.put(context, util);
		}
		return util;
	}

	/**
	 * 显示加载框
	 * @param msg 提示文字, 空时显示"加载中"
	 */
	public void onLoading(String msg) {
		// Nothing is shown for a finishing activity, where adding a window can fail.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog == null) {
			dialog = new Dialog(context, R.style.progressDialog);
			dialog.setContentView(R.layout.core_loading);
			dialog.setCanceledOnTouchOutside(false);
		}
		// The text is updated even when the dialog is already showing, so a second onLoading just
		// changes the message.
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(StringUtils.isNotEmpty(msg) ? msg : context.getString(R.string.loading));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 关闭加载框; 没有显示时什么也不做
	 */
	public void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// activity 已销毁
			}
			// Cleared so a later onLoading on this instance builds a new Dialog.
			dialog = null;
		}
		// 实例(和它的 context)不再留在表里
		synchronized (ProgressDialogUtil.class) {
			INSTANCES.remove(context);
		}
	}
}
