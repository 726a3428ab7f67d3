/*
 * Shows the "me" tab in a bare FragmentActivity and checks its header and grid for logged-out,
 * student and agent users. Taps go through GridView.performItemClick, and the started intent is
 * read from the host, so each cell's target class and title extra are checked without building
 * those screens. The last test logs in and out through the real screens, watches the tab follow
 * their broadcasts, then removes the fragment and checks the receivers.
 */
package com.tellavia.activity.user;

import static com.tellavia.AppTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The "me" tab, shown in a plain FragmentActivity as the tab screen would. */
public class MyFragmentTest extends UserTestBase {
	/**
	 * Set by show; tap, text and started all read from it, so show must run first.
	 */
	private FragmentActivity host;

	private void show() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commit();
		// Running pending transactions gives the fragment a view at once, so the header and grid
		// can be read synchronously.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	private void tap(int cell) {
		GridView grid = (GridView) host.findViewById(R.id.grid);
		// Position and id are both the cell index.
		grid.performItemClick(null, cell, cell);
	}

	/** Width of the avatar's picture once it has loaded (default 48, seed avatars 160, uploaded crops 100). */
	static void avatarWidth(android.app.Activity a, int width) {
		ImageView photo = (ImageView) a.findViewById(R.id.photo);
		// Pictures load asynchronously; the bitmap width tells which picture is shown, not just
		// that one is.
		AppTestSupport.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == width);
	}

	@Test
	public void loggedOutItAsksForALogin() {
		show();
		assertEquals("点击登录", text(host, R.id.name));
		tap(0);
		assertTrue(broadcasts().contains("login"));
		// Logged out, a cell only sends the login broadcast and starts no screen.
		assertNull(started(host));
	}

	@Test
	public void loggedInItShowsTheUserAndEachCellOpensItsScreen() {
		login(STUDENT, PWD);
		show();
		assertEquals("小伟", text(host, R.id.name));
		avatarWidth(host, 160);
		// labels[i] and screens[i] describe grid cell i, in grid order.
		String[] labels = { "订单", "收藏", "预约", "消息", "帖子", "维权申诉", "申请代理", "邀请码", "点评" };
		String[] screens = { "user.MyOrderActivity", "user.MyStoreActivity", "appointment.AppointMentMyActivity",
				"user.MyNoticeActivity", "user.MyTopicActivity", "user.WqssActivity", "user.SqdlActivity",
				"user.MyYqmActivity", "user.MyDiscussListActivity" };
		for (int i = 0; i < labels.length; i++) {
			tap(i);
			Intent next = started(host);
			assertEquals("com.tellavia.activity." + screens[i], next.getComponent().getClassName());
			assertEquals(labels[i], next.getStringExtra("title"));
		}
	}

	@Test
	public void anAgentGetsTheCommissionsCell() {
		login(AGENT, PWD);
		show();
		assertEquals("李娜", text(host, R.id.name));
		// For an agent, cell 6 opens the commission query instead of the application form.
		tap(6);
		Intent next = started(host);
		assertEquals(DlcxActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("代理查询", next.getStringExtra("title"));
	}

	@Test
	public void theUserBroadcastRefreshesTheTab() {
		show();
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.uid, AGENT);
		type(login, R.id.psw, PWD);
		click(login, R.id.ok);
		AppTestSupport.idleUntil(() -> "李娜".equals(text(host, R.id.name)));
		UserInfoActivity info = start(UserInfoActivity.class);
		// Logging out on the user-info screen must reset the tab's header to the login prompt.
		click(info, R.id.zhuxiao);
		AppTestSupport.idleUntil(() -> "点击登录".equals(text(host, R.id.name)));
		// once the tab's view is gone it no longer listens
		host.getSupportFragmentManager().beginTransaction()
				.remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// An empty match list for "photo" means no receiver in the app still listens for that
		// action.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("photo")).isEmpty());
	}
}
