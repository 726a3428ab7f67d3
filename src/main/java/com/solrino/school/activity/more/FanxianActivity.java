/*
 * Shows the cash-back input layout under a fixed title; it sets up nothing else.
 */
package com.solrino.school.activity.more;

import android.os.Bundle;

import com.solrino.school.R;
import com.ww.core.activity.MyActivity;

/**
 * 提现字写页面
 */
public class FanxianActivity extends MyActivity  {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fanxianinput);
		setTitle("立即抢购");


	}

	
}
