/*
 * Opens the user's list screens for seed users and checks their rows, their empty-list toasts and
 * pull-to-refresh. rows and refresh are static, so other tests in this package use them on their
 * own list screens. Each test logs in first, because the lists are asked for as the stored user.
 */
package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.user.entity.MyNotice;
import com.tellavia.activity.user.entity.MyYqm;
import com.tellavia.util.CustomShareBoard;

import org.junit.Test;

/** The user's lists show what the server holds for this user, or their empty text. */
public class MyListsTest extends UserTestBase {

	/** Waits for the list's adapter (list rows only, without an XListView's header and footer). */
	static ListAdapter rows(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.listView);
		AppTestSupport.idleUntil(() -> l.getAdapter() != null);
		ListAdapter r = l.getAdapter();
		// Only a header-wrapped adapter is unwrapped, so plain ListViews work here too.
		return r instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) r).getWrappedAdapter() : r;
	}

	/** Pulls the list down and lets go, as a finger does; then its header's spinner must stop once the reply is in. */
	static void refresh(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.listView);
		// Every event shares one timestamp; only the positions matter to the list's touch
		// handling.
		long t = SystemClock.uptimeMillis();
		l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twelve moves from y 60 to 610 make a 600-pixel pull from the first touch at y 10.
		for (int y = 60; y <= 610; y += 50) {
			l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
		View spinner = l.findViewById(R.id.xlistview_header_progressbar);
		// A visible spinner right after release shows a refresh started; waiting for it to stop
		// means the reply has been handled.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		AppTestSupport.idleUntil(() -> spinner.getVisibility() != View.VISIBLE);
	}

	@Test
	public void ordersMessagesAndInviteCodes() {
		login(STUDENT, PWD);
		ListAdapter orders = rows(start(MyOrderActivity.class, "title", "订单"));
		assertEquals(3, orders.getCount());
		// The order screen's rows are also MyNotice items, read through getMsg and getTime.
		assertTrue(((MyNotice) orders.getItem(0)).getMsg().contains("未支付"));
		assertEquals("2016-03-18 12:00", ((MyNotice) orders.getItem(0)).getTime());

		ListAdapter msgs = rows(start(MyNoticeActivity.class, "title", "消息"));
		assertEquals(2, msgs.getCount());
		assertEquals("您的预约已完成，欢迎对本次练车进行评价。", ((MyNotice) msgs.getItem(0)).getMsg());

		MyYqmActivity y = start(MyYqmActivity.class, "title", "邀请码");
		ListAdapter codes = rows(y);
		assertEquals(1, codes.getCount());
		assertEquals("XY100001", ((MyYqm) codes.getItem(0)).getCode());
		ListView l = (ListView) y.findViewById(R.id.listView);
		// A ListView creates row views only on layout; without it the first row's nr text could
		// not be found.
		l.layout(0, 0, 480, 800);
		assertEquals("学员推荐邀请码:XY100001", text(y, R.id.nr));
		click(y, R.id.fx);
		// The fx button opens the share board as a popup window.
		assertTrue(shadowOf(app).getLatestPopupWindow() instanceof CustomShareBoard);
	}

	@Test
	public void questionsAreListed() {
		login(STUDENT, PWD);
		MyAskListActivity a = start(MyAskListActivity.class, "title", "问题");
		assertEquals(1, rows(a).getCount());
		refresh(a);
		// One row after refresh shows that reloading replaces the rows instead of adding them
		// again.
		assertEquals(1, rows(a).getCount());
	}

	@Test
	public void emptyListsShowTheirText() {
		// The EMPTY seed user has no rows, so each screen reports its empty list by toast.
		login(EMPTY, PWD);
		start(MyOrderActivity.class, "title", "订单");
		toast("您目前还没有订单");
		start(MyNoticeActivity.class, "title", "消息");
		toast("您目前还没有消息");
		start(MyYqmActivity.class, "title", "邀请码");
		toast("您目前还没有任何邀请码");
	}
}
