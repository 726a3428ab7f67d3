/*
 * Main tabbed screen with five tab buttons, each paired with a fragment that is created lazily and
 * kept under a fixed tag. Each tap resets every tab's icon and text, highlights the chosen tab,
 * hides all existing fragments, then either shows the cached fragment or adds a new one. On
 * creation it shows tab 0, listens for a "login" broadcast to open the login screen, and checks
 * for a new version without the "already latest" toast. Back presses and activity results are
 * routed to a dialog and to the visible fragment.
 */
package com.tellavia.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.update.VersionUtil;
import com.solrino.school.R;
import com.tellavia.activity.appointment.AppointMentFragment;
import com.tellavia.activity.common.dialog.AlertDialog;
import com.tellavia.activity.main.MainFragment;
import com.tellavia.activity.school.SchoolFragment;
import com.tellavia.activity.tribune.TribuneFragment;
import com.tellavia.activity.user.LoginActivity;
import com.tellavia.activity.user.MyFragment;
import com.tellavia.util.BroadcastUtil;

/**
 * 导航
 * 
 * 
 * 
 */
@SuppressLint("NewApi")
public class TabFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private LinearLayout icon_tab_sy, icon_tab_jx, icon_tab_yy, icon_tab_wd,
			icon_tab_sq;
	private ImageView icon_tab_sy_icon, icon_tab_jx_icon, icon_tab_yy_icon,
			icon_tab_wd_icon, icon_tab_sq_icon;
	private TextView icon_tab_sy_txt, icon_tab_jx_txt, icon_tab_yy_txt,
			icon_tab_wd_txt, icon_tab_sq_txt;

	protected Fragment currentFragment;
	private FragmentManager fragmentManager;
	public static TabFragmentActivity instance = null;
	public static final int num = 3;
	/**
	 * Tags indexed by tab number; setTabSelection uses the same index to find and to add
	 * fragments. This order must match its switch: 0 main, 1 school, 2 tribune, 3 appointment, 4
	 * my.
	 */
	public static final String[] TAGS = new String[] { "sy", "jx", "sq", "lx",
			"wd" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_fragment);
		instance = this;
		fragmentManager = getSupportFragmentManager();
		// findView must run before setTabSelection, because resetBtn and setSelected write to the
		// views it looks up.
		findView();
		setTabSelection(0);

		// Paired with the unregister call in onDestroy so the receiver does not outlive the
		// activity.
		BroadcastUtil.registerReceiver(this, receiver, "login");
		VersionUtil.checkVersion( this, false);//检測版本  false 不显示没有版本 True反之
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent in) {
			if (in.getAction().equals("login")) {
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				startActivity(intent);
			}

			
		}
	};

	private void findView() {
		icon_tab_sy_txt = (TextView) findViewById(R.id.icon_tab_sy_txt);
		icon_tab_jx_txt = (TextView) findViewById(R.id.icon_tab_jx_txt);
		icon_tab_yy_txt = (TextView) findViewById(R.id.icon_tab_yy_txt);
		icon_tab_wd_txt = (TextView) findViewById(R.id.icon_tab_wd_txt);
		icon_tab_sq_txt = (TextView) findViewById(R.id.icon_tab_sq_txt);

		icon_tab_sy = (LinearLayout) findViewById(R.id.icon_tab_sy);
		icon_tab_jx = (LinearLayout) findViewById(R.id.icon_tab_jx);
		icon_tab_yy = (LinearLayout) findViewById(R.id.icon_tab_yy);
		icon_tab_wd = (LinearLayout) findViewById(R.id.icon_tab_wd);
		icon_tab_sq = (LinearLayout) findViewById(R.id.icon_tab_sq);

		icon_tab_sy_icon = (ImageView) findViewById(R.id.icon_tab_sy_icon);
		icon_tab_jx_icon = (ImageView) findViewById(R.id.icon_tab_jx_icon);
		icon_tab_yy_icon = (ImageView) findViewById(R.id.icon_tab_yy_icon);
		icon_tab_wd_icon = (ImageView) findViewById(R.id.icon_tab_wd_icon);
		icon_tab_sq_icon = (ImageView) findViewById(R.id.icon_tab_sq_icon);

		icon_tab_sy.setOnClickListener(this);
		icon_tab_jx.setOnClickListener(this);
		icon_tab_yy.setOnClickListener(this);
		icon_tab_wd.setOnClickListener(this);
		icon_tab_sq.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.unregisterReceiver(this, receiver);
	}

	@Override
	public void onClick(View v) {
		// The button order differs from the index order. For example, icon_tab_yy maps to index 3
		// and is stored under tag "lx", while icon_tab_sq maps to index 2.
		switch (v.getId()) {
		case R.id.icon_tab_sy:
			setTabSelection(0);
			break;
		case R.id.icon_tab_jx:
			setTabSelection(1);
			break;
		case R.id.icon_tab_yy:
			setTabSelection(3);
			break;
		case R.id.icon_tab_sq:
			setTabSelection(2);
			break;
		case R.id.icon_tab_wd:
			setTabSelection(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param index
	 *            选择哪一个，对应 TAGS 的下标
	 */
	public void setTabSelection(int index) {
		// An index outside 0 to 4 still passes resetBtn and setSelected, then throws at
		// TAGS[index]. Fragments are never removed, so each one is built once and keeps its state.
		resetBtn();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		Fragment fragment;
		setSelected(index);
		// On the first visit the fragment is created and added under its tag. Later visits find it
		// by that tag and only show it.
		if (fragmentManager.findFragmentByTag(TAGS[index]) == null) {
			switch (index) {
			case 0:
				fragment = new MainFragment();
				break;
			case 1:
				fragment = new SchoolFragment();
				break;
			case 2:
				fragment = new TribuneFragment();
				break;
			case 3:
				fragment = new AppointMentFragment();
				break;
			case 4:
				fragment = new MyFragment();
				break;
			default:
				fragment = null;
				break;
			}
			currentFragment = fragment;
			transaction.add(R.id.id_content, fragment, TAGS[index]);
		} else {
			currentFragment = fragmentManager.findFragmentByTag(TAGS[index]);
			transaction.show(currentFragment);

		}

		transaction.commit();
	}

	/**
	 * 重置按钮状态
	 */
	private void resetBtn() {
		icon_tab_sy_icon
				.setImageResource(R.drawable.icon_tab_sy_n);
		icon_tab_jx_icon
				.setImageResource(R.drawable.icon_tab_jx_n);
		icon_tab_yy_icon
				.setImageResource(R.drawable.icon_tab_yy_n);
		icon_tab_wd_icon
				.setImageResource(R.drawable.icon_tab_wd_n);
		icon_tab_sq_icon
				.setImageResource(R.drawable.icon_tab_sq_n);

		icon_tab_sy_txt.setTextColor(getResources().getColor(R.color.tab_txt));
		icon_tab_jx_txt.setTextColor(getResources().getColor(R.color.tab_txt));
		icon_tab_yy_txt.setTextColor(getResources().getColor(R.color.tab_txt));
		icon_tab_wd_txt.setTextColor(getResources().getColor(R.color.tab_txt));
		icon_tab_sq_txt.setTextColor(getResources().getColor(R.color.tab_txt));
	}

	/**
	 * 选中按钮状态
	 * 
	 * @param i
	 */
	private void setSelected(int i) {
		switch (i) {
		case 0:
			// 主页
			icon_tab_sy_icon
					.setImageResource(R.drawable.icon_tab_sy_p);
			icon_tab_sy_txt.setTextColor(getResources().getColor(
					R.color.tab_txt_p));
			break;
		case 1:
			// 驾校
			icon_tab_jx_icon
					.setImageResource(R.drawable.icon_tab_jx_p);
			icon_tab_jx_txt.setTextColor(getResources().getColor(
					R.color.tab_txt_p));
			break;
		case 2:
			// 社区
			icon_tab_sq_icon
					.setImageResource(R.drawable.icon_tab_sq_p);
			icon_tab_sq_txt.setTextColor(getResources().getColor(
					R.color.tab_txt_p));
			break;
		case 3:
			// 预约
			icon_tab_yy_icon
					.setImageResource(R.drawable.icon_tab_yy_p);
			icon_tab_yy_txt.setTextColor(getResources().getColor(
					R.color.tab_txt_p));
			break;
		case 4:
			// 我的
			icon_tab_wd_icon
					.setImageResource(R.drawable.icon_tab_wd_p);
			icon_tab_wd_txt.setTextColor(getResources().getColor(
					R.color.tab_txt_p));
			break;

		default:
			break;
		}
	}

	/**
	 * Hides every tab fragment already registered, so only the fragment shown or added later in
	 * the same transaction stays visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		for (int i = 0; i < TAGS.length; i++) {
			if (fragmentManager.findFragmentByTag(TAGS[i]) != null)
				transaction.hide(fragmentManager.findFragmentByTag(TAGS[i]));
		}
	}

	/**
	 * Back never finishes this activity directly; it hands control to AlertDialog.exitApp.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog alertDialog=new AlertDialog(TabFragmentActivity.this);
		alertDialog.exitApp();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the currently selected fragment receives the result; super is not called.
		handleResult(currentFragment, requestCode, resultCode, data);
	}

	private void handleResult(Fragment frag, int requestCode, int resultCode,
			Intent data) {
		// Request codes started from a fragment carry the fragment's index in their upper 16 bits.
		// Masking with 0xffff recovers the fragment's own code, for example 0x00020005 becomes 5.
		frag.onActivityResult(requestCode & 0xffff, resultCode, data);

	}
}
