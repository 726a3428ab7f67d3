package com.tellavia.activity.tribune;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.tribune.adapter.TopicAdapter;
import com.tellavia.util.BroadcastUtil;
import com.tellavia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the forum tests share: the forum tab in a plain FragmentActivity, list rows, toasts, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public abstract class TribuneTestBase {
	/** Seed users (stubs/server/seed.json), password 123456: STUDENT has 3 sign-ins, OTHER none. */
	static final String STUDENT = "13800000001", OTHER = "13800000004", PWD = "123456";
	Application app;
	SharedPreferencesHelper prefs;
	/** Actions of the broadcasts sent while the test runs. */
	final List<String> sent = new ArrayList<String>();

	@Before
	public void setUpServer() {
		AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		prefs = new SharedPreferencesHelper(app);
		BroadcastUtil.registerReceiver(app, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent.getAction());
			}
		}, "login", "topic", "discuss");
	}

	/** Logs in (or switches to) the given seed user. */
	void login(String phone) {
		prefs.cleanUser();
		AppTestSupport.login(phone, PWD);
	}

	/** The forum tab added to a plain FragmentActivity, once page 1 has arrived. */
	TribuneFragment openForum() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TribuneFragment forum = new TribuneFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commit();
		AppTestSupport.idleUntil(() -> forum.getView() != null && list(forum.getView()).getAdapter() != null);
		return forum;
	}

	static ListView list(View root) {
		return (ListView) root.findViewById(R.id.listView);
	}

	static TopicAdapter topics(TribuneFragment forum) {
		return (TopicAdapter) ((HeaderViewListAdapter) list(forum.getView()).getAdapter()).getWrappedAdapter();
	}

	/** Clicks the list's own footer ("查看更多"), which asks for the next page. */
	static void loadMore(View root) {
		ListView list = list(root);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int icon(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Clicks and waits for the toast the reply brings. */
	static void clickFor(View v, String toast) {
		ShadowToast.reset();
		v.performClick();
		AppTestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the screen that the activity has just asked for. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
