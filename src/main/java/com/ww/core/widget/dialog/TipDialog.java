/*
 * Shows an image tip dialog at most once per page class. The first show stores "true" under a key
 * made from the Context's class name, so later calls from any instance of that class show nothing.
 */
package com.ww.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ww.core.R;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.StringUtils;

/**
 * Desc: 提示
 */
public class TipDialog {
	private String key;
	private Context context;
	private Button close;

	/**
	 * 构造函数
	 */
	public TipDialog(Context context) {
		// Example: an activity class a.b.MainActivity gets the key a.b.MainActivity_tip.
		this.key = context.getClass().getName() + "_tip";
		this.context = context;
	}

	public void show(int image) {
		show(image, null);
	}

	/**
	 * 每个页面类只显示一次
	 */
	public void show(int image, String txt) {
		CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(
				context);
		if (helper.getValue(key) == null) {
			// The flag is written before the dialog is built, so the tip counts as shown as soon
			// as this branch runs.
			helper.setValue(key, "true");
			final Dialog dlg = new Dialog(context, R.style.MyDialog);
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.core_dialog_tip);
			TextView tip = (TextView) window.findViewById(R.id.txt);
			if (StringUtils.isNotEmpty(txt)) {
				tip.setText(txt);
				tip.setVisibility(View.VISIBLE);
			}
			ImageView imageView = (ImageView) window.findViewById(R.id.image);
			close = (Button) window.findViewById(R.id.but);
			// A value of -1 means no image resource is set.
			if (image != -1) {
				imageView.setImageResource(image);
			} else {
				imageView.setVisibility(View.VISIBLE);
			}

			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});

		}
	}
}
