/*
 * Plain EditText subclass with no added behavior; the three constructors only forward, so layouts
 * can use it exactly like EditText.
 */
package com.tellavia.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（登录账号、密码、昵称等），用法同EditText。
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context) {
		super(context);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
