/*
 * Robolectric tests of a school's detail screen and the screens it opens, fed by the local stub
 * server's seed data for school 1. detail() opens the detail and waits until its scroll view
 * becomes visible, so callers read filled-in views. click() presses a view and returns what next()
 * yields for the activity, which is null when nothing started. open() builds the target activity
 * from such an intent, so each follow-on screen is checked with exactly the extras the detail
 * handed it. tearDown clears the stub location set for the address test.
 */
package com.tellavia.activity.school;

import static com.tellavia.AppTestSupport.idleUntil;
import static com.tellavia.activity.school.SchoolTests.adapter;
import static com.tellavia.activity.school.SchoolTests.app;
import static com.tellavia.activity.school.SchoolTests.next;
import static com.tellavia.activity.school.SchoolTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.common.image.PhotoExpolorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A school's detail screen and the screens it hands its data to. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lon");
	}

	/**
	 * Package-private and static so other tests in the package can reuse it.
	 */
	static SchoolDetailActivity detail(String id) {
		Intent i = new Intent(app(), SchoolDetailActivity.class).putExtra("schoolId", id).putExtra("title", "城东驾校");
		SchoolDetailActivity d = Robolectric.buildActivity(SchoolDetailActivity.class, i).setup().get();
		idleUntil(() -> d.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
		return d;
	}

	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return next(a);
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// setClass overwrites whatever component the intent named with c, so a captured intent or
		// an empty one both start c.
		return Robolectric.buildActivity(c, i.setClass(app(), c)).setup().get();
	}

	@Test
	public void detailShowsTheSchoolAndRoutesItsButtons() {
		SchoolDetailActivity d = detail("1");
		assertEquals("城东驾校", text(d, R.id.title));
		assertEquals("城东驾校", text(d, R.id.name));
		// The two counts are separated by two non-breaking spaces.
		assertEquals("教练车：60辆\u00a0\u00a0教练员：45人", text(d, R.id.desc));
		assertEquals(4.5f, ((RatingBar) d.findViewById(R.id.star)).getRating(), 0);
		assertEquals(View.VISIBLE, d.findViewById(R.id.tuijian).getVisibility());
		assertTrue(text(d, R.id.jxjs).startsWith("城东驾校成立于2005年"));
		assertEquals("杭州市上城区江城路88号", text(d, R.id.dz));
		assertEquals("0571-88880001", text(d, R.id.dh));
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.pjlb)).getChildCount());
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.xlcd)).getChildCount());
		// jxhj_n shows album photo n-1 (jxhj_2 gives index 1 below). With three photos in the
		// album, slots 1 to 3 are visible and slot 4 is invisible.
		assertEquals(View.VISIBLE, d.findViewById(R.id.jxhj_3).getVisibility());
		assertEquals(View.INVISIBLE, d.findViewById(R.id.jxhj_4).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.bot).getVisibility());

		// 未登录：提问、点评、预约都要求登录
		for (int id : new int[] { R.id.tw, R.id.dp, R.id.yy }) {
			// For each of the three buttons, no screen may start and the next broadcast after the
			// recorded count must carry action "login".
			List<Intent> sent = shadowOf(app()).getBroadcastIntents();
			int before = sent.size();
			assertEquals(null, click(d, id));
			assertEquals("login", sent.get(before).getAction());
		}

		// 地址：定位后导航；没有地图应用，交给网页导航（geo:）
		System.setProperty("stub.location.lat", "30.26");
		System.setProperty("stub.location.lon", "120.17");
		d.findViewById(R.id.dz).performClick();
		// Navigation starts only after the location arrives, so the test idles for it.
		idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent nav = next(d);
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		assertEquals("geo:30.2501,120.1755?q=30.2501,120.1755", nav.getDataString());

		// 电话：联系页列出电话，点一行拨号
		SchoolContactActivity c = open(SchoolContactActivity.class, click(d, R.id.dh));
		LinearLayout tels = (LinearLayout) c.findViewById(R.id.jxdh);
		assertEquals(2, tels.getChildCount());
		assertEquals(2, ((LinearLayout) c.findViewById(R.id.bmd)).getChildCount());
		tels.getChildAt(1).performClick();
		Intent dial = next(c);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911111000", dial.getDataString());

		assertEquals(SchoolBuyActivity.class.getName(), click(d, R.id.ljbm).getComponent().getClassName());
		Intent photo = click(d, R.id.jxhj_2);
		assertEquals(PhotoExpolorActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getIntExtra("index", -1));
	}

	@Test
	public void albumIntroAndTrafficShowWhatTheDetailHandsThem() {
		SchoolDetailActivity d = detail("1");
		// The album grid holds the school's three photos. Tapping position 2 opens the viewer at
		// index 2 with the whole array of three.
		SchoolAlbumActivity album = open(SchoolAlbumActivity.class, click(d, R.id.jxhjgd));
		GridView grid = (GridView) album.findViewById(R.id.grid);
		assertEquals(3, adapter(grid).getCount());
		grid.performItemClick(null, 2, 0);
		Intent photo = next(album);
		assertEquals(PhotoExpolorActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(2, photo.getIntExtra("index", -1));
		assertEquals(3, ((Object[]) photo.getSerializableExtra("photos")).length);

		SchoolInfoActivity info = open(SchoolInfoActivity.class, click(d, R.id.jxjsxq));
		assertEquals("城东驾校", text(info, R.id.title));
		assertTrue(text(info, R.id.content).contains("一人一车，随到随学。"));

		// 交通：班车是图片，地铁、公交是文字
		SchoolTrafficActivity t = open(SchoolTrafficActivity.class, click(d, R.id.cl));
		assertEquals(View.VISIBLE, t.findViewById(R.id.bc_img).getVisibility());
		assertEquals(View.GONE, t.findViewById(R.id.nr).getVisibility());
		t.findViewById(R.id.bc_img).performClick();
		assertEquals("http://img.school-app.example/upload/bc_1.jpg",
				((com.tellavia.activity.common.image.Photo) ((Object[]) next(t).getSerializableExtra("photos"))[0]).getImage());
		// The subway and bus tabs show text instead. The selected tab gets the tab_txt_p colour
		// while the shuttle tab reverts to tab_txt.
		t.findViewById(R.id.dt).performClick();
		assertEquals(View.VISIBLE, t.findViewById(R.id.nr).getVisibility());
		assertTrue(text(t, R.id.nr).contains("地铁1号线城站站B口出"));
		t.findViewById(R.id.gj).performClick();
		assertTrue(text(t, R.id.nr).contains("乘坐公交8路"));
		assertEquals(t.getResources().getColor(R.color.tab_txt_p), ((android.widget.TextView) t.findViewById(R.id.gj)).getCurrentTextColor());
		assertEquals(t.getResources().getColor(R.color.tab_txt), ((android.widget.TextView) t.findViewById(R.id.bc)).getCurrentTextColor());
	}

	@Test
	public void coachesOpenTheViewerAndTheNoticeShowsItsText() {
		ArrayList<String> images = new ArrayList<String>(Arrays.asList("http://img.school-app.example/upload/coach_1_1.jpg",
				"http://img.school-app.example/upload/coach_1_2.jpg"));
		// The coach screen needs only the image list; tapping position 1 opens the viewer at index
		// 1.
		TeachersActivity t = open(TeachersActivity.class, new Intent().putStringArrayListExtra("images", images));
		assertEquals("教练风采", text(t, R.id.title));
		GridView grid = (GridView) t.findViewById(R.id.grid);
		assertEquals(2, adapter(grid).getCount());
		grid.performItemClick(null, 1, 0);
		assertEquals(1, next(t).getIntExtra("index", -1));

		// 付款须知：没有入口，按 text 显示
		SchoolPayAttationActivity p = open(SchoolPayAttationActivity.class, new Intent().putExtra("text", "<p>报名费一经支付不予退还</p>"));
		assertEquals("付款须知", text(p, R.id.title));
		assertEquals("报名费一经支付不予退还", text(p, R.id.content).trim());
	}
}
