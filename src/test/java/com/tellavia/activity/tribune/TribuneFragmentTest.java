/*
 * Robolectric tests for the forum tab, using helpers inherited from TribuneTestBase such as
 * openForum, topics, loadMore, clickFor, login, prefs and the sent list. They check the header
 * counts and the two notices. They check paging from 20 to 23 topics and the bottom-reached toast,
 * and that pull to refresh reloads page one and restarts paging. They check sign-in once per day
 * per user, where both the local flag and the server refuse a repeat. They also check that the
 * broadcast receiver is registered once per view and dropped with it.
 */
package com.tellavia.activity.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.util.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the forum tab (header, notices, pages of topics, pull to refresh, 签到), and its paging and sign-in rules. */
public class TribuneFragmentTest extends TribuneTestBase {

	@Test
	public void homeShowsHeaderNoticesAndPagesUntilTheLast() {
		TribuneFragment forum = openForum();
		View v = forum.getView();
		assertEquals("话题23", text(v, R.id.hts));
		assertEquals("签到0次", text(v, R.id.qds));
		// The header image loads asynchronously, so the test waits for its drawable.
		AppTestSupport.idleUntil(() -> ((ImageView) v.findViewById(R.id.image)).getDrawable() != null);
		LinearLayout notice = (LinearLayout) v.findViewById(R.id.notice);
		assertEquals(2, notice.getChildCount());
		assertEquals("【通知】社区公约", ((TextView) notice.getChildAt(0)).getText().toString());
		assertEquals(20, topics(forum).getCount());
		assertEquals("223", topics(forum).getItem(0).getId());
		assertEquals("http://img.driving-app.example/upload/tp_223_1.jpg", topics(forum).getItem(0).getImages().get(0));

		loadMore(v);
		// Page two adds three topics, the last being id 201.
		AppTestSupport.idleUntil(() -> topics(forum).getCount() == 23);
		assertEquals("201", topics(forum).getItem(22).getId());
		// The last adapter position is the footer; clicking it with no pages left shows the
		// bottom-reached toast and adds nothing.
		clickFor(list(v).getAdapter().getView(list(v).getAdapter().getCount() - 1, null, list(v)), "已经到底了");
		assertEquals(23, topics(forum).getCount());

		pull(v.findViewById(R.id.pull_to_refresh));
		// Refreshing drops the list back to the first page of 20.
		AppTestSupport.idleUntil(() -> topics(forum).getCount() == 20);
	}

	/** Paging stop: after a reload of page 1 (pull to refresh), load-more starts again at page 2. */
	@Test
	public void loadMoreAfterRefreshStartsAgainAtPageTwo() {
		TribuneFragment forum = openForum();
		View v = forum.getView();
		loadMore(v);
		AppTestSupport.idleUntil(() -> topics(forum).getCount() == 23);
		pull(v.findViewById(R.id.pull_to_refresh));
		AppTestSupport.idleUntil(() -> topics(forum).getCount() == 20);
		// Had paging continued from page 3, nothing would be added; reaching 23 again shows page
		// two was requested afresh.
		loadMore(v);
		AppTestSupport.idleUntil(() -> topics(forum).getCount() == 23);
	}

	@Test
	public void signInOncePerDay() {
		TribuneFragment out = openForum();
		out.getView().findViewById(R.id.qd).performClick();
		AppTestSupport.idle(100);
		// Logged out, sign-in leads to login instead.
		assertTrue(sent.contains("login"));

		login(STUDENT);
		View v = openForum().getView();
		// This student already has 3 sign-ins.
		assertEquals("签到3次", text(v, R.id.qds));
		clickFor(v.findViewById(R.id.qd), "签到成功");
		assertEquals("签到4次", text(v, R.id.qds));
		// The local flag key is "qd" plus the user plus today's date.
		assertEquals("true", prefs.getValue("qd" + STUDENT + TimeUtils.getToday()));
		// A second click on the same day is refused by the local flag.
		clickFor(v.findViewById(R.id.qd), "今天您已签到过");
	}

	/** Without the forum's data (here no network) 签到 asks to retry instead of crashing. */
	@Test
	public void signInBeforeTheDataAsksToRetry() {
		login(STUDENT);
		// With no active network the forum data never loads.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TribuneFragment forum = new TribuneFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commit();
		AppTestSupport.idleUntil(() -> forum.getView() != null);
		// Cleared so the toast read below comes from this click.
		ShadowToast.reset();
		forum.getView().findViewById(R.id.qd).performClick();
		assertEquals("没有获取到数据，请重试", ShadowToast.getTextOfLatestToast());
	}

	/** The tab listens for its broadcasts once per view, and no longer once the view is gone. */
	@Test
	public void receiverFollowsTheView() {
		TribuneFragment forum = openForum();
		android.support.v4.app.FragmentManager fm = forum.getActivity().getSupportFragmentManager();
		// Detaching and attaching rebuilds the view, so the receiver registration must not double.
		fm.beginTransaction().detach(forum).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(forum).commit();
		fm.executePendingTransactions();
		// Exactly one registration of this fragment's receiver for "topic" after the rebuild.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("topic")).stream().filter(r -> r == forum.receiver).count());
		fm.beginTransaction().remove(forum).commit();
		fm.executePendingTransactions();
		// Removing the fragment leaves no registration behind.
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent("topic")).stream().filter(r -> r == forum.receiver).count());
	}

	/** Sign-in per day: the server refuses a second one even without the local flag; another user still may. */
	@Test
	public void signInIsPerUserAndRefusedByTheServerTheSecondTime() {
		login(STUDENT);
		View v = openForum().getView();
		clickFor(v.findViewById(R.id.qd), "签到成功");
		// With the local flag cleared, the refusal can only come from the server, and the count
		// stays 4.
		prefs.setValue("qd" + STUDENT + TimeUtils.getToday(), null);
		clickFor(v.findViewById(R.id.qd), "今天您已签到过");
		assertEquals("签到4次", text(v, R.id.qds));

		login(OTHER);
		View w = openForum().getView();
		// Another user signs in the same day from zero, so the count shows 1.
		clickFor(w.findViewById(R.id.qd), "签到成功");
		assertEquals("签到1次", text(w, R.id.qds));
	}

	/** Scrolls the list back to its top, drags the pull-to-refresh view down far enough and lets go. */
	private static void pull(View view) {
		// The list is brought to its top first, and the test idles 300 ms for the scroll.
		list(view).smoothScrollToPosition(0);
		AppTestSupport.idle(300);
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 1200 }, { MotionEvent.ACTION_UP, 1200 } }) {
			// The drag runs at mid-width from y 10 down to 1200, then releases there.
			MotionEvent ev = MotionEvent.obtain(t, t, e[0], x, e[1], 0);
			view.dispatchTouchEvent(ev);
			// Each event goes back to the pool after dispatch.
			ev.recycle();
		}
		// Toasts raised during the pull are cleared, so later checks see only newer ones.
		ShadowToast.reset();
	}
}
