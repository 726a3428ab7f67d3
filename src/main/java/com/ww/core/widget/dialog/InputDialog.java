/*
 * Shows a one-field text input dialog on the core_dialog_input layout and lets the caller read the
 * typed text through getText, typically from inside the ok listener. The shorter show overloads
 * pass null for the missing tip and initial text. setType must be called before show for the input
 * type to apply.
 */
package com.ww.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ww.core.R;
import com.ww.core.util.StringUtils;

public class InputDialog {
	Dialog dlg;
	Context context;
	EditText content;
	/**
	 * A value of -1 keeps the layout's own input type; any other value is applied to the field in
	 * show.
	 */
	int inputType = -1;

	public InputDialog(Context context) {
		this.context = context;
	}

	public void show(String title, View.OnClickListener okOnClickListener) {
		show(title, null, null, okOnClickListener);
	}

	public void setType(int type) {
		this.inputType = type;
	}

	public void show(String title, String tip,
			View.OnClickListener okOnClickListener) {
		show(title, tip, null, okOnClickListener);
	}

	public void show(String title, String tip, String txt,
			View.OnClickListener okOnClickListener) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_input);
		// Kept in a field so getText can read it later. getText therefore needs show to have run
		// first.
		content = (EditText) window.findViewById(R.id.content);
		TextView title_txt = (TextView) window.findViewById(R.id.title);
		if (StringUtils.isNotEmpty(title)) {
			title_txt.setText(title);
		}
		if (inputType != -1) {
			content.setInputType(inputType);
		}
		if (StringUtils.isNotEmpty(txt)) {
			content.setText(txt);
		}
		TextView tip_txt = (TextView) window.findViewById(R.id.tip);

		// An empty or null tip hides the tip line entirely instead of leaving it blank.
		if (StringUtils.isNotEmpty(tip)) {
			tip_txt.setText(tip);
			tip_txt.setVisibility(View.VISIBLE);
		} else {
			tip_txt.setVisibility(View.GONE);
		}
		Button ok = (Button) window.findViewById(R.id.ok);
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
