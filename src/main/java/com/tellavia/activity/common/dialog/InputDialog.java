/*
 * Builds a text-input dialog from core_dialog_input, with a title, an optional tip, optional
 * preset text, an OK handler from the caller and a Cancel button that closes it. Each show call
 * creates a fresh Dialog and replaces dlg and content, so getText and cancel act on the latest
 * one. getText needs a prior show, because content is only set there.
 */
package com.tellavia.activity.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.util.StringUtils;

public class InputDialog{

	EditText content;
	Context context;

	Dialog dlg;

	public InputDialog(Context context) {
		this.context = context;
	}

	
	public void show(String title, View.OnClickListener okOnClickListener) {
		show(title, null, null, okOnClickListener);
	}
	
	public void show(String title,String tip, View.OnClickListener okOnClickListener) {
		show(title, tip, null, okOnClickListener);
	}

	public void show(String title, String tip, String txt, View.OnClickListener okOnClickListener) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_input);
		content = (EditText) window.findViewById(R.id.content);
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		// An empty title keeps the layout's default text, and an empty txt leaves the field blank.
		if (StringUtils.isNotEmpty(title)) {
			title_txt.setText(title);
		}
		if (StringUtils.isNotEmpty(txt)) {
			content.setText(txt);
		}
		TextView tip_txt = (TextView) window.findViewById(R.id.tip);
		// The tip view is made visible only when tip is non-empty.
		if (StringUtils.isNotEmpty(tip)) {
			tip_txt.setText(tip);
			tip_txt.setVisibility(View.VISIBLE);
		}

		Button ok = (Button) window.findViewById(R.id.ok);
		// OK runs only the caller's listener and does not close the dialog; closing is left to
		// that listener, through cancel.
		ok.setOnClickListener(okOnClickListener);
		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	public void cancel() {
		if (dlg != null) {
			dlg.cancel();
		}
	}

	public String getText() {
		return content.getText().toString();
	}
}
