/*
 * Shows text as HTML after turning each line break into <br>, so plain newlines survive the HTML
 * rendering.
 */
package com.tellavia.view.textview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 详情文字：内容按HTML显示，文中的换行保留为分行。
 */
public class DetailView extends TextView {

	public DetailView(Context context) {
		super(context);
	}

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 显示HTML内容，"\n" 作为换行 */
	public void setText(String text) {
		// Null becomes empty text. CRLF is folded to LF first, so each Windows line break yields a
		// single <br> with no stray carriage return.
		if (text == null) {
			text = "";
		}
		super.setText(Html.fromHtml(text.replace("\r\n", "\n").replace("\n", "<br>")));
	}
}
