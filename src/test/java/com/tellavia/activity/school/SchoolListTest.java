/*
 * Robolectric tests for the schools tab, hosted in a bare FragmentActivity, and for the search
 * screen. The list test sets a stub location through two system properties and starts locating
 * through BaiduMapNavigationUtil so the position is saved. It then checks the five schools in
 * their default, price, star and distance orders, the distance label, pull-to-refresh, and the row
 * and title clicks. tearDown clears both properties so later tests do not see the stub location.
 * ids joins the adapter's ids into one string, such as "12345", so a whole order can be compared
 * in one assertion.
 */
package com.tellavia.activity.school;

import static com.tellavia.AppTestSupport.idleUntil;
import static com.tellavia.activity.school.SchoolTests.adapter;
import static com.tellavia.activity.school.SchoolTests.next;
import static com.tellavia.activity.school.SchoolTests.pullDown;
import static com.tellavia.activity.school.SchoolTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.school.R;
import com.tellavia.AppTestSupport;
import com.tellavia.activity.adapter.SchoolAdapter;
import com.tellavia.activity.school.entity.Location;
import com.tellavia.util.BaiduMapNavigationUtil;
import com.tellavia.view.listview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The schools tab (SchoolFragment) and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class SchoolListTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lon");
	}

	private static String ids(SchoolAdapter a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			sb.append(a.getItem(i).getId());
		}
		return sb.toString();
	}

	@Test
	public void schoolListSortsRefreshesAndOpensDetail() {
		// 这里的位置在北辰驾校(4)旁：由定位监听保存
		System.setProperty("stub.location.lat", "30.42");
		System.setProperty("stub.location.lon", "120.30");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Locating is started before the fragment is added, so the stubbed position is saved
		// before the list loads.
		BaiduMapNavigationUtil.start(host, new Location(0, 0), false);
		SchoolFragment f = new SchoolFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		idleUntil(() -> f.getView() != null);
		XListView list = (XListView) f.getView().findViewById(R.id.listView);
		// adapter() returns null until the first load sets an adapter, hence the null check before
		// the count.
		idleUntil(() -> adapter(list) != null && adapter(list).getCount() == 5);
		assertEquals("12345", ids(adapter(list)));

		f.getView().findViewById(R.id.jgpx).performClick();
		// Sorting by price, the jgpx button, reorders the five schools to 4, 2, 5, 1, 3.
		idleUntil(() -> ids(adapter(list)).equals("42513"));
		f.getView().findViewById(R.id.xjpx).performClick();
		idleUntil(() -> ids(adapter(list)).equals("31245"));
		f.getView().findViewById(R.id.wzpx).performClick();
		// For distance order only the first id is fixed (school 4, beside the stub location); the
		// loop then checks that distances never decrease.
		idleUntil(() -> adapter(list).getCount() == 5 && ids(adapter(list)).startsWith("4"));
		SchoolAdapter a = adapter(list);
		for (int i = 1; i < 5; i++) {
			assertTrue(a.getItem(i - 1).getDistance() <= a.getItem(i).getDistance());
		}
		// 北辰驾校在一百多米外：行里以米显示
		TextView distance = (TextView) a.getView(0, null, list).findViewById(R.id.distance);
		// Below 1000 m the row shows whole metres.
		assertEquals("168米", distance.getText().toString());

		// 下拉刷新：先清空，再从服务器重新取
		pullDown(list);
		// Right after release the list is emptied, before the reload fills it again.
		assertEquals(0, adapter(list).getCount());
		idleUntil(() -> adapter(list).getCount() == 5);

		// Position 1 is the first school row, since position 0 belongs to the XListView header.
		list.performItemClick(null, 1, 0);
		Intent i = next(host);
		assertEquals(SchoolDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(a.getItem(0).getId(), i.getStringExtra("schoolId"));
		assertEquals(a.getItem(0).getName(), i.getStringExtra("title"));

		// Tapping the title bar opens the search screen.
		f.getView().findViewById(R.id.bar_title).performClick();
		assertEquals(QueryActivity.class.getName(), next(host).getComponent().getClassName());
	}

	@Test
	public void searchListsTheMatchingSchools() {
		QueryActivity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
		EditText edit = (EditText) q.findViewById(R.id.editText);
		// 输入时输入框有焦点（Robolectric 的 getCurrentFocus 只报告这样设的焦点）
		shadowOf(q).setCurrentFocus(edit);
		// An empty keyword is refused with a prompt, and no search runs.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入查询关键字", toast());

		edit.setText("西湖");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) q.findViewById(R.id.listView);
		idleUntil(() -> list.getAdapter() != null);
		SchoolAdapter a = adapter(list);
		assertEquals(1, a.getCount());
		assertEquals("西湖驾校", a.getItem(0).getName());
		// A plain ListView with no header, so position 0 is the single result, school "2".
		list.performItemClick(null, 0, 0);
		assertEquals("2", next(q).getStringExtra("schoolId"));

		q.findViewById(R.id.right_txt).performClick();
		// The right-hand text button closes the search screen.
		assertTrue(q.isFinishing());
	}
}
