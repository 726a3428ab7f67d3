/*
 * Robolectric tests of the home tab of the tab screen against the local stub server. Tapping
 * slides and school rows must start the matching screens with the seed data's extras, and an empty
 * slide reply must leave the cached slides in place. The notice line, the slide auto-play thread
 * and the cache cursors must behave, and destroying the screen must release them. openHome builds
 * the screen and waits for both lists to fill, while clickSlide and autoPlayThreads are shared
 * helpers. The thread baseline set in openHome lets autoPlayThreads ignore threads left by earlier
 * screens.
 */
package com.tellavia.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.TabFragmentActivity;
import com.tellavia.activity.common.WebActivity;
import com.tellavia.activity.school.SchoolDetailActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	/**
	 * Kept so a test can drive the lifecycle through pause, stop and destroy.
	 */
	private ActivityController<TabFragmentActivity> controller;
	private TabFragmentActivity tab;
	private ViewPager pager;
	private ListView list;
	/**
	 * Count of matching threads already alive before the current screen was built; autoPlayThreads
	 * subtracts it.
	 */
	private int threadsBefore;

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		openHome();
	}

	@After
	public void tearDown() {
		// emptySlideReplyKeepsCachedSlides points the server at a temporary seed through this
		// property, and clearing it keeps that seed out of later tests.
		System.clearProperty("stubserver.seed");
	}

	/** Slide categories 2, 3 and 1 (seed order) open the news, the school and the web page with their extras. */
	@Test
	public void slidesOpenTheirScreens() {
		Intent news = clickSlide(0);
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("春季学车优惠季", news.getStringExtra("title"));
		assertEquals("2016-03-01 09:00", news.getStringExtra("time"));
		// Building NewsActivity from the captured intent checks that the extras actually render on
		// screen, not just that they were passed.
		NewsActivity shown = Robolectric.buildActivity(NewsActivity.class, news).setup().get();
		assertEquals("春季学车优惠季", ((TextView) shown.findViewById(R.id.bt)).getText().toString());
		assertEquals("2016-03-01 09:00", ((TextView) shown.findViewById(R.id.time)).getText().toString());
		assertEquals("3月1日至4月30日报名，立减200元，另赠模拟机课时。", ((TextView) shown.findViewById(R.id.content)).getText().toString().trim());

		Intent school = clickSlide(1);
		assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
		assertEquals("城东驾校新训练场启用", school.getStringExtra("title"));
		assertEquals("1", school.getStringExtra("schoolId"));

		Intent web = clickSlide(2);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("安全驾驶小知识", web.getStringExtra("title"));
		assertEquals("http://www.example.com/", web.getStringExtra("url"));
	}

	/** A school row opens its detail (the header row opens nothing). */
	@Test
	public void schoolRowOpensDetail() {
		// Position 0 is the header row, so nothing may start. With the header at 0, position 2 is
		// the second school row, id 2.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(tab).getNextStartedActivity());
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("西湖驾校", detail.getStringExtra("title"));
		assertEquals("2", detail.getStringExtra("schoolId"));
	}

	/** An empty slide reply keeps the cached slides shown and tappable. */
	@Test
	public void emptySlideReplyKeepsCachedSlides() throws Exception {
		// The default seed is copied with its slides replaced by an empty array and written to a
		// temp file. The server is then reset to use that file before the screen is reopened.
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8"));
		File empty = File.createTempFile("seed", ".json");
		Files.write(empty.toPath(), seed.put("slides", new JSONArray()).toString().getBytes("UTF-8"));
		System.setProperty("stubserver.seed", empty.getPath());
		StubServer.reset();
		// The wait inside openHome for three slides can only pass through the cache filled by
		// setUp's first open, since the server now returns none.
		openHome();
		// Gives the empty reply time to arrive, so the count check shows it did not clear the
		// three cached slides.
		AppTestSupport.idle(500);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(NewsActivity.class.getName(), clickSlide(0).getComponent().getClassName());
	}

	/**
	 * The notice line cycles the home notices (not the slides' titles); the slides auto-play on one thread; the
	 * cache's existence checks close their cursors; closing the screen stops the thread and the notice timer.
	 */
	@Test
	public void noticesCycleAndTheViewReleasesWhatItHolds() {
		TextView tip = (TextView) tab.findViewById(R.id.tip);
		// Waits for one notice, then two seconds must move the line to the next notice.
		AppTestSupport.idleUntil(() -> "清明节期间训练安排".equals(tip.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("科目二考试新规解读", tip.getText().toString());
		assertEquals(1, autoPlayThreads());
		// No CloseGuard error may come from a stack that passes through checkExsit, meaning its
		// cursors were closed.
		assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(e -> Arrays.toString(e.getStackTrace()).contains("checkExsit")));

		controller.pause().stop().destroy();
		// After destroy the auto-play thread must end. Two more seconds with the text unchanged
		// shows the notice timer stopped too.
		AppTestSupport.idleUntil(() -> autoPlayThreads() == 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("科目二考试新规解读", tip.getText().toString());
	}

	/** Threads running the home tab's slide auto-play for this test's tab screen (others' are counted at start). */
	private int autoPlayThreads() {
		// Counts live threads with any stack frame in MainFragment or one of its nested or
		// anonymous classes, since they all share that name prefix, minus the baseline.
		return (int) Thread.getAllStackTraces().values().stream().filter(st -> Arrays.stream(st)
				.anyMatch(f -> f.getClassName().startsWith(MainFragment.class.getName()))).count() - threadsBefore;
	}

	/** Opens the tab screen and waits for the home tab's slides and schools. */
	private void openHome() {
		// Zeroing first makes autoPlayThreads return the raw count, which then becomes the new
		// baseline.
		threadsBefore = 0;
		threadsBefore = autoPlayThreads();
		controller = Robolectric.buildActivity(TabFragmentActivity.class).setup();
		tab = controller.get();
		pager = (ViewPager) tab.findViewById(R.id.pager);
		list = (ListView) tab.findViewById(R.id.listView);
		// The screen is ready once the pager has three slides and the list four rows.
		AppTestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
				&& list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// Drops any starts made while loading, so each test sees only the activities its own
		// clicks open.
		shadowOf(tab).clearNextStartedActivities();
	}

	private Intent clickSlide(int index) {
		// The jump is not animated, and idling lets the pager lay out the page. The page view is
		// then found by an id equal to its position.
		pager.setCurrentItem(index, false);
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(index).performClick();
		return shadowOf(tab).getNextStartedActivity();
	}
}
