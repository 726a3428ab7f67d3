/*
 * Robolectric tests of the launch path against the stub server, which is reset before each test.
 * The first test checks that the launcher activity hands over to the tab screen and that the home
 * tab fills from the server. The second checks that a stored login is posted again at start, so
 * the user is cached and the server session works for later requests. Both tests wait by pumping
 * the main looper until a condition holds, because HTTP callbacks arrive there asynchronously.
 */
package com.solrino.school.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.TabFragmentActivity;
import com.tellavia.activity.main.adapter.MainAdapter;
import com.tellavia.util.SharedPreferencesHelper;
import com.tellavia.util.http.HttpClientUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// A freshly seeded store for every test, so bookings or logins made by one test don't
		// carry over to the next.
		AppTestSupport.startServer();
	}

	/** The launcher opens the tab screen and finishes; the home tab shows the server's slides and schools. */
	@Test
	public void coldStartShowsHomeTabWithServerData() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The handover happens after a server round trip; once the splash is finishing, its next
		// started activity has been recorded.
		AppTestSupport.idleUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TabFragmentActivity.class.getName(), next.getComponent().getClassName());

		// Robolectric records the started intent but does not launch it, so the tab screen is
		// built from that intent here.
		TabFragmentActivity tab = Robolectric.buildActivity(TabFragmentActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		ListView list = (ListView) tab.findViewById(R.id.listView);
		// seed: 3 slides; the recommended schools (sftj "1") are 城东, 西湖, 北辰 (+ the list header)
		AppTestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
				&& list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The list has a header view, so its adapter is a HeaderViewListAdapter; the wrapped
		// schools adapter is indexed without the header offset.
		MainAdapter schools = (MainAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("北辰驾校", schools.getItem(2).getName());
	}

	/** A stored login logs in again at start: the user is cached and the server session works. */
	@Test
	public void storedLoginIsRestoredOnStart() {
		new SharedPreferencesHelper(app).setLogin("13800000002", "123456");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The login reply arrives asynchronously, and the user is cached only after the server
		// answers.
		AppTestSupport.idleUntil(() -> new SharedPreferencesHelper(app).getUser() != null);
		assertEquals("李娜", new SharedPreferencesHelper(app).getUser().getNameUser());

		// A one-element array lets the anonymous callback record the outcome; 0 means no answer
		// yet.
		final int[] status = { 0 };
		HttpClientUtil.get(app, "apps/set/getMyMsg", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				status[0] = 200;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure records its HTTP code, so a lost session shows up as a value other
				// than 200 in the assertion.
				status[0] = error.getExceptionCode();
			}
		});
		AppTestSupport.idleUntil(() -> status[0] != 0);
		assertEquals(200, status[0]);
	}
}
