/*
 * Builds modal dialogs on the shared core_dialog_alert layout. Each show, tip or exitApp call
 * creates a fresh Dialog in the MyDialog style, shows it, then fills in its title, content and
 * buttons. The newest dialog is kept in dlg, so cancel() and the built-in cancel handlers act on
 * the one shown last. An exit count is stored in preferences and read once in the constructor into
 * bool, which decides the text exitApp shows. Confirming an exit raises that count before the
 * process ends.
 */
package com.tellavia.activity.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.util.DeviceUtil;
import com.tellavia.util.SharedPreferencesHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Desc: 提示框
 */
public class AlertDialog {

	/**
	 * Most recently shown dialog. Every show, tip or exitApp call overwrites it, so an earlier
	 * dialog can no longer be reached through this object.
	 */
	private Dialog dlg;
	/**
	 * Preference key holding how many times the exit confirmation has been accepted.
	 */
	private static final String KEY = "exit_num";
	private Context context;
	private SharedPreferencesHelper helper;
	/**
	 * Set only in the constructor, so a count raised by exitApp first takes effect in the next
	 * AlertDialog instance, not in this one.
	 */
	private boolean bool = true;//是否显示跳转市场

	public AlertDialog(Context context) {
		this.context = context;
		helper = new SharedPreferencesHelper(context);
		int exits = helper.getInt(KEY);
		// The exit dialog keeps the shureExit text only after it has been confirmed at least five
		// times, e.g. a stored count of 4 asks the plain question and 5 keeps the text.
		if (exits >= 5) {
			bool = true;
		} else {
			bool = false;
		}
	}

	public void show(String title, String content, View.OnClickListener okClick) {
		dlg = new Dialog(context, R.style.MyDialog);
		// Views are looked up only after setContentView on the shown dialog's window; doing the
		// lookups before it would find no views.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		// The caller's okClick is the whole behaviour of ok. The dialog stays open unless that
		// listener calls cancel().
		ok.setOnClickListener(okClick);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * Same as the three-argument show, but also shows the given icon resource and makes its view
	 * visible.
	 */
	public void show(String title, String content, int icon, View.OnClickListener okClick) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);

		ImageView imageView = (ImageView) window.findViewById(R.id.icon);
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

	}

	/**
	 * A one-button notice: ok is hidden and cancel is relabelled to close
	 * the dialog.
	 */
	public void tip(String title, String content) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		// With ok gone, cancel is the only button left in the dialog.
		ok.setVisibility(View.GONE);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setText("我知道了");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * Like tip(title, content), except that the single button runs okClick instead of closing the
	 * dialog. That listener must call cancel() if the dialog should go away.
	 */
	public void tip(String title, String content, View.OnClickListener okClick) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setVisibility(View.GONE);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setText("我知道了");
		cancel.setOnClickListener(okClick);

	}

	/**
	 * Shows the exit confirmation titled with app_name. Confirming sends the user to the home
	 * screen and ends the process, while cancelling only closes the dialog.
	 */
	public void exitApp() {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView title = (TextView) window.findViewById(R.id.title);
		TextView content = (TextView) window.findViewById(R.id.content);

		title.setText(context.getResources().getString(R.string.app_name));
		// This text is replaced at the end of the method whenever bool is false.
		content.setText(context.getResources().getString(R.string.shureExit));

		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Incrementing before the process is killed makes the count persist; it is what
				// later keeps the shureExit text.
				int exits = helper.getInt(KEY);
				helper.setInt(KEY, exits + 1);
				// Brings the home screen to the front before the process is killed, so the user
				// lands there rather than on a dying activity.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				// The analytics agent is told before killProcess, because nothing after a
				// successful killProcess gets to run.
				MobclickAgent.onKillProcess(context);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Calls the outer cancel(), which checks dlg for null first.
				cancel();
			}
		});

		if (!bool) {
			// Before the fifth exit the exit text is replaced by a plain question.
			content.setText("确定退出应用?");
		}
	}

	/**
	 * Both listeners come from the caller, so neither button closes the dialog on its own.
	 */
	public void show(String title, String content,
			View.OnClickListener okClick, View.OnClickListener cancelClick) {
		dlg = new Dialog(context, R.style.MyDialog);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.core_dialog_alert);

		TextView titleView = (TextView) window.findViewById(R.id.title);
		titleView.setText(title);
		TextView contentView = (TextView) window.findViewById(R.id.content);
		contentView.setText(content);

		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(okClick);

		Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(cancelClick);

	}

	/**
	 * Does nothing if no dialog has been shown yet; otherwise it cancels the last one shown.
	 */
	public void cancel() {
		if (dlg != null) {
			dlg.cancel();
		}
	}
}
