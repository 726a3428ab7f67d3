/*
 * Shows confirmation dialogs on the core_dialog_remember layout with a check box. Each time the
 * box changes, its state is saved as "true" or "false" under a key the caller supplies. Callers
 * ask isShow(key) first to learn whether the dialog should appear at all. The three show overloads
 * differ only in an optional icon and a caller-supplied cancel listener. The last dialog shown is
 * kept in dlg for cancel().
 */
package com.ww.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ww.core.R;
import com.ww.core.util.CoreSharedPreferencesHelper;
import com.ww.core.util.Logger;

/**
 * 带 记住选项。
 */
public class RememberDialog {
	/**
	 * Most recent dialog from any show overload; cancel() closes only this one.
	 */
	private Dialog dlg;
	private Context context;

	public RememberDialog(Context context) {
		this.context = context;
	}

	/**
	 * Returns true when nothing is stored for key, or when the stored value is "false" because the
	 * box was unticked. A stored "true" returns false, and so does any other stored string.
	 */
	public boolean isShow(String key) {
		CoreSharedPreferencesHelper h = new CoreSharedPreferencesHelper(context);
		String str = h.getValue(key);
		Logger.info("====================" + str);
		if (str == null || "false".equals(str)) {
			return true;
		}
		return false;
	}

	public void show(String title, String content,
			View.OnClickListener okClick, final String key) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_remember);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		// ok just runs okClick; the dialog stays open unless that listener cancels it.
		ok.setOnClickListener(okClick);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		// Only changes are saved, so a dialog closed without touching the box stores nothing and
		// isShow keeps returning true.
		CheckBox check = (CheckBox) window.findViewById(R.id.check);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				CoreSharedPreferencesHelper h = new CoreSharedPreferencesHelper(
						context);
				// The concatenation yields exactly "true" or "false", the strings isShow compares
				// against.
				h.setValue(key, isChecked + "");
			}
		});

	}

	/**
	 * Same as the first show, plus a visible icon resource.
	 */
	public void show(String title, String content, int icon,
			View.OnClickListener okClick, final String key) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_remember);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);

		ImageView imageView = (ImageView) window.findViewById(R.id.icon);
		CheckBox check = (CheckBox) window.findViewById(R.id.check);
		imageView.setImageResource(icon);
		imageView.setVisibility(View.VISIBLE);

		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(okClick);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				CoreSharedPreferencesHelper h = new CoreSharedPreferencesHelper(
						context);
				h.setValue(key, isChecked + "");
			}
		});

	}

	/**
	 * Both listeners come from the caller, so cancel no longer closes the dialog by itself.
	 */
	public void show(String title, String content,
			View.OnClickListener okClick, View.OnClickListener cancelClick,
			final String key) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_remember);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(okClick);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(cancelClick);

		CheckBox check = (CheckBox) window.findViewById(R.id.check);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				CoreSharedPreferencesHelper h = new CoreSharedPreferencesHelper(
						context);
				h.setValue(key, isChecked + "");
			}
		});
	}

	/**
	 * Does nothing when no dialog has been shown.
	 */
	public void cancel() {
		if (dlg != null) {
			dlg.cancel();
		}
	}
}
